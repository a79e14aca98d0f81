/*
 * Single-choice group that extends BaseEntity: a title, the number of items per row and the
 * ParamInfo options, all set once in the constructor.
 */
package com.zallalia.cyanrent.data.entity;

import com.zallalia.cyanrent.data.info.ParamInfo;

import java.util.List;

/**
 * <p>
 * Description: 单选item实体类
 */
public class SelectSingleEntity extends BaseEntity {

    /**
     * 标题
     */
    private String title;

    /**
     * 一行显示的item数量
     */
    private int spanCount;

    /**
     * item内容列表
     */
    private List<ParamInfo> list;

    /**
     * spanCount is stored unchecked, and list is the same object the caller passed in.
     */
    public SelectSingleEntity(String title, int spanCount, List<ParamInfo> list) {
        this.title = title;
        this.spanCount = spanCount;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public List<ParamInfo> getList() {
        return list;
    }
}
