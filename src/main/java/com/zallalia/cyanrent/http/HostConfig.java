package com.zallalia.cyanrent.http;

/**
 * @Description: 主机配置
 */
public class HostConfig {


    public static final String HOST_RELEASE = "https://member.company.example/";

    /**
     * Setting (a system property) that points both hosts and the upload host at a server on this
     * machine, e.g. http://127.0.0.1:8080/: host becomes member-app/ under it, host2 rent-app/,
     * the upload URLs keep their path from file/ on and the picture URLs their path. Unset, the
     * hosts stay as above.
     */
    public static final String LOCAL_SERVER = "cyanrent.server";

    private static String local(String path) {
        String base = System.getProperty(LOCAL_SERVER, "");
        return base.isEmpty() ? null : base + path;
    }

    /**
     * 获取 host
     */
    public static String getHost() {
        String local = local("member-app/");
        return local != null ? local : HOST_RELEASE;
    }

    /**
     * 获取 host2
     */
    public static String getHost2() {
        String local = local("rent-app/");
        return local != null ? local : HOST_RELEASE_2;
    }

    /**
     * An upload URL, moved to the local server when one is set.
     */
    public static String getFileUrl(String url) {
        String local = local(url.substring(url.indexOf("file/")));
        return local != null ? local : url;
    }

    /**
     * A picture URL, moved to the local server when one is set: its path stays, after the base.
     */
    public static String getPicUrl(String url) {
        String local = local(url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1));
        return local != null ? local : url;
    }


    // ====================================== 成员Debug ==================================================

    public static final String HOST_MEMBER_DEBUG_LHX = "http://10.1.100.100/member-app/";

    public static final String HOST_MEMBER_DEBUG_XY = "http://10.1.100.33:8080/member-app/";

    public static final String HOST_MEMBER_DEBUG_LJ = "http://10.1.100.211:9526/member-app/";

    public static final String HOST_MEMBER_DEBUG_YSC = "http://10.1.100.102:8086/member-app/";

    public static final String HOST_MEMBER_DEBUG_SYF = "http://10.1.100.104:8090/";

    /**
     * 成员发布服务器
     */
    public static final String HOST_MEMBER_DEBUG_RELEASE = "https://member.company.example/";


    // ====================================== 资源Debug ==================================================

    /**
     * 发布地址
     */
    public static final String HOST_RELEASE_2 = "https://rent.company.example/";

    public static final String HOST_RESOURCE_DEBUG_XY = "http://10.1.100.33:8080/rent-app/";
    /**
     * 发布地址
     */
    public static final String HOST_RESOURCE_DEBUG_RELEASE = "https://rent.company.example/";
    /**
     * 内网地址
     */
    public static final String HOST_RESOURCE_DEBUG_LHX = "http://10.1.100.100/rent-app/";

    public static final String HOST_RESOURCE_DEBUG_LJ = "http://10.1.100.211:9527/rent-app/";

    public static final String HOST_RESOURCE_DEBUG_YSC = "http://10.1.100.102:8087/rent-app/";

    public static final String HOST_RESOURCE_DEBUG_SYF = "http://10.1.100.104:8092/";

    public static String HOST_DEBUG = HOST_MEMBER_DEBUG_LHX;

    public static String HOST_DEBUG_2 = HOST_RESOURCE_DEBUG_LHX;


    /**
     * 图片地址
     */
    public static final String PIC_URL = "https://images.company.example/";
}
