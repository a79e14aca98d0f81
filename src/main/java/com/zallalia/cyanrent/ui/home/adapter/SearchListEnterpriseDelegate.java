/*
 * Claims the EnterpriseInfo hits in a mixed search list and draws them with InfoHolder; the
 * context is not used.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.content.Context;

import com.zallalia.cyanrent.data.info.EnterpriseInfo;

/**
 * 搜索结果中的企业信息
 */
public class SearchListEnterpriseDelegate extends InfoDelegate<EnterpriseInfo> {

    public SearchListEnterpriseDelegate(Context context) {
        super(EnterpriseInfo.class);
    }
}
