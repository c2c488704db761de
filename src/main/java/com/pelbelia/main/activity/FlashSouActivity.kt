/*
 * Runs the quick-match waiting screen: it submits the order described by the JSON extra, fetches
 * the id of the first order returned by getMyDrip, waits on a short CountDown, then asks the
 * server for a matching list. Empty replies are polled again through the shared countDown until
 * the fifth attempt, and then FlashUserActivity opens with the list. While this runs, a chain of
 * five face animations loops and a Handler runnable counts tv_num up to 1000. The fields show,
 * time and orderId carry state between the HTTP callbacks and the timers, and onDestroy stops all
 * of them.
 */
package com.pelbelia.main.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import com.pelbelia.common.CommonAppConfig
import com.pelbelia.common.activity.AbsActivity
import com.pelbelia.common.glide.ImgLoader
import com.pelbelia.common.http.HttpCallback
import com.pelbelia.common.http.JsonBean
import com.pelbelia.common.utils.CountDown
import com.pelbelia.common.utils.L
import com.pelbelia.common.utils.ToastUtil
import com.pelbelia.common.views.WaveView
import com.pelbelia.main.R
import com.pelbelia.main.bean.commit.FlashOrderCommitBean
import com.pelbelia.main.http.MainHttpUtil

import java.util.ArrayList

