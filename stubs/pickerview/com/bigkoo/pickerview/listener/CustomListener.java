// Stands in for Android-PickerView's CustomListener (com.bigkoo.pickerview, not served).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the picker's view after the caller's layout is inflated into it, to wire its own buttons. */
public interface CustomListener {
    void customLayout(View v);
}
