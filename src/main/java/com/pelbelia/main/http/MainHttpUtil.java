package com.pelbelia.main.http;

import com.google.gson.Gson;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.main.bean.SnapOrderBean;
import com.pelbelia.main.bean.commit.FlashOrderCommitBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/** The main module's API: one service per call, tagged with the service name (see cancel). */
public class MainHttpUtil {

    private static void send(String service, HttpCallback callback, Object... params) {
        HttpClient.getInstance().send(service, callback, params);
    }

    /** Drops the requests of one service (the tag), e.g. "Drip.GetLiveid": their callbacks never run. */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /** Quick match: submits the order the user filled in. */
    public static void setDrip(FlashOrderCommitBean order, HttpCallback callback) {
        send("Drip.SetDrip", callback, "skillid", order.getSkillid(), "sex", order.getSex(),
                "level", order.getLevel(), "des", order.getDes());
    }

    /** The user's quick-match orders, newest first. */
    public static Observable<List<SnapOrderBean>> getMyDrip(int page) {
        return HttpClient.getInstance().observe("Drip.GetMyDrip",
                info -> new ArrayList<>(Arrays.asList(new Gson().fromJson(Arrays.toString(info), SnapOrderBean[].class))), "p", page);
    }

    /** info[0] = {"list": [FlashUserBean…]}, the users matched to the order so far. */
    public static void GetLiveid(String orderId, HttpCallback callback) {
        send("Drip.GetLiveid", callback, "orderid", orderId);
    }

    public static Observable<Boolean> cancelDrip(String orderId, String reason) {
        return HttpClient.getInstance().observe("Drip.CancelDrip", info -> true, "orderid", orderId, "reason", reason);
    }

    /** info[0] = GuildBean. */
    public static void getMyGuild(String guildId, HttpCallback callback) {
        send("Guild.GetMyGuild", callback, "guild", guildId);
    }

    /** One MyRoomBean per info element. */
    public static void liveGetGuildList(String guildId, String uid, HttpCallback callback) {
        send("Live.GetGuildList", callback, "guild", guildId, "touid", uid);
    }

    public static void liveStart(String title, String des, String thumb, int type, String bgid, String liveid,
                                 String guildId, HttpCallback callback) {
        send("Live.Start", callback, "title", title, "des", des, "thumb", thumb, "type", type, "bgid", bgid,
                "liveid", liveid, "guild", guildId);
    }

    /** info[0] = the room types and backgrounds ("typelist", "bglist"). */
    public static void getSetInfo(HttpCallback callback) {
        send("Live.GetSetInfo", callback);
    }

    /** Today's recommended users, one TodyRecommendBean per element. */
    public static void DayRecom(int page, HttpCallback callback) {
        send("Home.DayRecom", callback, "p", page);
    }

    /** info[0] = the user, with "authinfo" the skill. */
    public static void getSkillHome(String uid, String skillId, HttpCallback callback) {
        send("User.GetSkillHome", callback, "touid", uid, "skillid", skillId);
    }

    public static void getUserOption(HttpCallback callback) {
        send("User.GetUserOption", callback);
    }

    public static void setUseroption(String optionsJson, HttpCallback callback) {
        send("User.SetUserOption", callback, "options", optionsJson);
    }

    public static void Feedback(int option, String content, String contact, String imagesJson, HttpCallback callback) {
        send("User.Feedback", callback, "option", option, "content", content, "contact", contact, "thumbs", imagesJson);
    }

    /** Recommended skill users filtered by skill, sex key and order key, n per page. */
    public static void GetRecom(int page, String gameId, int sexKey, int orderKey, int n, HttpCallback callback) {
        send("Home.GetRecom", callback, "p", page, "skillid", gameId, "sex", sexKey, "order", orderKey, "n", n);
    }

    /** The guild's recommendation slots of one type. */
    public static void getRecom(String guildId, int type, HttpCallback callback) {
        send("Guild.GetRecom", callback, "guild", guildId, "type", type);
    }

    /** dateRange: "yyyy-MM-dd~yyyy-MM-dd". */
    public static void GetUnApplyRecord(String guildId, String dateRange, int page, HttpCallback callback) {
        send("Guild.GetUnApplyRecord", callback, "guild", guildId, "date", dateRange, "p", page);
    }

    public static void getUnApplyList(String guildId, HttpCallback callback) {
        send("Guild.GetUnApplyList", callback, "guild", guildId);
    }

    /** status 5 accepts the termination request, 6 rejects it. */
    public static void GoutGuild(String guildId, String touid, int status, HttpCallback callback) {
        send("Guild.GoutGuild", callback, "guild", guildId, "touid", touid, "status", status);
    }

    public static void GoutPrice(String guildId, HttpCallback callback) {
        send("Guild.GoutPrice", callback, "guild", guildId);
    }

    /** type 0 asks to leave, 1 leaves at once paying the penalty from the wallet. */
    public static void OutGuild(String guildId, int type, HttpCallback callback) {
        send("Guild.OutGuild", callback, "guild", guildId, "type", type);
    }

    /** The guild statement: records of the range ("yyyy-MM-dd~yyyy-MM-dd"), paged. */
    public static void getGuildAccount(String guildId, String dateRange, int page, HttpCallback callback) {
        send("Guild.GetAccount", callback, "guild", guildId, "date", dateRange, "p", page);
    }

    public static void updateUserInfo(String fieldsJson, HttpCallback callback) {
        send("User.UpdateFields", callback, "fields", fieldsJson);
    }

    public static void getLoginInfo(HttpCallback callback) {
        send("Login.GetLoginInfo", callback);
    }

    public static void loginByThird(String openID, String nickName, String avatar, String flag, HttpCallback callback) {
        send("Login.LoginByThird", callback, "openid", openID, "nicename", nickName, "avatar", avatar, "type", flag);
    }

    /** json: {"mid":"3,7"}, the guild's managers. */
    public static void upGuildData(String json, HttpCallback callback) {
        send("Guild.UpGuildData", callback, "data", json);
    }

    public static void setRecom(String uid, int type, String status, String guildId, String did, String startTime,
                                String endTime, HttpCallback callback) {
        send("Guild.SetRecom", callback, "touid", uid, "type", type, "status", status, "guild", guildId, "did", did,
                "starttime", startTime, "endtime", endTime);
    }

    /** Sets the room's owner; uid "0" removes it. */
    public static void upLiveUp(String liveid, String uid, String guild, HttpCallback callback) {
        send("Live.UpLiveUp", callback, "liveid", liveid, "touid", uid, "guild", guild);
    }

    /** option 1 adds a host, 2 a manager. */
    public static void addHost(int option, String uid, String liveid, HttpCallback callback) {
        send("Live.AddHost", callback, "option", option, "touid", uid, "liveid", liveid);
    }

    public static void delHost(int option, String uid, String liveid, HttpCallback callback) {
        send("Live.DelHost", callback, "option", option, "touid", uid, "liveid", liveid);
    }

    /** option 1 replies, 2 likes, 3 new posts, 4 rewards. */
    public static void getInteractive(int option, int page, HttpCallback callback) {
        send("Dynamic.GetInteractive", callback, "option", option, "p", page);
    }
}
