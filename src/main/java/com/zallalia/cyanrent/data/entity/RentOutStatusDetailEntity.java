package com.zallalia.cyanrent.data.entity;

/**
 * One line of a rented item's lease: its name and value.
 */
public class RentOutStatusDetailEntity {

    private String title;
    private String content;

    public RentOutStatusDetailEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
