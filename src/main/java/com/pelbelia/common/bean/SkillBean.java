package com.pelbelia.common.bean;

/**
 * A user's skill (game/service) offering, parsed by fastjson (e.g. the "authinfo" object of the
 * skill home response, or an element of UserBean.skill_list). Note the two distinct thumbnail
 * accessors: getSkillthumb() (lower-case t, key "skillthumb") returns an object holding the URL,
 * getSkillThumb() (capital T, key "skillThumb") returns the URL itself.
 */
public class SkillBean {

    private String skillId;
    private String skillName;
    /**
     * Skill icon URL.
     */
    private String skillThumb;
    /**
     * Skill category with its icon.
     */
    private ThumbBean skill;
    /**
     * Icon object of the skill; callers expect it non-null.
     */
    private ThumbBean skillthumb;
    /**
     * Price per unit, shown as received.
     */
    private String skillPrice;
    /**
     * Unit of the price, e.g. "局" or "小时".
     */
    private String unit;
    public String getSkillId() {
        return skillId;
    }
    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }
    public String getSkillName() {
        return skillName;
    }
    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }
    public String getSkillThumb() {
        return skillThumb;
    }
    public void setSkillThumb(String skillThumb) {
        this.skillThumb = skillThumb;
    }

    public ThumbBean getSkill() {
        return skill;
    }

    public void setSkill(ThumbBean skill) {
        this.skill = skill;
    }

    public ThumbBean getSkillthumb() {
        return skillthumb;
    }

    public void setSkillthumb(ThumbBean skillthumb) {
        this.skillthumb = skillthumb;
    }
    public String getSkillPrice() {
        return skillPrice;
    }
    public void setSkillPrice(String skillPrice) {
        this.skillPrice = skillPrice;
    }
    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * An object carrying an icon URL.
     */
    public static class ThumbBean {

        /** Key "thumb" for both parsers (Gson reads the field, fastjson the accessors). */
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
