/*
 * Claims the RentOutInfo hits in a mixed search list and draws them with InfoHolder; the context
 * is not used.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.content.Context;

import com.zallalia.cyanrent.data.info.RentOutInfo;

/**
 * 搜索结果中的出租信息
 */
public class SearchListRentOutDelegate extends InfoDelegate<RentOutInfo> {

    public SearchListRentOutDelegate(Context context) {
        super(RentOutInfo.class);
    }
}
