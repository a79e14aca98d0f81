/*
 * Personal sign-up screen: on load it asks for the member-type list and a picture captcha, and it
 * fills a picker and an image from the replies. Sending the SMS code needs a phone number and the
 * typed captcha. Registering needs the phone, the SMS code and a chosen member type, whose shown
 * name is mapped back to its numeric value through the map that dealMemberType fills. The
 * presenters call back into this fragment through the contract view methods at the end of the
 * class.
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
 * 个人注册
 */

public class RegisterPersonalFragment extends BaseFragment implements SmsCodeContract.View,
        RegisterContract.View, MemberTypeContract.View, ImageCodeContract.View {
    @BindView(R.id.input_phone_number)
    InputItemView inputPhoneNumber;
    @BindView(R.id.input_get_verify)
    InputItemView inputGetVerify;
    @BindView(R.id.et_vip_type)
    TextView etVipType;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.input_invite_phone_number)
    InputItemView inputInvitePhoneNumber;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.iv_verify)
    ImageView ivVerify;

    /**
     * Created in initData and handed to addPresenter; each one reports back through the matching
     * contract method that this fragment implements.
     */
    private MemberTypePresenter memberTypePresenter;
    private SmsCodePresenter smsCodePresenter;
    private RegisterPresenter registerPresenter;
    private ImageCodePresenter imageCodePresenter;

    /**
     * Maps each job name to its numeric value; doRegister looks up the text shown in etVipType
     * here, so every name offered in the picker must also be a key.
     */
    private Map<String, Integer> memberTypes = new HashMap<>();            // 会员类型
    /**
     * Picker rows in reply order; the picker's selected index is an index into this list.
     */
    private List<String> memberTypeName = new ArrayList<>();            // 会员类型

    public RegisterPersonalFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_personal, container, false);
        return view;
    }

    @Override
    protected void initUI() {
        // The movement method is set so that taps on the ClickableSpan below reach onClick instead
        // of being ignored by a plain TextView.
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Plain prefix followed by the agreement title as one clickable span, which opens the
        // agreement page in the web view, drawn in the accent colour with the underline removed.
        tvRegisterAgreement.setText(new SpanUtils().append("注册即同意")
                .append("《七彩云筑用户注册协议和隐私政策》")
                .setClickSpan(new ClickableSpan() {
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
        // Tapping the title area of the verify-code row is the trigger for sending the SMS code.
        inputGetVerify.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
    }


    /**
     * The checks run in order: phone not empty, then captcha not empty, and only then the request,
     * with 2 as the third argument (the other screens pass 5 and 6). The phone is only checked for
     * emptiness here.
     */
    private void getSmsCode() {
        String mobile = inputPhoneNumber.getContent();
        if (TextUtils.isEmpty(mobile)) {
            showError("请填写正确的手机号码");
        } else {
            String imgCode = etVerify.getText().toString().trim();
            if (TextUtils.isEmpty(imgCode)) {
                showError("请输入图形验证码");
            } else {
                smsCodePresenter.getSmsCode(imgCode, mobile, 2);
            }
        }
    }

    @Override
    protected void initData() {
        // The member-type presenter uses CommonModel and the others use PersonalModel; both first
        // requests start here so that the picker list and the captcha image are filled as soon as
        // possible.
        memberTypePresenter = new MemberTypePresenter(this, CommonModel.newInstance());
        smsCodePresenter = new SmsCodePresenter(this, PersonalModel.newInstance());
        registerPresenter = new RegisterPresenter(this, PersonalModel.newInstance());
        imageCodePresenter = new ImageCodePresenter(this, PersonalModel.newInstance());

        addPresenter(memberTypePresenter);
        addPresenter(smsCodePresenter);
        addPresenter(registerPresenter);
        addPresenter(imageCodePresenter);

        memberTypePresenter.queryMemberType();
        imageCodePresenter.getImageCode();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler for three views: tapping the captcha image loads a new one, the button submits,
     * and the type field opens the picker.
     */
    @OnClick({R.id.iv_verify, R.id.btn_register, R.id.et_vip_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_verify:
                imageCodePresenter.getImageCode();
                break;
            case R.id.btn_register:
                doRegister();
                break;
            case R.id.et_vip_type:
                showMemberType();
                break;
        }
    }

    /**
     * 选择会员类型
     */
    private void showMemberType() {
        // If no names have arrived, a new query is started; the picker below still opens with
        // whatever the list holds at this moment.
        if (memberTypeName.isEmpty()) {
            memberTypePresenter.queryMemberType();
        }
        // The tag keeps the last chosen position so the picker reopens on it; with no tag it
        // starts in the middle, for example 5 names give index 5 / 2 = 2.
        int index = etVipType.getTag() != null ? (int) etVipType.getTag() : memberTypeName.size() / 2;
        PickerDialogHelper.showPickerOption(getActivity(), memberTypeName, index, true, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The name is shown and its position is stored as the tag, which the next call
                // reads back as the start index.
                etVipType.setText(memberTypeName.get(options1));
                etVipType.setTag(options1);
            }
        });
    }

    /**
     * 注册
     */
    private void doRegister() {
        // The placeholder text "请选择" in etVipType stands for "no type chosen", so it is rejected
        // together with an empty phone or SMS code.
        String mobile = inputPhoneNumber.getContent();
        String code = inputGetVerify.getContent();
        String memberType = etVipType.getText().toString();

        if (TextUtils.equals(memberType, "请选择") || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            showError("请填写完整信息");
            return;
        }
        // Converts the shown name back to its value through memberTypes, so this relies on the
        // text coming from a picker choice filled by dealMemberType.
        int industry = memberTypes.get(memberType);
        String inviter = inputInvitePhoneNumber.getContent();
        // The inviter field is optional; an empty value is normalised to "" before it goes into
        // the entity.
        if (TextUtils.isEmpty(inviter)) {
            inviter = "";
        }
        // Builds the request with type fixed at 1 and passes it to the presenter; the result
        // arrives in dealRegisterResult.
        RegisterEntity entity = new RegisterEntity.Builder().industry(industry).mobile(mobile).code(code).inviter(inviter).type(1).build();
        registerPresenter.doRegister(entity);
    }

    @Override
    public void dealMemberType(MemberTypeInfo info) {
        // Fills the picker names and the name-to-value map from one job list, so each shown name
        // resolves in doRegister. A repeated response replaces the names.
        memberTypeName.clear();
        for (MemberTypeInfo.JobsBean jobsBean : info.getJobs()) {
            memberTypes.put(jobsBean.getName(), jobsBean.getValue());
            memberTypeName.add(jobsBean.getName());
        }
    }

    /**
     * The success text is shown through showError, and then the host activity is closed.
     */
    @Override
    public void dealRegisterResult() {
        showError("注册成功");
        getActivity().finish();
    }

    @Override
    public void showGetSmsCodeSuccess() {
        // Runs only after the server accepted the SMS request; the countdown is attached to the
        // verify row's title text, given 60000 and 1000 as its timing arguments.
        new CountDownTimerUtils(inputGetVerify.getTitleText(), 60000, 1000).start();
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // Called for each captcha load, both the first one from initData and the later ones from
        // taps on the image.
        ivVerify.setImageBitmap(bitmap);
    }
}
