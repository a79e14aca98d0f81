/*
 * Builds the management-center menu into two shared parallel lists, where entry i of
 * manageCenterChildEntities holds the child items under parent i. initManagerCache must run before
 * the lists are read, and again after the saved user type or role changes, since nothing else
 * refreshes them.
 */
package com.zallalia.cyanrent.data.cache;

import com.zallalia.cyanrent.data.entity.ManegeCenterEntity;
import com.zallalia.cyanrent.ui.manager.MyRentInActivity;
import com.zallalia.cyanrent.ui.manager.MyRentalOutActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理中心页面数据源
 */
public class ManagementCenterCache {

    public static List<ManegeCenterEntity> manageCenterParentEntities = new LinkedList<>();
    public static List<List<ManegeCenterEntity>> manageCenterChildEntities = new LinkedList<>();

    /**
     * 刷新管理栏目选项缓存数据
     */
    public static void initManagerCache() {
        // Both lists are cleared first so a repeated call rebuilds rather than appends.
        manageCenterParentEntities.clear();
        manageCenterChildEntities.clear();
        // 仅用户类型2、角色5可管理租赁信息
        if (UserInfoCache.getUserType() == 2 && UserInfoCache.getUserRole() == 5) {
            //租赁信息管理
            manageCenterParentEntities.add(new ManegeCenterEntity("租赁信息管理",
                    0, 0, null));
            List<ManegeCenterEntity> rentOutChildEntities = new LinkedList<>();
            rentOutChildEntities.add(new ManegeCenterEntity("我的租赁信息",
                    -1, 0, MyRentalOutActivity.class));
            rentOutChildEntities.add(new ManegeCenterEntity("发布租赁信息",
                    -1, 1, null));
            manageCenterChildEntities.add(rentOutChildEntities);
        }

        // Always added, so a type-2 role-5 user gets two groups and any other user, including one
        // with no saved type (-1), gets only this one.
        manageCenterParentEntities.add(new ManegeCenterEntity("求租信息管理",
                0, 0, null));
        List<ManegeCenterEntity> rentInChildEntities = new LinkedList<>();
        rentInChildEntities.add(new ManegeCenterEntity("我的求租信息",
                -1, 0, MyRentInActivity.class));
        rentInChildEntities.add(new ManegeCenterEntity("发布求租信息",
                -1, 2, null));
        manageCenterChildEntities.add(rentInChildEntities);
    }

}
