/*
 * Shows a settings screen whose four ImageView switches mirror the server values turncom,
 * turnlike, turndyn and turnrew. The option extra picks the title, and option 1 also hides ll_1
 * and ll_2 and changes the hint text. On start the current values are fetched and applied. Each
 * tap flips the tapped switch locally, then setUseroption sends all four states and keeps or
 * reverts them depending on the reply. A separate row opens the system settings page for this app.
 */
package com.pelbelia.main.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.pelbelia.common.activity.AbsActivity
import com.pelbelia.common.http.HttpCallback
import com.pelbelia.common.utils.ToastUtil
import com.pelbelia.main.R
import com.pelbelia.main.bean.SetMsgBean
import com.pelbelia.main.http.MainHttpUtil

/*
* option 0 为消息通知 1为互动消息
* */
class SetMsgActivity : AbsActivity() {
    /**
     * Holds the option extra once main has read it, and is 0 until then.
     */
    var option = 0

    companion object {
        /**
         * main reads option back with a default of 0, so an Intent started without this extra
         * behaves as option 0.
         */
        fun forward(context: Context, option: Int) {
            context.startActivity(Intent(context, SetMsgActivity::class.java).putExtra("option", option))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_msg
    }

    override fun main() {
        super.main()
        val option = intent.getIntExtra("option", 0)
        this.option = option
        // Values other than 0 and 1 leave the title and rows from the layout untouched.
        when (option) {
            0 -> findViewById<TextView>(R.id.titleView).text = "消息通知"
            1 -> {
                findViewById<TextView>(R.id.titleView).text = "互动消息设置"
                findViewById<LinearLayout>(R.id.ll_1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_2).visibility = View.GONE
                findViewById<TextView>(R.id.tv_msg).text = "关闭后，将不收到新互动消息通知"
            }
        }
        MainHttpUtil.getUserOption(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                if (code == 0) {
                    // A value of 1 means on, and any other value leaves the switch unselected.
                    val bean = Gson().fromJson(info[0], SetMsgBean::class.java)
                    findViewById<ImageView>(R.id.sw_plun).isSelected = bean.turncom == 1
                    findViewById<ImageView>(R.id.sw_zan).isSelected = bean.turnlike == 1
                    findViewById<ImageView>(R.id.sw_dongt).isSelected = bean.turndyn == 1
                    findViewById<ImageView>(R.id.sw_dashang).isSelected = bean.turnrew == 1
                }
            }
        })
        val listView = arrayListOf(findViewById<ImageView>(R.id.sw_plun), findViewById<ImageView>(R.id.sw_zan)
                , findViewById<ImageView>(R.id.sw_dongt), findViewById<ImageView>(R.id.sw_dashang))
        // The switch flips before the request, so setUseroption reads the new state; tapping
        // sw_zan while all four are on sends turnlike 0 and the rest 1.
        listView.forEach { view ->
            view.setOnClickListener {
                it.isSelected = !it.isSelected
                setUseroption(it)
            }
        }
        findViewById<RelativeLayout>(R.id.rl_message).setOnClickListener {
            // Opens the system app details page for this package, addressed by a package: URI
            // built from the package name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                val i:Intent = Intent()
                i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                i.data = Uri.fromParts("package", applicationContext.packageName, null)
                startActivity(i)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val intent = Intent()
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.data = Uri.fromParts("package", applicationContext.packageName, null)
                startActivity(intent)
            }
        }
    }

    fun setUseroption(toggled: View) {
        // A selected switch maps to 1 and an unselected one to 0.
        val turncom: Int = if (findViewById<ImageView>(R.id.sw_plun).isSelected) 1 else 0
        val turnlike: Int = if (findViewById<ImageView>(R.id.sw_zan).isSelected) 1 else 0
        val turndyn: Int = if (findViewById<ImageView>(R.id.sw_dongt).isSelected) 1 else 0
        val turnrew: Int = if (findViewById<ImageView>(R.id.sw_dashang).isSelected) 1 else 0
        // The JSON object is built by hand with quoted string values, e.g. {"turnlike":
        // "0","turndyn": "1","turncom": "1","turnrew": "1"} when only sw_zan is off.
        val classifyList =
            "{\"turnlike\": \"" + turnlike +
                    "\",\"turndyn\": \"" + turndyn +
                    "\",\"turncom\": \"" + turncom +
                    "\",\"turnrew\": \"" + turnrew + "\"}"
        // The values are captured at call time. On code 0 the switches are set back to exactly
        // what was sent. On any other code msg is shown and the tapped switch flips back.
        MainHttpUtil.setUseroption(classifyList, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
                // msg is shown for every reply, successful ones included.
                ToastUtil.show(msg)
                if (code == 0) {
                    findViewById<ImageView>(R.id.sw_plun).isSelected = turncom == 1
                    findViewById<ImageView>(R.id.sw_zan).isSelected = turnlike == 1
                    findViewById<ImageView>(R.id.sw_dongt).isSelected = turndyn == 1
                    findViewById<ImageView>(R.id.sw_dashang).isSelected = turnrew == 1
                } else {
                    toggled.isSelected = !toggled.isSelected
                }
            }
        })
    }
}
