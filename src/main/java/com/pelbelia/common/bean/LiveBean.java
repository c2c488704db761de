/*
 * Holds one live room's data in private fields, each read and written by a plain getter and setter
 * that does no conversion, defaulting or checking. The String fields, typeImg1 and sits stay null
 * until set, while the int fields type, isattent and isdispatch read 0. typeImg1 reuses
 * UserBean.TypeImgBean and sits holds UserBean entries, so both follow that class's shape. Values
 * such as orders, star and votestotal are kept as text, which leaves parsing and formatting to
 * callers.
 */
package com.pelbelia.common.bean;

import java.util.List;

/**
 * A live room / broadcast: host identity, ids, stream and the session fields of the join response.
 * Passed between screens as Gson JSON, so field names are the JSON keys; fastjson uses the
 * accessors, annotated where their name differs from the key.
 */
public class LiveBean {

    /**
     * Room owner's uid.
     */
    private String uid;
    private String avatar;
    private String userNiceName;
    private String orders;
    private String star;
    /**
     * Level badge; callers expect it non-null, a null id or "130" hides the icon.
     */
    private UserBean.TypeImgBean typeImg1;
    /**
     * Kept separate from uid; neither is derived from the other here.
     */
    private String liveid;
    private String stream;
    /**
     * Room type; 1 to 4 select the host screen.
     */
    private int type;
    /**
     * Name of the room type.
     */
    private String typeName;
    private String title;
    private String des;
    private String thumb;
    /**
     * Room background URL.
     */
    private String roomCover;
    /**
     * Text rather than a number, so large or decimal values pass through unchanged.
     */
    private String votestotal;
    private String chatserver;
    /**
     * Int flag that reads 0 until set; this class gives no meaning to other values.
     */
    private int isattent;
    /**
     * Users on the seats.
     */
    private List<UserBean> sits;
    private String skillid;
    private int isdispatch;
    private String inviteCode;
    /**
     * Opaque text; nothing in this class splits or parses it.
     */
    private String expandParm;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getUserNiceName() {
        return userNiceName;
    }
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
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

    /**
     * Returns null until setTypeImg1 has run; nothing here supplies a default badge.
     */
    public UserBean.TypeImgBean getTypeImg1() {
        return typeImg1;
    }

    public void setTypeImg1(UserBean.TypeImgBean typeImg1) {
        this.typeImg1 = typeImg1;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    /**
     * An unset type reads 0, which lies outside the 1 to 4 range.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public String getTypeName() {
        return typeName;
    }
    public void setTypeName(String typeName) {
        this.typeName = typeName;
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
    public String getRoomCover() {
        return roomCover;
    }
    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public String getVotestotal() {
        return votestotal;
    }

    public void setVotestotal(String votestotal) {
        this.votestotal = votestotal;
    }

    public String getChatserver() {
        return chatserver;
    }

    /**
     * Stored as given; the value is not checked or parsed here.
     */
    public void setChatserver(String chatserver) {
        this.chatserver = chatserver;
    }

    public int getIsattent() {
        return isattent;
    }

    public void setIsattent(int isattent) {
        this.isattent = isattent;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean; null until set.
     */
    public List<UserBean> getSits() {
        return sits;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setSits(List<UserBean> sits) {
        this.sits = sits;
    }

    public String getSkillid() {
        return skillid;
    }

    public void setSkillid(String skillid) {
        this.skillid = skillid;
    }

    public int getIsdispatch() {
        return isdispatch;
    }

    public void setIsdispatch(int isdispatch) {
        this.isdispatch = isdispatch;
    }
    public String getInviteCode() {
        return inviteCode;
    }
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getExpandParm() {
        return expandParm;
    }

    public void setExpandParm(String expandParm) {
        this.expandParm = expandParm;
    }
}
