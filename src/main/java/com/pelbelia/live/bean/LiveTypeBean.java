/*
 * Holds a live-room category, an integer code with its display name, with getters and setters and
 * no other logic.
 */
package com.pelbelia.live.bean;

/**
 * A live-room category.
 */
public class LiveTypeBean {

    /**
     * Category code; LiveType.getTagTitle turns codes 1 to 4 into hall titles.
     */
    private int type;
    /**
     * Category name.
     */
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
