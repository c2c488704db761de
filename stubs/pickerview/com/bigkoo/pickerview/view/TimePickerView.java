// Stands in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served): a date picker over the
// caller's layout, whose wheels carry the library's ids year, month and day; each wheel offers only the values
// inside the range, and returnData() hands the picked date (midnight) to the listener. Dialog mode only.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {

    private final TimePickerBuilder mBuilder;
    private final FrameLayout mContainer;
    private final WheelView mMonth;
    private final WheelView mDay;
    private final Calendar mLo;
    private final Calendar mHi;
    private Dialog mDialog;
    private int mY, mM, mD;

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        Context context = builder.context;
        FrameLayout root = new FrameLayout(context);
        mContainer = new FrameLayout(context);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        LayoutInflater.from(context).inflate(builder.layoutRes, mContainer);
        builder.customListener.customLayout(mContainer);
        WheelView year = mContainer.findViewById(id(context, "year"));
        mMonth = mContainer.findViewById(id(context, "month"));
        mDay = mContainer.findViewById(id(context, "day"));
        mLo = builder.startDate;
        mHi = builder.endDate;
        Calendar at = builder.date != null ? builder.date : Calendar.getInstance();
        Calendar start = key(at) < key(mLo) ? mLo : key(at) > key(mHi) ? mHi : at;
        mY = start.get(Calendar.YEAR);
        mM = start.get(Calendar.MONTH);
        mD = start.get(Calendar.DAY_OF_MONTH);
        year.setIsLoop(false);
        mMonth.setIsLoop(false);
        mDay.setIsLoop(false);
        year.setOnItemSelectedListener((index, item) -> {
            mY = mLo.get(Calendar.YEAR) + index;
            mM = Math.max(minMonth(), Math.min(mM, maxMonth()));
            mMonth.setItems(labels(minMonth() + 1, maxMonth() + 1), mM - minMonth());
        });
        mMonth.setOnItemSelectedListener((index, item) -> {
            mM = minMonth() + index;
            mD = Math.max(minDay(), Math.min(mD, maxDay()));
            mDay.setItems(labels(minDay(), maxDay()), mD - minDay());
        });
        mDay.setOnItemSelectedListener((index, item) -> mD = minDay() + index);
        year.setItems(labels(mLo.get(Calendar.YEAR), mHi.get(Calendar.YEAR)), mY - mLo.get(Calendar.YEAR));
        if (builder.dialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(root);
            mDialog.setCancelable(builder.outSideCancelable);
            // The window spans the screen's width, without the dialog theme's framed background and insets.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }

    public void returnData() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(mY, mM, mD);
        mBuilder.listener.onTimeSelect(picked.getTime(), mContainer);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private int minMonth() {
        return mY == mLo.get(Calendar.YEAR) ? mLo.get(Calendar.MONTH) : 0;
    }

    private int maxMonth() {
        return mY == mHi.get(Calendar.YEAR) ? mHi.get(Calendar.MONTH) : 11;
    }

    private int minDay() {
        return mY == mLo.get(Calendar.YEAR) && mM == mLo.get(Calendar.MONTH) ? mLo.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int maxDay() {
        if (mY == mHi.get(Calendar.YEAR) && mM == mHi.get(Calendar.MONTH)) {
            return mHi.get(Calendar.DAY_OF_MONTH);
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mY, mM, 1);
        return month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<String> labels(int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            out.add(String.format("%02d", i));
        }
        return out;
    }

    private static int key(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** The library's own view ids live in the app's resource table. */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
