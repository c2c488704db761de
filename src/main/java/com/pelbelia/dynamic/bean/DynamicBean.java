package com.pelbelia.dynamic.bean;

/**
 * A user "dynamic" (feed post) referenced by an interaction message (Gson).
 */
public class DynamicBean {

    private String did;
    private String content;
    private String avatar;
    private String user_nickname;
    private String addtime;
    /**
     * Video URL; empty when the post has no video.
     */
    private String video;
    /**
     * Video thumbnail URL; may be relative to the CDN base.
     */
    private String video_t;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_t() {
        return video_t;
    }

    public void setVideo_t(String video_t) {
        this.video_t = video_t;
    }
}
