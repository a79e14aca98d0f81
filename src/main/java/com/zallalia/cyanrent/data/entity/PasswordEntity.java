/*
 * Carries the SMS code and the new password typed twice for resetting a forgotten password; it is
 * filled through its setters.
 */
package com.zallalia.cyanrent.data.entity;

/**
 * Description: 忘记密码实体类; the mobile is passed beside it.
 */
public class PasswordEntity {

    private String smsCode;
    private String newPwd;
    /**
     * The second entry of the new password; this class does not compare it with newPwd.
     */
    private String confirmPwd;

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getConfirmPwd() {
        return confirmPwd;
    }

    public void setConfirmPwd(String confirmPwd) {
        this.confirmPwd = confirmPwd;
    }
}
