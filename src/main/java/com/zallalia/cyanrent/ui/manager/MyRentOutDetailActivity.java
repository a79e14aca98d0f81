/*
 * Shows the details of one rented-out item, identified by the rent id its starter puts in the
 * intent. initData creates the presenter, requests the detail for rentId and registers on
 * EventBus. The presenter answers through showRentOutDetail, which fills the header views and
 * rebuilds the entity handed to the add-warranty screen. It also records the status handed to
 * UpdateStatusActivity and loads the status and warranty lists. A RentOutEvent carrying a
 * save-record or update-status flag triggers the same request again, so the screen refreshes after
 * those child screens succeed. onDestroy undoes the registration.
 */
package com.zallalia.cyanrent.ui.manager;

import activitystarter.Arg;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.glide.GlideShowImageUtils;
import cdsp.android.ui.base.BaseActivity;
import cdsp.android.util.DateUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.RentOutInfoEntity;
import com.zallalia.cyanrent.data.entity.RentOutStatusDetailEntity;
import com.zallalia.cyanrent.data.event.Contract;
import com.zallalia.cyanrent.data.event.RentOutEvent;
import com.zallalia.cyanrent.data.info.RentOutDetailInfo;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.http.contract.manager.RentOutDetailContract;
import com.zallalia.cyanrent.http.model.ManagerModel;
import com.zallalia.cyanrent.http.presenter.manager.RentOutDetailPresenter;
import com.zallalia.cyanrent.ui.manager.adapter.StatusDetailAdapter;
import com.zallalia.cyanrent.ui.manager.adapter.WarrantyRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我出租的详细信息
 */
