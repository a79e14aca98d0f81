/*
 * A category tree node: id and name, with sub-categories of the same type in childs, so the tree
 * can nest to any depth.
 */
package com.zallalia.cyanrent.data.info;

import java.util.List;

/**
 * A category with its child categories.
 */
public class CategoryInfo {

    private String id;
    private String name;
    /**
     * getChilds returns this stored list itself, not a copy.
     */
    private List<CategoryInfo> childs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryInfo> getChilds() {
        return childs;
    }

    public void setChilds(List<CategoryInfo> childs) {
        this.childs = childs;
    }
}
