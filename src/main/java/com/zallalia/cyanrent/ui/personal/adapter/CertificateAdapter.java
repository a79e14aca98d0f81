/*
 * Certificate cards. bind loads the picture from a server address made of HostConfig.PIC_URL plus
 * the item's image path, and fills in the name and time. onClick passes delete-button taps on and
 * opens the same picture address for any other tap.
 */
package com.zallalia.cyanrent.ui.personal.adapter;

import android.content.Context;
import android.view.View;

import cdsp.android.glide.GlideShowImageUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.info.CertificateInfo;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.ui.common.ImageActivityStarter;

/**
 * Certificate cards: picture, name, date and a delete button (iv_delete, for the listener). A tap
 * on the card shows its picture full size.
 */
public class CertificateAdapter extends BaseItemAdapter<CertificateInfo> {

    public CertificateAdapter(Context context) {
        super(context, R.layout.item_certificate, R.id.iv_delete);
    }

    @Override
    protected void bind(Holder holder, CertificateInfo item) {
        // The same address is built again in onClick, so both places must change together.
        GlideShowImageUtils.displayNetImage(mContext, HostConfig.getPicUrl(HostConfig.PIC_URL + item.getCertImgUrl()),
                holder.image(R.id.iv_pic), 0);
        holder.text(R.id.tv_name).setText(item.getCertName());
        holder.text(R.id.tv_time).setText(item.getCertTime());
    }

    @Override
    protected void onClick(View view, int position) {
        // Only the delete child keeps the base behaviour; taps on the card itself never reach the
        // listener.
        if (view.getId() == R.id.iv_delete) {
            super.onClick(view, position);
        } else {
            ImageActivityStarter.start(mContext, new String[]{HostConfig.getPicUrl(HostConfig.PIC_URL + getItem(position).getCertImgUrl())});
        }
    }
}
