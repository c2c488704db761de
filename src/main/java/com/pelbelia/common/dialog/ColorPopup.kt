/*
 * Shows a full-screen single-wheel picker over the given data labels, with an optional title, and
 * reports the chosen position through the listener when tv_ok is tapped. The wheel's selection
 * listener stores the position in color and the confirm handler reads it, so the result is an
 * index into data rather than a color value. Tapping tv_001 or the outer area dismisses without
 * reporting anything.
 */
package com.pelbelia.common.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.pelbelia.common.R
import com.pelbelia.common.interfaces.OnItemClickListener
import com.pelbelia.common.wheelview.WheelView

class ColorPopup(context: Activity, title: String, listener: OnItemClickListener<Int>, data: ArrayList<String>) : PopupWindow(context) {
    private val mMenuView: View
    /**
     * Starts at 0 to match the wheel's initial selection, so confirming without scrolling reports
     * index 0.
     */
    var color: Int = 0



    init {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = inflater.inflate(R.layout.pop_item_limit, null)
        mMenuView.findViewById<View>(R.id.tv_001).setOnClickListener { dismiss() }
        mMenuView.findViewById<View>(R.id.all).setOnClickListener { dismiss() }
        // 消费内容区域的点击，避免触发外层关闭
        mMenuView.findViewById<View>(R.id.ll_1).setOnClickListener { }

        (mMenuView.findViewById<View>(R.id.title) as TextView).text = title

        // An empty title hides the title view entirely instead of leaving a blank row.
        if (title == "") {
            (mMenuView.findViewById<View>(R.id.title) as TextView).visibility = View.GONE
        }

        val wheel = mMenuView.findViewById<View>(R.id.wl_time) as WheelView

        mMenuView.findViewById<View>(R.id.tv_ok).setOnClickListener {


            listener.onItemClick(color, 0)
            dismiss()
        }


        wheel.setItems(data, 0)
        wheel.setIsLoop(false)
        wheel.setOnItemSelectedListener { position, item ->
            color = position
        }


        // 设置弹出窗体的View
        this.contentView = mMenuView
        // 设置弹出窗体的宽
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        // 设置弹出窗体的高
        this.height = WindowManager.LayoutParams.MATCH_PARENT

        // 设置弹出窗体可点击
        this.isFocusable = true
        this.animationStyle = R.style.popupwindow_anim_style
        // 实例化一个ColorDrawable颜色为半透明
        val dw = ColorDrawable(0x56000000)
        this.setBackgroundDrawable(dw)

    }


    interface OnOptionListener {
        fun onOk()
        fun onDate()
    }
}
