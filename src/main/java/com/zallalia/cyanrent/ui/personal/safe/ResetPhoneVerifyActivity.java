/*
 * Checks the signed-in user's current phone number before it can be changed. A picture code loads
 * on start, an SMS code is sent once that picture code is typed, and the SMS code is then
 * submitted together with the cached number. Each of the three presenters answers through one of
 * the View methods here. So getSmsCode needs a picture code, and submit needs an SMS code, before
 * any request is sent. A successful check opens ResetPhoneActivity, and showResetPhone has no body
 * here.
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

import cdsp.android.http.ResponseData;
import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.http.contract.common.ImageCodeContract;
import com.zallalia.cyanrent.http.contract.common.SmsCodeContract;
import com.zallalia.cyanrent.http.contract.personal.ResetPhoneContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.common.ImageCodePresenter;
import com.zallalia.cyanrent.http.presenter.common.SmsCodePresenter;
import com.zallalia.cyanrent.http.presenter.personal.ResetPhonePresenter;
import com.zallalia.cyanrent.util.CountDownTimerUtils;

/**
 * 修改手机号验证
 */
public class ResetPhoneVerifyActivity extends BaseActivity implements SmsCodeContract.View, ResetPhoneContract.View,
        ImageCodeContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone_old)
    TextView tvPhoneOld;
    @BindView(R.id.edit_verify)
    EditText editVerify;
    @BindView(R.id.tv_get_verify)
    TextView tvGetVerify;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.iv_verify)
    ImageView ivVerify;
    /**
     * Cached phone number, read once in initUI and used for both the SMS request and the
     * verification call.
     */
    private String mobile;
    private String code;
    private SmsCodePresenter smsCodePresenter;
    private ResetPhonePresenter resetPhonePresenter;
    private ImageCodePresenter imageCodePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_phone_verify);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("修改手机号");
        mobile = UserInfoCache.getUserPhone();
        // Hides the middle four digits, so 12345678901 shows as 123****8901. The cached number
        // needs at least 11 characters, or substring throws.
        tvPhoneOld.setText("请先验证旧手机号码" + mobile.substring(0, 3) + "****" + mobile.substring(7,
                11));
    }

    @Override
    protected void initData() {
        smsCodePresenter = new SmsCodePresenter(this, PersonalModel.newInstance());
        addPresenter(smsCodePresenter);
        resetPhonePresenter = new ResetPhonePresenter(this, PersonalModel.newInstance());
        addPresenter(resetPhonePresenter);
        imageCodePresenter = new ImageCodePresenter(this, PersonalModel.newInstance());
        addPresenter(imageCodePresenter);
        // Asks for the first picture code at once. showBitmap puts the result in ivVerify, and
        // tapping that image asks for a fresh one.
        imageCodePresenter.getImageCode();
    }

    @Override
    public void showVerifyOldPhone(ResponseData data) {
        showError("验证成功");
        // Shows the success message, then opens the new-number screen while this screen stays on
        // the back stack.
        startActivity(new Intent(this, ResetPhoneActivity.class));
    }

    @Override
    public void showResetPhone(ResponseData data) {

    }

    private void submit() {
        // The trimmed text is kept in a field, and text made only of spaces counts as empty, so no
        // request is sent.
        code = editVerify.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showError("请输入短信验证码");
        } else {
            resetPhonePresenter.verifyOldPhone(mobile, code);
        }
    }

    public void getSmsCode() {
        String imgCode = etVerify.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            showError("请输入图形验证码");
        } else {
            // Sends the trimmed picture code, the old number and the fixed argument 7 to the SMS
            // presenter. The countdown starts only when that presenter reports success.
            smsCodePresenter.getSmsCode(imgCode, mobile, 7);
        }
    }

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
            default:
                break;
        }
    }

    @Override
    public void showGetSmsCodeSuccess() {
        // Runs a 60000 ms countdown in 1000 ms steps on the get-code label.
        new CountDownTimerUtils(tvGetVerify, 60000, 1000).start();
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ivVerify.setImageBitmap(bitmap);
    }
}
