package com.pelbelia.common.upload;

import java.io.File;

/** One file to upload; after the upload it carries the file's name in the storage. */
public class UploadBean {

    private final File mOriginFile;
    private String mRemoteFileName;

    public UploadBean(File originFile) {
        mOriginFile = originFile;
    }

    public File getOriginFile() {
        return mOriginFile;
    }

    public String getRemoteFileName() {
        return mRemoteFileName;
    }

    public void setRemoteFileName(String remoteFileName) {
        mRemoteFileName = remoteFileName;
    }
}
