/*
 * Holds one user record (uid, liveid, a total kept as text, nested UserBean details and a skill
 * list), each exposed through plain getters and setters with no checks or conversion.
 */
package com.pelbelia.common.bean;

import java.util.List;

public class VipUserBean {

    private String uid;
    private String liveid;
    private String total;
    private UserBean userinfo;
    /**
     * Entries are typed as Object, so readers must cast each element themselves.
     */
    private List<Object> skill_list;

    public List<Object> getSkill_list() {
        return skill_list;
    }

    public void setSkill_list(List<Object> skill_list) {
        this.skill_list = skill_list;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }


}
