/*
 * Sets up each screen in a fixed order: onCreate stores the activity as mContext, sets the layout
 * from getLayoutId(), then calls main(Bundle), which by default just calls main(). The default
 * main() makes an optional btn_back finish the screen, and setTitle writes into an optional
 * titleView; both do nothing when the layout lacks the view.
 */
package com.pelbelia.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbelia.common.R;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/** Base screen: content from getLayoutId(), then the main(Bundle) / main() hooks. */
public abstract class AbsActivity extends RxAppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        main(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void main(Bundle savedInstanceState) {
        main();
    }

    protected void main() {
        View btnBack = findViewById(R.id.btn_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(v -> finish());
        }
    }

    protected void setTitle(String title) {
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
