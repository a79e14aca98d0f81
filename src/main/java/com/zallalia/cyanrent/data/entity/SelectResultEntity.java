/*
 * Serializable selection state for hot categories: one CategoryResultEntity plus brand and
 * rent-way option lists whose ParamInfo items carry a selected flag. getBrandIds and getRentWays
 * turn the current selections into comma-separated id strings every time they are called.
 */
package com.zallalia.cyanrent.data.entity;

import com.zallalia.cyanrent.data.info.ParamInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Description: 用于存储热门类别的选择结果
 */
public class SelectResultEntity implements Serializable {

    /**
     * 云出租一级类别
     */
    private CategoryResultEntity category;

    /**
     * 品牌列表
     */
    private List<ParamInfo> brandList;

    /**
     * 交易方式列表
     */
    private List<ParamInfo> rentWayList;

    /**
     * 品牌id，每个id以逗号分隔开
     */
    private String brandIds;

    /**
     * 租赁方式id，每个id以逗号分隔开
     */
    private String rentWays;

    public CategoryResultEntity getCategory() {
        return category;
    }

    public void setCategory(CategoryResultEntity category) {
        this.category = category;
    }

    public List<ParamInfo> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<ParamInfo> brandList) {
        this.brandList = brandList;
    }

    public List<ParamInfo> getRentWayList() {
        return rentWayList;
    }

    public void setRentWayList(List<ParamInfo> rentWayList) {
        this.rentWayList = rentWayList;
    }

    /**
     * 获取选中的品牌id字符串
     *
     * @return 选中的品牌id
     */
    public String getBrandIds() {
        // Rebuilt from scratch on every call, so selection changes inside brandList show up
        // without any setter; a null or empty list yields "". Example: ids 3, 5 and 8 with 3 and 8
        // selected give "3,8", since a comma is added only once brandIds is non-empty.
        brandIds = "";
        if (brandList != null && brandList.size() > 0) {
            for (int i = 0; i < brandList.size(); i++) {
                if (brandList.get(i).getIsSelect()) {
                    if (brandIds.length() == 0) {
                        brandIds = brandList.get(i).getId();
                    } else {
                        brandIds = brandIds + "," + brandList.get(i).getId();
                    }
                }
            }
        }
        return brandIds;
    }

    public String getRentWays() {
        // Same joining as getBrandIds, applied to rentWayList; with no items selected the result
        // is "".
        rentWays = "";
        if (rentWayList != null && rentWayList.size() > 0) {
            for (int i = 0; i < rentWayList.size(); i++) {
                if (rentWayList.get(i).getIsSelect()) {
                    if (rentWays.length() == 0) {
                        rentWays = rentWayList.get(i).getId();
                    } else {
                        rentWays = rentWays + "," + rentWayList.get(i).getId();
                    }
                }
            }
        }
        return rentWays;
    }
}
