package com.zallalia.cyanrent.data.info;

/**
 * A qualification (certType 1) or honour (2) certificate; certImgUrl is a stored path.
 */
public class CertificateInfo {

    private String id;
    private String certName;
    private String certTime;
    private String certImgUrl;

    public String getId() {
        return id;
    }

    public String getCertName() {
        return certName;
    }

    public String getCertTime() {
        return certTime;
    }

    public String getCertImgUrl() {
        return certImgUrl;
    }
}
