/*
 * Screen for adding a maintenance record to a rent-out item. It shows the item passed in as
 * entity, lets the user pick a date and enter details, then hands them to WarrantyRecordPresenter.
 * When the presenter reports success through dealSaveResult, the screen posts a
 * SAVE_RECORD_SUCCESS RentOutEvent on the default EventBus and closes.
 */
package com.zallalia.cyanrent.ui.manager;

import activitystarter.Arg;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cdsp.android.glide.GlideShowImageUtils;
import cdsp.android.ui.base.BaseActivity;
import cdsp.android.util.DateUtils;

import com.bigkoo.pickerview.TimePickerView;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.RentOutInfoEntity;
import com.zallalia.cyanrent.data.event.Contract;
import com.zallalia.cyanrent.data.event.RentOutEvent;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.http.contract.manager.WarrantyRecordContract;
import com.zallalia.cyanrent.http.model.ManagerModel;
import com.zallalia.cyanrent.http.presenter.manager.WarrantyRecordPresenter;
import com.zallalia.cyanrent.util.PickerDialogHelper;
import com.zallalia.cyanrent.util.widget.InputItemView;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： 增加维修记录
 */
public class AddWarrantyRecordActivity extends BaseActivity implements WarrantyRecordContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_serial)
    TextView tvSerial;
    @BindView(R.id.rl_items)
    RecyclerView rlItems;
    @BindView(R.id.input_select_date)
    InputItemView inputSelectDate;
    @BindView(R.id.et_maintenanceDetail)
    EditText etMaintenanceDetail;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_save)
    Button ivSave;
    /**
     * Filled from the launching Intent by AddWarrantyRecordActivityStarter. It stays null if the
     * extra was absent, which is why initUI and doSaveRecord both check it.
     */
    @Arg
    RentOutInfoEntity entity;

    WarrantyRecordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_warranty_record);
        // Binds the @BindView fields to the layout that was just set, so the views exist before
        // anything reads them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("增加维修记录");
        tvMore.setVisibility(View.GONE);
        // With no entity, the product header keeps the layout's defaults.
        if (entity != null) {
            tvDate.setText(entity.getReleaseTime());
            tvScan.setText(entity.getVisitNum());
            tvProductTitle.setText(entity.getTitle());
            // Only the first photo is shown, with R.mipmap.iv_error passed to the image loader.
            GlideShowImageUtils.displayNetImage(this, HostConfig.getPicUrl("https://img.example/" + entity.getPhotos().get(0)), ivImg, R.mipmap.iv_error);
            tvAddress.setText(entity.getAddress());
            // For example, a price of 1200 is shown as "1200元/月".
            tvPrice.setText(entity.getPrice() + "元/月");
            // tvLocation is filled with the delivery time, not with a place.
            tvLocation.setText(entity.getDeliveryTime());
            tvSerial.setText(entity.getSerialNumber());
        }
    }

    @Override
    protected void initData() {
        // doSaveRecord uses this presenter, so saving relies on initData having run.
        presenter = new WarrantyRecordPresenter(this, ManagerModel.newInstance());
        addPresenter(presenter);

    }

    @OnClick({R.id.iv_back, R.id.input_select_date, R.id.iv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.input_select_date:
                showDatePicker();
                break;
            case R.id.iv_save:
                doSaveRecord();
                break;
        }
    }

    /**
     * Checks run in order and the first failure stops the save: a missing entity or product id
     * shows a generic network-error message, then an empty date, then blank details.
     */
    private void doSaveRecord() {
        if (entity == null || TextUtils.isEmpty(entity.getProId())) {
            showError("网络出错，请稍后重试！");
            return;
        }
        String maintenanceTime = inputSelectDate.getContent();
        if (TextUtils.isEmpty(maintenanceTime)) {
            showError("请选择保养维修时间");
            return;
        }
        // The text is trimmed, so input made only of spaces counts as blank.
        String maintenanceDetail = etMaintenanceDetail.getText().toString().trim();
        if (TextUtils.isEmpty(maintenanceDetail)) {
            showError("请填写保养维修详细");
            return;
        }
        // Arguments go in the order product id, details, date.
        presenter.saveRecord(entity.getProId(), maintenanceDetail, maintenanceTime);
    }

    private void showDatePicker() {
        Calendar currentDate = Calendar.getInstance();
        // The picker opens on the current date.
        PickerDialogHelper.showTimePicker(this, currentDate, false, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stored as yyyy-MM-dd, and this string is exactly what doSaveRecord reads back
                // and sends.
                inputSelectDate.setContent(DateUtils.date2str(date, "yyyy-MM-dd"));
            }
        });

    }

    @Override
    public void dealSaveResult() {
        // showError also serves here to show the success message.
        showError("保存成功！");
        // Posted before finish(), so the event is sent while this screen still exists.
        EventBus.getDefault().post(new RentOutEvent(Contract.RentOutEvent.SAVE_RECORD_SUCCESS));
        finish();
    }
}
