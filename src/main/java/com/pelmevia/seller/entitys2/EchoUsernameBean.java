/*
 * Holds one read-only text field, which is null until it is filled by reflection.
 */
package com.pelmevia.seller.entitys2;

/**
 * The nickname the server echoes back for an entered account.
 */
public class EchoUsernameBean {

    private String username;

    public String getUsername() {
        return username;
    }
}
