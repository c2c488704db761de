/*
 * Shows how many members fill each of a guild's recommendation slot types, out of a limit `num`
 * passed in the intent. `loadData` sends one request for each slot type, 1 to 4, and writes the
 * result counts for types 1, 2 and 4 into three labels. The three rows open the list screen for
 * slot type 1, 2 or 4, but only when `num` is not 0. Counts are loaded in `main` and again in
 * every `onResume`.
 */
package com.pelbelia.main.activity.guild

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.pelbelia.common.activity.AbsActivity
import com.pelbelia.common.http.HttpCallback
import com.pelbelia.common.utils.L
import com.pelbelia.common.utils.ToastUtil
import com.pelbelia.main.R
import com.pelbelia.main.bean.GuildBean
import com.pelbelia.main.http.MainHttpUtil

class PuushActivity : AbsActivity() {

    var guildBean: GuildBean = GuildBean()

    /**
     * This identifier is sent with every slot request and passed on to the list screen.
     */
    var data: String? = null
    /**
     * The slot limit: it is the number after the slash on every label and blocks all three rows
     * when it is 0. It defaults to 0 when the intent has no "num" extra.
     */
    var num: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_puush
    }

    override fun main() {
        super.main()
        val data = intent.getStringExtra("data")
        this.data = data
        num = intent.getIntExtra("num", 0)
        loadData(data)
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {

            if (num == 0) {
                ToastUtil.show("黄金公会等级暂无推荐位，请提升公会等级后重试")
            } else {
                PushListActivity.forward(this, data!!, 1)
            }

        }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {

            if (num == 0) {
                ToastUtil.show("黄金公会等级暂无推荐位，请提升公会等级后重试")
            } else {
                PushListActivity.forward(this, data!!, 2)
            }
        }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            if (num == 0) {
                ToastUtil.show("黄金公会等级暂无推荐位，请提升公会等级后重试")
            } else {
                // The third row opens slot type 4, not 3, which matches `tv_three` showing the
                // type 4 count.
                PushListActivity.forward(this, data!!, 4)
            }
        }
    }

    /**
     * Loads again on every resume, so the counts are fresh after the user comes back from the list
     * screen.
     */
    override fun onResume() {
        super.onResume()
        loadData(data)
    }

    /**
     * The four requests are independent, and each callback writes only its own label, so the order
     * of the responses does not matter. A label shows the size of the returned array and does not
     * check `code`. For example, 3 entries with `num` 5 shows "3/5 人".
     */
    private fun loadData(data: String?) {
        MainHttpUtil.getRecom(data, 1, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                L.eJson("特惠推荐位", Gson().toJson(info))
                findViewById<TextView>(R.id.tv_one)?.setText(info.size.toString() + "/" + num + " 人")
            }

        })
        MainHttpUtil.getRecom(data, 2, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                L.eJson("技能页推荐位", Gson().toJson(info))
                findViewById<TextView>(R.id.tv_two)?.setText(info.size.toString() + "/" + num + " 人")
            }

        })
        // The type 3 result is only logged, and no label shows it.
        MainHttpUtil.getRecom(data, 3, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                L.eJson("动态页推荐位", Gson().toJson(info))
            }

        })
        MainHttpUtil.getRecom(data, 4, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                L.eJson("萌新推荐位", Gson().toJson(info))
                findViewById<TextView>(R.id.tv_three)?.setText(info.size.toString() + "/" + num + " 人")
            }

        })
    }

    companion object {
        fun forward(context: Context, data: String, num: Int) {
            context.startActivity(
                Intent(context, PuushActivity::class.java)
                    .putExtra("data", data).putExtra("num", num)
            )
        }
    }
}
