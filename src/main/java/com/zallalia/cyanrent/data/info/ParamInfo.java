package com.zallalia.cyanrent.data.info;

import java.io.Serializable;

/**
 * A brand or rent way to filter by; isSelect is the user's choice on the filter screen.
 */
public class ParamInfo implements Serializable {

    private String id;
    private String name;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
