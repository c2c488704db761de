package com.pelbelia.im.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

/** The IM module's API. */
public class ImHttpUtil {

    /** info[0] = {"coin": the user's balance, "list": the gifts}. */
    public static void getGiftList(HttpCallback callback) {
        HttpClient.getInstance().send("Gift.GetGiftList", callback);
    }
}
