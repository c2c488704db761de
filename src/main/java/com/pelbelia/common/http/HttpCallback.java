package com.pelbelia.common.http;

import com.lzy.okgo.model.Response;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ToastUtil;

/** Callback of an API call: code 0 is success, msg the server's message, info the data array (JSON strings). */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    /** A network or parse failure. */
    public void onError(Response<JsonBean> response) {
        Throwable e = response != null ? response.getException() : null;
        L.e("HttpCallback", "onError: " + e);
        ToastUtil.show(e != null && e.getMessage() != null ? e.getMessage() : "网络请求失败");
    }
}
