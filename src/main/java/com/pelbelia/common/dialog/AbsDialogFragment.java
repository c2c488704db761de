/*
 * Builds a plain Dialog from a subclass's layout, theme, cancel rule and window setup, then calls
 * init once the fragment's activity is created. Subclasses look up views through findViewById on
 * the inflated root.
 */
package com.pelbelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Base dialog: getLayoutId() in the theme getDialogStyle(), canCancel(), then setWindowAttributes(window). */
public abstract class AbsDialogFragment extends DialogFragment {

    protected Context mContext;
    protected View mRootView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated with no parent, so the inflater does not apply the root's layout_ attributes.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        // canCancel governs both the back key and touches outside the dialog.
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /** Runs once the dialog's views exist. */
    public void init() {
    }

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract boolean canCancel();

    protected abstract void setWindowAttributes(Window window);

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // Returns null until onCreateDialog has inflated the root.
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    public void show(FragmentManager manager) {
        // Uses the class name as the tag, so every instance of one subclass shares the same tag.
        show(manager, getClass().getSimpleName());
    }
}
