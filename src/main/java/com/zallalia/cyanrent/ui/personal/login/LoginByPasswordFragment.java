/*
 * Signs a user in with a user name and password, and links to registration and password recovery.
 * doLogin checks both fields and sends a LoginEntity through LoginPresenter. dealLoginResult
 * receives the reply, and when it carries a token it stores the token, user type, role, and the
 * login name as the phone number. It then opens the main screen and finishes the host activity.
 */
package com.zallalia.cyanrent.ui.personal.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseFragment;
import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.data.entity.LoginEntity;
import com.zallalia.cyanrent.data.info.LoginInfo;
import com.zallalia.cyanrent.http.contract.personal.LoginContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.personal.LoginPresenter;
import com.zallalia.cyanrent.ui.MainActivity;
import com.zallalia.cyanrent.ui.webview.ViewH5DetailUtil;
import com.zallalia.cyanrent.util.SpanUtils;

/**
 * 密码登录
 */
public class LoginByPasswordFragment extends BaseFragment implements LoginContract.View {

    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;

    private LoginPresenter loginPresenter;

    /**
     * Saved by doLogin so that dealLoginResult, which runs after the reply arrives, can store it
     * as the user's phone number.
     */
    private String loginName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_by_password, container, false);

        return view;
    }

    @Override
    protected void initUI() {
        //用户注册协议地址
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // The span opens the registration agreement page in a web view; without the
        // LinkMovementMethod set above it would not react to taps.
        tvRegisterAgreement.setText(new SpanUtils()
                .append("登录即同意")
                .append("《示例平台用户注册协议和隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ViewH5DetailUtil.detailOfH5(getActivity(),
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
        loginPresenter = new LoginPresenter(this, PersonalModel.newInstance());

        addPresenter(loginPresenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.btn_login, R.id.tv_sign_up, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.tv_sign_up:
                // Both links open a separate activity and leave the login screen on the back
                // stack.
                intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pwd:
                intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 密码登录
     */
    private void doLogin() {
        // Both fields are trimmed, so input of only spaces counts as empty and is rejected below.
        loginName = editUsername.getText().toString().trim();
        String password = editPwd.getText().toString().trim();
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
            showError("请填写用户名或密码");
            return;
        }
        LoginEntity loginEntity = new LoginEntity(loginName, password, 1);
        // The presenter's reply arrives in dealLoginResult.
        loginPresenter.doLogin(loginEntity);
    }

    @Override
    public void doFreshmanLogin() {

    }

    /**
     * 登录
     */
    @Override
    public void dealLoginResult(LoginInfo loginInfo) {
        String token = loginInfo.getToken();
        // A missing or empty token leaves the user on the login screen with nothing stored.
        if (!TextUtils.isEmpty(token)) {
            //保存token
            SpUtils.putUserToken(token);
            //保存用户类型
            UserInfoCache.saveUserType(loginInfo.getType());
            //保存手机号码
            UserInfoCache.saveUserPhone(loginName);
            //保存角色
            UserInfoCache.saveUserRole(loginInfo.getRole());
            // 登录
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            // Finishes the host activity, not just this fragment, so Back from the main screen
            // does not return to login.
            getActivity().finish();
        }
    }
}
