package com.zallalia.cyanrent.data.entity;

/**
 * Description: 登录实体类. type 1 logs in with the password, type 2 with an SMS code in its place.
 */
public class LoginEntity {

    private String loginName;
    private String password;
    private int type;

    public LoginEntity(String loginName, String password, int type) {
        this.loginName = loginName;
        this.password = password;
        this.type = type;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }
}
