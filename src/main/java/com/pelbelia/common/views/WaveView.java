/*
 * Draws expanding, fading circles centred in the view in the primary colour. startWave posts
 * mNewRing, which records a start time every EVERY ms. onDraw drops rings older than LIFE, draws
 * the rest by their age and, while waving, asks for the next frame. stopWave cancels the posting
 * and clears every ring at once.
 */
package com.pelbelia.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelbelia.common.R;

import java.util.ArrayList;
import java.util.List;

/** Rings that grow from mRadiusMin to the view's edge and fade out, a new one every second while waving. */
public class WaveView extends View {

    /**
     * Ring lifetime in ms; with a new ring each 1000 ms, about three are visible at a time.
     */
    private static final long LIFE = 3000;
    private static final long EVERY = 1000;

    /**
     * Radius in px at age zero; a public field callers set directly.
     */
    public float mRadiusMin = 50;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in uptime order, oldest first, which the pruning loop in onDraw relies on.
     */
    private final List<Long> mStarts = new ArrayList<>();
    private boolean mWaving;

    private final Runnable mNewRing = new Runnable() {
        @Override
        public void run() {
            mStarts.add(SystemClock.uptimeMillis());
            postDelayed(this, EVERY);
            invalidate();
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void startWave() {
        // The guard keeps a second call from posting a second chain, which would double the ring
        // rate.
        if (!mWaving) {
            mWaving = true;
            post(mNewRing);
        }
    }

    public void stopWave() {
        mWaving = false;
        removeCallbacks(mNewRing);
        mStarts.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // The oldest ring is at index 0, so pruning stops at the first ring still alive.
        while (!mStarts.isEmpty() && now - mStarts.get(0) > LIFE) {
            mStarts.remove(0);
        }
        for (long start : mStarts) {
            // f runs from 0 to 1. A ring 1500 ms old has f 0.5, alpha 127 and a radius halfway
            // from mRadiusMin to the edge.
            float f = (now - start) / (float) LIFE;
            mPaint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadiusMin + (max - mRadiusMin) * f, mPaint);
        }
        if (mWaving) {
            // Redraws every frame only while waving; after stopWave a single invalidate draws the
            // empty frame.
            postInvalidateOnAnimation();
        }
    }
}
