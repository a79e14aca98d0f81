/*
 * Lists EnterpriseInfo items through InfoAdapter, so each row shows the name, the count in rent
 * and the area.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.content.Context;

import com.zallalia.cyanrent.data.info.EnterpriseInfo;

/**
 * 企业列表适配器
 */
public class EnterpriseListAdapter extends InfoAdapter<EnterpriseInfo> {

    public EnterpriseListAdapter(Context context) {
        super(context);
    }
}
