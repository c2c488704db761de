// Stands in for Android-PickerView's wheel (com.contrarywind.view.WheelView, not served): the app's own
// one-column wheel under the library's name, and the divider type the builder takes.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends com.pelbelia.common.wheelview.WheelView {

    public enum DividerType { WRAP }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
