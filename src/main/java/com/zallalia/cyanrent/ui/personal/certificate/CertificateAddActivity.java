/*
 * Form for adding one certificate with a name, a date picked from a calendar and a single image.
 * submit checks all three and then starts the image upload through the inherited upload flow. The
 * upload result arrives in showUploadPublicResult, which sends addCertificate with the type, name,
 * date and the returned value. On success it posts UserInfoEvent(1) so the list screen refreshes,
 * then closes. certName and certTime are filled in submit and read later in the upload callback,
 * so they hold the values from the last submit.
 */
package com.zallalia.cyanrent.ui.personal.certificate;

import activitystarter.Arg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.glide.GlideShowImageUtils;
import cdsp.android.http.ResponseData;
import cdsp.android.util.DateUtils;

import com.bigkoo.pickerview.TimePickerView;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.event.UserInfoEvent;
import com.zallalia.cyanrent.data.info.UploadSingleInfo;
import com.zallalia.cyanrent.http.contract.common.UploadContract;
import com.zallalia.cyanrent.http.contract.personal.CertificateContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.personal.CertificatePresenter;
import com.zallalia.cyanrent.ui.common.BaseUploadSingleActivity;
import com.zallalia.cyanrent.util.PickerDialogHelper;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CertificateAddActivity extends BaseUploadSingleActivity implements CertificateContract.AddView, UploadContract.SinglePublicView {

    /**
     * Set from the list screen through CertificateAddActivityStarter; it decides both the title
     * and the kind sent to addCertificate.
     */
    @Arg(optional = true)
    int type = CertificateActivity.TYPE_QUALIFICATIONS;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_pic)
    ImageView ivPic;

    private CertificatePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_add);
    }

    @Override
    protected void initUI() {
        tvTitle.setText(type == CertificateActivity.TYPE_HONOR ? "荣誉证书" : "资质证书");
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new CertificatePresenter(this, PersonalModel.newInstance());
        addPresenter(presenter);
    }

    @Override
    protected void showPic() {
        // The first selected path is shown; with no selection the image is cleared with an empty
        // path and isShowIamge records that no image is shown.
        if (!filePaths.isEmpty()) {
            isShowIamge = true;
            GlideShowImageUtils.displayNativeImage(this, filePaths.get(0), ivPic, 0);
        } else {
            isShowIamge = false;
            GlideShowImageUtils.displayNativeImage(this, "", ivPic, 0);
        }
    }

    @Override
    protected void uploadRequest(File file) {
        uploadPresenter.uploadSinglePublic(file, "MEMBER", false);
    }

    @Override
    public void showUploadPublicResult(UploadSingleInfo data) {
        // Uses the name and date captured by submit together with the upload's result value.
        presenter.addCertificate(type, certName, certTime, data.getResult());
    }


    @Override
    public void showCertificateAdd(ResponseData data) {
        showError("添加成功");
        // Flag 1 is the value CertificateActivity.onEvent checks before it refreshes its list.
        EventBus.getDefault().post(new UserInfoEvent(1));
        finish();
    }

    String certName;
    String certTime;

    /**
     * Checks run in order and stop at the first failure; for example, an empty name with a date
     * and image set shows only the name message. Only when all three pass does the upload start.
     */
    private void submit() {
        certName = inputName.getText().toString().trim();
        certTime = tvDate.getText().toString().trim();
        if (TextUtils.isEmpty(certName)) {
            showError("请输入证书名称");
        } else if (TextUtils.isEmpty(certTime)) {
            showError("请选择证书日期");
        } else if (filePaths.isEmpty()) {
            showError("请选择证书图片");
        } else {
            uploadPic();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_date, R.id.iv_pic, R.id.iv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_date:
                // The picker allows dates from 1970-01-01 up to now and opens on the current date.
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                Calendar cal = Calendar.getInstance();
                // set(year, month, day) changes only the date fields and keeps the current time of
                // day.
                start.set(1970, Calendar.JANUARY, 1);
                PickerDialogHelper.showTimePicker(this, cal, start, end, false, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The yyyy-MM-dd text written here is what submit reads back as certTime.
                        tvDate.setText(DateUtils.date2str(date, "yyyy-MM-dd"));
                    }
                });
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
