/*
 * Read-only identity and position fields sit beside two mutable flags. Only the flags have
 * setters, so the screen can change them while the loaded values stay as they were.
 */
package com.pelmevia.seller.entitys2;

import java.io.Serializable;

/**
 * A circle the user already holds: id, name and position as text. edit (ticked for deletion)
 * and can_del are set by the screen. The list travels as an Intent extra.
 */
public class OwnCircleBean implements Serializable {

    private String circle_id;
    private String name;
    private String longitude;
    private String latitude;
    /**
     * Both flags start false, so a freshly loaded circle is neither ticked nor deletable until the
     * screen sets them.
     */
    private boolean edit;
    private boolean can_del;

    public String getCircle_id() {
        return circle_id;
    }

    public String getName() {
        return name;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isCan_del() {
        return can_del;
    }

    public void setCan_del(boolean can_del) {
        this.can_del = can_del;
    }
}
