/*
 * Ties a recommended provider's uid to their UserinfoBean and skill list, plus a play flag that
 * SkillRecomAdapter reads when binding rows.
 */
package com.pelbelia.main.bean;

import java.util.List;

/**
 * A recommended skill provider with their skills (fastjson).
 */
public class SkillRecommendBean {

    private String uid;
    private UserinfoBean userinfo;
    private List<SkillInfoBean> skillinfo;
    /**
     * UI flag: this row's voice clip is playing.
     */
    private boolean play;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public List<SkillInfoBean> getSkillinfo() {
        return skillinfo;
    }

    public void setSkillinfo(List<SkillInfoBean> skillinfo) {
        this.skillinfo = skillinfo;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
