/*
 * Shows users passed in as a JSON list in a swipeable carousel, plays each user's voice clip, and
 * sends a cancel request for an order when the screen closes. main parses the intent extra into
 * userList, binds it to the banner through an inline adapter, and builds lisSound in list order,
 * while the adapter's convert fills lisSoundImg with the icon bound at each position. A page
 * change looks up both by the page index and passes them to initMediaPlayer, which owns the one
 * mMediaPlayer and the animated icon in selImg. getOrder fills orderId at startup, and onDestroy
 * hands that id to cancelDrip before releasing the player.
 */
package com.pelbelia.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelbelia.common.CommonAppConfig
import com.pelbelia.common.activity.AbsActivity
import com.pelbelia.common.bean.UserBean
import com.pelbelia.common.glide.ImgLoader
import com.pelbelia.common.server.observer.DefaultObserver
import com.pelbelia.common.utils.RouteUtil
import com.pelbelia.common.utils.ToastUtil
import com.pelbelia.common.views.BannerLayout
import com.pelbelia.common.views.ShapeTextView
import com.pelbelia.main.R
import com.pelbelia.main.bean.FlashUserBean
import com.pelbelia.main.bean.SnapOrderBean
import com.pelbelia.main.event.OrderCancelEvent
import com.pelbelia.main.http.MainHttpUtil
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class FlashUserActivity : AbsActivity() {
    /**
     * Frame animation on the icon now playing; it is stopped when a clip ends or is replaced.
     */
    private var animationDrawable: AnimationDrawable? = null
    var mUserBean: UserBean = UserBean()
    /**
     * One entry per user in userList order, an empty string when voice_l is "0", so a banner index
     * picks the matching voice URL and initMediaPlayer skips silent users.
     */
    var lisSound: ArrayList<String> = arrayListOf()
    /**
     * Keyed by adapter position and filled only as rows are bound, so a position not yet bound has
     * no entry here.
     */
    var lisSoundImg: HashMap<Int, ImageView> = hashMapOf()
    /**
     * Stays empty until getOrder's response arrives; cancelDrip sends whatever value it holds at
     * that moment.
     */
    var orderId:String = ""

    companion object {
        /**
         * data must be a JSON array of FlashUserBean, because main parses the "data" extra with
         * that type.
         */
        fun forward(context: Context, data: String) {
            context.startActivity(
                Intent(context, FlashUserActivity::class.java)
                    .putExtra("data", data)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_flash_user
    }

    /**
     * Icon of the last clip started; it is reset to the still image before another clip starts.
     */
    var selImg: ImageView? = null
    /**
     * At most one player exists; initMediaPlayer releases the old one before creating the next.
     */
    var mMediaPlayer: MediaPlayer? = null

    var userList: ArrayList<FlashUserBean> = ArrayList()


    override fun main() {
        super.main()

        findViewById<View>(R.id.btn_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.titleView).setText("快速匹配")
        mUserBean = CommonAppConfig.getInstance().userBean
        val data = intent.getStringExtra("data")
        val gson = Gson()
        val type = object : TypeToken<ArrayList<FlashUserBean>>() {}.type
        userList = gson.fromJson(data, type)
        findViewById<TextView>(R.id.tv_num).text = userList.size.toString()

        // The rel_dispaly layout is shown only when the parsed list is empty.
        if (userList.size == 0){
            findViewById<RelativeLayout>(R.id.rel_dispaly).visibility = View.VISIBLE
        }else{
            findViewById<RelativeLayout>(R.id.rel_dispaly).visibility = View.GONE
        }

        val commUserAdapter =
            object : BaseQuickAdapter<FlashUserBean, BaseViewHolder>(R.layout.item_flash_user, userList) {
                @SuppressLint("CheckResult", "UseCompatLoadingForDrawables")
                override fun convert(helper: BaseViewHolder, item: FlashUserBean) {
                    val user = item.userinfo
                    ImgLoader.displayAvatar(mContext, user.avatar, helper.getView(R.id.iv_face))
                    val btnVoice = helper.getView<View>(R.id.btn_voice)
                    val tvVoiceTime = helper.getView<TextView>(R.id.voice_time)
                    val tvLevel = helper.getView<TextView>(R.id.game_level)
                    val voiceImg = helper.getView<ImageView>(R.id.voice_img)
                    val imgFirstOrder = helper.getView<ImageView>(R.id.firest_order)

                    // Any typeImg3 id other than "130" shows that badge icon, and the else branch
                    // hides it again, because recycled rows keep the previous row's state.
                    if (item.userinfo.typeImg3.id != "130"){
                        helper.getView<View>(R.id.iv_vip).visibility = View.VISIBLE
                        ImgLoader.display(mContext,item.userinfo.typeImg3.icon, helper.getView(R.id.iv_vip))
                    }else {
                        helper.getView<View>(R.id.iv_vip).visibility = View.GONE
                    }

                    val discountPrice = helper.getView<TextView>(R.id.discount_price)
                    val coinPrice = helper.getView<TextView>(R.id.price)
                    // For a first order, n_coin is the shown price and the regular price is struck
                    // through, e.g. coin "20" with method "小时" gives "20币/小时"; both branches set
                    // visibility so recycled rows stay correct.
                    if (item.authinfo.isfirst == "1"){
                        imgFirstOrder.visibility = View.VISIBLE
                        coinPrice.visibility = View.VISIBLE
                        discountPrice.text = item.authinfo.n_coin
                        coinPrice.text = "${item.authinfo.coin}币/${item.authinfo.method}"
                        coinPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    }else{
                        imgFirstOrder.visibility = View.GONE
                        coinPrice.visibility = View.GONE
                        discountPrice.text = item.authinfo.coin
                    }


                    helper.setText(R.id.name, user.user_nickname)
                        .setText(R.id.tv_unit,item.authinfo.method)
                        .setText(R.id.tv_des,"技能简介：${item.authinfo.des}")
                        .setText(R.id.tv_label,"个性标签：${getArrayLabelString(item.authinfo.label_a)}")
                        .setText(R.id.tv_orders,"下单 ${item.authinfo.orders}次 ｜ 评分${item.authinfo.star}")
                        .setOnClickListener(R.id.tv_btn, View.OnClickListener {
                            SkillHomeActivity.forward(mContext,user.id, item.authinfo.skillid)
                        })
                        .setOnClickListener(R.id.rl_skill_head,View.OnClickListener {
                            RouteUtil.forwardSkillHome(user.id, item.skillid)
                        })

                    if (item.authinfo.level != null && "" != item.authinfo.level) {
                        tvLevel.visibility = View.VISIBLE
                        tvLevel.text = item.authinfo.level
                    } else {
                        tvLevel.visibility = View.INVISIBLE
                    }

                    if ( item.authinfo.voice_l == "0"){
                        // INVISIBLE keeps the button's space in the row. voiceImg is still kept
                        // under the row's position, so lisSoundImg holds the view now showing it.
                        btnVoice.visibility = View.INVISIBLE
                        lisSoundImg[helper.adapterPosition] = voiceImg
                    }else{
                        btnVoice.visibility = View.VISIBLE
                        tvVoiceTime.text = "${item.authinfo.voice_l}''"
                        // A sex of "1" selects the button and tints the icon with nan; any other
                        // value uses nv.
                        if (item.userinfo.sex == "1") {
                            btnVoice.isSelected = true
                            voiceImg.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.nan))
                        }else {
                            btnVoice.isSelected = false
                            voiceImg.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.nv))
                        }
                        lisSoundImg[helper.adapterPosition] = voiceImg

                        // A tap resets the previous icon, then plays this row's clip with this
                        // row's icon.
                        btnVoice.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                if (selImg != null) {
                                    selImg!!.setImageResource(R.mipmap.yuyin_white)
                                }
                                initMediaPlayer(item.authinfo.voice, voiceImg)
                            }
                        })
                    }


                }
            }
        // Starts at 0, so the first page never autoplays; only a change of page starts playback,
        // e.g. 0→1 plays lisSound[1] with lisSoundImg[1], and a repeated report of 1 does nothing.
        var selected: Int = 0

        // No indicator, no auto scrolling, and the centred item is scaled by 1.1.
        findViewById<BannerLayout>(R.id.bannerLayout).setShowIndicator(false)
        findViewById<BannerLayout>(R.id.bannerLayout).setAutoPlaying(false)
        findViewById<BannerLayout>(R.id.bannerLayout).setCenterScale(1.1f)
        findViewById<BannerLayout>(R.id.bannerLayout).setAdapter(commUserAdapter)

        // Built from the same userList the adapter uses, so indexes in lisSound match banner
        // positions.
        for (i in userList){
            if (i.authinfo.voice_l == "0"){
                lisSound.add("")
            }else{
                lisSound.add(i.authinfo.voice)
            }
        }

        findViewById<BannerLayout>(R.id.bannerLayout)
            .setScrollListener(object : BannerLayout.getSelected {
                override fun getSelected(element: Int) {
                    if (selected != element){
                        Log.e("position",element.toString())
                        selected = element
                        initMediaPlayer(lisSound[element], lisSoundImg[element])
                    }
                }
            })


        findViewById<ShapeTextView>(R.id.tv_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<Button>(R.id.btn_rect).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               finish()
            }
        })
        // Requested on every start, so orderId is usually known by the time onDestroy runs.
        getOrder()
    }


    /** 初始化音频播放器，并设置监听器 */
    fun initMediaPlayer(sound: String?,imageView: ImageView?) {
        // An empty entry means no clip, and returning here leaves any clip already playing
        // untouched.
        if (sound == "")return
        Log.e("list",lisSound.toString())

        try {
            // Tears down the previous player and its animation and resets its icon, so only one
            // clip plays at a time.
            if (mMediaPlayer != null) {
                mMediaPlayer!!.stop()
                mMediaPlayer!!.release()
                mMediaPlayer = null
                if (animationDrawable != null) {
                    animationDrawable!!.stop()
                }
                selImg?.setImageResource(R.mipmap.yuyin_white)
            }
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer()
            }
            // The string is parsed as a Uri; prepareAsync prepares in the background, and the
            // prepared listener starts playback once it is ready.
            mMediaPlayer!!.setDataSource(this, Uri.parse(sound))
            mMediaPlayer!!.isLooping = false //是否需要循环播放
            // 准备完成后再开始播放
            mMediaPlayer!!.setOnPreparedListener { it.start() }
            mMediaPlayer!!.prepareAsync()
            // The cast below needs voice_in to be an animation drawable; any exception here,
            // including a failed cast, is caught and printed.
            imageView!!.setImageResource(R.drawable.voice_in)
            selImg = imageView
            animationDrawable = imageView.drawable as AnimationDrawable
            animationDrawable!!.start()
            // On completion the animation stops and this clip's own icon, not selImg, returns to
            // the still image.
            mMediaPlayer!!.setOnCompletionListener {
                if (animationDrawable != null) {
                    animationDrawable!!.stop()
                }
                imageView.setImageResource(R.mipmap.yuyin_white)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Joins labels with two trailing spaces each, e.g. ["温柔","幽默"] gives "温柔  幽默  "; an empty list
     * gives "".
     */
    fun getArrayLabelString(labelArray: MutableList<String>): String{
        val stringBuilder = StringBuilder()
        for (i in labelArray) {
            stringBuilder.append(i).append("  ")
        }
        return stringBuilder.toString()
    }

    /**
     * The cancel request is not bound to the lifecycle, so its result can still post an event
     * after the screen is gone.
     */
    override fun onDestroy() {
        cancelDrip()
        if(mMediaPlayer != null) {
            mMediaPlayer!!.stop()
            mMediaPlayer!!.release()
        }
        super.onDestroy()
    }

    fun cancelDrip() {
        // If the server returns true, an OrderCancelEvent(true) goes out on EventBus; on failure
        // the error message is shown as a toast.
        Log.e("orderId",orderId)
        MainHttpUtil.cancelDrip(orderId,"取消订单")
            .subscribe(object : DefaultObserver<Boolean>() {
                override fun onNext(bean: Boolean) {
                    if (bean){
                        EventBus.getDefault().post(OrderCancelEvent(true))
                        Log.e("orderid",orderId)
                    }
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtil.show(e.message)
                }
            })
    }


    fun getOrder(){
        // bindToLifecycle drops the response if the screen has already closed, so orderId is not
        // set after destruction.
        MainHttpUtil.getMyDrip(1)
            .compose(bindToLifecycle())
            .subscribe(object : Consumer<List<SnapOrderBean>> {
                override fun accept(t: List<SnapOrderBean>) {
                    // Keeps the id of the first order on page 1. An empty result makes t[0] throw
                    // inside accept, which, like a failed request, ends in the toast below.
                    orderId = t[0].id
                    Log.e("orderid",orderId)

                }
            }, Consumer { ToastUtil.show(it.message) })

    }
}
