/*
 * Adds a loading dialog to the toast-on-error observer: the dialog is made and shown in
 * onSubscribe, and closed in onError (before the toast) or onComplete. onNext is left to
 * subclasses.
 */
package com.pelbelia.common.server.observer;

import android.app.Activity;
import android.app.Dialog;

import com.pelbelia.common.utils.DialogUitl;

import io.reactivex.disposables.Disposable;

/** DefaultObserver that shows the loading dialog on the activity while the request runs. */
public abstract class DialogObserver<T> extends DefaultObserver<T> {

    private final Activity mActivity;
    private Dialog mDialog;

    public DialogObserver(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A new dialog is made on each subscribe; showing it needs the main thread.
        mDialog = DialogUitl.loadingDialog(mActivity);
        mDialog.show();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    /**
     * The loading dialog is cancelable, so the user may already have closed it; the checks skip a
     * second dismiss.
     */
    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
