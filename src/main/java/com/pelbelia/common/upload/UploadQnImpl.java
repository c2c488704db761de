/*
 * Asks the app server for an upload token, then sends the files to Qiniu one at a time with that
 * same token, storing each returned key on its bean. The callback gets onFinish(list, true) after
 * the last file, or onFinish(list, false) at the first failure of the token request or of an
 * upload, after which no further files are tried. The flag argument is not read.
 */
package com.pelbelia.common.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.util.List;

/**
 * Uploads to Qiniu storage at the upload host setting (plain http) with a token the app's server gives,
 * one file after another; the remote name of each is the key the storage answers.
 */
public class UploadQnImpl implements UploadStrategy {

    /**
     * Built once per instance and reused for every file of every upload.
     */
    private final UploadManager mUploadManager;

    public UploadQnImpl(Context context) {
        // A fixed zone with one host from the app config, so the storage region is not looked up.
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{CommonAppConfig.getInstance().getUploadHost()}))
                .useHttps(false)
                .build();
        mUploadManager = new UploadManager(config);
    }

    @Override
    public void upload(final List<UploadBean> list, boolean flag, final UploadCallback callback) {
        CommonHttpUtil.getUploadQiNiuToken(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 means a token was given; info[0] is JSON text whose "token" field serves
                // every file of this list.
                if (code == 0) {
                    put(list, 0, JSON.parseObject(info[0]).getString("token"), callback);
                } else {
                    callback.onFinish(list, false);
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                // The base HttpCallback error handling runs first, then the caller hears of the
                // failure.
                super.onError(response);
                callback.onFinish(list, false);
            }
        });
    }

    private void put(final List<UploadBean> list, final int index, final String token, final UploadCallback callback) {
        // Ends the chain one past the last bean; an empty list finishes with true as soon as the
        // token arrives.
        if (index == list.size()) {
            callback.onFinish(list, true);
            return;
        }
        final UploadBean bean = list.get(index);
        // A null key lets the storage name the file, and its answer's "key" becomes the remote
        // name; the last null means default upload options.
        mUploadManager.put(bean.getOriginFile(), null, token, (key, info, response) -> {
            if (info.isOK()) {
                bean.setRemoteFileName(response.optString("key"));
                // The next file starts only from this completion handler. Example with 3 files:
                // put(0) then put(1) then put(2), then index 3 equals size and onFinish(list,
                // true) runs.
                put(list, index + 1, token, callback);
            } else {
                // Beans already sent keep their remote names; this one and later ones keep null.
                callback.onFinish(list, false);
            }
        }, null);
    }
}
