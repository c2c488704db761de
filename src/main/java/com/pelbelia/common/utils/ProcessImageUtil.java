/*
 * Each request ends in one callback. The camera path makes a new temp file, calls beforeCamera and
 * launches TakePicture into it; its result handler reports that file or a failure. The album path
 * gives the picked Uri to copy, which streams it into a new temp file. The callback must be set
 * before any launch, because every result and failure goes to mCallback without a null check.
 */
package com.pelbelia.common.utils;

import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.pelbelia.common.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture for an activity: from the camera (MediaStore.ACTION_IMAGE_CAPTURE into a cache file shared
 * through the app's FileProvider) or from the album (an image picked with ACTION_GET_CONTENT, copied into a
 * cache file). The results come back through the activity's ActivityResultRegistry, so it is made in onCreate.
 */
public class ProcessImageUtil {

    private final ComponentActivity mActivity;
    private final ActivityResultLauncher<Uri> mCamera;
    private final ActivityResultLauncher<String> mAlbum;
    private ImageResultCallback mCallback;
    /**
     * Set when the camera launches and read when its result comes back; a second launch replaces
     * it.
     */
    private File mCameraFile;

    public ProcessImageUtil(ComponentActivity activity) {
        mActivity = activity;
        mCamera = activity.registerForActivityResult(new ActivityResultContracts.TakePicture(), taken -> {
            // taken may be null or false, as when the camera is cancelled; both count as failure.
            if (Boolean.TRUE.equals(taken)) {
                mCallback.onSuccess(mCameraFile);
            } else {
                mCallback.onFailure();
            }
        });
        mAlbum = activity.registerForActivityResult(new ActivityResultContracts.GetContent(), this::copy);
    }

    public void setImageResultCallback(ImageResultCallback callback) {
        mCallback = callback;
    }

    public void getImageByCamera() {
        try {
            mCameraFile = newFile();
        } catch (IOException e) {
            // If no temp file can be made, beforeCamera is not called and the camera does not
            // open.
            mCallback.onFailure();
            return;
        }
        mCallback.beforeCamera();
        // The authority, package name plus ".fileprovider", must match the FileProvider in the
        // manifest; the camera app writes the picture through this Uri.
        mCamera.launch(FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mCameraFile));
    }

    public void getImageByAlumb() {
        mAlbum.launch("image/*");
    }

    /**
     * Files go under cache/images, which the FileProvider paths must cover, or getUriForFile
     * throws. The mkdirs result is not checked; createTempFile throws IOException if the folder is
     * still missing.
     */
    private File newFile() throws IOException {
        File dir = new File(mActivity.getCacheDir(), "images");
        dir.mkdirs();
        return File.createTempFile("img", ".jpg", dir);
    }

    private void copy(Uri uri) {
        // The Uri is null when the user leaves the picker without choosing.
        if (uri == null) {
            mCallback.onFailure();
            return;
        }
        File file;
        try {
            file = newFile();
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            // A failure while opening, creating or copying ends in onFailure, and onSuccess is
            // skipped.
            mCallback.onFailure();
            return;
        }
        mCallback.onSuccess(file);
    }
}
