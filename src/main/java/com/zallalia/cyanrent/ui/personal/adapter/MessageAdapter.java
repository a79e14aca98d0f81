/*
 * Message rows. bind fills in title, creation time and content. There is no onClick override, so
 * taps on the row and on tv_delete both reach the listener, which must tell them apart by view id.
 */
package com.zallalia.cyanrent.ui.personal.adapter;

import android.content.Context;

import cdsp.android.util.DateUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.info.MessageInfo;

/**
 * Messages: title, time, content and a delete button (tv_delete, for the listener).
 */
public class MessageAdapter extends BaseItemAdapter<MessageInfo> {

    public MessageAdapter(Context context) {
        super(context, R.layout.item_message, R.id.tv_delete);
    }

    @Override
    protected void bind(Holder holder, MessageInfo item) {
        holder.text(R.id.tv_title).setText(item.getTitle());
        // getCreateTime is treated as a timestamp and shown as year-month-day and hours:minutes,
        // without seconds.
        holder.text(R.id.tv_time).setText(DateUtils.timeStampToDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        holder.text(R.id.tv_content).setText(item.getContent());
    }
}
