/*
 * Carries an int flag and, optionally, which field changed and its new text. With the one-argument
 * constructor, modifyContent stays 0 and content stays null, so check the flag before reading
 * them. Only the flag can change after construction.
 */
package com.zallalia.cyanrent.data.event;

public class UserInfoEvent {

    private int eventFlag;
    private int modifyContent;
    private String content;

    public UserInfoEvent(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public UserInfoEvent(int eventFlag, int modifyContent, String content) {
        this.eventFlag = eventFlag;
        this.modifyContent = modifyContent;
        this.content = content;
    }

    public int getEventFlag() {
        return eventFlag;
    }

    public void setEventFlag(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public int getModifyContent() {
        return modifyContent;
    }

    public String getContent() {
        return content;
    }

}