class FlashSouActivity : AbsActivity() {
    /**
     * The handler runnable raises this by one per tick and stops it at 1000.
     */
    var mCount: Int = 0
    /**
     * Holds one animation per entry in imgList, matched by index; all five load the same resource.
     */
    var ainmList = ArrayList<Animation>()
    var imgList = ArrayList<ImageView>()
    /**
     * Holds the order parameters as JSON; getData parses them into FlashOrderCommitBean without
     * checking them.
     */
    var parame = ""
    /**
     * While this is false, getData sends nothing, so the order is submitted at most once until
     * something sets the flag back to true.
     */
    var show = true
    /**
     * Counts lookup attempts starting at 1; countDown raises it before each repeat, and getLiveid
     * stops polling at 5, so at most five lookups are made.
     */
    var time = 1
    /**
     * Set from the first result of getMyDrip before any lookup, and reused by every repeat through
     * countDown.
     */
    var orderId: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_flash_sou
    }

    override fun main() {
        super.main()
        parame = intent.getStringExtra("parame")
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        val titleView = findViewById<TextView>(R.id.titleView);
        titleView.text = "快速匹配";
        findViewById<WaveView>(R.id.waveview).mRadiusMin = 100F;
        findViewById<WaveView>(R.id.waveview).startWave();
        findViewById<ImageView>(R.id.iv_face1).visibility = View.VISIBLE;
        // iv_face1 always shows the current user's avatar; the five faces in imgList are hidden
        // and shown by the animation chain.
        ImgLoader.displayCircleAvatar(this, CommonAppConfig.getInstance().userBean.avatar, findViewById<ImageView>(R.id.iv_face1));
        imgList.add(findViewById<ImageView>(R.id.iv_face2))
        imgList.add(findViewById<ImageView>(R.id.iv_face3))
        imgList.add(findViewById<ImageView>(R.id.iv_face4))
        imgList.add(findViewById<ImageView>(R.id.iv_face5))
        imgList.add(findViewById<ImageView>(R.id.iv_face6))
        getData();
        for (i in 0..4) {
            ainmList.add(
                AnimationUtils.loadAnimation(
                    this, R.anim.anim_small
                )
            )
        }
        // The chain starts only after both lists are filled, because setAnim indexes both by 0 to
        // 4.
        setAnim()
        mHander.post(mCounter)
    }

    /**
     * Only the first animation is started here; each end callback attaches and starts the next.
     * After the fifth one ends, all faces are hidden and setAnim runs again, so the sequence
     * repeats while the activity lives, and each pass replaces the listeners set earlier.
     */
    fun setAnim() {
        imgList[0].animation = ainmList[0]
        ainmList[0].start()
        for (i in 0..4) {
            L.e("开始动画ii " + i.toString())
            ainmList[i].setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // Each face stays hidden until its own animation begins, so the faces appear
                    // one by one.
                    imgList[i].visibility = View.VISIBLE;
                }

                override fun onAnimationEnd(animation: Animation?) {
                    L.e("开始动画" + i.toString())
                    if (i < 4) {
                        imgList[i + 1].animation = ainmList[i + 1]
                        imgList[i + 1].animation.start()
                    } else {
                        L.e("结束动画" + i.toString())
                        for (imageView in imgList) {
                            imageView.visibility = View.GONE
                        }
                        setAnim()
                    }

                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
    }

    /**
     * Sets the delay between lookups. On finish it counts the attempt and queries the same orderId
     * again.
     */
    var countDown: CountDownTimer = CountDown(
        3000,
        1,
        object : CountDown.CountDownCallback {
            override fun onFinish() {
                time++
                show = true;
                getLiveid(orderId);
            }

            override fun ongoingCallback(time: Long) {
            }
        }
    )

    /**
     * On code 0 it goes on to fetch the order id; for any other code it only shows the server
     * message, and polling never starts.
     */
    fun getData() {
        L.eJson("快速下单参数", parame)
        if (show) {
            show = false;
            MainHttpUtil.setDrip(Gson().fromJson(parame, FlashOrderCommitBean::class.java),
                object : HttpCallback() {
                    override fun onSuccess(code: Int, msg: String, info: Array<out String>) {
                        if (code == 0) {
                            getOderId()
                        } else {
                            ToastUtil.show(msg)
                        }
                    }

                    override fun onError(response: Response<JsonBean>?) {
                        super.onError(response)
                        ToastUtil.show(response!!.exception.message)
                    }
                })
        }

    }

    /**
     * Uses the id of element 0 of getMyDrip(1), then starts a short CountDown before the first
     * lookup. bindToLifecycle ties the subscription to this activity's lifecycle.
     */
    private fun getOderId() {
        MainHttpUtil.getMyDrip(1).compose(bindToLifecycle())
            .subscribe({
                orderId = it[0].id
                val mCall = CountDown(
                    15,
                    1,
                    object : CountDown.CountDownCallback {
                        override fun onFinish() {
                            L.e("几时结束")
                            getLiveid(orderId);
                        }

                        override fun ongoingCallback(time: Long) {
                        }
                    }
                )
                mCall.start();
            }, { ToastUtil.show(it.message) })
    }

    /**
     * Reads info[0] as a JSON object and keeps its "list" field as a raw string, where "[]" means
     * empty. For example, empty replies at time 1 through 4 each restart countDown, and at time 5
     * the list is forwarded even if it is still "[]".
     */
    fun getLiveid(OrderId: String) {
        MainHttpUtil.GetLiveid(OrderId, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<out String>?) {

                val list = JSON.parseObject(info?.get(0)).getString("list");
                // poll again until a list arrives or the fifth try is reached
                if (!(time == 5 || list != "[]")) {
                    countDown.start();
                } else {
                    var list = JSON.parseObject(info?.get(0)).getString("list");
                    FlashUserActivity.forward(this@FlashSouActivity, list);
                    finish();
                }

            }
        })
    }

    /**
     * Stops the wave, the poll timer and the counter, and cancels the three requests by tag so no
     * callback reaches a finished activity.
     */
    override fun onDestroy() {
        findViewById<WaveView>(R.id.waveview)?.stopWave()
        countDown.cancel()
        mHander.removeCallbacks(mCounter)
        MainHttpUtil.cancel("Drip.SetDrip");
        MainHttpUtil.cancel("Drip.GetMyDrip");
        MainHttpUtil.cancel("Drip.GetLiveid");
        super.onDestroy()
    }

    private val mHander = Handler()
    /**
     * Reposts itself every 3 ms and stops simply by not reposting, so the count from 0 to 1000
     * takes at least about three seconds.
     */
    private val mCounter: Runnable = object : Runnable {
        override fun run() {
            if (mCount >= 1000) {
                mHander.removeCallbacks(this)
            } else {
                mCount++
                val view = findViewById<TextView>(R.id.tv_num);
                view.text = mCount.toString();
                mHander.postDelayed(this, 3)
            }
        }
    }

    companion object {
        /**
         * Passes parame unchanged as the "parame" extra that main reads.
         */
        fun forward(context: Context, parame: String) {
            context.startActivity(
                Intent(context, FlashSouActivity::class.java)
                    .putExtra("parame", parame)
            )
        }
    }

}
