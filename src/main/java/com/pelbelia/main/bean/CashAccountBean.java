/*
 * Holds one statement record as strings from JSON; ItemActivity shows the nickname and content
 * joined by a space, the formatted time and the total.
 */
package com.pelbelia.main.bean;

/**
 * Row type of BaseItemActivity's adapter: one record of the guild statement (time in seconds).
 */
public class CashAccountBean {

    private String time;
    private String content;
    /**
     * Shown as "+" followed by the text, so "50" reads "+50"; it is never parsed as a number.
     */
    private String total;
    private String user_nickname;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }
}
