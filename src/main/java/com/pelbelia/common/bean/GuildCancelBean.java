package com.pelbelia.common.bean;

/**
 * One pending guild-termination application; userinfo is the applicant.
 */
public class GuildCancelBean {

    private UserBean userinfo;

    public UserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }
}
