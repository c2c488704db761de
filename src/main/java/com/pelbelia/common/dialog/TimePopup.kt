/*
 * Shows a full-screen popup with three wheels for year, month and day, pre-selected from a date
 * string, and hands the chosen date back to the listener when OK is tapped. The init block splits
 * the incoming string into year, month and day, and finds each part's index in the suffixed label
 * lists. It fills the wheels and wires their listeners so that changing the year or month rebuilds
 * the day wheel from a Calendar's month length. The year, month and day fields hold the current
 * wheel indexes, which the OK handler turns back into a "year-month-day" string.
 */
package com.pelbelia.common.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.pelbelia.common.R
import com.pelbelia.common.interfaces.OnItemClickListener
import com.pelbelia.common.utils.L
import com.pelbelia.common.wheelview.WheelView
import java.util.Calendar

/**
 * The time argument must hold year, month and day joined by '-', because the parsing below takes
 * substrings up to each '-'.
 */
class TimePopup(context: Activity, time: String, listener: OnItemClickListener<String>) : PopupWindow(context) {
    var months =
        arrayListOf("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月")
    var days = arrayListOf(
        "01",
        "02",
        "03",
        "04",
        "05",
        "06",
        "07",
        "08",
        "09",
        "10",
        "11",
        "12",
        "13",
        "14",
        "15",
        "16",
        "17",
        "18",
        "19",
        "20",
        "21",
        "22",
        "23",
        "24",
        "25",
        "26",
        "27",
        "28",
        "29",
        "30",
        "31"
    )
    /**
     * Filled in init from 2015 through next year, so index i stands for year 2015 + i; the
     * calendar updates in the wheel listeners depend on this.
     */
    var years = ArrayList<String>()

    private val mMenuView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.pop_birthday, null)

    var Cyear: Int = 0
    var Cmonth: Int = 0
    var Cday: Int = 0

    /**
     * Indexes selected in the years, months and days lists; the wheel listeners write them and the
     * OK handler reads them.
     */
    var year = 0
    var month = 0
    var day = 0

    init {
        // Tapping tv_001 or the view named all closes the popup, while ll_1 gets a click handler
        // that does nothing.
        mMenuView.findViewById<View>(R.id.tv_001).setOnClickListener { dismiss() }
        mMenuView.findViewById<View>(R.id.all).setOnClickListener { dismiss() }
        mMenuView.findViewById<View>(R.id.ll_1).setOnClickListener {}

        val Y = time.subSequence(0, time.indexOf("-")).toString()
        // For "2020-03-15", Y is "2020", the rest becomes "03-15", M is "03", and D is "15".
        val M = time.replace("$Y-", "").let {
            it.subSequence(0, it.indexOf("-")).toString()
        }
        val D = time.replace("$Y-$M-", "")

        L.e("年", Y)
        L.e("月", M)
        L.e("日", D)

        val calendar: Calendar = Calendar.getInstance()
        Cyear = calendar.get(Calendar.YEAR)
        Cmonth = calendar.get(Calendar.MONTH) + 1
        Cday = calendar.get(Calendar.DAY_OF_MONTH)
        // Day counts below are read with the day at 1, so a late today doesn't roll a short month over.
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        L.e("Cyear", Cyear.toString())
        L.e("Cmonth", Cmonth.toString())
        L.e("CdayCday", Cday.toString())

        L.e("years", Cyear.toString())


        for (i in 2015..Cyear + 1) {
            years.add("${i}年".replace("+", ""))
        }

        for (i in days.indices) {
            days[i] = days[i] + "日"
        }

        // Matching uses contains, so when more than one label matches, the last one wins; with no
        // match the index stays 0.
        for (i in years.indices) {
            if (years[i].contains(Y)) {
                year = i
            }
        }
        for (i in months.indices) {
            if (months[i].contains(M)) {
                month = i
            }
        }
        for (i in days.indices) {
            if (days[i].contains(D)) {
                day = i
            }
        }

        L.e("年 1", year.toString())
        L.e("月 1", month.toString())
        L.e("日 1", day.toString())

        val wlM1 = mMenuView.findViewById<WheelView>(R.id.wl_m1)
        val wlM2 = mMenuView.findViewById<WheelView>(R.id.wl_m2)
        val wlS1 = mMenuView.findViewById<WheelView>(R.id.wl_s1)

        // Strips the suffixes, so "2020年", "03月" and "15日" are reported as "2020-03-15" with
        // position 0.
        mMenuView.findViewById<View>(R.id.tv_ok).setOnClickListener {
            listener.onItemClick(
                "${years[year].replace("年", "")}-${months[month].replace("月", "")}-${days[day].replace("日", "")}",
                0
            )
            dismiss()
        }

        L.e("years", years.size.toString() + "")
        wlM1.setItems(years, year)
        wlM1.setIsLoop(false)
        // A new year reloads the month wheel at the current month index and rebuilds the day wheel
        // from its first day.
        wlM1.setOnItemSelectedListener { selectedIndex, item ->
            year = selectedIndex
            calendar.set(Calendar.YEAR, year + 2015) //年
            wlS1.setItems(months, month)
            // The calendar's month is the one set before the day wheel was first filled, or the
            // last one chosen on the month wheel, so February 2024 yields 29.
            val daysCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            wlM2.setItems(days.subList(0, daysCount), 0)
        }
        L.e("months", months.size.toString() + "")
        wlS1.setItems(months, month)
        wlS1.setIsLoop(false)
        // A new month rebuilds the day wheel; for index 3 in 2023 (April) the wheel shows "01日" to
        // "30日".
        wlS1.setOnItemSelectedListener { selectedIndex, item ->
            month = selectedIndex
            calendar.set(Calendar.YEAR, year + 2015) //年
            calendar.set(Calendar.MONTH, month) //月
            val daysCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            wlM2.setItems(days.subList(0, daysCount), 0)
        }
        L.e("days", days.size.toString() + "")
        // The day wheel starts with the given month's days.
        calendar.set(year + 2015, month, 1)
        wlM2.setItems(days.subList(0, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)), day)
        wlM2.setIsLoop(false)
        // Only the index is stored; it is mapped back to a day label when OK is tapped.
        wlM2.setOnItemSelectedListener { selectedIndex, item ->
            day = selectedIndex
        }

        // The popup fills the screen and is focusable.
        contentView = mMenuView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        animationStyle = R.style.popupwindow_anim_style
        setBackgroundDrawable(ColorDrawable(0x56000000))
    }

}
