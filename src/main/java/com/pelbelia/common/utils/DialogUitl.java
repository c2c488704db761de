package com.pelbelia.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** Only loadingDialog, for DialogObserver; the build: issue brings the full DialogUitl. */
public class DialogUitl {

    public static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
