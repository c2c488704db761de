/*
 * Abstract base for list screens filtered by a date range. It wires the back button, fills the
 * start and end labels with a default range of one month ago to today, and passes the intent's
 * "data" string to loadData when search is tapped. Tapping the start or end row sets type and
 * opens a bottom-docked year-month-day picker. The shared type field tells the picker callbacks
 * and the birthday popup which label and calendar to update. main must run before either picker
 * opens, because it creates startCalendar and endCalendar, which bound each other's picker range.
 */
package com.pelbelia.main.base

import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.contrarywind.view.WheelView
import com.pelbelia.common.activity.AbsActivity
import com.pelbelia.common.dialog.BirthdayPopup
import com.pelbelia.common.interfaces.OnItemClickListener
import com.pelbelia.common.utils.DateFormatUtil
import com.pelbelia.main.R
import com.pelbelia.main.bean.CashAccountBean
import com.pelbelia.main.bean.GuildBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Subclass layouts must contain every view looked up by id here, since the findViewById results
 * are used without null checks.
 */
abstract class BaseItemActivity : AbsActivity() {

    private var timePickerStart: TimePickerView? = null
    private var timePickerEnd: TimePickerView? = null
    private var selectTime: String? = null
    /**
     * 0 means the start date is being edited and any other value means the end date; both picker
     * callbacks and the birthday popup callback read it.
     */
    var type: Int = 0
    /**
     * Last chosen start day; the picker callbacks write into it, and it also serves as the lower
     * bound of the end picker.
     */
    private var startCalendar : Calendar? = null
    private var endCalendar : Calendar? = null
    var page = 1
    var option = 0//选择的选项
    var birthdayPopup: BirthdayPopup? = null
    var mAdapter: BaseQuickAdapter<CashAccountBean, BaseViewHolder>? = null
    var guildBean: GuildBean? = null
    /**
     * Called by the search button with page 1 and the intent's "data" extra.
     */
    abstract fun loadData(page: Int, guild: String)
    abstract fun getLayout(): Int
    /**
     * Routes the base activity's layout request to the subclass.
     */
    override fun getLayoutId(): Int {
        return getLayout()
    }

