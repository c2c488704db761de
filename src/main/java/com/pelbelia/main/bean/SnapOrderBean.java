/*
 * Holds only the order id; getMyDrip parses each returned element into one.
 */
package com.pelbelia.main.bean;

/**
 * A quick-match ("drip") order.
 */
public class SnapOrderBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
