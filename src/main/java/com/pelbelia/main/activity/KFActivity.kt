/*
 * Runs the customer-service centre screen. main sets the title and connects the buttons to the
 * profile, advice, privacy, about and skill screens, and connects tv_service to a web chat page.
 * The many public methods that take a View are click handlers. Each one passes a fixed page id to
 * toWeb, which opens that help page in WebViewActivity.
 */
package com.pelbelia.main.activity

import android.view.View
import android.widget.TextView

import com.pelbelia.common.CommonAppConfig
import com.pelbelia.common.activity.AbsActivity
import com.pelbelia.common.activity.WebViewActivity
import com.pelbelia.common.bean.UserBean
import com.pelbelia.main.R
import com.pelbelia.main.activity.new1.AdviceListActivity
import com.pelbelia.main.activity.new1.PrivacyActivity

import kotlinx.android.synthetic.main.activity_k_f.*

class KFActivity : AbsActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_k_f
    }

    // Replaced in main by the bean from CommonAppConfig; the skill button checks the value
    // captured then.
    var userBean:UserBean = UserBean();
    override fun main() {
        super.main()
        findViewById<TextView>(R.id.titleView).text = "客服中心";
        userBean = CommonAppConfig.getInstance().userBean;
        val questions = arrayListOf<TextView>(
            kf_12,
            kf_13,
            kf_14,
            kf_15,
            kf_16,
            kf_17,
            kf_18,
            kf_19,
            kf_20,
            kf_21,
            kf_22,
            kf_23,
            kf_24,
            kf_25,
            kf_26,
            kf_27,
            kf_28,
            kf_29,
            kf_30,
            kf_31,
            kf_32,
            kf_33,
            kf_34,
            kf_35,
            kf_36,
            kf_37
        )
        // Only isauth equal to 1 opens MySkillActivity; any other value sends the user to
        // ApplyActivity2.
        btn_skill.setOnClickListener {
            if (userBean.isauth == 1) {
                MySkillActivity.forward(
                    mContext
                )
            } else {
                ApplyActivity2.forward(
                    mContext
                )
            }
        }
        btn_user.setOnClickListener { EditProfileActivity.forward(this) }
        btn_advice.setOnClickListener { startActivity(AdviceListActivity::class.java) }
        btn_ys.setOnClickListener { startActivity(PrivacyActivity::class.java) }
        btn_are.setOnClickListener { startActivity(AboutActivity::class.java) }
        tv_service.setOnClickListener {
            WebViewActivity.forward(
                mContext,
                "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true",
                false
            )
        };
    }

    // The View parameter matches the signature of a layout onClick handler; the view itself is
    // never used.
    fun topay(view: View) {
        toWeb("12");
    }

    // Appends id as the "id" query value of the fixed detail-page address, so each handler differs
    // only in this string.
    fun toWeb(id: String) {
        WebViewActivity.forward(this, "https://h5.app.example/appapi/page/detail?id=$id");
    }

    fun withdraw(view: View) {
        toWeb("13");
    }

    fun withdrawLimit(view: View) {
        toWeb("14");
    }

    fun withdrawTime(view: View) {
        toWeb("15");
    }

    fun cancelOrder(view: View) {
        toWeb("16");
    }

    fun cancelMoney(view: View) {
        toWeb("17");
    }

    fun nofinish(view: View) {
        toWeb("18");
    }

    fun serviceCancelMoney(view: View) {
        toWeb("19");
    }

    fun dynamic(view: View) {
        toWeb("20");
    }

    fun location(view: View) {
        toWeb("21");
    }

    // skiller, check and checkTime also pass "32", so all four open the same page.
    fun skillMethod(view: View) {
        toWeb("32");
    }

    fun bindPhone(view: View) {
        toWeb("22");
    }

    fun getCoupon(view: View) {
        toWeb("25");
    }

    fun useCoupon(view: View) {
        toWeb("26");
    }

    fun couponQuestion(view: View) {
        toWeb("27");
    }

    fun PictureCheck(view: View) {
        toWeb("28");
    }

    fun desCheck(view: View) {
        toWeb("29");
    }

    fun AvatarCheck(view: View) {
        toWeb("30");
    }

    fun TimeCheck(view: View) {
        toWeb("31");
    }

    fun skiller(view: View) {
        toWeb("32");
    }

    fun check(view: View) {
        toWeb("32");
    }

    fun checkTime(view: View) {
        toWeb("32");
    }

    fun liveVip(view: View) {
        toWeb("35");
    }

    fun guildApply(view: View) {
        toWeb("36");
    }

    fun guildCreate(view: View) {
        toWeb("37");
    }

    fun GuildOut(view: View) {
        toWeb("38");
    }
}
