package com.zallalia.cyanrent.data.info;

/**
 * The upload answer (not wrapped in ResponseData): code 0 is success, result the stored path.
 */
public class UploadSingleInfo {

    private int code;
    private String msg;
    private String result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }
}
