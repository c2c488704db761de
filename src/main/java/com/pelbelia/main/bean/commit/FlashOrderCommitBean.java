package com.pelbelia.main.bean.commit;

/** A quick-match order as the order screen hands it on (JSON in the "parame" extra): what setDrip sends. */
public class FlashOrderCommitBean {

    private String skillid;
    private String sex;
    private String level;
    private String des;

    public String getSkillid() {
        return skillid;
    }

    public void setSkillid(String skillid) {
        this.skillid = skillid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
