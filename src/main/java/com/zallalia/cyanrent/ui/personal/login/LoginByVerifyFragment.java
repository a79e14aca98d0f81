/*
 * Drives a login screen that signs in with a phone number and an SMS code. initData builds three
 * presenters (login, SMS code and picture code) on PersonalModel, registers them with the base
 * fragment and at once asks for a picture code. Requesting an SMS code needs both the phone and
 * the typed picture code, and on success a countdown starts on the "get code" text. Login sends
 * the phone and SMS code, and the contract then calls back one of two methods. dealLoginResult
 * stores the token and user details and opens MainActivity. doFreshmanLogin opens the
 * profile-completion screen with the same phone and code.
 */
package com.zallalia.cyanrent.ui.personal.login;

import android.content.Intent;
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
import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.data.entity.LoginEntity;
import com.zallalia.cyanrent.data.info.LoginInfo;
import com.zallalia.cyanrent.http.contract.common.ImageCodeContract;
import com.zallalia.cyanrent.http.contract.common.SmsCodeContract;
import com.zallalia.cyanrent.http.contract.personal.LoginContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.common.ImageCodePresenter;
import com.zallalia.cyanrent.http.presenter.common.SmsCodePresenter;
import com.zallalia.cyanrent.http.presenter.personal.LoginPresenter;
import com.zallalia.cyanrent.ui.MainActivity;
import com.zallalia.cyanrent.ui.webview.ViewH5DetailUtil;
import com.zallalia.cyanrent.util.CountDownTimerUtils;
import com.zallalia.cyanrent.util.SpanUtils;

/**
 * 描述：验证码登录模块
 */
public class LoginByVerifyFragment extends BaseFragment implements LoginContract.View, SmsCodeContract.View,
        ImageCodeContract.View {

    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.iv_verify)
    ImageView ivVerify;
    @BindView(R.id.edit_verify)
    EditText editVerify;
    @BindView(R.id.tv_get_verify)
    TextView tvGetVerify;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;

    /**
     * Created in initData, so these stay null until it has run; the click handlers use them
     * directly.
     */
    private SmsCodePresenter smsCodePresenter;
    private LoginPresenter loginPresenter;
    private ImageCodePresenter imageCodePresenter;

    /**
     * Captured when login is tapped, so the phone saved after success is the submitted one, even
     * if the field is edited meanwhile; likewise the code that a new user's next screen gets.
     */
    private String loginName, smsCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_by_verify, container, false);

        return view;
    }

    @Override
    protected void initUI() {
        // LinkMovementMethod lets the ClickableSpan below receive taps; without it the agreement
        // text would show but not respond.
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterAgreement.setText(new SpanUtils().append("登录即同意")
                .append("《蓝桥用户注册协议和隐私政策》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the agreement page through ViewH5DetailUtil, using a relative path
                        // and a page title.
                        ViewH5DetailUtil.detailOfH5(getActivity(), "set/registerAgree.do", "注册协议");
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
        smsCodePresenter = new SmsCodePresenter(this, PersonalModel.newInstance());
        loginPresenter = new LoginPresenter(this, PersonalModel.newInstance());
        imageCodePresenter = new ImageCodePresenter(this, PersonalModel.newInstance());
        addPresenter(loginPresenter);
        addPresenter(smsCodePresenter);
        addPresenter(imageCodePresenter);

        // Loads the first picture code straight away, because an SMS code cannot be requested
        // until it is typed; tapping the image loads a new one.
        imageCodePresenter.getImageCode();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.iv_verify, R.id.btn_login, R.id.tv_get_verify, R.id.tv_sign_up, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_verify:
                imageCodePresenter.getImageCode();
                break;
            case R.id.tv_get_verify:
                getSmsCode();
                break;
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.tv_sign_up:
                // 注册
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Checks input locally before calling the presenter: an empty phone or an empty picture code
     * shows an error and sends nothing. Only emptiness is checked, so a number that is not empty
     * but has the wrong form is still sent. The third argument is 3 here, while the company
     * register screen passes 2.
     */
    public void getSmsCode() {
        String mobile = editUsername.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showError("请填写正确手机号");
            return;
        }

        String imgCode = etVerify.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            showError("请输入图形验证码");
            return;
        }

        smsCodePresenter.getSmsCode(imgCode, mobile, 3);
    }

    private void doLogin() {
        // loginName is assigned before validation, so it holds the last tapped value even when the
        // check fails; smsCode is updated only after both fields pass.
        loginName = editUsername.getText().toString().trim();
        String code = editVerify.getText().toString().trim();
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(code)) {
            showError("请填写用户名或验证码");
            return;
        }
        smsCode = code;
        // The entity carries the captured phone, the SMS code and the fixed value 2.
        LoginEntity loginEntity = new LoginEntity(loginName, code, 2);
        loginPresenter.doLogin(loginEntity);
    }

    @Override
    public void dealLoginResult(LoginInfo info) {
        String token = info.getToken();
        // An empty token leads to no storage and no navigation. Otherwise the token is stored
        // first, then type, phone and role; the phone comes from the captured loginName, not from
        // info.
        if (!TextUtils.isEmpty(token)) {
            SpUtils.putUserToken(token);
            // 保存登录类型 手机号 角色
            UserInfoCache.saveUserType(info.getType());
            UserInfoCache.saveUserPhone(loginName);
            UserInfoCache.saveUserRole(info.getRole());
            // 登录成功，进入主界面
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            // Finishing the host activity takes the login screen off the back stack, so Back from
            // the main screen does not return here.
            getActivity().finish();
        }
    }

    @Override
    public void doFreshmanLogin() {
        // The code that was submitted, whatever the field holds now.
        CompleteInfoActivityStarter.start(getActivity(), loginName, smsCode);
    }

    @Override
    public void showGetSmsCodeSuccess() {
        // Starts a countdown on the "get code" text with 60,000 ms and a 1,000 ms interval; each
        // successful request creates a new timer.
        new CountDownTimerUtils(tvGetVerify, 60 * 1000, 1000).start();
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ivVerify.setImageBitmap(bitmap);
    }
}
