package com.pelbelia.common.http;

import com.google.gson.Gson;
import com.pelbelia.common.bean.LiveBean;

import io.reactivex.Observable;

/** API calls shared by the modules. */
public class CommonHttpUtil {

    /** info[0] = the user, with "authinfo" the skill (a SkillBean). */
    public static void getSkillHome(String uid, String skillId, HttpCallback callback) {
        HttpClient.getInstance().send("User.GetSkillHome", callback, "touid", uid, "skillid", skillId);
    }

    /** Joins a room: the session part of its LiveBean (seats, chat server…). */
    public static Observable<LiveBean> enterRoom(String liveid, String stream) {
        return HttpClient.getInstance().observe("Live.EnterRoom",
                info -> new Gson().fromJson(info[0], LiveBean.class), "liveid", liveid, "stream", stream);
    }

    /** info[0] = {"token": …}: a token for Qiniu uploads. */
    public static void getUploadQiNiuToken(HttpCallback callback) {
        HttpClient.getInstance().send("Upload.GetQiniuToken", callback);
    }
}
