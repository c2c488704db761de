package com.pelbelia.main.bean;

/**
 * Badge descriptor: type id and icon URL. Id "130" means the badge is hidden.
 */
public class TypeImg1Bean {

    private String id;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
