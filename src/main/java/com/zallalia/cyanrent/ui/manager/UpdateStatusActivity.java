/*
 * Lets the owner flip one listing's rental status between rented (1) and not rented (0). The
 * status argument decides the direction; the radio buttons only display it. From 1, a request with
 * the rent id and status 0 is sent. From any other value, the user must first pick an end date and
 * a job location, then an entity with status 1 is sent. On success dealUpdateStatus posts
 * UPDATE_STATUS_SUCCESS and closes the screen, which makes the detail screen and the list tabs
 * reload.
 */
package com.zallalia.cyanrent.ui.manager;

import activitystarter.Arg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;
import cdsp.android.util.DateUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.RentOutStatusEntity;
import com.zallalia.cyanrent.data.event.Contract;
import com.zallalia.cyanrent.data.event.RentOutEvent;
import com.zallalia.cyanrent.http.contract.manager.UpdateStatusContract;
import com.zallalia.cyanrent.http.model.ManagerModel;
import com.zallalia.cyanrent.http.presenter.manager.UpdateStatusPresenter;
import com.zallalia.cyanrent.util.LocationPickUtil;
import com.zallalia.cyanrent.util.PickerDialogHelper;
import com.zallalia.cyanrent.util.widget.InputItemView;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改租赁状态页面
 */
public class UpdateStatusActivity extends BaseActivity implements UpdateStatusContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.input_lease_end_date)
    InputItemView inputLeaseEndDate;
    @BindView(R.id.input_job_location)
    InputItemView inputJobLocation;
    @BindView(R.id.et_full_address)
    EditText etFullAddress;
    @BindView(R.id.input_project_name)
    InputItemView inputProjectName;
    @BindView(R.id.rb_unrent)
    RadioButton rbUnrent;
    @BindView(R.id.rb_rent)
    RadioButton rbRent;
    @BindView(R.id.ll_rent_status_detail)
    LinearLayout llRentStatusDetail;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Current status from the caller; 1 means rented now.
     */
    @Arg
    int status;
    @Arg
    String rentId;

    LocationPickUtil locationPickUtil;
    private UpdateStatusPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_status);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("修改租赁状态");
        // This placeholder text must match the check in updateRentStatus, which treats it as
        // nothing picked.
        inputLeaseEndDate.setContent("请选择");
        inputLeaseEndDate.setEnable(false);

        inputJobLocation.setContent("请选择");
        inputJobLocation.setEnable(false);

        // A rented item can only become not rented, which needs no extra details, so that choice
        // is checked and the detail inputs are hidden.
        if (status == 1) {//出租中
            rbRent.setChecked(false);
            rbUnrent.setChecked(true);
            llRentStatusDetail.setVisibility(View.GONE);
        } else {//未出租
            rbRent.setChecked(true);
            rbUnrent.setChecked(false);
            llRentStatusDetail.setVisibility(View.VISIBLE);
        }
        // Both buttons are disabled, so the user cannot change the direction; updateStatus takes
        // it from status alone.
        rbUnrent.setEnabled(false);
        rbRent.setEnabled(false);

    }

    @Override
    protected void initData() {
        locationPickUtil = new LocationPickUtil();
        // Loads the province, city and area lists that showLocationPicker reads.
        locationPickUtil.initAddressPicker();
        presenter = new UpdateStatusPresenter(this, ManagerModel.newInstance());
        addPresenter(presenter);
    }

    @OnClick({R.id.iv_back, R.id.input_lease_end_date, R.id.input_job_location, R.id.tv_quit, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.input_lease_end_date:
                //选中日期
                showDatePicker();
                break;
            case R.id.input_job_location:
                /*施工地点*/
                showLocationPicker();
                break;
            case R.id.tv_quit:
                finish();
                break;
            case R.id.tv_sure:
                /*确定修改租赁状态*/
                updateStatus();
                break;
            default:
                break;
        }
    }

    /**
     * 根据租赁状态调图不同的接口
     */
    private void updateStatus() {
        // Branches on the status the screen was opened with, not on the radio buttons.
        if (status == 1) {//出租中，点击后变为未出租
            updateUnRentStatus();
        } else {//未出租，点击后变为出租中
            updateRentStatus();
        }
    }

    private void showLocationPicker() {
        //弹出选择器
        PickerDialogHelper.showAddressPicker(this, 0, false, locationPickUtil.getOptions1Items(), locationPickUtil.getOptions2Items(),
                locationPickUtil.getOptions3Items(),
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String province = locationPickUtil.getOptions1Items().get(options1);
                        // The option lists are nested. The city list is indexed by province, and
                        // the area list by province, then city. For example, picks (2,0,1) take
                        // province 2, its first city, and that city's second area, joined with no
                        // separator.
                        String city = locationPickUtil.getOptions2Items().get(options1).get(options2);
                        String area = locationPickUtil.getOptions3Items().get(options1).get(options2).get(options3);
                        inputJobLocation.setContent(province + city + area);
                    }
                });
    }

    private void showDatePicker() {
        Calendar currentDate = Calendar.getInstance();
        PickerDialogHelper.showTimePicker(this, currentDate, false, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formatted as yyyy-MM-dd; this same text is later sent as leaseEndTime.
                inputLeaseEndDate.setContent(DateUtils.date2str(date, "yyyy-MM-dd"));
            }
        });
    }

    //租赁状态变为未出租
    private void updateUnRentStatus() {
        // 0 is the not-rented status.
        presenter.updateUnRentStatus(rentId, 0);
    }

    //租赁状态变为出租中
    private void updateRentStatus() {
        // "请选择" is the placeholder shown until a date or a place is picked.
        if (TextUtils.equals(inputLeaseEndDate.getContent(), "请选择")) {
            showError("请选择预计结束时间");
            return;
        }
        if (TextUtils.equals(inputJobLocation.getContent(), "请选择")) {
            showError("请选择施工地点");
            return;
        }
        // The project name and full address are not checked and may be empty.
        String projectName = inputProjectName.getContent();
        String fullAddress = etFullAddress.getText().toString().trim();
        RentOutStatusEntity entity = new RentOutStatusEntity.Builder()
                .id(rentId)
                .jobLocation(inputJobLocation.getContent() + fullAddress)
                .leaseEndTime(inputLeaseEndDate.getContent())
                .projName(projectName)
                .status(1)
                .build();
        presenter.updateRentStatus(entity);
    }

    @Override
    public void dealUpdateStatus() {
        showError("修改状态成功");
        // The event is posted before finish. Subscribers receive it on the main thread and reload.
        EventBus.getDefault().post(new RentOutEvent(Contract.RentOutEvent.UPDATE_STATUS_SUCCESS));
        finish();
    }
}
