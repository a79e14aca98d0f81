/*
 * Empty common supertype, so different row types can share one BaseEntity list.
 */
package com.zallalia.cyanrent.data.entity;

/**
 * Description: 用于搜索列表
 */
public class BaseEntity {

    public BaseEntity() {
    }
}
