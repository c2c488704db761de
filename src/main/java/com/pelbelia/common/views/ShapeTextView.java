/*
 * Converts a plain colour background, checked once at construction, into a GradientDrawable of the
 * same colour with rounded ends. Any other kind of background is kept as it is.
 */
package com.pelbelia.common.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text button whose plain colour background is drawn as a pill. */
public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable pill = new GradientDrawable();
            pill.setColor(((ColorDrawable) getBackground()).getColor());
            // GradientDrawable limits the radius to half the shorter side, so the ends are fully
            // round at any size.
            pill.setCornerRadius(Float.MAX_VALUE);
            setBackground(pill);
        }
    }
}
