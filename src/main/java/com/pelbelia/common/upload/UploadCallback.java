package com.pelbelia.common.upload;

import java.util.List;

public abstract class UploadCallback {

    /** success: every file went up, and each bean holds its remote name. Runs on the main thread. */
    public abstract void onFinish(List<UploadBean> list, boolean success);
}
