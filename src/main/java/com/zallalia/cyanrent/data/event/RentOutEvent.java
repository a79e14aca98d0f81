/*
 * Wraps one int flag. The constructor sets it and the setter can replace it, and no value is
 * checked.
 */
package com.zallalia.cyanrent.data.event;

public class RentOutEvent {

    private int eventFlag;

    public RentOutEvent(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public int getEventFlag() {
        return eventFlag;
    }

    public void setEventFlag(int eventFlag) {
        this.eventFlag = eventFlag;
    }
}
