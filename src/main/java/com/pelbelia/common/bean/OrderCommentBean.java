package com.pelbelia.common.bean;

/**
 * Rating and comment left on an order.
 */
public class OrderCommentBean {

    /**
     * Number of filled stars.
     */
    private int star;
    private String content;
    /**
     * Formatted comment time.
     */
    private String addTimeString;
    /**
     * Tags separated by single spaces; may be null or empty.
     */
    private String labelString;
    /**
     * The commenting user; may be null.
     */
    private UserBean userBean;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getAddTimeString() {
        return addTimeString;
    }
    public void setAddTimeString(String addTimeString) {
        this.addTimeString = addTimeString;
    }

    public String getLabelString() {
        return labelString;
    }

    public void setLabelString(String labelString) {
        this.labelString = labelString;
    }
    public UserBean getUserBean() {
        return userBean;
    }
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
