package com.zallalia.cyanrent.data.info;

import java.util.List;

/**
 * One page of a list; total counts the rows of all pages.
 */
public class PageInfo<T> {

    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
