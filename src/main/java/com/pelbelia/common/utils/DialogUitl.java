/*
 * Every dialog here uses the dialog_uitl style. The string-list dialog builds its rows in code,
 * shows itself and sends the tapped row to a callback. The two loading dialogs share one helper
 * and are returned unshown, so the caller shows and dismisses them; DialogObserver does this.
 * Builder collects title, content, button texts, cancelability and a confirm callback, and build
 * returns an unshown confirm dialog.
 */
package com.pelbelia.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelia.common.R;

/**
 * The app's dialogs: a list of strings to choose from, two loading dialogs and a confirm dialog.
 */
public class DialogUitl {

    /**
     * Shows the strings at the bottom of the screen; a tap closes the dialog and reports the text
     * and its string id.
     */
    public static void showStringArrayDialog(Context context, Integer[] array, final StringArrayDialogCallback callback) {
        // Built and shown at once, unlike the loading and confirm dialogs, which the caller shows.
        final Dialog dialog = new Dialog(context, R.style.dialog_uitl);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // The rows sit on an opaque white background set here in code, not in a layout.
        list.setBackgroundColor(0xFFFFFFFF);
        // Entries are string resource ids; each one becomes one row, in array order.
        for (final Integer id : array) {
            // Inflating with the parent but without attaching gives the row the LinearLayout's
            // layout params; addView below attaches it.
            final TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_string_array_item, list, false);
            // The Integer unboxes to a resource id, so the row shows the resolved text; a null
            // entry would throw on unboxing.
            item.setText(id);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the callback runs.
                    dialog.dismiss();
                    if (callback != null) {
                        // tag is the resource id, so callers can tell rows apart by id instead of
                        // by localized text.
                        callback.onItemClick(item.getText().toString(), id);
                    }
                }
            });
            list.addView(item);
        }
        dialog.setContentView(list);
        // A touch outside closes the dialog without calling the callback.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Full screen width and a height that wraps the rows; with BOTTOM gravity the list sits at
        // the screen's foot.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public static Dialog loadingDialog(Context context) {
        return loading(context, R.layout.dialog_loading);
    }

    public static Dialog loadingGifDialog(Context context) {
        return loading(context, R.layout.dialog_loading_gif);
    }

    private static Dialog loading(Context context, int layout) {
        Dialog dialog = new Dialog(context, R.style.dialog_uitl);
        dialog.setContentView(layout);
        // The back key closes a loading dialog, but a touch outside does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    public static class Builder {

        private final Context mContext;
        private String mTitle;
        private String mContent;
        private String mConfrimString;
        private String mCancelString;
        /**
         * By default both the back key and an outside touch can close the confirm dialog.
         */
        private boolean mCancelable = true;
        private SimpleCallback mClickCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setConfrimString(String confrimString) {
            mConfrimString = confrimString;
            return this;
        }

        public Builder setCancelString(String cancelString) {
            mCancelString = cancelString;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setClickCallback(SimpleCallback clickCallback) {
            mClickCallback = clickCallback;
            return this;
        }

        /**
         * Cancel only closes the dialog; confirm closes it and hands it and its content to the
         * callback.
         */
        public Dialog build() {
            final Dialog dialog = new Dialog(mContext, R.style.dialog_uitl);
            dialog.setContentView(R.layout.dialog_simple);
            // One flag sets both the back-key cancel and the outside-touch cancel.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            TextView title = dialog.findViewById(R.id.title);
            // A null or empty title hides the title view entirely instead of leaving a blank line.
            if (TextUtils.isEmpty(mTitle)) {
                title.setVisibility(View.GONE);
            } else {
                title.setText(mTitle);
            }
            ((TextView) dialog.findViewById(R.id.content)).setText(mContent);
            TextView cancel = dialog.findViewById(R.id.btn_cancel);
            TextView confirm = dialog.findViewById(R.id.btn_confirm);
            // A null or empty button string keeps the text from the dialog_simple layout.
            if (!TextUtils.isEmpty(mCancelString)) {
                cancel.setText(mCancelString);
            }
            if (!TextUtils.isEmpty(mConfrimString)) {
                confirm.setText(mConfrimString);
            }
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel never calls the callback.
                    dialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first; the callback still gets it, and gets the
                    // builder's content string, not text read back from the view.
                    dialog.dismiss();
                    if (mClickCallback != null) {
                        mClickCallback.onConfirmClick(dialog, mContent);
                    }
                }
            });
            // Returned unshown; the caller calls show().
            return dialog;
        }
    }
}
