/*
 * Shows a login entry screen that offers phone login by route and QQ or WeChat login through
 * MobLoginUtil, with the third-party paths gated by an agreement toggle. On start it fetches login
 * info and binds the service and privacy links to URLs from that reply. A third-party result goes
 * from MobCallback.onSuccess to loginBuyThird, which records the login type in mLoginType and
 * posts the account data to the server. onLoginSuccess then stores the session and opens either
 * SetProfileActivity or MainActivity. mLoginType has to be set before the server replies, because
 * onLoginSuccess reads it for the saved method and the profile flag.
 */
package com.pelbelia.main.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.pelbelia.common.CommonAppConfig
import com.pelbelia.common.activity.AbsActivity
import com.pelbelia.common.activity.WebViewActivity
import com.pelbelia.common.bean.LoginBean
import com.pelbelia.common.bean.UserBean
import com.pelbelia.common.http.HttpCallback
import com.pelbelia.common.mob.LoginData
import com.pelbelia.common.mob.MobCallback
import com.pelbelia.common.mob.MobLoginUtil
import com.pelbelia.common.utils.L
import com.pelbelia.common.utils.SpUtil
import com.pelbelia.common.utils.ToastUtil
import com.pelbelia.main.R
import com.pelbelia.main.http.MainHttpUtil

class LoginHomeActivity : AbsActivity() {
    /**
     * Type string of the latest third-party login, written by loginBuyThird and read by
     * onLoginSuccess.
     */
    var mLoginType = ""
    /**
     * Created in main, so the click handlers that dereference it with !! depend on main having run
     * first.
     */
    var mLoginUtil:MobLoginUtil? = null

    override fun getLayoutId(): Int = R.layout.activity_login_home

    override fun main() {
        super.main()
        showBottomTips()
        mLoginUtil = MobLoginUtil()

        // The selected state of iv_agree acts as the consent flag: each tap flips it, and the QQ
        // and WeChat handlers return early while it is unselected.
        findViewById<ImageView>(R.id.iv_agree).setOnClickListener {
            findViewById<ImageView>(R.id.iv_agree).isSelected = !findViewById<ImageView>(R.id.iv_agree).isSelected
        }
    }

    private fun showBottomTips() {
        // The links are bound only when the reply has code 0 and at least one item; otherwise the
        // two text views get no listener here.
        MainHttpUtil.getLoginInfo(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                if(code == 0 && info.isNotEmpty()){
                    val bean = Gson().fromJson(info[0], LoginBean::class.java)
                    L.eJson("登录数据", Gson().toJson(bean))
                    findViewById<TextView>(R.id.actionServices).setOnClickListener {
                        // Entry 0 of login_alert.message feeds the actionServices link and entry 1
                        // feeds the actionPrivacy link.
                        WebViewActivity.forward(this@LoginHomeActivity, bean!!.login_alert.message[0].url)
                    }
                    findViewById<TextView>(R.id.actionPrivacy).setOnClickListener {
                        WebViewActivity.forward(this@LoginHomeActivity, bean!!.login_alert.message[1].url)
                    }
                }
            }
        })
    }

    /**
     * The View parameter matches the XML onClick handler signature; this route skips the agreement
     * check.
     */
    fun loginMethodPhone(v: View){
        ARouter.getInstance().build("/main/LoginActivity").navigation()
    }

    fun onMethodQQClick(v: View){
        if (!findViewById<ImageView>(R.id.iv_agree).isSelected){
            ToastUtil.show("请阅读并同意《服务协议》和《隐私政策》")
            return
        }

        // Only success is acted on, and cancel, error and finish leave the screen unchanged; the
        // payload is cast to LoginData, so any other type throws ClassCastException.
        mLoginUtil!!.execute("QQ", object : MobCallback {
            override fun onSuccess(data: Any?) {
                loginBuyThird(data as LoginData)
            }

            override fun onCancel() {
            }

            override fun onError() {

            }

            override fun onFinish() {
            }

        })

    }

    fun onLoginByWechat(v: View){

        if (!findViewById<ImageView>(R.id.iv_agree).isSelected){
            ToastUtil.show("请阅读并同意《服务协议》和《隐私政策》")
            return
        }

        // Same flow as the QQ handler, with the platform name wx.
        mLoginUtil!!.execute("wx", object : MobCallback {
            override fun onSuccess(data: Any?) {
                loginBuyThird(data as LoginData)
            }

            override fun onCancel() {
            }

            override fun onError() {

            }

            override fun onFinish() {
            }

        })
    }


    private fun loginBuyThird(data:LoginData){
        mLoginType = data.type;
        // Only onSuccess is overridden, so onLoginSuccess receives every code and decides between
        // the error path and login.
        MainHttpUtil.loginByThird(data.openID,data.nickName,data.avatar,data.flag,object :HttpCallback(){
            override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                this@LoginHomeActivity.onLoginSuccess(code,msg,info)
            }

        })
    }


    private fun onLoginSuccess(code: Int, msg: String, info: Array<String>){
        if(code == 0){
            if (info.isNotEmpty()){
                // Saves the method as login_method_ plus the type, for example login_method_wx
                // after a WeChat login.
                SpUtil.getInstance().setStringValue("arg_login_method", "login_method_$mLoginType")
                try {
                    val obj: JSONObject = JSON.parseObject(info[0])
                    val uid = obj.getString("id")
                    val token = obj.getString("token")
                    // isreg equal to 1 is stored as firstLogin true, and any other value is stored
                    // as false.
                    SpUtil.getInstance().setBooleanValue("firstLogin",obj.getIntValue("isreg")==1)
                    // sex 0 is treated as an incomplete profile: login info is saved with false as
                    // the third argument, and the raw JSON goes to SetProfileActivity with a flag
                    // that is true unless mLoginType is phone.
                    if(obj.getIntValue("sex")==0){
                        CommonAppConfig.getInstance().setLoginInfo(uid, token, false)
                        SetProfileActivity.forward(mContext, info[0],mLoginType != "phone")
                    }else{
                        val appConfig = CommonAppConfig.getInstance()
                        appConfig.setLoginInfo(uid, token, true)
                        // The full user object is cached in CommonAppConfig and also, as JSON
                        // under userInfo together with usersig under txImUserSign, written in one
                        // setMultiStringValue call.
                        val userBean = JSON.toJavaObject(obj, UserBean::class.java)
                        appConfig.userBean = userBean

                        val map: MutableMap<String,String> = HashMap()
                        val userInfo = JSON.toJSONString(userBean)
                        map.put("userInfo", userInfo)
                        map.put("txImUserSign", obj.getString("usersig"))
                        SpUtil.getInstance().setMultiStringValue(map)

                        MainActivity.forward(mContext)
                        // Finishing here removes the login screen, so Back from MainActivity does
                        // not return to it.
                        finish()
                    }
                }catch (e:Exception){

                }
            }
        }else{
            // A non-zero code shows the server message, and a code 0 reply with no items does
            // nothing.
            ToastUtil.show(msg)
        }
    }

}
