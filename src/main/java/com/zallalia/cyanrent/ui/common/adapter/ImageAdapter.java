/*
 * A ViewPager adapter that creates a new ImageView for each page when the pager asks for it. It
 * hands that view to GlideShowImageUtils to load the image at the page's address and removes the
 * view when the pager discards the page. The page object is the view itself, so isViewFromObject
 * compares identity.
 */
package com.zallalia.cyanrent.ui.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cdsp.android.glide.GlideShowImageUtils;

/**
 * One page per image address; no pages for a null list.
 */
public class ImageAdapter extends PagerAdapter {

    private final Context context;
    private final String[] list;

    public ImageAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        GlideShowImageUtils.displayNetImage(context, list[position], imageView, 0);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
