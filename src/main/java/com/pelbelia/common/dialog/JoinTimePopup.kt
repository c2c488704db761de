/*
 * Shows two wheels, start and end, over the same list of times, and passes the chosen pair to the
 * listener when OK is tapped.
 */
package com.pelbelia.common.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.pelbelia.common.R
import com.pelbelia.common.interfaces.OnItemClickListener
import com.pelbelia.common.wheelview.WheelView

/**
 * Picks a daily time window on the hour (the end may also be 23:59); OK reports it as
 * "HH:mm-HH:mm" with position 0.
 */
class JoinTimePopup(context: Activity, listener: OnItemClickListener<String>) : PopupWindow(context) {
    /**
     * Holds 25 entries: index h is h:00 for 0 to 23, and index 24 is 23:59. A start of 9 and an
     * end of 18 give "09:00-18:00".
     */
    private val times = (0..23).map { String.format("%02d:00", it) } + "23:59"
    private var start = 0
    /**
     * Defaults to index 24, so an untouched end wheel reports 23:59.
     */
    private var end = times.size - 1

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_birthday, null)
        view.findViewById<View>(R.id.tv_001).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.all).setOnClickListener { dismiss() }
        // A no-op listener makes the panel clickable, so taps on it don't fall through to the
        // dismissing background.
        view.findViewById<View>(R.id.ll_1).setOnClickListener {}
        view.findViewById<TextView>(R.id.title).text = "每日时段"
        // The layout's other wheel is hidden, since only two are used.
        view.findViewById<View>(R.id.wl_s1).visibility = View.GONE
        val startWheel = view.findViewById<WheelView>(R.id.wl_m1)
        val endWheel = view.findViewById<WheelView>(R.id.wl_m2)
        startWheel.setIsLoop(false)
        endWheel.setIsLoop(false)
        startWheel.setOnItemSelectedListener { index, _ -> start = index }
        endWheel.setOnItemSelectedListener { index, _ -> end = index }
        startWheel.setItems(times, start)
        endWheel.setItems(times, end)
        view.findViewById<View>(R.id.tv_ok).setOnClickListener {
            listener.onItemClick("${times[start]}-${times[end]}", 0)
            dismiss()
        }
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable so the popup receives key events, which lets the back key dismiss it.
        isFocusable = true
        animationStyle = R.style.popupwindow_anim_style
        setBackgroundDrawable(ColorDrawable(0x56000000))
    }
}
