/*
 * Holds seven fields for one record, five strings plus two nested beans, each exposed through a
 * plain getter and setter with no checks, conversion or copying.
 */
package com.pelbelia.main.bean;

public class FlashUserBean {

    private String addtime;
    /**
     * The nested beans are stored by reference, so mutating the object returned by getAuthinfo or
     * getUserinfo changes this record too.
     */
    private AuthinfoBean authinfo;
    private String dripid;
    private String id;
    private String liveuid;
    private String skillid;
    private FlashUserInfoBean userinfo;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public AuthinfoBean getAuthinfo() {
        return authinfo;
    }

    public void setAuthinfo(AuthinfoBean authinfo) {
        this.authinfo = authinfo;
    }

    public String getDripid() {
        return dripid;
    }

    public void setDripid(String dripid) {
        this.dripid = dripid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveuid() {
        return liveuid;
    }

    public void setLiveuid(String liveuid) {
        this.liveuid = liveuid;
    }

    public String getSkillid() {
        return skillid;
    }

    public void setSkillid(String skillid) {
        this.skillid = skillid;
    }

    public FlashUserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(FlashUserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

}
