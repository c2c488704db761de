package com.pelbelia.main.bean;

/**
 * One option of a filter popup: label, optional id and selected flag.
 */
public class SkillSelBean {

    private String name;
    /**
     * Value sent with the request; null for options built without one.
     */
    private String id;
    private boolean selected;

    public SkillSelBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public SkillSelBean(String name, String id, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
