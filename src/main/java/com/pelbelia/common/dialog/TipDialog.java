/*
 * Builds a confirm dialog from the dialog_simple layout. The title is fixed at construction, while
 * the content and the confirm button's text and action are set afterwards.
 */
package com.pelbelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbelia.common.R;

/** A titled prompt with its content, a cancel button and one "go" button the caller sets. */
public class TipDialog extends Dialog {

    private final TextView mContent;
    private final TextView mGo;

    public TipDialog(Context context, String title) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_simple);
        ((TextView) findViewById(R.id.title)).setText(title);
        mContent = findViewById(R.id.content);
        mGo = findViewById(R.id.btn_confirm);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    public void setContent(CharSequence content) {
        mContent.setText(content);
    }

    public void setGoClick(String text, View.OnClickListener listener) {
        mGo.setText(text);
        // This replaces any earlier listener and does not dismiss the dialog; the listener must do
        // that if needed.
        mGo.setOnClickListener(listener);
    }
}
