package com.pelbelia.main.bean;

import java.util.List;

/**
 * Skill-authorisation info of a quick-match user. All values are text as received; TextView.setText
 * callers rely on coin being a String.
 */
public class AuthinfoBean {

    private String skillid;
    /**
     * Regular price.
     */
    private String coin;
    /**
     * Discounted first-order price.
     */
    private String n_coin;
    /**
     * "1" when the first-order discount applies.
     */
    private String isfirst;
    /**
     * Price unit, e.g. "局" or "小时".
     */
    private String method;
    private String des;
    /**
     * Personal labels.
     */
    private List<String> label_a;
    private String orders;
    private String star;
    /**
     * Skill level text; may be null or empty.
     */
    private String level;
    /**
     * Voice intro clip URL.
     */
    private String voice;
    /**
     * Voice clip length in seconds; "0" means no clip.
     */
    private String voice_l;

    public String getSkillid() {
        return skillid;
    }

    public void setSkillid(String skillid) {
        this.skillid = skillid;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getN_coin() {
        return n_coin;
    }

    public void setN_coin(String n_coin) {
        this.n_coin = n_coin;
    }

    public String getIsfirst() {
        return isfirst;
    }

    public void setIsfirst(String isfirst) {
        this.isfirst = isfirst;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public List<String> getLabel_a() {
        return label_a;
    }

    public void setLabel_a(List<String> label_a) {
        this.label_a = label_a;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice_l() {
        return voice_l;
    }

    public void setVoice_l(String voice_l) {
        this.voice_l = voice_l;
    }
}
