/*
 * A TextView showing five characters, filled stars followed by empty ones, starting with none
 * filled.
 */
package com.pelbelia.live.widet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A five-star rating: setFillCount(3) shows ★★★☆☆. */
public class StarCountView2 extends TextView {

    public StarCountView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillCount(0);
    }

    public void setFillCount(int count) {
        // Clamping to 0..5 keeps substring in range: -2 shows five empty stars and 9 shows five
        // filled stars.
        int n = Math.max(0, Math.min(5, count));
        setText("★★★★★".substring(0, n) + "☆☆☆☆☆".substring(n));
    }
}
