/*
 * Claims the RentInInfo hits in a mixed search list and draws them with InfoHolder; the context is
 * not used.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.content.Context;

import com.zallalia.cyanrent.data.info.RentInInfo;

/**
 * 搜索结果中的求租信息
 */
public class SearchListRentInDelegate extends InfoDelegate<RentInInfo> {

    public SearchListRentInDelegate(Context context) {
        super(RentInInfo.class);
    }
}
