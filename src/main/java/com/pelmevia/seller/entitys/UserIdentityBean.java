/*
 * Read-only record pairing a user's phone and username with an identity string.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 用户身份
 */
public class UserIdentityBean {
    private String phone;
    private String username;
    private String identity;

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getIdentity() {
        return identity;
    }
}
