/*
 * Resets a forgotten password in three steps. The user enters the phone number and the image
 * verification code, requests an SMS code, then submits that code with the new password typed
 * twice. The image code is first loaded by URL in initUI, and it is also requested through
 * ImageCodePresenter in initData and on each tap of the image; that result arrives in showBitmap.
 * Each presenter answers through its View callback: showGetSmsCodeSuccess starts the SMS button
 * countdown, and dealResult closes the screen.
 */
package com.zallalia.cyanrent.ui.personal.login;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.glide.GlideShowImageUtils;
import cdsp.android.http.RequestParams;
import cdsp.android.ui.base.BaseActivity;
import cdsp.android.util.DeviceUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.PasswordEntity;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.http.contract.common.ImageCodeContract;
import com.zallalia.cyanrent.http.contract.common.SmsCodeContract;
import com.zallalia.cyanrent.http.contract.personal.PasswordContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.common.ImageCodePresenter;
import com.zallalia.cyanrent.http.presenter.common.SmsCodePresenter;
import com.zallalia.cyanrent.http.presenter.personal.PasswordPresenter;
import com.zallalia.cyanrent.util.CountDownTimerUtils;
import com.zallalia.cyanrent.util.widget.InputItemView;

import java.net.URLEncoder;

public class ForgetPasswordActivity extends BaseActivity implements PasswordContract.View
        , SmsCodeContract.View, ImageCodeContract.View {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.input_phone_number)
    InputItemView inputPhoneNumber;
    @BindView(R.id.iv_verify)
    ImageView ivVerify;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.input_get_verify)
    InputItemView inputGetVerify;
    @BindView(R.id.input_set_password)
    InputItemView inputSetPassword;
    @BindView(R.id.input_confirm_password)
    InputItemView inputConfirmPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    private PasswordPresenter passwordPresenter;
    private SmsCodePresenter smsCodePresenter;
    private ImageCodePresenter imageCodePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("忘记密码");

        RequestParams params = new RequestParams();
        // The device ID is sent to the image-code endpoint; encodeParams URL-encodes it into the
        // device query value.
        params.put("deviceId", DeviceUtils.getUniquePsuedoID());
        String imgUrl = encodeParams(params);
        // This first image comes straight from the URL; later refreshes arrive as a Bitmap through
        // showBitmap.
        GlideShowImageUtils.displayNetImage(this, String.valueOf(Uri.parse(imgUrl)), ivVerify, 0);

        // Tapping the title part of the SMS code input requests the code.
        inputGetVerify.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSmsCode();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        String mobile = inputPhoneNumber.getContent();
        // Only emptiness is checked; no phone number format check happens here.
        if (TextUtils.isEmpty(mobile)) {
            showError("请填写正确的手机号码");
            return;
        }
        String imgCode = etVerify.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            showError("请输入图形验证码");
            return;
        }

        // On success the SMS presenter calls showGetSmsCodeSuccess, which starts the countdown.
        smsCodePresenter.getSmsCode(imgCode, mobile, 4);
    }

    /**
     * 拼接图形验证码网址
     */
    public static String encodeParams(RequestParams params) {

        // Builds the host plus /user/imgCode.do with appId, then adds device and params values,
        // each UTF-8 URL-encoded from RequestParams.toString(). If encoding throws, the trace is
        // printed and the URL built so far is returned, so it can lack the later parameters.
        StringBuilder encodedParams = new StringBuilder();
        encodedParams.append(HostConfig.getHost());
        encodedParams.append("/user/imgCode.do?appId=ididid");
        try {
            encodedParams.append("&device=");
            encodedParams.append(URLEncoder.encode(params.toString(), "UTF-8"));
            encodedParams.append("&params=");
            encodedParams.append(URLEncoder.encode(new RequestParams().toString(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedParams.toString();
    }

    @Override
    protected void initData() {
        passwordPresenter = new PasswordPresenter(this, PersonalModel.newInstance());
        smsCodePresenter = new SmsCodePresenter(this, PersonalModel.newInstance());
        imageCodePresenter = new ImageCodePresenter(this, PersonalModel.newInstance());

        addPresenter(passwordPresenter);
        addPresenter(imageCodePresenter);
        addPresenter(smsCodePresenter);

        // Requests the image code once at start; the bitmap comes back through showBitmap.
        imageCodePresenter.getImageCode();
    }

    @OnClick({R.id.iv_verify, R.id.btn_login, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_verify:
                // 刷新图形验证码
                imageCodePresenter.getImageCode();
                break;
            case R.id.btn_login:
                doForgetPassword();
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 提交忘记密码数据
     */
    private void doForgetPassword() {
        String mobile = inputPhoneNumber.getContent();
        String smsCode = inputGetVerify.getContent();
        String newPwd = inputSetPassword.getContent();
        String confirmPwd = inputConfirmPassword.getContent();
        // All four fields must be non-empty; whether the two passwords match is not checked here,
        // and both go to the presenter.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            showError("请填写完整信息");
            return;
        }
        PasswordEntity passwordEntity = new PasswordEntity();
        passwordEntity.setSmsCode(smsCode);
        passwordEntity.setNewPwd(newPwd);
        passwordEntity.setConfirmPwd(confirmPwd);
        // The mobile travels as its own argument beside the entity, which holds only the code and
        // the passwords.
        passwordPresenter.forgetPassword(passwordEntity, mobile);
    }

    /**
     * 显示图形验证码
     */
    @Override
    public void showBitmap(Bitmap bitmap) {
        ivVerify.setImageBitmap(bitmap);
    }

    /**
     * 修改密码
     */
    @Override
    public void dealResult() {
        finish();
    }

    /**
     * 获取手机验证码返回
     */
    @Override
    public void showGetSmsCodeSuccess() {
        // 验证码按钮倒计时
        new CountDownTimerUtils(inputGetVerify.getTitleText(), 60000L, 1000L).start();
    }
}
