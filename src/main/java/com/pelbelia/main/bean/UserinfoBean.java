/*
 * Holds a provider's avatar, nickname, online flag and address as strings; SkillRecomAdapter shows
 * the avatar and nickname.
 */
package com.pelbelia.main.bean;

/**
 * User part of a SkillRecommendBean.
 */
public class UserinfoBean {

    /**
     * Avatar URL passed to ImgLoader.display for the row's head image.
     */
    private String avatar;
    private String user_nickname;
    /**
     * "0" is offline, anything else online.
     */
    private String online;
    /**
     * Address text as received; the adapter does not show it.
     */
    private String addr;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
