/*
 * Menu rows of the personal tab. bind sets the icon from a drawable resource id and fills in the
 * title; with child id 0 there are only whole-row taps, and each goes straight to the listener.
 */
package com.zallalia.cyanrent.ui.personal.adapter;

import android.content.Context;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.PersonalItemData;

/**
 * The menu rows of the personal tab: icon and title.
 */
public class PersonalItemAdapter extends BaseItemAdapter<PersonalItemData> {

    public PersonalItemAdapter(Context context) {
        super(context, R.layout.item_personal_row, 0);
    }

    @Override
    protected void bind(Holder holder, PersonalItemData item) {
        holder.image(R.id.iv_icon).setImageResource(item.getResID());
        holder.text(R.id.tv_title).setText(item.getTitle());
    }
}
