/*
 * Server host set: a name plus member and resource hosts, held in public fields that callers may
 * reassign after construction.
 */
package com.zallalia.cyanrent.data.entity;

/**
 * <p>
 * Description: 返回的服务器地址实体类
 */
public class HostEntity {

    public String name;
    public String hostMember;
    public String hostResource;

    public HostEntity(String name, String hostMember, String hostResource) {
        this.name = name;
        this.hostMember = hostMember;
        this.hostResource = hostResource;
    }

}
