package com.bravero.ricebowl.bean;

/**
 * Holds three credential strings, a key id, a key secret and a security token. They can be read
 * only through getters.
 */
public class OSSBean {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
