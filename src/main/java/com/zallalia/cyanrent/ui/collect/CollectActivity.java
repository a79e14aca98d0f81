/*
 * Puts one CollectFragment over the whole content area under its TAG. The add runs only on a fresh
 * start: after a recreation, the fragment manager restores the fragment itself, and a second add
 * would stack a duplicate.
 */
package com.zallalia.cyanrent.ui.collect;

import android.os.Bundle;

import cdsp.android.ui.base.BaseActivity;

/**
 * Hosts CollectFragment, the favourites (收藏中心).
 */
public class CollectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CollectFragment(), CollectFragment.TAG).commit();
        }
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
    }
}
