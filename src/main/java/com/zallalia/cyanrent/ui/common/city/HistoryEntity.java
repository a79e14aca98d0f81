/*
 * Holds a title and a list of AreaInfo for the history row and extends BaseEntity so it can sit in
 * the same mixed list as the other rows. Both are set only in the constructor; the list is kept as
 * passed, not copied.
 */
package com.zallalia.cyanrent.ui.common.city;

import com.zallalia.cyanrent.data.entity.BaseEntity;
import com.zallalia.cyanrent.data.info.AreaInfo;

import java.util.List;

/**
 * The picker's history row: the areas picked last.
 */
public class HistoryEntity extends BaseEntity {

    private String title;
    private List<AreaInfo> list;

    public HistoryEntity(String title, List<AreaInfo> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public List<AreaInfo> getList() {
        return list;
    }
}
