/*
 * Holds a matched user's id, nickname, avatar and sex as strings, plus a VIP badge in a nested
 * TypeImg1Bean, and exposes each through plain getters and setters.
 */
package com.pelbelia.main.bean;

/**
 * User part of a quick-match result.
 */
public class FlashUserInfoBean {

    private String id;
    private String user_nickname;
    private String avatar;
    /**
     * "1" is male.
     */
    private String sex;
    /**
     * VIP badge; callers expect it non-null.
     */
    private TypeImg1Bean typeImg3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public TypeImg1Bean getTypeImg3() {
        return typeImg3;
    }

    public void setTypeImg3(TypeImg1Bean typeImg3) {
        this.typeImg3 = typeImg3;
    }
}
