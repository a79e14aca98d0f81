/*
 * Shows maintenance records from RentOutDetailInfo, one item_warranty_record row per
 * MaintenanceBean with its date and detail text. onBindViewHolder formats the record's time
 * through DateUtils.timeStampToDate with the pattern yyyy-MM-dd and copies the detail string
 * unchanged.
 */
package com.zallalia.cyanrent.ui.manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdsp.android.ui.BaseRecyclerAdapter;
import cdsp.android.util.DateUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.info.RentOutDetailInfo;

public class WarrantyRecordAdapter extends BaseRecyclerAdapter<RentOutDetailInfo.MaintenanceBean, WarrantyRecordAdapter.WarrantyRecordViewHolder> {
    public WarrantyRecordAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean useItemAnimation() {
        return false;
    }

    @Override
    public WarrantyRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warranty_record, parent, false);
        return new WarrantyRecordViewHolder(view);
    }


    @Override
    public void onBindViewHolder(WarrantyRecordViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only the calendar date survives the yyyy-MM-dd pattern, so two records on the same day
        // show the same date text whatever their times.
        holder.tvRecordDate.setText(DateUtils.timeStampToDate(getItem(position).getTime(), "yyyy-MM-dd"));
        holder.tvRecordDetail.setText(getItem(position).getDetail());
    }

    class WarrantyRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_record_date)
        TextView tvRecordDate;
        @BindView(R.id.tv_record_detail)
        TextView tvRecordDetail;

        public WarrantyRecordViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means tvRecordDate and tvRecordDetail are looked up once
            // per holder and reused across recycled rows.
            ButterKnife.bind(this, itemView);
        }
    }
}
