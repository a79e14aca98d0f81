/*
 * Fills the shared info row (name, info line, area line) from a rent-out item, a rent-wanted post
 * or a company, chosen by the item's runtime type. bind sets the three texts through show and then
 * sets a click listener that opens the matching H5 detail page by the item's id. Both InfoAdapter
 * and InfoDelegate create and bind this holder.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.BaseEntity;
import com.zallalia.cyanrent.data.info.EnterpriseInfo;
import com.zallalia.cyanrent.data.info.RentInInfo;
import com.zallalia.cyanrent.data.info.RentOutInfo;
import com.zallalia.cyanrent.ui.webview.ViewH5DetailUtil;

/**
 * One rent-out item, rent-wanted post or company in a list; a tap opens its detail page.
 */
public class InfoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_area)
    TextView tvArea;

    InfoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_info, parent, false));
        ButterKnife.bind(this, itemView);
    }

    void bind(final BaseEntity item) {
        if (item instanceof RentOutInfo) {
            RentOutInfo info = (RentOutInfo) item;
            // For example, price 300 and unit 天 give 300元/天.
            show(info.getTitle(), info.getPrice() + "元/" + info.getUnit(), info.getAreaName());
        } else if (item instanceof RentInInfo) {
            RentInInfo info = (RentInInfo) item;
            // Two spaces separate the type from the rent period, and the area from the release
            // time.
            show(info.getTitle(), info.getTypeName() + "  租期" + info.getRentTime(), info.getAreaName() + "  " + info.getReleaseTime());
        } else {
            EnterpriseInfo info = (EnterpriseInfo) item;
            show(info.getName(), "在租设备 " + info.getRentNum(), info.getAreaName());
        }
        // The listener is replaced on each bind, so a recycled row opens the item it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type checks run in the same order as above, so the page that opens matches
                // the texts shown.
                if (item instanceof RentOutInfo) {
                    ViewH5DetailUtil.detailofRentOut(v.getContext(), ((RentOutInfo) item).getId());
                } else if (item instanceof RentInInfo) {
                    ViewH5DetailUtil.detailofRentIn(v.getContext(), ((RentInInfo) item).getId());
                } else {
                    ViewH5DetailUtil.detailofEnterprise(v.getContext(), ((EnterpriseInfo) item).getId());
                }
            }
        });
    }

    private void show(String name, String info, String area) {
        tvName.setText(name);
        tvInfo.setText(info);
        tvArea.setText(area);
    }
}
