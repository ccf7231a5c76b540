/*
 * Pairs a display name with a selection flag for a list of notice options. Both are set through
 * the only constructor.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

public class NoticeSetBean implements Serializable {
    private String name;
    private boolean selete;

    /**
     * This is the only constructor, so creating an instance always requires both values. The class
     * has no no-argument constructor.
     */
    public NoticeSetBean(String name,boolean selete) {
        this.name = name;
        this.selete = selete;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelete() {
        return selete;
    }

    public void setSelete(boolean selete) {
        this.selete = selete;
    }
}
