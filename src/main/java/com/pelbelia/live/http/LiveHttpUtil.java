package com.pelbelia.live.http;

import com.google.gson.Gson;
import com.pelbelia.common.adapter.radio.CheckEntity;
import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.common.bean.VipUserBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/** The live module's API: one service per call, tagged with the service name (see cancel). */
public class LiveHttpUtil {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /** Reports a live room; imagesJson is a JSON array of uploaded file names. */
    public static void setReport(String liveid, String reason, String contact, String imagesJson, HttpCallback callback) {
        HttpClient.getInstance().send("Live.SetReport", callback, "liveid", liveid, "content", reason,
                "contact", contact, "thumbs", imagesJson);
    }

    /** Complains about a user (the host); imagesJson is a JSON array of uploaded file names. */
    public static void setReportUser(String uid, String reason, String contact, String imagesJson, HttpCallback callback) {
        HttpClient.getInstance().send("Live.SetReportUser", callback, "touid", uid, "content", reason,
                "contact", contact, "thumbs", imagesJson);
    }

    /** The complaint reasons. */
    public static Observable<List<CheckEntity>> getUserReport() {
        return HttpClient.getInstance().observe("Live.GetUserReport",
                info -> new ArrayList<>(Arrays.asList(new Gson().fromJson(Arrays.toString(info), CheckEntity[].class))));
    }

    /** Page 1 of the user's orders: info[0] = {"listing": [running…], "list": [past…]}. */
    public static void getMyOrderList(HttpCallback callback) {
        HttpClient.getInstance().send("getMyOrderList", callback, "p", 1);
    }

    /** Page p (2 on) of past orders: one OrderBean per element. */
    public static void getMyOrderList2(int p, HttpCallback callback) {
        HttpClient.getInstance().send("getMyOrderList", callback, "p", p);
    }

    public static Observable<List<VipUserBean>> getVipList(String liveId) {
        return HttpClient.getInstance().observe("Live.GetVipList",
                info -> new ArrayList<>(Arrays.asList(new Gson().fromJson(Arrays.toString(info), VipUserBean[].class))), "liveid", liveId);
    }

    public static Observable<LiveBean> getLiveInfo(String liveid) {
        return HttpClient.getInstance().observe("Live.GetLiveInfo",
                info -> new Gson().fromJson(info[0], LiveBean.class), "liveid", liveid);
    }
}
