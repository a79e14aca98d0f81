/*
 * Backs an expandable list with the static lists in ManagementCenterCache. The parent list gives
 * the groups, and the child list at the same index gives that group's entries. Every row is a
 * single TextView showing the entity's title, reused from convertView when one is offered. Ids are
 * positions and are declared unstable, and every entry is selectable.
 */
package com.zallalia.cyanrent.ui.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.ManagementCenterCache;
import com.zallalia.cyanrent.data.entity.ManegeCenterEntity;

/**
 * The management center's groups and entries, as ManagementCenterCache built them.
 */
public class ManagementCenterAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;

    public ManagementCenterAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // The child list must hold one inner list per group, in the same order, or the index
        // lookup in getChildrenCount throws.
        return ManagementCenterCache.manageCenterParentEntities.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ManagementCenterCache.manageCenterChildEntities.get(groupPosition).size();
    }

    @Override
    public ManegeCenterEntity getGroup(int groupPosition) {
        return ManagementCenterCache.manageCenterParentEntities.get(groupPosition);
    }

    @Override
    public ManegeCenterEntity getChild(int groupPosition, int childPosition) {
        return ManagementCenterCache.manageCenterChildEntities.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Position ids change whenever the cache lists change, which is why hasStableIds returns
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups and are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(R.layout.item_manager_group, getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(R.layout.item_manager_child, getChild(groupPosition, childPosition), convertView, parent);
    }

    private View row(int layout, ManegeCenterEntity entity, View convertView, ViewGroup parent) {
        // The layout root must be a TextView. When a convertView is passed in, it is reused and
        // only its text changes.
        TextView view = (TextView) (convertView != null ? convertView : inflater.inflate(layout, parent, false));
        view.setText(entity.getTitle());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on entries reach the list's child click listener.
        return true;
    }
}
