/*
 * Shows the rooms of one guild to the current user and lets them start, enter or configure each
 * room. main reads the guild id from the intent, builds a row adapter over a shared list, then
 * sends two requests: getMyGuild fills the companion guildBean that decides permissions and
 * badges, and liveGetGuildList fills the rows. Either reply may arrive first, so both end by
 * rebinding the adapter. Row buttons lead either to startLive, completionData and
 * intentToLiveActivity for the host screens, or to enterRoom2 and enterRoom(liveid, bean), which
 * route to the host or audience view. An EventBus subscription, registered in main and removed in
 * onDestroy, reloads the list.
 */
package com.pelbelia.main.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.pelbelia.common.CommonAppConfig
import com.pelbelia.common.activity.AbsActivity
import com.pelbelia.common.bean.LiveBean
import com.pelbelia.common.bean.UserBean
import com.pelbelia.common.glide.ImgLoader
import com.pelbelia.common.http.CommonHttpUtil
import com.pelbelia.common.http.HttpCallback
import com.pelbelia.common.server.observer.DialogObserver
import com.pelbelia.common.utils.L
import com.pelbelia.common.utils.RouteUtil
import com.pelbelia.common.utils.ToastUtil
import com.pelbelia.live.business.LiveType
import com.pelbelia.live.http.LiveHttpUtil
import com.pelbelia.live.ui.activity.OpenLiveActivity
import com.pelbelia.live.ui.activity.dispatch.LiveDispatchHostActivity
import com.pelbelia.live.ui.activity.friend.LiveFriendHostActivity
import com.pelbelia.live.ui.activity.gossip.LiveGossipHostActivity
import com.pelbelia.live.ui.activity.song.LiveSongHostActivity
import com.pelbelia.main.R
import com.pelbelia.main.bean.GuildBean
import com.pelbelia.main.bean.MyRoomBean
import com.pelbelia.main.activity.guild.ItemActivity
import com.pelbelia.main.dialog.RoomUserFragment
import com.pelbelia.main.http.MainHttpUtil

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyRoomActivity : AbsActivity() {

    companion object {

        /**
         * Held in the companion, so the value outlives this activity and is shared by every
         * instance. main() resets it, and it is replaced when getMyGuild succeeds; the click
         * handlers in convert read whatever is stored at click time.
         */
        var guildBean:GuildBean = GuildBean()
        /**
         * The guild extra is required, because main reads it with !! and throws if an intent lacks
         * it.
         */
        fun forward(context: Context, guild: String) {
            context.startActivity(Intent(context, MyRoomActivity::class.java).putExtra("guild",guild))
        }


    }


    /**
     * Built in main rather than at construction, which is why it is nullable and read with !!.
     */
    var adapter: BaseQuickAdapter<MyRoomBean, BaseViewHolder>?=null
    /**
     * This one list instance is handed to the adapter, and enterRoom later clears and refills it,
     * so the adapter and the network callbacks share it.
     */
    var list=ArrayList<MyRoomBean>()
    /**
     * Holds the guild id from the intent. A value of "0" skips the guild request, but it is still
     * sent to liveGetGuildList, OpenLiveActivity and liveStart.
     */
    var guild =""
    override fun getLayoutId(): Int {
        return R.layout.activity_my_room
    }

    override fun main() {
        super.main()

        findViewById<TextView>(R.id.titleView).text ="我的聊天室"
        guild=intent.getStringExtra("guild")!!
        // Drops an earlier session's guild, so a guild of "0" or a failed request grants nothing.
        guildBean = GuildBean()

        // Registering here and unregistering in onDestroy bound the time in which OnListUserBean
        // can run.
        EventBus.getDefault().register(this)
        adapter= object :BaseQuickAdapter<MyRoomBean, BaseViewHolder>(R.layout.item_my_room){
            override fun convert(helper: BaseViewHolder, item: MyRoomBean) {
                //把背景id变成链接
                for (index in 0 .. item.bglist.size-1 ){
                    // If several entries share bgid, the last one wins. With no match, item.bg
                    // keeps whatever value it already had.
                    if (item.bgid == item.bglist[index].id){
                        item.bg = item.bglist[index].thumb
                    }
                }

                val iv_1=helper.getView<ImageView>(R.id.iv_1)
                ImgLoader.display(mContext,item.thumb,helper.getView(R.id.iv_face))
                ImgLoader.display(mContext,item.level.icon,helper.getView(R.id.iv_vip))
                // Type 1 shows the seat room panel, and every other type shows the order room
                // panel.
                if (item.type==1){
                    helper.getView<LinearLayout>(R.id.ll_sead_room).visibility=View.VISIBLE
                    helper.getView<LinearLayout>(R.id.ll_order_room).visibility=View.GONE
                    //座位房
                }else{
                    helper.getView<LinearLayout>(R.id.ll_sead_room).visibility=View.GONE
                    helper.getView<LinearLayout>(R.id.ll_order_room).visibility=View.VISIBLE
                    //点播房
                }
                val tv_state=helper.getView<TextView>(R.id.tv_state)
                // A room that is not live offers its owner the start label; a live room, like
                // anyone else's, offers entry.
                if ( item.islive == "0"){
                    helper.setText(R.id.tv_state,"暂未开播")
                    // The selected flag of tv_state tracks the live state: false when not live,
                    // true when live.
                    tv_state!!.isSelected=false
                    // Only this branch, an owner whose room is not live, gets the 开启聊天室 label. The
                    // room_btn click tests that exact text to choose between starting and
                    // entering.
                    if (item.uid==CommonAppConfig.getInstance().uid){
                        helper.setText(R.id.room_btn,"开启聊天室")
                            .setTextColor(R.id.room_btn, this@MyRoomActivity.resources.getColor(R.color.white))
                            .setBackgroundRes(R.id.room_btn,R.drawable.bg_startlive)
                    } else{
                        helper.setText(R.id.room_btn,"进入聊天室")
                            .setTextColor(R.id.room_btn, this@MyRoomActivity.resources.getColor(R.color.textColor))
                            .setBackgroundRes(R.id.room_btn,R.drawable.bg_chakan)
                    }
                }else{
                    helper.setText(R.id.tv_state,"正在直播")
                    tv_state!!.isSelected=true
                    helper.setText(R.id.room_btn,"进入聊天室")
                        .setTextColor(R.id.room_btn, this@MyRoomActivity.resources.getColor(R.color.textColor))
                        .setBackgroundRes(R.id.room_btn,R.drawable.bg_chakan)
                }
                // The weekly gift total feeds both gift_money and tv_week_book.
                helper.setText(R.id.tv_title,item.title)
                    .setText(R.id.tv_name,item.luid.userNiceName)
                    .setText(R.id.tv_id,"ID："+item.uid)
                    .setText(R.id.gift_money,item.gift_total_week)
                    .setText(R.id.order_money,item.order_total_week)
                    .setText(R.id.tv_day_book,item.gift_total_day)
                    .setText(R.id.tv_week_book,item.gift_total_week)
                    .setText(R.id.tv_moonth_book,item.gift_total_month)
                    .setText(R.id.tv_host,item.hostlist.size.toString()+"人")
                    .setText(R.id.tv_mag,item.maglist.size.toString()+"人")
                    .setOnClickListener(R.id.tv_name,View.OnClickListener {
                        // userLevel 2 is forced by getMyGuild when the guild's gid equals the
                        // current uid, and otherwise comes from the server. Until that reply
                        // arrives, the freshly constructed GuildBean from main decides.
                        if (guildBean.userLevel==2){
                            val lisuser=ArrayList<UserBean>()
                            // An owner whose id is "0" is left out, so the dialog can open with an
                            // empty list.
                            if (item.luid.id!="0"){
                                lisuser.add(item.luid)
                            }
                            val roomUsers = RoomUserFragment()
                            // Options 0, 1 and 2 are used for the owner, host list and manager
                            // list dialogs. Each dialog also receives the row position and the
                            // room's liveid.
                            roomUsers.setOption(0)
                            roomUsers.setPosition(helper.layoutPosition)
                            roomUsers.setGuildBean(lisuser)
                            roomUsers.setLiveid(item.liveid)
                            roomUsers.setActionListener(object :RoomUserFragment.ActionListener{
                                override fun onConfrim(bean: UserBean?) {

                                }
                            })
                            roomUsers.show(supportFragmentManager)
                        }else{
                            ToastUtil.show("暂无权限")
                        }

                    })
                    .setOnClickListener(R.id.tv_host,View.OnClickListener {
                    // The host and manager dialogs open without the userLevel check that guards
                    // tv_name.
                    val roomUsers = RoomUserFragment()
                        roomUsers.setOption(1)
                        roomUsers.setPosition(helper.layoutPosition)
                        roomUsers.setGuildBean(item.hostlist)
                        roomUsers.setLiveid(item.liveid)
                        roomUsers.setActionListener(object :RoomUserFragment.ActionListener{
                        override fun onConfrim(bean: UserBean?) {

                        }
                    })
                    roomUsers.show(supportFragmentManager)
                })
                    .setOnClickListener(R.id.tv_mag,View.OnClickListener {
                        val roomUsers = RoomUserFragment()
                        roomUsers.setOption(2)
                        roomUsers.setPosition(helper.layoutPosition)
                        roomUsers.setGuildBean(item.maglist)
                        roomUsers.setLiveid(item.liveid)
                        roomUsers.setActionListener(object :RoomUserFragment.ActionListener{
                            override fun onConfrim(bean: UserBean?) {

                            }
                        })
                        roomUsers.show(supportFragmentManager)
                    })
                    .setOnClickListener(R.id.tv_item,View.OnClickListener {
                        // Uses guildBean.gid, which still comes from the bean created in main if
                        // getMyGuild has not succeeded or was skipped for guild "0".
                        ItemActivity.forward(mContext, guildBean.gid)
                    })
                    .setOnClickListener(R.id.room_btn,View.OnClickListener {
                        // The label was set above from the owner and not-live tests, so this
                        // comparison repeats that decision.
                        if (helper.getView<TextView>(R.id.room_btn).text=="开启聊天室"){
                            // bgid is sent to the server, while bg, the thumb resolved from
                            // bglist, becomes the cover of the started bean.
                            startLive(item.title,item.des,item.thumb,item.type,item.bgid,item.bg,item.liveid)
                        }else{
                            // Passing item.uid as the owner lets enterRoom send the owner of a
                            // live room to the host screen.
                            enterRoom2(item.liveid,item.uid)
                        }
                    })
                    .setOnClickListener(R.id.ll_live_setting,View.OnClickListener {
                        // Allowed only for the room owner or the guild head, meaning a gid equal
                        // to the current uid. Everyone else gets a toast.
                        if (item.uid!=(CommonAppConfig.getInstance().uid)&&guildBean.gid!=(CommonAppConfig.getInstance().uid)){
                            ToastUtil.show("没有权限")
                            return@OnClickListener
                        }
                        if ( item.islive == "0"){
                            // Settings open only while the room is not live. The activity's guild,
                            // not guildBean.gid, is sent as gid.
                            startActivity(Intent(mContext, OpenLiveActivity::class.java).putExtra("gid",guild).putExtra("liveid",item.liveid))
                        }else{
                            ToastUtil.show("请先关闭直播间")
                        }
                    })
                // If several typelist entries match, the last wins. With no match, tv_type keeps
                // its previous text.
                for (i in item.typelist){
                    if (i.type==item.type){
                        helper.setText(R.id.tv_type,"房间类型："+i.content)
                    }
                }
                // The badge checks run in a fixed order: manager, then host, then room owner, then
                // guild head. Each later match overwrites tv_level. For example, a uid listed in
                // both magid and hostid shows 主持人. The guild head badge overrides everything.
                // The manager and host lists are matched against the viewer's uid (the owner's uid was
                // compared here, which never gave the viewer's own role). A viewer with no role
                // gets the layout's plain state back.
                helper.setText(R.id.tv_level,"").setBackgroundRes(R.id.tv_level,0)
                helper.getView<View>(R.id.card_view).visibility=View.VISIBLE
                // Splitting an empty string on "," yields one empty element, so an empty magid
                // matches only an empty uid. The same holds for hostid below.
                for (i in item.magid.split(",")){
                    if (CommonAppConfig.getInstance().uid==i){
                        helper.setText(R.id.tv_level,"管理员")
                        helper.setBackgroundRes(R.id.tv_level,R.drawable.bg_mam)
                        helper.getView<View>(R.id.card_view).visibility=View.GONE
                    }
                }
                for (i in item.hostid.split(",")){
                    if (CommonAppConfig.getInstance().uid==i){
                        helper.setText(R.id.tv_level,"主持人")
                        helper.setBackgroundRes(R.id.tv_level,R.drawable.bg_mam_z)
                        helper.getView<View>(R.id.card_view).visibility=View.GONE
                    }
                }
                // The owner badge shows card_view again even if a manager or host match hid it.
                // For example, an owner who is also listed in hostid shows 厅主 with card_view
                // visible.
                if (item.uid==(CommonAppConfig.getInstance().uid)){

                    helper.setText(R.id.tv_level,"厅主")
                    helper.setBackgroundRes(R.id.tv_level,R.drawable.bg_mam_h)
                    helper.getView<View>(R.id.card_view).visibility=View.VISIBLE
                }
                if (guildBean.gid==(CommonAppConfig.getInstance().uid)){
                    helper.setText(R.id.tv_level,"会长")
                    helper.setBackgroundRes(R.id.tv_level,R.drawable.bg_mam_hz)
                    helper.getView<View>(R.id.card_view).visibility=View.VISIBLE
                }
                //数据累计按钮
                iv_1.setOnClickListener(View.OnClickListener {
                    // The selected flag stores the expanded state. The pivot is set to the centre
                    // so the 180° rotation turns the icon in place.
                    iv_1.isSelected=!iv_1.isSelected
                    iv_1.pivotX=iv_1.width/2f
                    iv_1.pivotY=iv_1.height/2f
                    if (iv_1.isSelected){
                        helper.getView<View>(R.id.ll_show).visibility=View.VISIBLE
                        iv_1.rotation=180f
                    }else{
                        helper.getView<View>(R.id.ll_show).visibility=View.GONE
                        iv_1.rotation=0f

                    }
                })
            }

        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter
        // The list is shown empty until enterRoom fills it.
        adapter!!.setNewData(list)
        // Only a guild id other than "0" requests guild details.
        if (guild!="0")
        MainHttpUtil.getMyGuild(guild, object : HttpCallback(){
            override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                if (code==0){
                    // Only info[0] is read, and it replaces the companion guildBean that every
                    // row's click handlers consult.
                    guildBean = Gson().fromJson(info[0], GuildBean::class.java)
                    L.eJson("会员数据",Gson().toJson(guildBean))
                    // The guild head gets userLevel 2 whatever the server returned, which unlocks
                    // the tv_name dialog.
                    if (guildBean.gid==CommonAppConfig.getInstance().uid){
                        guildBean.setUserLevel(2)
                    }
                    // The room list may have arrived first: bind its rows again with this guild.
                    adapter!!.notifyDataSetChanged()
                }else{
                    ToastUtil.show(msg)
                }
            }
        })
        // Runs even for guild "0". It is sent after getMyGuild, but nothing orders the two
        // replies.
        enterRoom(guild,CommonAppConfig.getInstance().uid)


    }


    /**
     * On success it replaces the list contents. A non-zero code leaves the rows as they were, and
     * a null info with code 0 throws at info!!.
     */
    private fun enterRoom(guildid: String,uid:String) {
        MainHttpUtil.liveGetGuildList(guildid,uid, object : HttpCallback(){
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if (code==0){
                    list.clear()
                    for (i in info!!){
                        list.add(Gson().fromJson(i, MyRoomBean::class.java))
                    }
                    adapter!!.setNewData(list)

                }
            }

        })
    }



    //传入直播ID进入直播间
    fun enterRoom2(liveid: String,uid:String) {
        // A failure of getLiveInfo or its stream shows the exception message as a toast.
        LiveHttpUtil.getLiveInfo(liveid)
            .subscribe(Consumer { liveBean ->
                liveBean.setUid(uid)
                enterRoom(liveid,liveBean)
            }, Consumer<Throwable> { e -> ToastUtil.show(e.message) })
    }

    /**
     * This enterRoom overload is chosen by its LiveBean parameter. It joins a live room, while the
     * String overload loads the room list.
     */
    private fun enterRoom(liveid: String, liveBean: LiveBean) {
        CommonHttpUtil.enterRoom(liveid, liveBean.getStream()).subscribe(object : DialogObserver<LiveBean>(this) {
            override fun onNext(tempLiveBean: LiveBean) {
                // Only these fields from the enter response are copied onto the bean from
                // getLiveInfo. All other fields keep the values from the info response.
                liveBean.setVotestotal(tempLiveBean.getVotestotal())
                liveBean.setChatserver(tempLiveBean.getChatserver())
                liveBean.setIsattent(tempLiveBean.getIsattent())
                liveBean.setSits(tempLiveBean.getSits())
                liveBean.skillid = tempLiveBean.skillid
                liveBean.isdispatch = tempLiveBean.isdispatch
                liveBean.inviteCode = tempLiveBean.inviteCode
                liveBean.expandParm = tempLiveBean.expandParm
                liveBean.roomCover = tempLiveBean.roomCover
                // The uid was set to the row owner in enterRoom2, so an owner re-entering a live
                // room reaches the host screen and everyone else the audience view.
                if (liveBean.getUid().equals(CommonAppConfig.getInstance().getUid())) {
                    intentToLiveActivity(liveBean)
                } else {
                    RouteUtil.forwardLiveAudience(Gson().toJson(liveBean), liveBean.getType(), false)
                }
                // Closes this list after either branch has navigated away.
                finish()
            }
        })
    }



    fun startLive(title:String,des:String,thumb:String,type:Int,bgid:String,bg:String,liveid:String){
        // guild goes with the start request, so the room is started within this guild.
        MainHttpUtil.liveStart(title,des,thumb,type,bgid,liveid,guild, object : HttpCallback(){
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if (code==0){
                    for (i in info!!){
                        // Server fields are overwritten by the row's local values: the cover from
                        // bg, plus title, description, type, thumb and liveid.
                        val bean: LiveBean = Gson().fromJson(i, LiveBean::class.java)
                        bean.roomCover = bg
                        bean.setTitle(title)
                        bean.setDes(des)
                        bean.setType(type)
                        bean.setThumb(thumb)
                        bean.setLiveid(liveid)
                        completionData(bean)
                    }
                }else
                ToastUtil.show(msg)
            }
        })
    }
    /**
     * Stamps the current user as host, since only the room owner sees the start label.
     */
    private fun completionData(liveBean: LiveBean) {
        val userBean: UserBean = CommonAppConfig.getInstance().getUserBean()
        liveBean.setUid(userBean.id)
        liveBean.setUserNiceName(userBean.userNiceName)
        liveBean.setAvatar(userBean.avatar)
        intentToLiveActivity(liveBean)
    }
    fun intentToLiveActivity(liveBean: LiveBean) {
        // The type picks the host screen: 1 dispatch, 2 friend, 3 gossip, 4 song. For example,
        // type 3 opens LiveGossipHostActivity, while any other type starts nothing but still
        // finishes this activity.
        val type: Int = liveBean.getType()
        liveBean.setType(type)
        // The type name comes from LiveType for the same type value.
        liveBean.setTypeName(LiveType.getTagTitle(type))
        when (type) {
            1 -> LiveDispatchHostActivity.forward(this, liveBean)
            2 -> LiveFriendHostActivity.forward(this, liveBean)
            3 -> LiveGossipHostActivity.forward(this, liveBean)
            4 -> LiveSongHostActivity.forward(this, liveBean)
        }
        finish()
    }



    fun loadData(){
        MainHttpUtil.getSetInfo(object : HttpCallback(){
            override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
                if (code==0){
                    for (i in info!!){
                        list.add(Gson().fromJson(i, MyRoomBean::class.java))
                    }
                    adapter!!.setNewData(list)

                }
            }

        })
    }

    /**
     * EventBus 收到用户列表后刷新房间列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnListUserBean(userList:ArrayList<UserBean>) {
        // Events that arrive before main has built the adapter are ignored.
        if (adapter==null){
            return
        }
        // Any ArrayList<UserBean> posted on the bus reloads the guild room list on the main
        // thread.
        enterRoom(guild,CommonAppConfig.getInstance().uid)
    }

    override fun onDestroy() {
        // Unregistering here ends event delivery at the same point where main began it.
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }
}
