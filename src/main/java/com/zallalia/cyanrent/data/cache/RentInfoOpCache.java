/*
 * Provides two fixed four-item operation menus for rent listings, each item a label with a mipmap
 * icon; both share edit, detail and delete and differ in the third entry's label. The static block
 * fills them once when the class is first used. The lists are public and mutable, so any change is
 * seen by every reader.
 */
package com.zallalia.cyanrent.data.cache;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.RentInfoOpItem;

import java.util.LinkedList;
import java.util.List;

/**
 * 租赁信息上线，下线时列表栏目数据源
 */
public class RentInfoOpCache {

    public static List<RentInfoOpItem> offlineEntities = new LinkedList<>();
    public static List<RentInfoOpItem> onlineEntities = new LinkedList<>();

    static {
        offlineEntities.clear();
        offlineEntities.add(new RentInfoOpItem("编辑",
                R.mipmap.ic_edit));
        offlineEntities.add(new RentInfoOpItem("明细",
                R.mipmap.ic_detail));
        offlineEntities.add(new RentInfoOpItem("下线",
                R.mipmap.ic_offline));
        offlineEntities.add(new RentInfoOpItem("删除",
                R.mipmap.ic_delete));

        onlineEntities.clear();
        onlineEntities.add(new RentInfoOpItem("编辑",
                R.mipmap.ic_edit));
        onlineEntities.add(new RentInfoOpItem("明细",
                R.mipmap.ic_detail));
        onlineEntities.add(new RentInfoOpItem("上线",
                R.mipmap.ic_offline));
        onlineEntities.add(new RentInfoOpItem("删除",
                R.mipmap.ic_delete));
    }

}
