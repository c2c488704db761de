/*
 * Shows a paged list of recommended users and filters it with three drop-down popups for order,
 * sex and skill. Each popup writes its choice into a filter field (mOrderKey, mSexKey or mGameId),
 * relabels its header tab and calls initData on the refresh view, which then calls loadData with
 * the current filters. All popups share a dismiss listener that hides the mask and resets the tab
 * arrows. Tapping a row's play control plays that user's voice clip through a single MediaPlayer,
 * while a frame animation on the tapped icon runs until the clip ends, the screen pauses or
 * another clip starts.
 */
package com.pelbelia.main.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.pelbelia.common.activity.AbsActivity
import com.pelbelia.common.adapter.RefreshAdapter
import com.pelbelia.common.custom.CommonRefreshView
import com.pelbelia.common.http.HttpCallback
import com.pelbelia.common.interfaces.CommonCallback
import com.pelbelia.common.interfaces.OnItemClickListener
import com.pelbelia.common.utils.DialogUitl
import com.pelbelia.common.utils.DpUtil
import com.pelbelia.common.utils.L
import com.pelbelia.common.utils.ScreenDimenUtil
import com.pelbelia.common.utils.WordUtil
import com.pelbelia.main.R
import com.pelbelia.main.adapter.AdapterUtil
import com.pelbelia.main.adapter.SkillRecomAdapter
import com.pelbelia.main.bean.SkillRecommendBean
import com.pelbelia.main.bean.SkillSelBean
import com.pelbelia.main.http.MainHttpUtil

import java.util.Arrays

/**
 * Implements OnItemClickListener so the list adapter can send row taps to onItemClick.
 */
class NewManitoActivity2 : AbsActivity(), OnItemClickListener<SkillRecommendBean> {

    /**
     * Each popup is built on its first opening and then reused, so its adapter and selection state
     * survive later openings.
     */
    private var mPop1: PopupWindow? = null
    private var mPop2: PopupWindow? = null
    private var mPop3: PopupWindow? = null
    private var mInflater: LayoutInflater? = null
    /**
     * Index into mOrderTextMap, sent unchanged as the order parameter; 0 matches the first entry,
     * which starts selected.
     */
    private var mOrderKey: Int = 0
    /**
     * Index into mSexTextMap, sent as the sex parameter; starts at the first entry.
     */
    private var mSexKey: Int = 0
    /**
     * At most one player is held at a time; initMediaPlayer releases the old one before creating a
     * new one, and onDestroy releases the last.
     */
    var mMediaPlayer: MediaPlayer? = null
    /**
     * The position of each entry is the value sent to the server, so reordering this list changes
     * the requests.
     */
    private val mOrderTextMap = arrayListOf(SkillSelBean(WordUtil.getString(R.string.game_sort_1), true),
        SkillSelBean(WordUtil.getString(R.string.game_sort_12), false), SkillSelBean(WordUtil.getString(R.string.game_sort_13), false))
    /**
     * Each skill carries the id string that skillChanged copies into mGameId; the first entry's
     * "0" equals mGameId's default.
     */
    private val mSkillTextMap = arrayListOf(SkillSelBean("不限技能", "0", true),
        SkillSelBean("王者荣耀", "4", false),
        SkillSelBean("和平精英", "5", false),
        SkillSelBean("英雄联盟", "1", false),
        SkillSelBean("绝地求生", "2", false),
        SkillSelBean("音乐", "19", false))
    /**
     * As with the order list, an entry's position becomes mSexKey.
     */
    private val mSexTextMap = arrayListOf(SkillSelBean(WordUtil.getString(R.string.game_sort_2), true),
        SkillSelBean(WordUtil.getString(R.string.game_sort_5), false), SkillSelBean(WordUtil.getString(R.string.game_sort_6), false))
    var mGameId: String = "0";//技能id
    /**
     * Shared by all three popups and unaware of which one closed, so it hides the mask and resets
     * every arrow.
     */
    var mOnDismissListener: PopupWindow.OnDismissListener = object : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            if (findViewById<View>(R.id.mMask) != null && findViewById<View>(R.id.mMask).visibility == View.VISIBLE) {
                findViewById<View>(R.id.mMask).visibility = View.INVISIBLE
            }
            if (findViewById<ImageView>(R.id.mSortImg1) != null) {
                findViewById<ImageView>(R.id.mSortImg1).rotation = 0f
            }
            if (findViewById<ImageView>(R.id.mSortImg2) != null) {
                findViewById<ImageView>(R.id.mSortImg2).rotation = 0f
            }
            if (findViewById<ImageView>(R.id.mSortImg3) != null) {
                findViewById<ImageView>(R.id.mSortImg3).rotation = 0f
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_manito2
    }

