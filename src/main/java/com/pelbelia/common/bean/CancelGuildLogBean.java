/*
 * Plain holder whose getters and setters store a record's user, time and total text as given, with
 * a nested class for the user's avatar and nickname.
 */
package com.pelbelia.common.bean;

/**
 * One guild-termination record: who, when, and the penalty total.
 */
public class CancelGuildLogBean {

    /**
     * Null until set; its nested class carries only avatar and user_nickname.
     */
    private UserinfoBean userinfo;
    /**
     * Date and time, e.g. "2024-01-02 10:00:00".
     */
    private String addtime;
    /**
     * Penalty total as numeric text ("0", "0.00", "12.5").
     */
    private String total;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Returned as the stored text, so any numeric parsing or formatting is left to callers.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class UserinfoBean {

        private String avatar;
        private String user_nickname;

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
    }
}
