package com.zallalia.cyanrent.data.info;

/**
 * A message of the user; createTime in epoch milliseconds.
 */
public class MessageInfo {

    private String id;
    private String title;
    private String content;
    private long createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
