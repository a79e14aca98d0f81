/*
 * Immutable equipment-library tile that extends BaseEntity, so it can sit in BaseEntity lists; pkg
 * and cls are kept as raw package and class name strings and are not checked here.
 */
package com.zallalia.cyanrent.data.entity;

/**
 * <p>
 * Description: 设备库单个item基类
 */
public class HomeLibraryEntity extends BaseEntity {

    /**
     * 标题
     */
    private String title;

    /**
     * 图片资源id
     */
    private int resId;

    /**
     * 跳转的Activity包名
     */
    private String pkg;

    /**
     * 跳转的Activity类名
     */
    private String cls;

    public HomeLibraryEntity(String title, int resId, String pkg, String cls) {
        this.title = title;
        this.resId = resId;
        this.pkg = pkg;
        this.cls = cls;
    }


    public String getTitle() {
        return title;
    }

    public int getResId() {
        return resId;
    }

    public String getPkg() {
        return pkg;
    }

    public String getCls() {
        return cls;
    }
}