    override fun main() {
        super.main()

        findViewById<View>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Default start is one month before now; Calendar clamps the day, so the 31st in a month
        // after a 30-day month lands on the 30th.
        val mCalendar: Calendar = Calendar.getInstance()
        mCalendar.add(Calendar.MONTH, -1)
        startCalendar = mCalendar
        endCalendar = Calendar.getInstance()
        findViewById<TextView>(R.id.tv_start).text = DateFormatUtil.formatDateTime(mCalendar.time, "yyyy-MM-dd")
        val mNextCalendar:Calendar = Calendar.getInstance()
        findViewById<TextView>(R.id.tv_end).text = DateFormatUtil.formatDateTime(mNextCalendar.time, "yyyy-MM-dd")
        findViewById<TextView>(R.id.tv_time).apply {
            // The combined label is built once from the two default dates, joined by "~".
            text = "${this@BaseItemActivity.findViewById<TextView>(R.id.tv_start).text}~${this@BaseItemActivity.findViewById<TextView>(R.id.tv_end).text}"
        }
        // Read once here; the search click force-unwraps it, so it must be present.
        val guild = intent.getStringExtra("data")
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            loadData(1, guild!!)
        }
        findViewById<LinearLayout>(R.id.ll_start).setOnClickListener {
            type = 0
            // The start picker's lower bound is always one month before now, not the current
            // startCalendar; its upper bound is the chosen end day.
            val mCalendar: Calendar = Calendar.getInstance()
            mCalendar.add(Calendar.MONTH, -1)
            StartTimePicker(mCalendar, endCalendar!!)
        }
        findViewById<LinearLayout>(R.id.ll_end).setOnClickListener {
            type = 1
            val mCalendar: Calendar = Calendar.getInstance()
            // The end picker runs from the chosen start day up to now.
            endTimePicker(startCalendar!!,mCalendar)
        }

    }

    /**
     * Builds one BirthdayPopup on first use and reuses it. Its selection writes the string into
     * the start or end label according to type without touching startCalendar or endCalendar. Any
     * exception while building or showing it is caught and ignored.
     */
    fun chooseBirthday() {
        try {
            if (birthdayPopup == null) {
                birthdayPopup = BirthdayPopup(this, object : OnItemClickListener<String> {
                    override fun onItemClick(bean: String?, position: Int) {
                        if (type == 0) {
                            findViewById<TextView>(R.id.tv_start).text = bean
                        }
                        else {
                            findViewById<TextView>(R.id.tv_end).text = bean
                        }
                    }
                })
            }
            birthdayPopup!!.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        } catch (e: Exception) {
        }
    }
    /**
     * Formats a Unix timestamp given in seconds as month, day, hour and minute using the default
     * locale and time zone. For example, "60" becomes 60000 ms, one minute past the epoch. A
     * non-numeric string throws NumberFormatException.
     */
    fun dateTime(time:String) :String{
        var dateString = ""
        val pattern = "MM月dd日 HH:mm"


        val simpleDateFormat = SimpleDateFormat(pattern)
        time.toLong()
        val seconds = time.toInt()
        val date = Date(seconds * 1000L)
        dateString = simpleDateFormat.format(date)

        return dateString
    }
    /**
     * Builds and shows the start-date picker limited to the range from start to end.
     */
    fun StartTimePicker(start: Calendar, end: Calendar) {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val startTime = sdf.format(start.time)
        val endTime = sdf.format(end.time)

        // Round-tripping through the day-only format truncates both bounds to midnight (14:30
        // becomes 00:00), so the range compares whole days. The Calendar objects are changed in
        // place, so the endCalendar passed in from main is truncated too.
        start.setTime(sdf.parse(startTime))
        end.setTime(sdf.parse(endTime))

        timePickerStart = TimePickerBuilder(
            this
        ) { date: Date, view: View? ->
            selectTime = DateFormatUtil.formatDateTime(date, "yyyy-MM-dd")
            // type, not which picker is open, decides which calendar and label receive the chosen
            // date.
            if (type == 0) {
                startCalendar!!.time = date
                findViewById<TextView>(R.id.tv_start).text = selectTime
            }
            else {
                endCalendar!!.time = date
                findViewById<TextView>(R.id.tv_end).text = selectTime
            }

        }
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .setDividerType(WheelView.DividerType.WRAP)
            .setDividerColor(Color.WHITE)
            .setDate(start)
            .setRangDate(start, end)
            .isDialog(true)
            .setLayoutRes(R.layout.dialog_worker_statistical,
                CustomListener { v: View ->
                    v.findViewById<TextView>(R.id.tv_finish)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // returnData pushes the wheels' current date into the callback
                                // above before the dialog closes.
                                timePickerStart!!.returnData()
                                timePickerStart!!.dismiss()

                            }
                        })
                }).setTitleText("选择时间") //标题文字
            .setType(booleanArrayOf(true, true, true, false, false, false)) .setLabel("","","","","","") //单位
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f) //间距
            .setOutSideCancelable(false) //点击外部不消失
            .setContentTextSize(17)
            .isAlphaGradient(true)
            .build()
        // Docks the picker container full width at the bottom and dims the background to 0.3.
        val mDialog: Dialog? = timePickerStart!!.getDialog()
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            val dialogContainerLayout: ViewGroup = timePickerStart!!.getDialogContainerLayout()
            dialogContainerLayout.layoutParams = params
            val window: Window? = mDialog.getWindow()
            if (window != null) {
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.3f)
            }
        }
        mDialog!!.show()
    }

    /**
     * Mirrors StartTimePicker but keeps its own instance in timePickerEnd, so the finish button
     * returns data from and dismisses this picker.
     */
    fun endTimePicker(start: Calendar, end: Calendar) {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val startTime = sdf.format(start.time)
        val endTime = sdf.format(end.time)

        // Same midnight truncation; here the startCalendar field passed in from main is the object
        // changed.
        start.setTime(sdf.parse(startTime))
        end.setTime(sdf.parse(endTime))

        timePickerEnd = TimePickerBuilder(
            this
        ) { date: Date, view: View? ->
            selectTime = DateFormatUtil.formatDateTime(date, "yyyy-MM-dd")
            // The same type check as the start picker's callback, so a start pick made here would
            // also update the start label.
            if (type == 0) {
                startCalendar!!.time = date
                findViewById<TextView>(R.id.tv_start).text = selectTime
            }
            else {
                endCalendar!!.time = date
                findViewById<TextView>(R.id.tv_end).text = selectTime
            }

        }
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .setDividerType(WheelView.DividerType.WRAP)
            .setDividerColor(Color.WHITE)
            .setDate(start)
            .setRangDate(start, end)
            .isDialog(true)
            .setLayoutRes(R.layout.dialog_worker_statistical,
                CustomListener { v: View ->
                    v.findViewById<TextView>(R.id.tv_finish)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Delivers the selection to the callback, then closes this
                                // picker's dialog.
                                timePickerEnd!!.returnData()
                                timePickerEnd!!.dismiss()

                            }
                        })
                }).setTitleText("选择时间") //标题文字
            .setType(booleanArrayOf(true, true, true, false, false, false)).setLabel("","","","","","") //单位
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f) //间距
            .setOutSideCancelable(false) //点击外部不消失
            .setContentTextSize(17)
            .isAlphaGradient(true)
            .build()
        val mDialog: Dialog? = timePickerEnd!!.getDialog()
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            val dialogContainerLayout: ViewGroup = timePickerEnd!!.getDialogContainerLayout()
            dialogContainerLayout.layoutParams = params
            val window: Window? = mDialog.getWindow()
            if (window != null) {
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.3f)
            }
        }
        mDialog!!.show()
    }
}
