package com.pelbelia.common.bean;

/**
 * A skillBean order, parsed by fastjson from the order list responses. Status values callers test: 1
 * and 2 (open; 2 is in progress), -1 (paid back), -2 (done).
 */
public class OrderBean {

    private String id;
    private int status;
    /**
     * Status text shown as received.
     */
    private String statusString;
    /**
     * The anchor serving the order; may be null.
     */
    private UserBean liveUserInfo;
    /**
     * The ordered skillBean; may be null.
     */
    private SkillBean skillBean;
    /**
     * Service time text.
     */
    private String serviceTime;
    /**
     * Number of units ordered.
     */
    private String orderNum;
    /**
     * Order total, shown as received.
     */
    private String total;
    /**
     * The user's commentBean on the order; may be null.
     */
    private OrderCommentBean commentBean;
    /**
     * True when the current user is the anchor of this order.
     */
    private boolean myAnchor;
    /**
     * When true the "next order" button of a done order stays hidden.
     */
    private boolean u;
    /**
     * UI flag: the row starts a section and shows its title.
     */
    private boolean hasTitile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }
    public UserBean getLiveUserInfo() {
        return liveUserInfo;
    }
    public void setLiveUserInfo(UserBean liveUserInfo) {
        this.liveUserInfo = liveUserInfo;
    }
    public SkillBean getSkillBean() {
        return skillBean;
    }
    public void setSkillBean(SkillBean skillBean) {
        this.skillBean = skillBean;
    }
    public String getServiceTime() {
        return serviceTime;
    }
    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
    public String getOrderNum() {
        return orderNum;
    }
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
    public OrderCommentBean getCommentBean() {
        return commentBean;
    }
    public void setCommentBean(OrderCommentBean commentBean) {
        this.commentBean = commentBean;
    }

    public boolean isMyAnchor() {
        return myAnchor;
    }

    public void setMyAnchor(boolean myAnchor) {
        this.myAnchor = myAnchor;
    }

    public boolean isU() {
        return u;
    }

    public void setU(boolean u) {
        this.u = u;
    }

    public boolean isHasTitile() {
        return hasTitile;
    }

    public void setHasTitile(boolean hasTitile) {
        this.hasTitile = hasTitile;
    }
}
