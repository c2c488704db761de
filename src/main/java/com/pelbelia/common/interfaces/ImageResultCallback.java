package com.pelbelia.common.interfaces;

import java.io.File;

/** Result of ProcessImageUtil: beforeCamera when the camera opens, then the picture's file or a failure. */
public interface ImageResultCallback {
    void beforeCamera();

    void onSuccess(File file);

    void onFailure();
}
