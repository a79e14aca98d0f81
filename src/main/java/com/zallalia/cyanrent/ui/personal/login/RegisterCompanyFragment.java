/*
 * Registers a company account from a phone number, an SMS code, an optional inviter phone and a
 * company type chosen from a list the server supplies. initData builds four presenters and
 * requests the member types. dealMemberType fills a name list for the picker and a map from name
 * to value, and preselects "租赁企业" when that name is present. A picture code is fetched whenever
 * the page becomes visible after creation or the image is tapped, and an SMS code cannot be
 * requested without it. doRegister looks up the numeric value of the chosen name and submits; on
 * success the host activity finishes.
 */
package com.zallalia.cyanrent.ui.personal.login;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseFragment;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.RegisterEntity;
import com.zallalia.cyanrent.data.info.MemberTypeInfo;
import com.zallalia.cyanrent.http.contract.common.ImageCodeContract;
import com.zallalia.cyanrent.http.contract.common.MemberTypeContract;
import com.zallalia.cyanrent.http.contract.common.SmsCodeContract;
import com.zallalia.cyanrent.http.contract.personal.RegisterContract;
import com.zallalia.cyanrent.http.model.CommonModel;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.common.ImageCodePresenter;
import com.zallalia.cyanrent.http.presenter.common.MemberTypePresenter;
import com.zallalia.cyanrent.http.presenter.common.SmsCodePresenter;
import com.zallalia.cyanrent.http.presenter.personal.RegisterPresenter;
import com.zallalia.cyanrent.ui.webview.ViewH5DetailUtil;
import com.zallalia.cyanrent.util.CountDownTimerUtils;
import com.zallalia.cyanrent.util.PickerDialogHelper;
import com.zallalia.cyanrent.util.SpanUtils;
import com.zallalia.cyanrent.util.widget.InputItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：企业注册
 */
