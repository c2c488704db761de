/*
 * Dialog that asks for a refusal reason and passes the typed text to the listener.
 */
package com.pelbelia.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;

/**
 * 拒绝原因
 */
public class RefusedDialog extends Dialog {

    OnItemListener listener;

    public RefusedDialog(Context context, OnItemListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refused);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        EditText edit = (EditText) findViewById(R.id.edit);
        findViewById(R.id.iv_ok).setOnClickListener(v -> {
            String content = edit.getText().toString();
            // Only text of length zero is refused, so whitespace alone is passed on. The listener
            // runs before dismiss, and the close button dismisses without calling it.
            if(!content.isEmpty()){
                listener.onItemClick(content);
                dismiss();
            }else{
                ToastUtil.show("内容不能为空");
            }
        });
    }

    /**
     * Receives the non-empty text from the edit field when OK is tapped.
     */
    public interface OnItemListener {
        void onItemClick(String content);
    }

}
