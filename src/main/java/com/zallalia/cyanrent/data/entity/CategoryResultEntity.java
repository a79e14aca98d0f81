/*
 * Immutable holder of a chosen category and an optional child category, together with their list
 * positions. getTypeIds decides which of the two ids is handed on.
 */
package com.zallalia.cyanrent.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <p>
 * Description: 用于存储非热门类别的选择结果
 */
public class CategoryResultEntity implements Serializable {

    /**
     * 类别id
     */
    private String id;

    /**
     * 类别名
     */
    private String name;

    /**
     * 子类别id
     */
    private String childId;

    /**
     * 子类别名
     */
    private String childName;

    /**
     * 类别列表中的位置
     */
    private int positionCate = -1;

    /**
     * 子类别列表中的位置
     */
    private int positionChild = -1;

    /**
     * With this constructor positionCate and positionChild keep their default of -1.
     */
    public CategoryResultEntity(String id, String name, String childId, String childName) {
        this.id = id;
        this.name = name;
        this.childId = childId;
        this.childName = childName;
    }

    public CategoryResultEntity(String id, String name, String childId, String childName, int positionCate, int positionChild) {
        this.id = id;
        this.name = name;
        this.childId = childId;
        this.childName = childName;
        this.positionCate = positionCate;
        this.positionChild = positionChild;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
    }

    /**
     * 返回子类别id，如果没有子类别id，就返回类别id
     *
     * @return 子类别id
     */
    public String getTypeIds() {
        // TextUtils.isEmpty is true for both null and "", so either falls back to the parent id;
        // e.g. id "12" with childId "" gives "12", while childId "34" gives "34".
        return TextUtils.isEmpty(childId) ? id : childId;
    }

    public int getPositionCate() {
        return positionCate;
    }

    public int getPositionChild() {
        return positionChild;
    }
}