public class RegisterCompanyFragment extends BaseFragment implements SmsCodeContract.View,
        RegisterContract.View, MemberTypeContract.View, ImageCodeContract.View {
    /**
     * Default company type, preselected only when the server list contains exactly this name.
     */
    private static final String RENT_COMPANY_TEXT = "租赁企业";
    @BindView(R.id.input_phone_number)
    InputItemView inputPhoneNumber;
    @BindView(R.id.input_get_verify)
    InputItemView inputGetVerify;
    @BindView(R.id.input_invite_phone_number)
    InputItemView inputInvitePhoneNumber;
    @BindView(R.id.tv_company_type)
    TextView tvCompanyType;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.iv_verify)
    ImageView ivVerify;

    private MemberTypePresenter memberTypePresenter;
    private SmsCodePresenter smsCodePresenter;
    private RegisterPresenter registerPresenter;
    private ImageCodePresenter imageCodePresenter;

    /**
     * Maps each display name to the numeric industry value sent on register. memberTypeName keeps
     * the server order for the picker, so picker indexes and the tvCompanyType tag refer to
     * positions in that list.
     */
    private Map<String, Integer> memberTypes = new HashMap<>();
    private List<String> memberTypeName = new ArrayList<>();
    private int industry;
    /**
     * Set true in onCreate, so setUserVisibleHint calls made before creation do not request a
     * picture code.
     */
    private boolean isCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_company, container, false);
        return view;
    }

    @Override
    protected void initUI() {
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterAgreement.setText(new SpanUtils().append("注册即同意")
                .append("《蓝桥用户注册协议和隐私政策》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ViewH5DetailUtil.detailOfH5(getActivity(), "set/registerAgree.do", "注册协议");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#FF7B5D"));
                        ds.setUnderlineText(false);
                    }
                }).create());

        // The title part of the verify input works as the "get code" button, and the countdown
        // later runs on the same title view.
        inputGetVerify.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Asks for a new picture code each time the page becomes visible after onCreate, so
        // returning to this tab shows a fresh image.
        if (isCreated && isVisibleToUser) {
            imageCodePresenter.getImageCode();
        }
    }

    private void getSmsCode() {
        String mobile = inputPhoneNumber.getContent();
        if (TextUtils.isEmpty(mobile)) {
            showError("请填写正确的手机号码");
            return;
        }

        String imgCode = etVerify.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            showError("请输入图形验证码");
            return;
        }

        // Uses the same checks as the code-login screen: an empty phone or picture code stops here
        // with an error. The third argument is 2 here, against 3 on that screen.
        smsCodePresenter.getSmsCode(imgCode, mobile, 2);
    }

    @Override
    protected void initData() {
        memberTypePresenter = new MemberTypePresenter(this, CommonModel.newInstance());
        smsCodePresenter = new SmsCodePresenter(this, PersonalModel.newInstance());
        registerPresenter = new RegisterPresenter(this, PersonalModel.newInstance());
        imageCodePresenter = new ImageCodePresenter(this, PersonalModel.newInstance());
        addPresenter(memberTypePresenter);
        addPresenter(smsCodePresenter);
        addPresenter(registerPresenter);
        addPresenter(imageCodePresenter);

        // Loads the company types early, so the picker list and the default choice are ready
        // before the user opens the picker.
        memberTypePresenter.queryMemberType();
    }

    @OnClick({R.id.tv_company_type, R.id.btn_register, R.id.iv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_verify:
                imageCodePresenter.getImageCode();
                break;
            case R.id.tv_company_type:
                showMemberType();
                break;
            case R.id.btn_register:
                doRegister();
                break;
            default:
                break;
        }
    }

    private void showMemberType() {
        // With no names loaded it asks the server again, but the picker below still opens with the
        // current list.
        if (memberTypeName.isEmpty()) {
            memberTypePresenter.queryMemberType();
        }

        // Starts from the last chosen index stored as the tag, or else from the middle of the
        // list. With 5 names the picker starts at index 2; with an empty list it starts at 0.
        int selectedIndex = (tvCompanyType.getTag() != null)
                ? (int) tvCompanyType.getTag() : memberTypeName.size() / 2;
        PickerDialogHelper.showPickerOption(getActivity(), memberTypeName, selectedIndex, true,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvCompanyType.setText(memberTypeName.get(options1));
                        // The index is kept as the tag so the next opening starts at the same
                        // entry.
                        tvCompanyType.setTag(options1);
                    }
                });
    }

    private void doRegister() {
        String mobile = inputPhoneNumber.getContent();
        String code = inputGetVerify.getContent();
        String memberType = tvCompanyType.getText().toString();

        // "请选择" is the placeholder text and counts as no choice; any other text counts as a
        // selection.
        if (TextUtils.equals(memberType, "请选择")
                || TextUtils.isEmpty(mobile)
                || TextUtils.isEmpty(code)) {
            showError("请填写完整信息");
            return;
        }
        // Turns the shown name back into its numeric value through memberTypes, so the text must
        // be a key that dealMemberType loaded.
        industry = memberTypes.get(memberType);
        String inviter = inputInvitePhoneNumber.getContent();
        // A null or empty inviter becomes "", so the builder always receives a string.
        if (TextUtils.isEmpty(inviter)) {
            inviter = "";
        }

        // Builds the request from industry, phone, code and inviter, plus the fixed type 2.
        RegisterEntity entity = new RegisterEntity.Builder().industry(industry).mobile(mobile)
                .code(code).inviter(inviter).type(2).build();
        registerPresenter.doRegister(entity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 会员类型
    @Override
    public void dealMemberType(MemberTypeInfo info) {
        // A repeated response replaces the names, and the map keeps the last value per name.
        memberTypeName.clear();
        for (MemberTypeInfo.TypesBean typeBean : info.getTypes()) {
            memberTypes.put(typeBean.getName(), typeBean.getValue());
            memberTypeName.add(typeBean.getName());
        }
        // 设置默认值
        if (memberTypeName.contains(RENT_COMPANY_TEXT)) {
            tvCompanyType.setText(RENT_COMPANY_TEXT);
            // The tag is the index within memberTypeName, the same kind of value the picker's
            // selection handler stores.
            tvCompanyType.setTag(memberTypeName.indexOf(RENT_COMPANY_TEXT));
        }
    }

    @Override
    public void dealRegisterResult() {
        // Success is reported through showError with a success message, and then the activity
        // finishes, which ends the register flow.
        showError("注册成功");
        getActivity().finish();
    }

    @Override
    public void showGetSmsCodeSuccess() {
        // Runs the countdown on the input's title view, with 60,000 ms and a 1,000 ms interval, as
        // on the login screen.
        new CountDownTimerUtils(inputGetVerify.getTitleText(), 60 * 1000, 1000).start();
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        isCreated = true;
        ivVerify.setImageBitmap(bitmap);
    }
}
