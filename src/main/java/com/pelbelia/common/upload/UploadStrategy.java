package com.pelbelia.common.upload;

import java.util.List;

public interface UploadStrategy {

    /** Uploads the files of list, then calls callback.onFinish. flag: every caller passes true; it changes nothing. */
    void upload(List<UploadBean> list, boolean flag, UploadCallback callback);
}
