package com.pelbelia.common.bean;

import java.util.List;

/**
 * A user profile as sent by the server, also used as the row of guild and room member lists. Field
 * names are the JSON keys (Gson reads the fields, fastjson the accessors). Fields never set stay null (0 or false for
 * primitives). No equals override: list removal and de-duplication by callers rely on object
 * identity.
 */
public class UserBean {

    private String id;
    private String userNiceName;
    private String avatar;
    /**
     * 1 is male.
     */
    private int sex;
    /**
     * Kept as text, so it can be passed to setText directly.
     */
    private String age;
    /**
     * Rating, shown as received.
     */
    private String star;
    /**
     * Number of orders taken, shown as received.
     */
    private String orders;
    /**
     * 1 when the current user follows this user.
     */
    private int isFollow;
    /**
     * 1 when the user's skill authentication passed.
     */
    private int isauth;
    /**
     * Guild id of the user.
     */
    private String guild;
    /**
     * Guild role label; an empty string means no role. Callers call equals on it, so the server
     * must send it.
     */
    private String guild_name;
    /**
     * UI flag: the user is already pushed/added in the current list.
     */
    private boolean push;
    private List<SkillBean> skill_list;
    /**
     * VIP badge; id "130" hides it.
     */
    private TypeImgBean typeImg1;
    /**
     * id "131" hides this badge.
     */
    private TypeImgBean typeImg2;
    private TypeImgBean typeImg3;
    /**
     * Charm badge; id "136" hides it.
     */
    private TypeImgBean typeImg4;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getUserNiceName() {
        return userNiceName;
    }
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsauth() {
        return isauth;
    }

    public void setIsauth(int isauth) {
        this.isauth = isauth;
    }

    public String getGuild() {
        return guild;
    }

    public void setGuild(String guild) {
        this.guild = guild;
    }

    public String getGuild_name() {
        return guild_name;
    }

    public void setGuild_name(String guild_name) {
        this.guild_name = guild_name;
    }

    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public List<SkillBean> getSkill_list() {
        return skill_list;
    }

    public void setSkill_list(List<SkillBean> skill_list) {
        this.skill_list = skill_list;
    }

    public TypeImgBean getTypeImg1() {
        return typeImg1;
    }

    public void setTypeImg1(TypeImgBean typeImg1) {
        this.typeImg1 = typeImg1;
    }

    public TypeImgBean getTypeImg2() {
        return typeImg2;
    }

    public void setTypeImg2(TypeImgBean typeImg2) {
        this.typeImg2 = typeImg2;
    }

    public TypeImgBean getTypeImg3() {
        return typeImg3;
    }

    public void setTypeImg3(TypeImgBean typeImg3) {
        this.typeImg3 = typeImg3;
    }

    public TypeImgBean getTypeImg4() {
        return typeImg4;
    }

    public void setTypeImg4(TypeImgBean typeImg4) {
        this.typeImg4 = typeImg4;
    }

    /**
     * Badge descriptor of a user or room: the badge type id and its icon URL. Callers compare the
     * id with marker values ("130", "131", "136") that mean the badge is hidden.
     */
    public static class TypeImgBean {

        private String id;
        private String icon;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
