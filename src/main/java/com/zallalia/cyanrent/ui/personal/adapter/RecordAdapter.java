/*
 * Shared adapter for history and favourite lists, set up by item type and by whether rows can be
 * deleted. The deletable flag both registers tv_delete as a tap target and shows it in bind. The
 * type chooses the info line and, in onClick, which detail page opens for the item's bizid.
 */
package com.zallalia.cyanrent.ui.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cdsp.android.glide.GlideShowImageUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.info.HistoryInfo;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.ui.webview.ViewH5DetailUtil;

/**
 * Rows of viewed or collected items of one type (rent-out, rent-wanted or enterprise). A tap on a
 * row opens the item's detail page; the delete button, shown for favourites only, goes to the
 * listener.
 */
public class RecordAdapter extends BaseItemAdapter<HistoryInfo> {

    private final int type;
    private final boolean deletable;

    public RecordAdapter(Context context, int type, boolean deletable) {
        // Without deletion no child id is registered, so the hidden delete view gets no click
        // listener.
        super(context, R.layout.item_personal_record, deletable ? R.id.tv_delete : 0);
        this.type = type;
        this.deletable = deletable;
    }

    @Override
    protected void bind(Holder holder, HistoryInfo item) {
        ImageView photo = holder.image(R.id.iv_photo);
        // Visibility is set on every bind, not only when the photo is empty, because a reused
        // holder keeps the previous row's state; the image load is skipped when the path is empty.
        photo.setVisibility(TextUtils.isEmpty(item.getPhoto()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getPhoto())) {
            GlideShowImageUtils.displayNetImage(mContext, HostConfig.getPicUrl(HostConfig.PIC_URL + item.getPhoto()), photo, 0);
        }
        holder.text(R.id.tv_title).setText(item.getTitle());
        // For rent-out, price 1500 and unit 月 give "1500元/月"; for every other type the line is the
        // type name and status name separated by two spaces.
        holder.text(R.id.tv_info).setText(type == Consts.Type.TYPE_RENT_OUT
                ? item.getPrice() + "元/" + item.getUnit() : item.getTypeName() + "  " + item.getStatusName());
        holder.text(R.id.tv_address).setText(item.getAddress());
        holder.text(R.id.tv_delete).setVisibility(deletable ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onClick(View view, int position) {
        // The item is read before the branch, so every tap, a delete included, relies on the valid
        // position the base class checks. Any type other than rent-out or rent-in opens the
        // enterprise page.
        String id = getItem(position).getBizid();
        if (view.getId() == R.id.tv_delete) {
            super.onClick(view, position);
        } else if (type == Consts.Type.TYPE_RENT_OUT) {
            ViewH5DetailUtil.detailofRentOut(mContext, id);
        } else if (type == Consts.Type.TYPE_RENT_IN) {
            ViewH5DetailUtil.detailofRentIn(mContext, id);
        } else {
            ViewH5DetailUtil.detailofEnterprise(mContext, id);
        }
    }
}
