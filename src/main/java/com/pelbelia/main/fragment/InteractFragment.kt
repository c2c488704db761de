/*
 * Shows a paged list of interaction records of one kind, chosen by option. bind stores option in
 * both the field and the arguments, and onViewCreated reads it back. onViewCreated then builds an
 * adapter that renders each InteractBean into an item_comment row, attaches it, and loads page 1.
 * Each load-more request advances page and calls loadData. loadData parses each returned JSON
 * string, appends the records that carry a usable commentid, and then tells the adapter whether
 * paging continues.
 */
@file:JvmName("InteractFragmentKt")

package com.pelbelia.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.qiniu.android.utils.StringUtils
import com.pelbelia.common.glide.ImgLoader
import com.pelbelia.common.http.HttpCallback
import com.pelbelia.common.utils.L
import com.pelbelia.dynamic.ui.activity.DynamicDetailActivity
import com.pelbelia.dynamic.util.CommentTextRender
import com.pelbelia.main.R
import com.pelbelia.main.bean.InteractBean
import com.pelbelia.main.http.MainHttpUtil

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class InteractFragment : Fragment() {
    /**
     * Null until onViewCreated. loadData dereferences it with !!, so loading must not start before
     * the view is created.
     */
    var adapter: BaseQuickAdapter<InteractBean, BaseViewHolder>?=null
    var option: Int = 0
    /**
     * One-based page number sent with each request. It is incremented before every load-more
     * request and reset to 1 when a view is created.
     */
    var page: Int =1
    /*
    message type 1 回复 2赞 3动态 4打赏
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_interact, container, false)
    }
    /**
     * Returns this fragment so it can be chained. It must run before the fragment is added, because
     * loadData and the row labels both read option; the arguments keep it when the system
     * recreates the fragment.
     */
    fun bind(
        option :Int)   =
        apply {
        this.option=option
        arguments=Bundle().apply { putInt("option",option) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With arguments present, getInt returns the stored value, or 0 if the key is absent.
        // Without arguments, the value set directly by bind stays.
        option=arguments?.getInt("option") ?: option
        adapter= object : BaseQuickAdapter<InteractBean, BaseViewHolder>(R.layout.item_comment){
            override fun convert(helper: BaseViewHolder, item: InteractBean) {
                L.e("评论内容",Gson().toJson(item))
                ImgLoader.displayAvatar(mContext,item.avatar,helper.getView(R.id.iv_face))
                // Every row reads dynamic with !!, so each record shown needs a non-null dynamic.
                var content:String =item.dynamic!!.content
                // A tap copies the interacting user's avatar, nickname and time onto the item's
                // dynamic object before forwarding it. The list item itself is changed, so the
                // copy persists for later binds.
                helper.setOnClickListener(R.id.all,
                    object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            item.dynamic!!.did
                            item.dynamic!!.avatar=item.avatar
                            item.dynamic!!.user_nickname=item.user_nickname
                            item.dynamic!!.addtime=item.addtime
                            DynamicDetailActivity.forward(mContext,item.dynamic)
                        }
                    })
                helper.setText(R.id.tv_name,item.user_nickname)
                    .setText(R.id.tv_time,item.addtime)
                helper.setText(R.id.tv_content
                    ,CommentTextRender.renderDynamicComment(content,0,-1,""))
               // Hides the divider only on the row whose position plus one equals itemCount. For
               // example, with 5 items, position 4 gives 5 and the divider is hidden.
               if(itemCount==helper.layoutPosition+1){
                   helper.getView<View>(R.id.bm_line).visibility=View.GONE
               }else{
                   helper.getView<View>(R.id.bm_line).visibility=View.VISIBLE
               }
                // Views are recycled, so the image area and video marker are reset to hidden on
                // every bind. Options 2 to 4 show them again only for a dynamic with a video;
                // option 1 never shows them.
                helper.getView<View>(R.id.rel_img).visibility=View.GONE
                helper.getView<View>(R.id.tv_shipin).visibility=View.GONE
                when(option){
                    1->{
                        // Only "1" picks the first label; any other value, including "", picks the
                        // second.
                        if(item.iscom.equals("1")){
                            helper.setText(R.id.tv_type,"回复了你")
                        }else{
                            helper.setText(R.id.tv_type,"评论了你")
                        }
                    }
                    2->{
                        helper.setText(R.id.tv_type,"赞了你的动态")
                        var isShip:Boolean
                        // isShip is true when video is empty. So video "" skips the thumbnail,
                        // while any non-empty video shows video_t.
                        isShip=item.dynamic!!.video.length==0
                        if(!isShip){
                            var URLImag:String=item.dynamic!!.video_t
                            // A video_t without the "http" prefix is treated as a relative path
                            // and a fixed base is prepended. A full URL is used unchanged.
                            if(!URLImag.startsWith("http")){
                                URLImag= "https://cdn.app.example/"+URLImag
                            }
                            ImgLoader.display(mContext,URLImag,helper.getView(R.id.iv_img))
                            helper.getView<View>(R.id.rel_img).visibility=View.VISIBLE
                            helper.getView<View>(R.id.tv_shipin).visibility=View.VISIBLE
                        }
                    }
                    3->{
                        helper.setText(R.id.tv_type,"发布了新的动态")
                        var isShip:Boolean
                        isShip=item.dynamic!!.video.length==0
                        if(!isShip){
                            var URLImag:String=item.dynamic!!.video_t
                            if(!URLImag.startsWith("http")){
                                URLImag= "https://cdn.app.example/"+URLImag
                            }
                            ImgLoader.display(mContext,URLImag,helper.getView(R.id.iv_img))
                            helper.getView<View>(R.id.rel_img).visibility=View.VISIBLE
                            helper.getView<View>(R.id.tv_shipin).visibility=View.VISIBLE
                        }
                    }
                    4->{
                        // Needs a non-null gift. For example, giftname "Rose" with nums "3" ends
                        // the label with "Rosex3". A "false" coin record gives empty nums, so the
                        // label ends with "x".
                        helper.setText(R.id.tv_type,"对你的动态打赏了"+item.gift!!.giftname+"x"+item.coinrecordT!!.nums)
                        var isShip:Boolean
                        isShip=item.dynamic!!.video.length==0
                        if(!isShip){
                            var URLImag:String=item.dynamic!!.video_t
                            // As above, only a value not starting with "http" gets the base
                            // prefixed.
                            if(!URLImag.startsWith("http")){
                                URLImag= "https://cdn.app.example/"+URLImag
                            }
                            ImgLoader.display(mContext,URLImag,helper.getView(R.id.iv_img))
                            helper.getView<View>(R.id.rel_img).visibility=View.VISIBLE
                            helper.getView<View>(R.id.tv_shipin).visibility=View.VISIBLE
                        }
                    }
                }


            }

        }
        var recyclerView: RecyclerView =requireView().findViewById(R.id.reclyView)
        recyclerView.adapter=adapter
        // Each request from the adapter advances page first, then loads that page.
        adapter!!.setOnLoadMoreListener ( object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                page ++
                loadData()

            }
        })
        // The first request runs once the adapter is attached, using the option passed to bind.
        // A new view starts its new adapter from page 1.
        page=1
        loadData()
    }

    fun loadData(){
        // Results are only appended and never cleared, so page must track how many pages the
        // adapter already holds.
        MainHttpUtil.getInteractive(option,page,object  :HttpCallback(){
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if(code==0){
                    // On code 0, info must be non-null; each element is one JSON record.
                    for(string in info!!){
                        var bean: InteractBean =Gson().fromJson(string,InteractBean::class.java)
                        // Records whose commentid is empty or "false" are dropped. A page of 10
                        // with 3 such records adds 7 rows and still counts as non-empty for
                        // paging.
                        if(!StringUtils.isNullOrEmpty(bean.commentid)&&bean.commentid!="false") {
                            adapter!!.addData(bean)
                        }
                    }
                    // An empty page ends load-more; any rows let the next page be asked for.
                    if(info.isEmpty()) adapter!!.loadMoreEnd() else adapter!!.loadMoreComplete()
                }else{
                    // Any non-zero code ends paging, so no further load-more requests follow.
                    adapter!!.loadMoreEnd()
                }
            }
        })
    }

}
