/*
 * Setting rows reuse the personal-row layout, with the icon hidden and a detail text filled in;
 * with child id 0 there are only row taps, and they go to the listener.
 */
package com.zallalia.cyanrent.ui.personal.adapter;

import android.content.Context;
import android.view.View;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.SettinglItemData;

/**
 * Setting rows: title, and the detail on the right.
 */
public class SettingItemAdapter extends BaseItemAdapter<SettinglItemData> {

    public SettingItemAdapter(Context context) {
        super(context, R.layout.item_personal_row, 0);
    }

    @Override
    protected void bind(Holder holder, SettinglItemData item) {
        // Hidden on every bind because the shared layout carries an icon that this list never
        // uses.
        holder.image(R.id.iv_icon).setVisibility(View.GONE);
        holder.text(R.id.tv_title).setText(item.getTitle());
        holder.text(R.id.tv_detail).setText(item.getDetail());
    }
}
