package com.pelbelia.common.adapter.radio;

/** One selectable entry (a complaint reason): its id and the text shown. */
public class CheckEntity {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
