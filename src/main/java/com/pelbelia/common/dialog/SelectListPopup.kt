/*
 * Shows a full-screen popup with one wheel listing the given strings under an optional title, and
 * on OK passes the position of the chosen entry to the listener before dismissing. Taps on the
 * outer view or on tv_001 just dismiss, while the inner panel absorbs its own taps. The wheel
 * listener keeps selectedPosition current, so the OK handler needs no access to the wheel.
 */
package com.pelbelia.common.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.pelbelia.common.R
import com.pelbelia.common.interfaces.OnItemClickListener
import com.pelbelia.common.wheelview.WheelView

class SelectListPopup(context: Activity, title: String,
                      listener: OnItemClickListener<Int>, data: ArrayList<String>) : PopupWindow(context) {

    /**
     * Inflated layout that holds every view looked up below; it becomes the popup's content view.
     */
    private val mMenuView: View
    /**
     * Position of the selected entry in data. It stays 0 until the wheel
     * reports a selection, so confirming without scrolling returns 0.
     */
    var selectedPosition = 0;

    init {
        //设置按钮监听
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = inflater.inflate(R.layout.pop_select_list, null)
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
        // A do-nothing listener on the inner panel consumes its taps so they do not reach the
        // outer view that dismisses.
        mMenuView.findViewById<View>(R.id.ll_1).setOnClickListener(SwallowClicks)
        val     tv_title = mMenuView.findViewById<TextView>(R.id.title)
        tv_title.text = title
        // An empty title removes the title view from the layout instead of showing a blank line.
        if (title . equals( "")){

            mMenuView.findViewById<TextView>(R.id.title).visibility = View.GONE
        }
        val     wl_time = mMenuView.findViewById<WheelView>(R.id.wl_time)
        // The reported position is an index into data; the second argument is always 0 here.
        mMenuView.findViewById<View>(R.id.tv_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onItemClick(selectedPosition, 0)
                dismiss()
            }

        })

        // The wheel starts at position 0, which matches the initial selectedPosition.
        wl_time.setItems(data, 0)
        wl_time.setIsLoop(false)
        wl_time.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String?) {
                selectedPosition = index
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
     * Empty handler whose only effect is that the view takes the click.
     */
    private object SwallowClicks : View.OnClickListener {
        override fun onClick(v: View?) {
        }

    }

}
