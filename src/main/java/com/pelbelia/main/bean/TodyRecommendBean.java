/*
 * Holds one entry of today's recommendations: user id, avatar, nickname, sex and age as strings, a
 * badge in type3, and the user's skills as nested SkillListBean items. Each skill carries its own
 * id, name, labels and sex. All fields are reached through plain getters and setters, and the
 * nested lists are returned as held.
 */
package com.pelbelia.main.bean;

import java.util.List;

/**
 * An officially recommended user with skills (fastjson).
 */
public class TodyRecommendBean {

    private String id;
    private String avatar;
    private String user_nickname;
    /**
     * "1" is male.
     */
    private String sex;
    /**
     * Age is kept as text, not a number, so callers show it as it came.
     */
    private String age;
    /**
     * Level badge.
     */
    private TypeImg1Bean type3;
    /**
     * The skills in received order; getSkill_list returns this list itself, so changes by a caller
     * change the bean.
     */
    private List<SkillListBean> skill_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public TypeImg1Bean getType3() {
        return type3;
    }

    public void setType3(TypeImg1Bean type3) {
        this.type3 = type3;
    }

    public List<SkillListBean> getSkill_list() {
        return skill_list;
    }

    public void setSkill_list(List<SkillListBean> skill_list) {
        this.skill_list = skill_list;
    }

    /**
     * One skill of a recommended user.
     */
    public static class SkillListBean {

        private String skillid;
        private String skillname;
        /**
         * Labels of the skill.
         */
        private List<String> label_a;
        /**
         * "1" is male.
         */
        private String sex;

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

        public List<String> getLabel_a() {
            return label_a;
        }

        public void setLabel_a(List<String> label_a) {
            this.label_a = label_a;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
