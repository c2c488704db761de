/*
 * Shows a full-screen birthday picker with year, month and day wheels, and reports the chosen date
 * as a "yyyy-MM-dd" string through the listener. The init block builds the label lists, fills the
 * wheels and wires their selection listeners. Those listeners store wheel positions in year, month
 * and day, and rebuild the month and day wheels so that no date after today can be picked. Both
 * rebuilding listeners share one Calendar to count the days in the chosen month. Confirm turns the
 * stored positions back into labels and joins them.
 */
package com.pelbelia.common.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.pelbelia.common.R
import com.pelbelia.common.interfaces.OnItemClickListener
import com.pelbelia.common.utils.L
import com.pelbelia.common.wheelview.WheelView
import java.util.Calendar

class BirthdayPopup(context: Activity, listener: OnItemClickListener<String>) : PopupWindow(context) {

    private val mMenuView: View

    /**
     * These hold wheel positions, not calendar values: year position 0 is 1950, and month and day
     * are 0-based indexes into months and days. year starts at 50, where the year wheel starts (2000).
     */
    var year: Int = 50
    var month: Int = 0
    var day: Int = 0

    /**
     * Today's date, read once at construction; Cmonth is 1-based (June is 6), unlike the 0-based
     * month position, so the comparisons add 1 to month.
     */
    var Cyear: Int = 0
    var Cmonth: Int = 0
    var Cday: Int = 0

    var months = arrayListOf("01月", "02月", "03月", "04月", "05月", "06月",
            "07月", "08月", "09月", "10月", "11月", "12月")
    var days = arrayListOf("01", "02", "03", "04", "05", "06", "07", "08",
            "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
            "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31")

    var years = ArrayList<String>()

    init {

        val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = inflater.inflate(R.layout.pop_birthday, null)
        mMenuView.findViewById<View>(R.id.tv_001).setOnClickListener { dismiss() }

        mMenuView.findViewById<View>(R.id.all).setOnClickListener { dismiss() }
        // 消费内容区域的点击，避免触发外层关闭
        mMenuView.findViewById<View>(R.id.ll_1).setOnClickListener { }

        val cal = Calendar.getInstance()
        Cyear = cal.get(Calendar.YEAR)
        Cmonth = cal.get(Calendar.MONTH) + 1
        Cday = cal.get(Calendar.DAY_OF_MONTH)
        // Day counts below are read with the day at 1, so a late today doesn't roll a short month over.
        cal.set(Calendar.DAY_OF_MONTH, 1)


        L.e("Cyear", "" + Cyear)
        L.e("Cmonth", "" + Cmonth)
        L.e("CdayCday", "" + Cday)

        L.e("years", "" + Cyear)
        // Years run from 1950 through the current year inclusive, so position p is year 1950 + p,
        // as the listeners assume when they add 1950.
        for (i in 1950..Cyear) {
            val s = (i.toString() + "年").replace("+", "")
            years.add(s)
        }

        // Suffixes are appended in place once, before any wheel receives the list; the confirm
        // handler strips them again.
        for (i in 0..days.size - 1) {
            days[i] += "日"
        }


        val yearWheel = mMenuView.findViewById<View>(R.id.wl_m1) as WheelView
        val dayWheel = mMenuView.findViewById<View>(R.id.wl_m2) as WheelView
        val monthWheel = mMenuView.findViewById<View>(R.id.wl_s1) as WheelView



        mMenuView.findViewById<View>(R.id.tv_ok).setOnClickListener {

            // With no wheel moved, positions 50, 0 and 0 give "2000-01-01".
            var y = years[year].replace("年", "")
            var m = months[month].replace("月", "")
            var d = days[day].replace("日", "")

            listener.onItemClick(y + "-" + m + "-" + d, 0)

            dismiss()
        }

        L.e("years", "" + years.size)
        yearWheel.setItems(years, 50)
        yearWheel.setIsLoop(false)
        yearWheel.setOnItemSelectedListener { position, item ->
            year = position
            cal.set(Calendar.YEAR, year + 1950)


            // In the current year only months up to today's are offered: with Cmonth 6 the list is
            // 01月 to 06月, and a stored month 8 is shown at index 5.
            if (year + 1950 == Cyear) {
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.MONTH, Cmonth)
                if (month >= Cmonth) {
                    monthWheel.setItems(months.subList(0, Cmonth), Cmonth - 1)
                } else {
                    monthWheel.setItems(months.subList(0, Cmonth), month)
                }
            } else {
                monthWheel.setItems(months, month)
            }


            // The day wheel is rebuilt on every year change, since leap years change February; in
            // the current year and month it stops at today's day.
            var to = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            if (year + 1950 == Cyear && month + 1 == Cmonth) {
                to = Cday
            }

            val selected = if (day < to) day else to - 1
            dayWheel.setItems(days.subList(0, to), selected)
        }

        L.e("months", "" + months.size)
        monthWheel.setItems(months, 0)
        monthWheel.setIsLoop(false)
        monthWheel.setOnItemSelectedListener { position, item ->
            month = position

            cal.set(Calendar.YEAR, year + 1950)
            cal.set(Calendar.MONTH, month)
            var to = cal.getActualMaximum(Calendar.DAY_OF_MONTH)

            if (year + 1950 == Cyear && month + 1 == Cmonth) {
                to = Cday
                L.e("days 333", "" + Cday)
            }

            // A stored day past the new month's end is pulled to the last day: moving to February
            // 2000 from day index 30 gives to 29 and selected 28.
            val selected = if (day < to) day else to - 1
            dayWheel.setItems(days.subList(0, to), selected)
        }


        L.e("days", "" + days.size)
        // The day wheel starts with all 31 labels, matching January at position 0 of the initial
        // month wheel.
        dayWheel.setItems(days, 0)
        dayWheel.setIsLoop(false)
        dayWheel.setOnItemSelectedListener { position, item -> day = position }


        this.contentView = mMenuView
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        this.animationStyle = R.style.popupwindow_anim_style
        // Black with alpha 0x56 dims the screen behind the full-size popup.
        val dw = ColorDrawable(0x56000000)
        this.setBackgroundDrawable(dw)
    }


    interface OnOptionListener {
        fun onOk()
        fun onDate()
    }
}
