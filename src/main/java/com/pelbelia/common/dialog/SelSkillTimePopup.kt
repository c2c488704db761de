/*
 * Shows a full-screen popup with three wheels for picking a day, an hour and a quarter-hour, and
 * reports the choice as an "HH:mm" string along with the day position. For day 0 the hour wheel
 * starts at the current hour. On that first hour the minute wheel starts at a computed slot, so
 * earlier times are not offered, while other days show the full lists. The wheel listeners keep
 * day, hour and minute in step with what each wheel shows, and the OK handler maps those positions
 * back through the same sublists to build the text.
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
import com.pelbelia.common.wheelview.WheelView
import java.util.Calendar

class SelSkillTimePopup(context: Activity , listener: OnItemClickListener<String>) : PopupWindow(context) {

    /**
     * Inflated layout that holds every view looked up below; it becomes the popup's content view.
     */
    private val mMenuView: View
    /**
     * Index 0 is treated as the current day: the hour and minute wheels are trimmed only when day
     * is 0.
     */
    var days = arrayListOf("今天", "明天", "后天")
    var hours = arrayListOf("00", "01", "02", "03", "04", "05",
            "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23")
    var minutes = arrayListOf("00", "15", "30", "45")
    /**
     * day, hour and minute hold positions in the lists the wheels currently show, not in the full
     * lists, so hour 0 on day 0 means the current hour. They change only through the wheel
     * listeners.
     */
    var day = 0;
    var hour = 0;
    var minute = 0;

    init {
        //设置按钮监听
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = inflater.inflate(R.layout.pop_skill_time, null)
        mMenuView.findViewById<View>(R.id.tv_001).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dismiss()
                    }

                }
        )
        mMenuView.findViewById<View>(R.id.all).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dismiss()
                    }

                }
        )
        // The inner panel gets a do-nothing listener so taps on it are consumed there and do not
        // reach the outer view, which dismisses the popup.
        mMenuView.findViewById<View>(R.id.ll_1).setOnClickListener(SwallowClicks)
        val calendar = Calendar.getInstance()
        val hourIndex = calendar.get(Calendar.HOUR_OF_DAY)
        var minuteIndex = calendar.get(Calendar.MINUTE)
        // 当天可选的第一个分钟档位
        minuteIndex = if (minuteIndex <= 15) {
            1
        } else if (minuteIndex <= 30) {
            2
        } else if (minuteIndex <= 60) {
            3
        } else {
            minuteIndex
        }
        val wlDay = mMenuView.findViewById<WheelView>(R.id.wl_day)
        val wlHour = mMenuView.findViewById<WheelView>(R.id.wl_h)
        val wlMinute = mMenuView.findViewById<WheelView>(R.id.wl_m)
        // Rebuilds the text from the same sublists the wheels show. At 14:20 (hourIndex 14,
        // minuteIndex 2), day 0, hour 0 and minute 1 give "14" + ":" + "45". Day 0 with hour 2
        // gives "16" and a minute from the full list, and any other day indexes both full lists
        // directly.
        mMenuView.findViewById<View>(R.id.tv_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (day == 0) {
                    if (hour == 0) {
                        listener.onItemClick(hours.subList(hourIndex, hours.size).get(hour) + ":" +
                                minutes.subList(minuteIndex, minutes.size).get(minute), day)
                    } else {
                        listener.onItemClick(hours.subList(hourIndex, hours.size).get(hour) + ":" + minutes.get(minute), day)
                    }
                } else {
                    listener.onItemClick(hours.get(hour) + ":" + minutes.get(minute), day)
                }
                dismiss()
            }

        })
        wlDay.setItems(days, 0)
        wlDay.setIsLoop(false)
        // Switching day reloads both other wheels at position 0, trimmed for today and full
        // otherwise, so the hour and minute positions must be read against the new lists.
        wlDay.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String?) {
                day = index
                if (day == 0) {
                    wlMinute.setItems(minutes.subList(minuteIndex, minutes.size), 0)
                    wlHour.setItems(hours.subList(hourIndex, hours.size), 0)
                } else {
                    wlMinute.setItems(minutes, 0)
                    wlHour.setItems(hours, 0)
                }
            }
        })
        wlHour.setItems(hours.subList(hourIndex, hours.size), 0)
        wlHour.setIsLoop(false)
        // Only today's first hour limits the minutes; any later hour, or any other day, offers all
        // four slots.
        wlHour.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String?) {
                hour = index
                if (day == 0 && hour == 0) {
                    wlMinute.setItems(minutes.subList(minuteIndex, minutes.size), 0)
                } else {
                    wlMinute.setItems(minutes, 0)
                }
            }
        })
        // The initial wheel contents match day 0 and hour 0, the state the fields start in.
        wlMinute.setItems(minutes.subList(minuteIndex, minutes.size), 0)
        wlMinute.setIsLoop(false)
        wlMinute.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String?) {
                minute = index
            }
        })
        // 设置弹出窗体的View
        this.contentView = mMenuView
        // 设置弹出窗体的宽
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置弹出窗体的高
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置弹出窗体可获得焦点
        this.isFocusable = true
        // 设置弹出窗体动画效果
        this.animationStyle = R.style.popupwindow_anim_style
        // 实例化一个ColorDrawable颜色为半透明
        val dw = ColorDrawable(0x56000000)
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw)

    }

    interface OnOptionListener {
        fun onDate()
        fun onOk()
    }


    /**
     * Empty handler; setting it only makes the view take the click.
     */
    private object SwallowClicks : View.OnClickListener {
        override fun onClick(v: View?) {
        }

    }

}
