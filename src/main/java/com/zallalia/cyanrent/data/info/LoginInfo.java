package com.zallalia.cyanrent.data.info;

/**
 * The answer of login and complete info. A mobile without an account gets an empty token and
 * isNew 1.
 */
public class LoginInfo {

    private String token;
    private int type;
    private int role;
    private int isNew;

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public int getRole() {
        return role;
    }

    public int getIsNew() {
        return isNew;
    }
}
