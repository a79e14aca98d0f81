/*
 * Collects the identity, member type and optional inviter phone number a user supplies after SMS
 * verification, then submits them along with the mobile and SMS code passed in as launch
 * arguments. initData asks the member-type presenter for the type lists. dealMemberType then fills
 * two name lists and two name-to-value maps, one pair per identity. The identity picker sets
 * identityIndex and clears a type choice that no longer fits. The type picker reads the list for
 * that identity and records the chosen value in userIndustry. commitUserInfo checks both pickers
 * against the placeholder text and builds the request, and dealCompleteResult stores the returned
 * session data and opens the main screen.
 */
package com.zallalia.cyanrent.ui.personal.login;

import activitystarter.Arg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;
import cdsp.android.util.SpUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.data.entity.CompleteInfoEntity;
import com.zallalia.cyanrent.data.event.Contract;
import com.zallalia.cyanrent.data.event.UserInfoEvent;
import com.zallalia.cyanrent.data.info.LoginInfo;
import com.zallalia.cyanrent.data.info.MemberTypeInfo;
import com.zallalia.cyanrent.http.contract.common.MemberTypeContract;
import com.zallalia.cyanrent.http.contract.personal.CompleteInfoContract;
import com.zallalia.cyanrent.http.model.CommonModel;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.common.MemberTypePresenter;
import com.zallalia.cyanrent.http.presenter.personal.CompleteInfoPresenter;
import com.zallalia.cyanrent.ui.MainActivity;
import com.zallalia.cyanrent.ui.webview.ViewH5DetailUtil;
import com.zallalia.cyanrent.util.PickerDialogHelper;
import com.zallalia.cyanrent.util.SpanUtils;
import com.zallalia.cyanrent.util.widget.InputItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CompleteInfoActivity extends BaseActivity implements MemberTypeContract.View
        , CompleteInfoContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.input_user_identity)
    InputItemView inputUserIdentity;
    @BindView(R.id.input_user_type)
    InputItemView inputUserType;
    @BindView(R.id.input_invite_phone_number)
    InputItemView inputInvitePhoneNumber;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.btn_sure)
    Button btnSure;

    @Arg
    String mobile;
    @Arg
    String smsCode;

    /**
     * Placeholder shown in both pickers until a choice is made; the click handler and
     * commitUserInfo treat a field still holding this exact text as unselected, so it must not
     * equal any identity or type name.
     */
    private static final String ORIGIN_CONTENT = "请选择";

    private Context mContext;
    private MemberTypePresenter memberTypePresenter;
    private CompleteInfoPresenter completeInfoPresenter;

    /**
     * Order matters. The picked index becomes identityIndex: 0 for 个人 (personal), 1 for 企业
     * (enterprise). showUserTypePicker branches on those values, and commitUserInfo sends
     * identityIndex + 1.
     */
    private List<String> mIdentityList = new ArrayList<>(Arrays.asList("个人", "企业"));

    /**
     * Enterprise type names mapped to the numeric values sent as industry, filled from getTypes in
     * dealMemberType; the name list below keeps server order for the picker, and a picked name is
     * looked up here.
     */
    private Map<String, Integer> comMemberTypes = new HashMap<>();
    //企业用户类型名称列表
    private List<String> comMemberTypesName = new ArrayList<>();
    //个人用户类型
    private Map<String, Integer> persMemberTypes = new HashMap<>();
    /**
     * Personal type names in server order from getJobs; the index picked in this list is turned
     * back into a value through persMemberTypes by name.
     */
    private List<String> persMemberTypesName = new ArrayList<>();

    //身份
    private int identityIndex = -1;
    //会员类型
    private int userIndustry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        // Kept so the anonymous ClickableSpan in initUI has a Context to open the agreement page
        // with.
        mContext = this;
    }

    @Override
    protected void initUI() {
        tvTitle.setText("完善资料");

        // Both fields start at the placeholder, which is exactly what the later validation
        // compares against.
        inputUserIdentity.setContent(ORIGIN_CONTENT);
        inputUserType.setContent(ORIGIN_CONTENT);

        //用户注册协议地址
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // The agreement title becomes a clickable span that opens the registration agreement page;
        // the LinkMovementMethod set just above is what lets the span receive taps.
        tvRegisterAgreement.setText(new SpanUtils()
                .append("注册代表您同意")
                .append("《示例平台用户注册协议和隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ViewH5DetailUtil.detailOfH5(mContext,
                                "set/registerAgree.do",
                                "注册协议");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#FF7B5D"));
                        ds.setUnderlineText(false);
                    }
                }).create());
    }

    @Override
    protected void initData() {
        memberTypePresenter = new MemberTypePresenter(this, CommonModel.newInstance());
        completeInfoPresenter = new CompleteInfoPresenter(this, PersonalModel.newInstance());

        addPresenter(memberTypePresenter);
        addPresenter(completeInfoPresenter);

        //会员类型
        memberTypePresenter.queryMemberType();
    }

    @OnClick({R.id.iv_back, R.id.input_user_identity, R.id.input_user_type, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.input_user_identity:
                showIdentityPicker();
                break;
            case R.id.input_user_type:
                // The type list depends on identityIndex, so the type picker opens only after an
                // identity has replaced the placeholder.
                if (!TextUtils.equals(inputUserIdentity.getContent(), ORIGIN_CONTENT)) {
                    showUserTypePicker();
                } else {
                    showError("请先选择身份");
                }
                break;
            case R.id.btn_sure:
                commitUserInfo();
                break;
            default:
                break;
        }
    }

    private void commitUserInfo() {
        if (TextUtils.equals(inputUserIdentity.getContent(), ORIGIN_CONTENT)) {
            showError("请选择身份！");
            return;
        }
        if (TextUtils.equals(inputUserType.getContent(), ORIGIN_CONTENT)) {
            showError("请选择会员类型！");
            return;
        }
        String inviter = inputInvitePhoneNumber.getContent();
        // TextUtils.isEmpty is true for null as well, so a missing inviter is always sent as an
        // empty string.
        if (TextUtils.isEmpty(inviter)) {
            inviter = "";
        }
        // type is identityIndex + 1, so personal sends 1 and enterprise sends 2; industry is the
        // map value of the type name picked last.
        CompleteInfoEntity entity = new CompleteInfoEntity.Builder().code(smsCode).industry(userIndustry).inviter(inviter).mobile(mobile).type(identityIndex + 1).build();
        completeInfoPresenter.doCompleteInfo(entity);
    }

    /**
     * 选择身份类型
     */
    private void showIdentityPicker() {
        // Reopens on the index stored in the view tag; before any pick it starts at size / 2,
        // which for the two identities is index 1.
        int option = inputUserIdentity.getTag() != null ? (int) inputUserIdentity.getTag() : mIdentityList.size() / 2;
        PickerDialogHelper.showPickerOption(this, mIdentityList, option, true, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                inputUserIdentity.setContent(mIdentityList.get(options1));
                // The member types differ by identity, so another identity drops the type picked.
                if (options1 != identityIndex) {
                    inputUserType.setContent(ORIGIN_CONTENT);
                    inputUserType.setTag(null);
                }
                //设置类型数据变化
                identityIndex = options1;
                // The tag keeps the index so the picker can reopen on it.
                inputUserIdentity.setTag(options1);
            }
        });
    }

    /**
     * 会员类型选择
     */
    private void showUserTypePicker() {
        // Personal types are offered only when identityIndex is 0 and that list has loaded;
        // enterprise types only when it is 1 and its list has loaded.
        if (persMemberTypesName.size() != 0 && identityIndex == 0) {
            int options;
            if (inputUserType.getTag() != null) {
                options = (int) inputUserType.getTag();
            } else {
                // Default start is the middle of the list, e.g. with 5 names the picker opens on
                // index 2.
                options = persMemberTypesName.size() / 2;
            }
            PickerDialogHelper.showPickerOption(this, persMemberTypesName, options, true, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    inputUserType.setContent(persMemberTypesName.get(options1));
                    inputUserType.setTag(options1);
                    // Maps the chosen name back to its numeric value, which commitUserInfo sends
                    // as industry.
                    userIndustry = persMemberTypes.get(persMemberTypesName.get(options1));
                }
            });
        } else if (comMemberTypesName.size() != 0 && 1 == identityIndex) {
            int options = inputUserType.getTag() != null ? (int) inputUserType.getTag() : comMemberTypesName.size() / 2;
            PickerDialogHelper.showPickerOption(this, comMemberTypesName, options, true, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //设置类型数据变化
                    inputUserType.setContent(comMemberTypesName.get(options1));
                    inputUserType.setTag(options1);
                    //当前会员类型ID
                    userIndustry = comMemberTypes.get(comMemberTypesName.get(options1));
                }
            });
        } else {
            // Reached when the list for the chosen identity is still empty, e.g. the member-type
            // reply has not arrived or brought no entries.
            showError("网络异常，请稍后重试！");
        }
    }

    /**
     * 会员类型数据处理
     */
    @Override
    public void dealMemberType(MemberTypeInfo memberTypeInfo) {
        // 企业用户类型数据
        for (MemberTypeInfo.TypesBean typesBean : memberTypeInfo.getTypes()) {
            // Names serve as both map keys and picker entries, so a repeated name appears twice in
            // the list while the map keeps only its later value.
            comMemberTypes.put(typesBean.getName(), typesBean.getValue());
            comMemberTypesName.add(typesBean.getName());
        }
        // 个人用户类型数据
        for (MemberTypeInfo.JobsBean jobsBean : memberTypeInfo.getJobs()) {
            persMemberTypes.put(jobsBean.getName(), jobsBean.getValue());
            persMemberTypesName.add(jobsBean.getName());
        }
    }

    /**
     * 完善用户信息返回数据处理
     */
    @Override
    public void dealCompleteResult(LoginInfo loginInfo) {
        // Only a non-empty token counts as success; otherwise nothing is stored and the screen
        // stays open.
        String token = loginInfo.getToken();
        if (!TextUtils.isEmpty(token)) {
            //保存token
            SpUtils.putUserToken(token);
            //保存用户类型
            UserInfoCache.saveUserType(loginInfo.getType());
            //保存手机号码
            UserInfoCache.saveUserPhone(mobile);
            //保存角色
            UserInfoCache.saveUserRole(loginInfo.getRole());
            // 登录
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            //登录成功
            EventBus.getDefault().post(new UserInfoEvent(Contract.LoginEvent.COMPLETE_INFO_SUCCESS));
            finish();
        }
    }
}