public class MyRentOutDetailActivity extends BaseActivity implements RentOutDetailContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_serial)
    TextView tvSerial;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_rent_status)
    TextView tvRentStatus;
    @BindView(R.id.tv_rent_status_text)
    TextView tvRentStatusText;
    @BindView(R.id.tv_modify_rent_status)
    TextView tvModifyRentStatus;
    @BindView(R.id.rl_items)
    RecyclerView rlItems;
    @BindView(R.id.rl_status_detail)
    LinearLayout rlStatusDetail;
    @BindView(R.id.rv_status_detail)
    RecyclerView rvStatusDetail;
    @BindView(R.id.rl_warranty_record_title)
    RelativeLayout rlWarrantyRecordTitle;
    @BindView(R.id.rv_warranty_record)
    RecyclerView rvWarrantyRecord;

    /**
     * Shows the maintenance (warranty) records. It is created in initRecyclerView and must exist
     * before any detail arrives.
     */
    private WarrantyRecordAdapter adapter;
    private StatusDetailAdapter mStatusDetailAdapter;
    private Context context;
    private RentOutDetailPresenter rentOutDetailPresenter;
    /**
     * One list reused across loads. It is cleared before each fill, so reloads do not stack
     * duplicate rows.
     */
    private List<RentOutStatusDetailEntity> mStatusDetails = new ArrayList<>();
    /**
     * Filled from the intent by MyRentOutDetailActivityStarter.fill. Every detail query uses it,
     * and it is passed on to UpdateStatusActivity.
     */
    @Arg
    String rentId;
    /**
     * Copied from the last loaded detail. It stays 0 (the int default) until the first detail
     * arrives.
     */
    private int rentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rent_out_detail);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("我的租赁信息明细");
        tvMore.setVisibility(View.GONE);
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvWarrantyRecord.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WarrantyRecordAdapter(this);
        rvWarrantyRecord.setAdapter(adapter);

        rvStatusDetail.setLayoutManager(new LinearLayoutManager(this));
        mStatusDetailAdapter = new StatusDetailAdapter(this);
        rvStatusDetail.setAdapter(mStatusDetailAdapter);

    }

    @Override
    protected void initData() {
        context = this;
        rentOutDetailPresenter = new RentOutDetailPresenter(this, ManagerModel.newInstance());
        addPresenter(rentOutDetailPresenter);
        // The request goes out as soon as the presenter exists. Results come back through
        // showRentOutDetail.
        rentOutDetailPresenter.queryRentOutDetail(rentId);
        // Paired with the unregister in onDestroy, so events stop once the screen is gone.
        EventBus.getDefault().register(this);
    }


    /**
     * Rebuilt by initRentOutInfo on every load. It is null until the first detail has been shown,
     * and it is what the add-warranty click passes on.
     */
    RentOutInfoEntity entity;

    @OnClick({R.id.iv_back, R.id.tv_modify_rent_status, R.id.tv_add_warranty_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_modify_rent_status:
                // Passes the last loaded status; UpdateStatusActivity treats 1 as rented and any
                // other value as not rented.
                UpdateStatusActivityStarter.start(this,rentStatus,rentId);
                break;
            case R.id.tv_add_warranty_record:
                AddWarrantyRecordActivityStarter.start(this, entity);
            default:
                break;
        }
    }

    @Override
    public void showRentOutDetail(RentOutDetailInfo info) {
        tvDate.setText(info.getReleaseTime());
        tvScan.setText("浏览量：" + info.getVisitNum());
        // Only the first photo is shown. get(0) on an empty photo list throws
        // IndexOutOfBoundsException.
        GlideShowImageUtils.displayNetImage(this, HostConfig.getPicUrl("https://rental-images.example/" +
                info.getPhotos().get(0)), ivImg, R.mipmap.iv_error);
        tvProductTitle.setText(info.getTitle());
        // For example, price 200 with unit 台 displays as ￥200/台.
        tvPrice.setText("￥" + info.getPrice() + "/" + info.getUnit());
        tvSerial.setText("序列号：" + info.getSerialNumber());
        tvLocation.setText(info.getDeliveryTime());
        tvAddress.setText(info.getAddress());
        tvRentStatus.setText(info.getStatusName());
        // Built before the status and lists are updated, so the add-warranty button always carries
        // the detail currently on screen.
        initRentOutInfo(info);

        rentStatus=info.getStatus();
        // With no maintenance records only the title row is hidden; the list below is still
        // loaded, with the empty list.
        if(info.getMaintenance().isEmpty()){
            rlWarrantyRecordTitle.setVisibility(View.GONE);
        }else{
            rlWarrantyRecordTitle.setVisibility(View.VISIBLE);
        }
        // Only status 1 gets the extra rows. Any other status hides the whole block, and the old
        // rows stay unused in mStatusDetails until the next status-1 load.
        if (info.getStatus() == 1) {
            mStatusDetails.clear();
            // Formats the lease end timestamp as yyyy-MM-dd for display.
            mStatusDetails.add(new RentOutStatusDetailEntity("预计结束时间", DateUtils.timeStampToDate(info.getLeaseEndTime(), "yyyy-MM-dd")));
            mStatusDetails.add(new RentOutStatusDetailEntity("施工地点", info.getJobLocation()));
            mStatusDetails.add(new RentOutStatusDetailEntity("项目名称", info.getProjName()));
            mStatusDetailAdapter.loadData(mStatusDetails);
            rlStatusDetail.setVisibility(View.VISIBLE);
        } else {
            rlStatusDetail.setVisibility(View.GONE);
        }
        adapter.loadData(info.getMaintenance());
    }

    /**
     * Copies nine detail fields into a new RentOutInfoEntity. Replacing the object on each load
     * keeps it in step with the latest detail.
     */
    private void initRentOutInfo(RentOutDetailInfo info) {
        entity = new RentOutInfoEntity();
        entity.setAddress(info.getAddress());
        entity.setDeliveryTime(info.getDeliveryTime());
        entity.setPhotos(info.getPhotos());
        entity.setPrice(info.getPrice());
        entity.setProId(info.getProId());
        entity.setReleaseTime(info.getReleaseTime());
        entity.setSerialNumber(info.getSerialNumber());
        entity.setTitle(info.getTitle());
        entity.setVisitNum(info.getVisitNum());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RentOutEvent event) {
        int msgType = event.getEventFlag();
        // UPDATE_STATUS_SUCCESS is posted by UpdateStatusActivity after a status change. Either
        // flag reloads this same rent id.
        if (msgType == Contract.RentOutEvent.SAVE_RECORD_SUCCESS
                || msgType == Contract.RentOutEvent.UPDATE_STATUS_SUCCESS) {
            // Reloads the same rent id. showRentOutDetail then rewrites every view, the status
            // list and the warranty list.
            rentOutDetailPresenter.queryRentOutDetail(rentId);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
