/*
 * Wraps CountDownTimer so callers pass a callback instead of subclassing: each tick forwards the
 * milliseconds left, and the end forwards onFinish. The caller still has to call start().
 */
package com.pelbelia.common.utils;

import android.os.CountDownTimer;

/** A count-down that reports each tick and the finish to its callback. */
public class CountDown extends CountDownTimer {

    private final CountDownCallback mCallback;

    public CountDown(long millisInFuture, long countDownInterval, CountDownCallback callback) {
        super(millisInFuture, countDownInterval);
        mCallback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mCallback.ongoingCallback(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        mCallback.onFinish();
    }

    public interface CountDownCallback {
        /**
         * time is the milliseconds still left.
         */
        void ongoingCallback(long time);

        void onFinish();
    }
}
