/*
 * Shows a guild's pending cancellation requests, identified by the `data` string from the intent,
 * and lets the user reject or approve each one. `main` builds the list adapter and calls
 * `getData`. `getData` fetches the requests and replaces the adapter's rows with each request's
 * `userinfo`. A row's reject or agree button opens `openDialog`, and confirming it calls
 * `applyPass`, which sends the decision and, on code 0, calls `getData` again. The title-bar right
 * button opens the cancellation record screen with the same `data` string, kept in `guild`.
 */
package com.pelbelia.main.activity.guild

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lzy.okgo.model.Response
import com.pelbelia.common.activity.AbsActivity
import com.pelbelia.common.bean.GuildCancelBean
import com.pelbelia.common.bean.UserBean
import com.pelbelia.common.glide.ImgLoader
import com.pelbelia.common.http.HttpCallback
import com.pelbelia.common.http.JsonBean
import com.pelbelia.common.utils.DialogUitl
import com.pelbelia.common.utils.ToastUtil
import com.pelbelia.main.R
import com.pelbelia.main.bean.GuildBean
import com.pelbelia.main.http.MainHttpUtil

class CancelListGuildActivity : AbsActivity() {

    /**
     * Only supplies the adapter's starting list, which the first `setNewData` in `getData`
     * replaces.
     */
    var guildBean: GuildBean = GuildBean()
    var adapter: BaseQuickAdapter<UserBean, BaseViewHolder>? = null
    /**
     * Holds the intent's `data` string so the record button's click listener can pass it on to the
     * record screen.
     */
    var guild: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_cancel_list_guild
    }

    override fun main() {
        super.main()
        findViewById<View>(R.id.btn_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.titleView).setText("解约申请")
        findViewById<TextView>(R.id.tv_right_title).setText("解约记录")

        val data = intent.getStringExtra("data")

        this.guild = data
        adapter =
            object : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_guild_apply, guildBean.apply) {
                override fun convert(helper: BaseViewHolder, item: UserBean) {
                    ImgLoader.display(mContext, item.avatar, helper.getView(R.id.iv_face))
                    // Row numbers are 1-based: the row at position 0 shows "1", and the numbers
                    // start over whenever `setNewData` replaces the list.
                    helper.setText(R.id.tv_num, "${helper.layoutPosition + 1}")
                        .setText(R.id.tv_name, item.userNiceName)
                        .setOnClickListener(R.id.tv_no) {
                            // Type 0 is the reject path and type 1 the agree path, and
                            // `openDialog` keeps this same meaning.
                            openDialog(mContext, 0, data, item.id, item.userNiceName)
                        }
                        .setOnClickListener(R.id.tv_ok) {
                            openDialog(mContext, 1, data, item.id, item.userNiceName)
                        }
                            .setText(R.id.tv_id,"ID：" + item.id)
                }
            }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        getData(data)
        val recordButton = findViewById<TextView>(R.id.tv_right_title)
        recordButton.setOnClickListener {
            mContext.startActivity(
                Intent(this, CancelGuildLogActivity::class.java)
                    .putExtra("data", guild)
            )
        }
    }

    /**
     * Picks the title, message and confirm label from `type`: 0 builds the reject texts, and any
     * other value is treated as agree. The dialog cannot be closed by back or an outside tap, and
     * the cancel button does nothing extra.
     */
    fun openDialog(mContext: Context, type: Int, data: String, id: String, userNiceName: String) {
        var content = ""
        var title = ""
        if (type == 0) {
            content = "确定拒绝用户【$userNiceName】的\n" +
                    "解约申请吗？"
            title = "拒绝解约"
        } else {
            content = "确定同意用户【$userNiceName】的\n" +
                    "解约申请吗？"
            title = "同意解约"
        }
        DialogUitl.Builder(mContext)
            .setTitle(title)
            .setContent(content)
            .setConfrimString(if (type == 0) "拒绝" else "同意")
            .setCancelString("取消")
            .setCancelable(false)
            .setClickCallback(object : DialogUitl.SimpleCallback {
                // Turns the dialog type into the status sent to the server: type 0 (reject) sends
                // 6, and any other type sends 5.
                override fun onConfirmClick(dialog: Dialog?, content: String?) {
                    if (type == 0) {
                        applyPass(data, id, 6)
                    } else {
                        applyPass(data, id, 5)
                    }

                }
            })
            .build()
            .show()
    }

    /**
     * Expects `info[0]` to be a JSON object whose "list" field is an array of `GuildCancelBean`,
     * and shows each entry's `userinfo` as one row. For example, a list of two entries hides the
     * empty view and shows rows numbered 1 and 2.
     */
    private fun getData(data: String) {
        MainHttpUtil.getUnApplyList(data, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                // A non-zero code only shows the server message, and the rows already shown stay
                // unchanged.
                if (code != 0) {
                    ToastUtil.show(msg)
                    return
                }
                val infoObj = JSON.parseObject(info!![0])
                var list =
                    JSON.parseArray(infoObj.getString("list"), GuildCancelBean::class.java)
                var users = ArrayList<UserBean>()
                for (i in list!!) {
                    users.add(i.userinfo)
                }
                // The `dispaly` layout works as the empty-state view: it is visible only when
                // there are no requests.
                if (users.size > 0) {
                    findViewById<LinearLayout>(R.id.dispaly).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.dispaly).visibility = View.VISIBLE
                }
                adapter!!.setNewData(users)

            }

            override fun onError(response: Response<JsonBean>?) {
                super.onError(response)
                ToastUtil.show(response!!.exception.message)
            }
        })
    }

    /**
     * Sends the decision for one user, `touid`, with `status` 5 or 6. On code 0 the list is
     * fetched again so it matches the server. The server message is shown whatever the code is.
     */
    fun applyPass(data: String, touid: String, status: Int) {
        MainHttpUtil.GoutGuild(data, touid, status, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if (code == 0) {
                    getData(data)
                }
                ToastUtil.show(msg)
            }

            override fun onError(response: Response<JsonBean>?) {
                super.onError(response)
                ToastUtil.show(response!!.exception.message)
            }
        })
    }


    companion object {

        /**
         * Starting the screen this way puts `data` into the intent, and `main` reads it back for
         * every request.
         */
        fun forward(context: Context, data: String) {
            context.startActivity(
                Intent(context, CancelListGuildActivity::class.java)
                    .putExtra("data", data)
            )
        }
    }

}
