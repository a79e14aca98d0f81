/*
 * Lets the user pick one licence picture and submit it for company verification, in two network
 * steps. submit() refuses to go on until the inherited filePaths list holds a selected picture,
 * then calls the inherited uploadPic(). The uploadRequest override sends the file through
 * uploadPresenter.uploadSinglePrivate. showUploadPrivateResult then turns the upload result into a
 * company update on modifyUserInfoPresenter. dealModifyResult reports success and closes the
 * screen.
 */
package com.zallalia.cyanrent.ui.personal.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.glide.GlideShowImageUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.CompanyInfoEntity;
import com.zallalia.cyanrent.data.info.UploadSingleInfo;
import com.zallalia.cyanrent.http.contract.common.UploadContract;
import com.zallalia.cyanrent.http.contract.personal.ModifyUserInfoContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.personal.ModifyUserInfoPresenter;
import com.zallalia.cyanrent.ui.common.BaseUploadSingleActivity;

import java.io.File;

public class CompanyVerifyActivity extends BaseUploadSingleActivity implements UploadContract.SinglePrivateView, ModifyUserInfoContract.View {

    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created and registered with addPresenter in initData after super.initData(), so it exists
     * before any upload result can arrive; its updateCompany call leads back to dealModifyResult.
     */
    private ModifyUserInfoPresenter modifyUserInfoPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_verify);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("企业认证");
    }

    @Override
    protected void initData() {
        super.initData();
        modifyUserInfoPresenter = new ModifyUserInfoPresenter(this, PersonalModel.newInstance());
        addPresenter(modifyUserInfoPresenter);
    }

    @Override
    protected void showPic() {

        // Shows only the first selected path; an empty list displays an empty path, which clears
        // the image, and isShowIamge records which of the two states is on screen.
        if (!filePaths.isEmpty()) {
            isShowIamge = true;
            GlideShowImageUtils.displayNativeImage(this, filePaths.get(0), ivPic, 0);
        } else {
            isShowIamge = false;
            GlideShowImageUtils.displayNativeImage(this, "", ivPic, 0);
        }
    }

    @Override
    protected void uploadRequest(File records) {
        // Passes the file to the private single-file upload with the "MEMBER" tag and flag true as
        // given; the result comes back through showUploadPrivateResult.
        uploadPresenter.uploadSinglePrivate(records, "MEMBER", true);
    }

    @Override
    public void showUploadPrivateResult(UploadSingleInfo data) {
        // The entity carries only licenceImg, set from the upload result string, so this update
        // touches no other company field.
        CompanyInfoEntity entity = new CompanyInfoEntity.Builder()
                .licenceImg(data.getResult())
                .build();
        modifyUserInfoPresenter.updateCompany(entity);
    }

    @Override
    public void dealModifyResult() {
        // showError is used here for the success message; finish closes the screen straight after.
        showError("提交成功");
        finish();
    }

    private void submit() {
        // With no picture selected it shows a prompt and returns, so uploadPic is only reached
        // with at least one path in filePaths.
        if (filePaths.isEmpty()) {
            showError("请选择证书图片");
        } else {
            uploadPic();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_pic, R.id.iv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_pic:
                selectPic();
                break;
            case R.id.iv_submit:
                submit();
                break;
            default:
                break;
        }
    }
}
