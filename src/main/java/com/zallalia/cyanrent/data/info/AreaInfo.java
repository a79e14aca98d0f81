/*
 * A node of the area tree (province, city or district) holding its id, name, parent reference and
 * pinyin data, with its children in list. Because it is Serializable and list holds the same type,
 * serialising one node also serialises its whole subtree. first and showfirst are picker state
 * written on top of the server data.
 */
package com.zallalia.cyanrent.data.info;

import com.zallalia.cyanrent.data.entity.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * An area (province, city or district) with its children; first and showfirst are set by the picker.
 */
public class AreaInfo extends BaseEntity implements Serializable {

    private String areaid;
    private String name;
    /**
     * father refers to the parent area and fatherName is its name, both carried on the child
     * itself.
     */
    private String father;
    private String fatherName;
    private String firstStr;
    private String pinyin;
    /**
     * Child areas of the same type; the getter returns this stored list, not a copy, so changes
     * made through it change this node.
     */
    private List<AreaInfo> list;
    private String first;
    private boolean showfirst;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFirstStr() {
        return firstStr;
    }

    public void setFirstStr(String firstStr) {
        this.firstStr = firstStr;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public List<AreaInfo> getList() {
        return list;
    }

    public void setList(List<AreaInfo> list) {
        this.list = list;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public boolean getShowfirst() {
        return showfirst;
    }

    public void setShowfirst(boolean showfirst) {
        this.showfirst = showfirst;
    }
}
