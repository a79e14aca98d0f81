/*
 * Search result section that extends BaseEntity: a title, a count, the result rows, an
 * empty-result tip and a publish label, all fixed at construction.
 */
package com.zallalia.cyanrent.data.entity;

import java.util.List;

/**
 * <p>
 * Description: 用于搜索列表
 */
public class SearchResultEntity extends BaseEntity {

    /**
     * 搜索条件标题
     */
    private String title;

    /**
     * 搜索结果数量
     */
    private int count;

    /**
     * 搜索结果列表
     */
    private List<BaseEntity> list;

    /**
     * 无搜索结果时的提示信息
     */
    private String tips;

    /**
     * 一键发布文字
     */
    private String release;

    /**
     * count is stored as given rather than taken from list.size(), and list keeps the caller's
     * list object rather than a copy.
     */
    public SearchResultEntity(String title, int count, List<BaseEntity> list, String tips, String release) {
        this.title = title;
        this.count = count;
        this.list = list;
        this.tips = tips;
        this.release = release;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public List<BaseEntity> getList() {
        return list;
    }

    public String getTips() {
        return tips;
    }

    public String getRelease() {
        return release;
    }
}
