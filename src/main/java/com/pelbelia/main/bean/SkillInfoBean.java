/*
 * Carries one skill's id, name, price, price unit, order count and voice URL as strings;
 * SkillRecomAdapter shows only the name and price of a provider's first skill.
 */
package com.pelbelia.main.bean;

/**
 * One skill of a recommended provider (element of SkillRecommendBean.skillinfo).
 */
public class SkillInfoBean {

    private String skillid;
    private String skillname;
    /**
     * Price, shown as received.
     */
    private String coin;
    /**
     * Price unit.
     */
    private String method;
    /**
     * Order count as text, neither parsed nor shown by the adapter.
     */
    private String orders;
    /**
     * Voice intro URL; may be null.
     */
    private String voice;

    public String getSkillid() {
        return skillid;
    }

    public void setSkillid(String skillid) {
        this.skillid = skillid;
    }

    public String getSkillname() {
        return skillname;
    }

    public void setSkillname(String skillname) {
        this.skillname = skillname;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