    /**
     * Wires the back button, the three filter tabs and the refresh view, sizes the banner, then
     * starts the first load.
     */
    override fun main() {
        super.main()
        findViewById<View>(R.id.btn_back).setOnClickListener {
            finish()
        }
        var titleView = findViewById<View>(R.id.titleView) as TextView
        titleView.setText("萌新驾到")
        mInflater = LayoutInflater.from(mContext);
        findViewById<FrameLayout>(R.id.btn_sort_1).setOnClickListener {
            chooseOrder()
        }
        val icon_you = findViewById<ImageView>(R.id.icon_you)
        // The banner takes the screen width and an 840:2250 aspect; for a 1080 px screen the
        // height is 840*1080/2250 = 403 px after integer division.
        icon_you.getLayoutParams().width = ScreenDimenUtil.getInstance().screenWdith
        findViewById<ImageView>(R.id.icon_you).getLayoutParams().height = 840 * ScreenDimenUtil.getInstance().screenWdith / 2250
        // The top bar is the banner height less 13 dp, so with the 1080 px example it is 403 px
        // minus 13 dp.
        findViewById<View>(R.id.ll_top).getLayoutParams().height = 840 * ScreenDimenUtil.getInstance().screenWdith / 2250 - DpUtil.dp2px(13);

        findViewById<FrameLayout>(R.id.btn_sort_2).setOnClickListener {
            chooseSex()
        }
        findViewById<FrameLayout>(R.id.btn_sort_3).setOnClickListener {
            chooseSkill()
        }
        findViewById<CommonRefreshView>(R.id.mRefreshView).setLayoutManager(LinearLayoutManager(mContext, RecyclerView.VERTICAL, false))
        findViewById<CommonRefreshView>(R.id.mRefreshView).setDataHelper(object : CommonRefreshView.DataHelper<SkillRecommendBean> {
            override fun getAdapter(): RefreshAdapter<SkillRecommendBean> {
                // The adapter is created once; later calls return the same instance, so the click
                // and play listeners are attached only once.
                if (mAdapter == null) {
                    mAdapter = SkillRecomAdapter(mContext);
                    mAdapter?.setOnItemClickListener(this@NewManitoActivity2);
                    mAdapter!!.setListener(object : SkillRecomAdapter.OnItemListener {
                        override fun onPaly(bean: SkillRecommendBean?, imageView: ImageView?) {
                            // Only the first skill entry's voice is used; a row whose first entry
                            // has no voice ignores the tap.
                            var skillinfo = bean!!.skillinfo[0]
                            if (skillinfo.voice != null) {
                                // Clears the flag on every row before setting it on the tapped
                                // one, so after notifyDataSetChanged only one row shows as
                                // playing.
                                for (bean in mAdapter!!.list) {
                                    bean.isPlay = false
                                }
                                bean.isPlay = true
                                mAdapter!!.notifyDataSetChanged()
                                initMediaPlayer(bean.skillinfo[0].voice!!, imageView)
                            }
                        }

                        override fun onItem(bean: SkillRecommendBean?) {
                        }
                    })
                }
                return mAdapter as SkillRecomAdapter
            }

            // The loading dialog is created on the first call and shown again for each page; the
            // page number p and the three current filters go into the request.
            override fun loadData(p: Int, callback: HttpCallback) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = DialogUitl.loadingGifDialog(mContext);
                }
                mLoadingDialog!!.show()
                MainHttpUtil.GetRecom(p, mGameId, mSexKey, mOrderKey, 4, callback)
            }

            // Arrays.toString joins the page's strings as "[a, b]", which is a JSON array when
            // each element is a JSON object, so ["{…}","{…}"] parses into two beans.
            override fun processData(info: Array<String>): MutableList<SkillRecommendBean> {
                L.e("返沪数据", info.toString())
                dimissLoadingDialog()
                return JSON.parseArray(Arrays.toString(info), SkillRecommendBean::class.java)
            }

            override fun onRefreshSuccess(list: MutableList<SkillRecommendBean>, listCount: Int) {


            }

            // The failure paths must dismiss the dialog here, because processData, which dismisses
            // it on success, is not reached.
            override fun onRefreshFailure() {
                dimissLoadingDialog()
            }

            override fun onLoadMoreFailure() {
                dimissLoadingDialog()
            }

            override fun onLoadMoreSuccess(loadItemList: MutableList<SkillRecommendBean>, loadItemCount: Int) {

            }

        })
        // Loads the first page with the default filters.
        findViewById<CommonRefreshView>(R.id.mRefreshView).initData()
    }


    /**
     * 选择排序
     */
    private fun chooseOrder() {
        // The popup and its list are built only on the first tap.
        if (mPop1 == null) {
            val contentView = mInflater!!.inflate(R.layout.pop_game_sort_1, null)
            val recyclerView = contentView.findViewById(R.id.reclyView) as RecyclerView
            recyclerView.setLayoutManager(LinearLayoutManager(this))
            recyclerView.setAdapter(AdapterUtil.getSkillSel(mOrderTextMap, object : CommonCallback<SkillSelBean> {
                override fun callback(bean: SkillSelBean) {
                    // Finds the chosen entry's position by name; that position becomes the new
                    // key, and if two names were equal each match would fire.
                    for (i in 0 until mOrderTextMap.size) {
                        if (bean.name == mOrderTextMap[i].name) {
                            orderChanged(i);
                        }
                    }
                }
            }))
            // A focusable popup with a background and outside touch enabled closes on a tap
            // outside, which fires mOnDismissListener.
            mPop1 = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            mPop1?.setBackgroundDrawable(ColorDrawable(0xffffff));
            mPop1?.setOutsideTouchable(true)
            mPop1?.setOnDismissListener(mOnDismissListener)
        }
        // The popup drops below the tab row, the mask dims the list and the arrow turns 180° until
        // the dismiss listener turns it back.
        mPop1?.showAsDropDown(findViewById<LinearLayout>(R.id.mSortGroup))
        if (findViewById<View>(R.id.mMask) != null) {
            if (findViewById<View>(R.id.mMask).visibility != View.VISIBLE) {
                findViewById<View>(R.id.mMask).visibility = View.VISIBLE
            }
        }
        if (findViewById<ImageView>(R.id.mSortImg1) != null) {
            findViewById<ImageView>(R.id.mSortImg1).setRotation(180f)
        }
    }

    /**
     * Closes the popup first; picking the current entry again returns without a reload, otherwise
     * the label changes and the list reloads from the first page.
     */
    private fun orderChanged(key: Int) {
        mPop1?.dismiss()
        if (mOrderKey == key) {
            return
        }
        mOrderKey = key;
        if (findViewById<TextView>(R.id.mSortText1) != null) {
            findViewById<TextView>(R.id.mSortText1).setText(mOrderTextMap[key].name);

        }
        if (findViewById<CommonRefreshView>(R.id.mRefreshView) != null) {
            findViewById<CommonRefreshView>(R.id.mRefreshView).initData();
        }
    }


    /**
     * 选择性別
     */
    private fun chooseSex() {
        if (mPop2 == null) {
            val contentView = mInflater!!.inflate(R.layout.pop_game_sort_1, null)
            val recyclerView = contentView.findViewById(R.id.reclyView) as RecyclerView
            recyclerView.setLayoutManager(LinearLayoutManager(this))
            recyclerView.setAdapter(AdapterUtil.getSkillSel(mSexTextMap, object : CommonCallback<SkillSelBean> {
                override fun callback(bean: SkillSelBean) {
                    for (i in 0 until mSexTextMap.size) {
                        if (bean.name == mSexTextMap[i].name) {
                            sexChanged(i);
                        }
                    }
                }

            }))
            mPop2 = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            mPop2?.setBackgroundDrawable(ColorDrawable(0xffffff));
            mPop2?.setOutsideTouchable(true)
            mPop2?.setOnDismissListener(mOnDismissListener)
        }
        mPop2?.showAsDropDown(findViewById<LinearLayout>(R.id.mSortGroup));
        if (findViewById<View>(R.id.mMask) != null) {
            if (findViewById<View>(R.id.mMask).visibility != View.VISIBLE) {
                findViewById<View>(R.id.mMask).visibility = View.VISIBLE
            }
        }
        if (findViewById<ImageView>(R.id.mSortImg2) != null) {
            findViewById<ImageView>(R.id.mSortImg2).setRotation(180f)
        }
    }

    /**
     * Same flow as orderChanged, for the sex filter.
     */
    private fun sexChanged(key: Int) {
        if (mPop2 != null) {
            mPop2?.dismiss()
        }
        if (mSexKey == key) {
            return
        }
        mSexKey = key
        if (findViewById<TextView>(R.id.mSortText2) != null) {
            findViewById<TextView>(R.id.mSortText2).setText(mSexTextMap[key].name);
        }
        if (findViewById<CommonRefreshView>(R.id.mRefreshView) != null) {
            findViewById<CommonRefreshView>(R.id.mRefreshView).initData();
        }
    }


    /**
     * 选择技能
     */
    private fun chooseSkill() {
        if (mPop3 == null) {
            val contentView = mInflater!!.inflate(R.layout.pop_game_sort_1, null)
            val recyclerView = contentView.findViewById(R.id.reclyView) as RecyclerView
            recyclerView.setLayoutManager(LinearLayoutManager(this))
            recyclerView.setAdapter(AdapterUtil.getSkillSel(mSkillTextMap, object : CommonCallback<SkillSelBean> {
                override fun callback(bean: SkillSelBean) {
                    for (i in 0 until mSkillTextMap.size) {
                        if (bean.name == mSkillTextMap[i].name) {
                            skillChanged(i);
                        }
                    }
                }
            }))
            mPop3 = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

            mPop3?.setBackgroundDrawable(ColorDrawable(0xffffff));
            mPop3?.setOutsideTouchable(true)
            mPop3?.setOnDismissListener(mOnDismissListener)
        }
        mPop3?.showAsDropDown(findViewById<LinearLayout>(R.id.mSortGroup))
        if (findViewById<View>(R.id.mMask) != null) {
            if (findViewById<View>(R.id.mMask).visibility != View.VISIBLE) {
                findViewById<View>(R.id.mMask).visibility = View.VISIBLE
            }
        }
        if (findViewById<ImageView>(R.id.mSortImg3) != null) {
            findViewById<ImageView>(R.id.mSortImg3).setRotation(180f)
        }
    }

    /**
     * Unlike the other two filters, reselecting the current skill still triggers a reload, and
     * mGameId is only updated when the label view exists.
     */
    private fun skillChanged(key: Int) {
        if (mPop3 != null) {
            mPop3?.dismiss()
        }
        if (findViewById<TextView>(R.id.mSortText3) != null) {
            val view = findViewById<TextView>(R.id.mSortText3)
            view.text = mSkillTextMap[key].name
            mGameId = mSkillTextMap[key].id
        }
        if (findViewById<CommonRefreshView>(R.id.mRefreshView) != null) {
            findViewById<CommonRefreshView>(R.id.mRefreshView).initData();
        }
    }


    /**
     * The running animation and its icon are kept so onPause can stop the animation and restore
     * the static icon.
     */
    private var voiceAnimation: AnimationDrawable? = null
    private var imageView:ImageView? =null
    /**
     * Stops sound and animation when the screen leaves the foreground; the player is released by the
     * next initMediaPlayer call or onDestroy.
     */
    override fun onPause() {
        if (mMediaPlayer != null) {
            // A clip still preparing must not start once it is ready.
            mMediaPlayer!!.setOnPreparedListener(null)
            // stop alone keeps the player, so the next initMediaPlayer call or onDestroy still has
            // to release it.
            mMediaPlayer!!.stop()
        }
        if (voiceAnimation != null) {
            voiceAnimation!!.stop()
        }
        if (imageView!=null) {
            imageView!!.setImageResource(R.mipmap.yuyin_white)
        }
        super.onPause()
    }

    /**
     * Releasing and nulling the player means later calls see no player and build a fresh one.
     */
    override fun onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer!!.release()
            mMediaPlayer = null
        }
        super.onDestroy()
    }

    private var mAdapter: SkillRecomAdapter? = null;
    /**
     * 播放音频文件
     */
    fun initMediaPlayer(url: String, image: ImageView?) {
        // An empty URL leaves any current playback running.
        if (url.equals("")) {
            return
        }

        try {
            //若已有播放器，就停止播放并释放，再停止动画，恢复图标。
            if (mMediaPlayer != null) {
                mMediaPlayer!!.stop()
                mMediaPlayer!!.release()
                mMediaPlayer = null
                if (voiceAnimation != null) {
                    voiceAnimation!!.stop()
                }
                if (image != null) {
                    image.setImageResource(R.mipmap.yuyin_white)
                }
            }
            //音频来源于网络路径。
            mMediaPlayer = MediaPlayer()
            // The URL is parsed into a Uri and may point at a network address.
            mMediaPlayer!!.setDataSource(this, Uri.parse(url))
            //设置是否循环播放
            mMediaPlayer!!.isLooping = false
            //准备完成后再播放mp3.
            mMediaPlayer!!.setOnPreparedListener { it.start() }
            // prepareAsync returns at once and the prepared listener starts playback later, so the
            // animation below starts before the sound.
            mMediaPlayer!!.prepareAsync()
            //开始动画
            image!!.setImageResource(R.drawable.voice_in)
            imageView = image;
             // voice_in must be an AnimationDrawable; otherwise the cast throws and the catch
             // block below takes it.
             voiceAnimation = image.drawable as AnimationDrawable?
            voiceAnimation!!.start()

            // The completion listener holds on to this call's icon, so it restores the icon that
            // was tapped for this clip.
            mMediaPlayer!!.setOnCompletionListener {  // 监听播放完成事件
                //结束动画
                if (voiceAnimation != null) {
                    voiceAnimation!!.stop()
                }
                if (image != null) {
                    image.setImageResource(R.mipmap.yuyin_white)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the user's skill page, passing the uid and the first skill entry's id.
     */
    override fun onItemClick(bean: SkillRecommendBean?, position: Int) {
        SkillHomeActivity.forward(mContext, bean!!.uid, bean!!.skillinfo[0].skillid)
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so every load callback
     * can call it.
     */
    internal fun dimissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.dismiss()
            }
        }
    }

    /**
     * Created by the first loadData call and reused for later pages.
     */
    internal var mLoadingDialog: Dialog? = null;//加载进度框

    companion object {
        /**
         * Starts the screen with no extras; all filters begin at their defaults.
         */
        fun forward(context: Context) {
            context.startActivity(Intent(context, NewManitoActivity2::class.java))
        }
    }

}
