/*
 * Change-password screen for a signed-in user. It loads a picture captcha on start, sends an SMS
 * code to the phone number cached for the user once the captcha is typed, and submits the old
 * password, the new password and the SMS code. On success it clears the stored token and phone,
 * closes every activity and opens the login screen above the main one.
 */
package com.zallalia.cyanrent.ui.personal.safe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.base.AppManager;
import cdsp.android.http.ResponseData;
import cdsp.android.ui.base.BaseActivity;
import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.http.contract.common.ImageCodeContract;
import com.zallalia.cyanrent.http.contract.common.SmsCodeContract;
import com.zallalia.cyanrent.http.contract.personal.ResetPasswordContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.common.ImageCodePresenter;
import com.zallalia.cyanrent.http.presenter.common.SmsCodePresenter;
import com.zallalia.cyanrent.http.presenter.personal.ResetPasswordPresenter;
import com.zallalia.cyanrent.ui.MainActivity;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;
import com.zallalia.cyanrent.util.CountDownTimerUtils;

/**
 * 修改密码
 */

public class ResetPasswordActivity extends BaseActivity implements SmsCodeContract.View,
        ResetPasswordContract.View, ImageCodeContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_password_old)
    EditText editPasswordOld;
    @BindView(R.id.edit_password_new)
    EditText editPasswordNew;
    @BindView(R.id.tv_get_verify)
    TextView tvGetVerify;
    @BindView(R.id.edit_verify)
    EditText editVerify;

    /**
     * The presenters are built in initData and call back through showResetPassword,
     * showGetSmsCodeSuccess and showBitmap.
     */
    private ResetPasswordPresenter resetPasswordPresenter;
    private SmsCodePresenter smsCodePresenter;
    private ImageCodePresenter imageCodePresenter;
    @BindView(R.id.iv_verify)
    ImageView ivVerify;
    @BindView(R.id.et_verify)
    EditText etVerify;

    /**
     * Filled when input is read: mobile in initData from the user cache, the other three in
     * submit.
     */
    private String mobile, pwdOld, pwdNew, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("修改密码");
    }

    @Override
    protected void initData() {
        // The SMS code goes to the phone from the user cache, not to a phone typed on this screen.
        mobile = UserInfoCache.getUserPhone();
        smsCodePresenter = new SmsCodePresenter(this, PersonalModel.newInstance());
        addPresenter(smsCodePresenter);
        resetPasswordPresenter = new ResetPasswordPresenter(this, PersonalModel.newInstance());
        addPresenter(resetPasswordPresenter);
        imageCodePresenter = new ImageCodePresenter(this, PersonalModel.newInstance());
        addPresenter(imageCodePresenter);

        // The first captcha is loaded here; taps on ivVerify load a new one.
        imageCodePresenter.getImageCode();
    }

    @Override
    public void showResetPassword(ResponseData data) {
        // After a password change the session is ended: the saved token and phone are set to empty
        // strings before the screens are rebuilt.
        showError("修改成功，请重新登录");
        SpUtils.putUserToken("");
        UserInfoCache.saveUserPhone("");
        // Every activity is finished, then the main activity starts, then the login activity;
        // login is started second so it opens on top of the main screen.
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(this, MainActivity.class));
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Needs only the typed captcha because the phone is already known; passes 5 as the third
     * argument.
     */
    public void getSmsCode() {
        String imgCode = etVerify.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            showError("请输入图形验证码");
        } else {
            smsCodePresenter.getSmsCode(imgCode, mobile, 5);
        }
    }

    /**
     * Fields are checked in screen order, old password, then new password, then SMS code; the
     * first empty one shows its message and stops the submit.
     */
    private void submit() {
        pwdOld = editPasswordOld.getText().toString().trim();
        if (TextUtils.isEmpty(pwdOld)) {
            showError("请输入旧密码");
            return;
        }
        pwdNew = editPasswordNew.getText().toString().trim();
        if (TextUtils.isEmpty(pwdNew)) {
            showError("请输入新密码密码");
            return;
        }
        code = editVerify.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showError("请输入短信验证码");
            return;
        }


        resetPasswordPresenter.resetPassword(pwdOld, pwdNew, code);
    }

    /**
     * Back closes the screen, submit validates and sends, the image reloads the captcha, and the
     * verify text requests an SMS code.
     */
    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.iv_verify, R.id.tv_get_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.iv_verify:
                imageCodePresenter.getImageCode();
                break;
            case R.id.tv_get_verify:
                getSmsCode();
                break;
        }
    }

    @Override
    public void showGetSmsCodeSuccess() {
        // Starts the countdown on the "get code" text only after the presenter reports that the
        // send succeeded, with 60000 and 1000 as its arguments.
        new CountDownTimerUtils(tvGetVerify, 60000, 1000).start();
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ivVerify.setImageBitmap(bitmap);
    }
}
