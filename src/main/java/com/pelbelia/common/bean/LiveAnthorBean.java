package com.pelbelia.common.bean;

/**
 * A seat (mic slot) in a live room. getUserBean() is null for an empty seat.
 */
public class LiveAnthorBean {

    private UserBean userBean;

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
