/*
 * Change-phone screen: it loads a picture captcha on start, sends an SMS code to a new phone
 * number that must pass RegexUtils.isMobileExact, and submits that number with the code. A
 * successful change ends the session as the password screen does, by clearing the token and the
 * cached phone, closing all activities and opening login above the main screen. The phone number
 * is checked the same way both before the SMS request and before the submit.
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
import com.zallalia.cyanrent.http.contract.personal.ResetPhoneContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.common.ImageCodePresenter;
import com.zallalia.cyanrent.http.presenter.common.SmsCodePresenter;
import com.zallalia.cyanrent.http.presenter.personal.ResetPhonePresenter;
import com.zallalia.cyanrent.ui.MainActivity;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;
import com.zallalia.cyanrent.util.CountDownTimerUtils;
import com.zallalia.cyanrent.util.RegexUtils;

/**
 * 修改手机号
 */

public class ResetPhoneActivity extends BaseActivity implements SmsCodeContract.View, ResetPhoneContract.View, ImageCodeContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_get_verify)
    TextView tvGetVerify;
    @BindView(R.id.edit_verify)
    EditText editVerify;

    /**
     * Built in initData; replies come back through showResetPhone, showGetSmsCodeSuccess and
     * showBitmap.
     */
    private ResetPhonePresenter resetPhonePresenter;
    private SmsCodePresenter smsCodePresenter;
    private ImageCodePresenter imageCodePresenter;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.iv_verify)
    ImageView ivVerify;

    /**
     * Both are set from the text fields each time submit or getSmsCode runs, so they hold the most
     * recent values read.
     */
    private String mobile, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_phone);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("修改手机号");
    }

    @Override
    protected void initData() {
        smsCodePresenter = new SmsCodePresenter(this, PersonalModel.newInstance());
        addPresenter(smsCodePresenter);
        resetPhonePresenter = new ResetPhonePresenter(this, PersonalModel.newInstance());
        addPresenter(resetPhonePresenter);
        imageCodePresenter = new ImageCodePresenter(this, PersonalModel.newInstance());
        addPresenter(imageCodePresenter);

        // Loads the first captcha; each later tap on ivVerify loads another.
        imageCodePresenter.getImageCode();
    }


    @Override
    public void showVerifyOldPhone(ResponseData data) {

    }

    @Override
    public void showResetPhone(ResponseData data) {
        // The login data is cleared before the activity stack is rebuilt, so the new number takes
        // effect only after the user signs in again.
        showError("修改成功，请重新登录");
        SpUtils.putUserToken("");
        UserInfoCache.saveUserPhone("");
        // All activities are finished, then the main screen and the login screen are started in
        // that order, leaving login on top.
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(this, MainActivity.class));
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Rejects an empty number, then a number that fails isMobileExact, then an empty SMS code; the
     * phone is read from the field again here rather than taken from the SMS step.
     */
    private void submit() {
        mobile = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showError("请输入新手机号码");
            return;
        }

        if (!RegexUtils.isMobileExact(mobile)) {
            showError("请输入有效的手机号");
            return;
        }

        code = editVerify.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showError("请输入短信验证码");
            return;
        }

        resetPhonePresenter.resetPhone(mobile, code);
    }

    /**
     * Runs the same two phone checks as submit before it looks at the captcha, so no SMS request
     * goes out for an empty or invalid number; the request passes 6 as the third argument.
     */
    public void getSmsCode() {
        mobile = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showError("请输入新手机号码");
            return;
        }

        if (!RegexUtils.isMobileExact(mobile)) {
            showError("请输入有效的手机号");
            return;
        }

        String imgCode = etVerify.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            showError("请输入图形验证码");
        } else {
            smsCodePresenter.getSmsCode(imgCode, mobile, 6);
        }
    }

    /**
     * Same click routing as the password screen: back, submit, captcha reload and SMS request.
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
        // Starts the countdown on the "get code" text only once the send has succeeded, with 60000
        // and 1000 as its arguments.
        new CountDownTimerUtils(tvGetVerify, 60000, 1000).start();
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ivVerify.setImageBitmap(bitmap);
    }
}
