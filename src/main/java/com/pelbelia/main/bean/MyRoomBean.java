/*
 * Carries the settings and statistics of one room: ids, the host and manager user lists, type,
 * title, status, cover and background, and gift totals and gift lists for day, week and month.
 * Every accessor reads or writes its field directly, so lists are shared by reference with whoever
 * set them and stay null until set.
 */
package com.pelbelia.main.bean;

import com.pelbelia.common.bean.GiftBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.live.bean.LiveSetInfo;
import com.pelbelia.live.bean.LiveTypeBean;

import java.util.List;

public class MyRoomBean {
    private String stream;
    private String uid;
    private String magid;
    private String hostid;
    private String guild;
    /**
     * Kept as a String, like the gift totals below, so any arithmetic on it needs the caller to
     * parse it first.
     */
    private String order_total_week;
    /**
     * 直播间类型
     */
    private int type;
    //直播标题
    private String title;
    //直播描述
    private String des;
    //直播状态
    private String islive;
    //直播分类
    private List<LiveTypeBean> typelist;
    /**
     * The level type is nested in Guild2Bean, so this bean depends on that class's shape as well
     * as on the live and common bean packages.
     */
    private Guild2Bean.LevelBean level;
    /**
     * hostlist and maglist hold whole user beans, while hostid and magid above keep bare strings;
     * nothing in this class keeps the two in step.
     */
    private List<UserBean> hostlist;
    private List<UserBean> maglist;
    /**
     * luid holds a single UserBean object, unlike uid, which is a String.
     */
    private UserBean luid;
    //直播封面
    private String thumb;
    /**
     * thumb_p is a second cover string next to thumb; the two are set independently and neither
     * falls back to the other.
     */
    private String thumb_p;
    /**
     * bgid and bg are separate fields, and nothing in this class links them to an entry of bglist,
     * so picking a background means setting each one.
     */
    private String bgid;
    //直播背景
    private String bg;
    /**
     * Each gift total is a String with a matching GiftBean list for the same period below; the
     * total is not computed from the list.
     */
    private String gift_total_day;
    private String liveid;
    private String gift_total_week;
    private String gift_total_month;
    /**
     * The day, week and month lists are independent references, and an empty list and a null field
     * are distinct states that the getters pass through unchanged.
     */
    private List<GiftBean> gift_list_day;
    private List<GiftBean> gift_list_week;
    private List<GiftBean> gift_list_month;
    /**
     * Background choices reuse LiveSetInfo.LiveBgBean, so this list shares its element type with
     * the live module.
     */
    private List<LiveSetInfo.LiveBgBean> bglist;

    public String getOrder_total_week() {
        return order_total_week;
    }

    public void setOrder_total_week(String order_total_week) {
        this.order_total_week = order_total_week;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMagid() {
        return magid;
    }

    public void setMagid(String magid) {
        this.magid = magid;
    }

    public String getHostid() {
        return hostid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setHostid(String hostid) {
        this.hostid = hostid;
    }

    public String getGuild() {
        return guild;
    }

    public void setGuild(String guild) {
        this.guild = guild;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb_p() {
        return thumb_p;
    }

    public void setThumb_p(String thumb_p) {
        this.thumb_p = thumb_p;
    }

    public String getBgid() {
        return bgid;
    }

    public void setBgid(String bgid) {
        this.bgid = bgid;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getGift_total_day() {
        return gift_total_day;
    }

    public void setGift_total_day(String gift_total_day) {
        this.gift_total_day = gift_total_day;
    }

    public String getGift_total_week() {
        return gift_total_week;
    }

    public void setGift_total_week(String gift_total_week) {
        this.gift_total_week = gift_total_week;
    }

    public String getGift_total_month() {
        return gift_total_month;
    }

    public void setGift_total_month(String gift_total_month) {
        this.gift_total_month = gift_total_month;
    }

    public List<GiftBean> getGift_list_day() {
        return gift_list_day;
    }

    public void setGift_list_day(List<GiftBean> gift_list_day) {
        this.gift_list_day = gift_list_day;
    }

    public List<GiftBean> getGift_list_week() {
        return gift_list_week;
    }

    public void setGift_list_week(List<GiftBean> gift_list_week) {
        this.gift_list_week = gift_list_week;
    }

    public List<GiftBean> getGift_list_month() {
        return gift_list_month;
    }

    public void setGift_list_month(List<GiftBean> gift_list_month) {
        this.gift_list_month = gift_list_month;
    }

    public List<UserBean> getHostlist() {
        return hostlist;
    }

    public void setHostlist(List<UserBean> hostlist) {
        this.hostlist = hostlist;
    }

    public List<UserBean> getMaglist() {
        return maglist;
    }

    public void setMaglist(List<UserBean> maglist) {
        this.maglist = maglist;
    }

    public UserBean getLuid() {
        return luid;
    }

    public void setLuid(UserBean luid) {
        this.luid = luid;
    }

    public List<LiveTypeBean> getTypelist() {
        return typelist;
    }

    public void setTypelist(List<LiveTypeBean> typelist) {
        this.typelist = typelist;
    }

    public List<LiveSetInfo.LiveBgBean> getBglist() {
        return bglist;
    }

    public void setBglist(List<LiveSetInfo.LiveBgBean> bglist) {
        this.bglist = bglist;
    }

    public String getIslive() {
        return islive;
    }

    public void setIslive(String islive) {
        this.islive = islive;
    }

    public Guild2Bean.LevelBean getLevel() {
        return level;
    }

    public void setLevel(Guild2Bean.LevelBean level) {
        this.level = level;
    }
}
