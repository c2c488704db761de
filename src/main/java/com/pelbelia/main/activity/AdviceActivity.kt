/*
 * A feedback screen that collects a description, up to three pictures and a contact method, then
 * submits them with a category code taken from the launching intent. Each picked picture is
 * uploaded first; on success its remote name and local file are appended to two parallel lists,
 * and a Handler message rebuilds the picture grid from the local files. Grid rows are BaseEntity
 * items, with type 2 holding a picture file and type 1 standing for the add-picture cell, and
 * progressData is the one place that turns the file list into rows. Submitting sends the remote
 * names as a JSON array and closes the screen only when the server returns code 0.
 */
package com.pelbelia.main.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import com.qiniu.android.utils.StringUtils
import com.pelbelia.common.activity.AbsActivity
import com.pelbelia.common.http.HttpCallback
import com.pelbelia.common.http.JsonBean
import com.pelbelia.common.interfaces.ImageResultCallback
import com.pelbelia.common.upload.UploadBean
import com.pelbelia.common.upload.UploadCallback
import com.pelbelia.common.upload.UploadQnImpl
import com.pelbelia.common.upload.UploadStrategy
import com.pelbelia.common.utils.DialogUitl
import com.pelbelia.common.utils.ListUtil
import com.pelbelia.common.utils.ProcessImageUtil
import com.pelbelia.common.utils.ToastUtil
import com.pelbelia.live.BaseEntity
import com.pelbelia.live.adapter.AdapterComplainPic
import com.pelbelia.main.R
import com.pelbelia.main.http.MainHttpUtil

import kotlinx.android.synthetic.main.activity_advice.*

import java.io.File
import java.util.ArrayList

class AdviceActivity : AbsActivity() {
    var adapterComplainPic: AdapterComplainPic?=null

    /********图片处理 */
    var mImageUtil: ProcessImageUtil? = null
    private var mLoadingDialog: Dialog? = null
    private var mUploadStrategy: UploadStrategy? = null

    /**
     * Category code read from the intent; a value outside 1 to 4 leaves the type labels as the
     * layout defines them and is still sent unchanged on submit.
     */
    var option: Int = 0
    /**
     * Remote names returned by the upload, which Gson serializes into a JSON string array such as
     * ["a.jpg","b.jpg"] for the request.
     */
    var list_file: List<String> = ArrayList()
    /**
     * Local files shown as thumbnails; its size decides whether the add cell is shown and whether
     * submitting may go ahead.
     */
    var list_img: List<File> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_advice
    }

    override fun main() {
        super.main()
        // Defaults to 0 when the extra is absent, which matches none of the switchType branches.
        option = intent.getIntExtra("option", 0)//1 意见建议 2 产品需求 3 功能异常 4 其他建议
        findViewById<TextView>(R.id.titleView).text ="反馈建议"
        switchType(option)
        //选择图片
        initImgUtil()
        // Three columns hold exactly the three pictures that progressData allows.
        rv_advice.layoutManager = GridLayoutManager(this, 3)
        // The grid starts with a single add cell because no picture exists yet.
        adapterComplainPic = AdapterComplainPic(createdata())
        rv_advice.adapter = adapterComplainPic

        adapterComplainPic!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_add_pic -> {
                        DialogUitl.showStringArrayDialog(mContext,
                            arrayOf(R.string.camera, R.string.alumb),
                            object : DialogUitl.StringArrayDialogCallback {
                                override fun onItemClick(text: String?, tag: Int) {
                                    if (tag == R.string.camera) {
                                        mImageUtil!!.getImageByCamera()
                                    } else {
                                        mImageUtil!!.getImageByAlumb()
                                    }
                                }
                            })

                    }
                    R.id.iv_del -> {
                        // The position indexes both lists, so list_file and list_img must stay
                        // parallel, with the remote name and local file of one picture at the same
                        // index.
                        list_file = list_file - list_file.get(position)
                        list_img = list_img - list_img.get(position)
                        adapterComplainPic!!.setNewData(progressData(list_img))
                    }
                }

            }
        })
        tv_advice_commit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The checks run in order and return at the first failure, so a tap shows at most
                // one toast.
                if (StringUtils.isNullOrEmpty(tv_des.text.toString())) {
                    ToastUtil.show("内容不能为空")
                    return
                }
                if(list_img.size==0){
                    ToastUtil.show("上传图片不能为空")
                    return
                }
                if (StringUtils.isNullOrEmpty(et_way.text.toString())) {
                    ToastUtil.show("联系方式不能为空")
                    return
                }
                // The description and contact fields are sent as raw text, without trimming.
                MainHttpUtil.Feedback(option,tv_des.text.toString(),et_way.text.toString(),Gson().toJson(list_file),object :HttpCallback(){
                    override fun onSuccess(code: Int, msg: String?, info: Array<out String>?) {
                        // Any code other than 0 shows the server message and keeps the screen
                        // open, so the user can retry.
                        if(code==0){
                            ToastUtil.show(msg)
                            finish()
                        }else{
                            ToastUtil.show(msg)
                        }
                    }

                    override fun onError(response: Response<JsonBean>?) {
                        super.onError(response)
                        ToastUtil.show(response!!.exception.message)
                    }

                })
            }
        })
    }

    private fun switchType(type: Int) {
        //1 意见建议 2 产品需求 3 功能异常 4 其他建议
        if(type==1){
            tv_type.text = "意见建议"
            tv_type.setTextColor(resources.getColor(R.color.red_354b))
            tv_type.setBackgroundResource(R.drawable.round_red_f1f2)
            tv_type_title.text = "用的不爽，我有话说"
        }else if(type==2){
            tv_type.text = "产品需求"
            tv_type_title.text = "我想加一个这样的功能"
            tv_type.setTextColor(resources.getColor(R.color.yellow_a600))
            tv_type.setBackgroundResource(R.drawable.round_red_f3e5)
        }else if(type==3){
            tv_type.text = "功能异常"
            tv_type_title.text = "功能不稳定和有故障，不能正常使用"
            tv_type.setTextColor(resources.getColor(R.color.purple_63ff))
            tv_type.setBackgroundResource(R.drawable.round_red_effe)
        }else if(type==4){
            tv_type.text = "其他建议"
            tv_type_title.text = "填写描述内容"
            tv_type.setTextColor(resources.getColor(R.color.gray_80))
            tv_type.setBackgroundResource(R.drawable.round_red_f6f6)
        }
    }

    private fun createdata(): MutableList<BaseEntity<*>> {
        val list = mutableListOf<BaseEntity<*>>()
        list.add(BaseEntity(1, null))
        return list
    }

    /**
     * Example: two files give the rows [2:file0, 2:file1, 1:add], while three files give three
     * picture rows and no add cell, which limits the picker to three pictures.
     */
    fun progressData(list_img: List<File>): MutableList<BaseEntity<*>> {
        var list = mutableListOf<BaseEntity<*>>()

        for (i in 0..list_img.size - 1) {
            list.add(BaseEntity(2, list_img.get(i)))
        }
       if(list_img.size<3){
           list.add(BaseEntity(1, null))
       }

        return list
    }

    /**
     * Shows a loading dialog and uploads one file; both lists grow only when the upload reports
     * success with a non-empty result, and on failure the dialog closes and nothing is added.
     */
    private fun uploadConver(editFile: File) {
        mLoadingDialog = DialogUitl.loadingDialog(mContext)
        mLoadingDialog!!.show()
        // The strategy is created on the first upload and reused for later ones.
        if (mUploadStrategy == null) {
            mUploadStrategy = UploadQnImpl(mContext)
        }
        val mUploadBeanList = ArrayList<UploadBean>(1)
        mUploadBeanList.add(UploadBean(editFile))
        mUploadStrategy!!.upload(mUploadBeanList, true, object : UploadCallback() {
            override fun onFinish(result: MutableList<UploadBean>?, success: Boolean) {
                dimissLoadingDialog()
                if (success && ListUtil.haveData(result)) {
                    val remoteFileName = result!![0].remoteFileName
                    // Both appends happen together, which keeps index i of list_file and list_img
                    // describing the same picture.
                    list_file = list_file + remoteFileName
                    list_img = list_img + editFile

                    // The refresh goes through the handler instead of being called here, so it
                    // runs on the main thread whatever thread the callback arrives on.
                    var msg = handler.obtainMessage()
                    msg.what = UPDATE
                    handler.sendMessage(msg)
                }
            }
        })
    }

    private fun dimissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * Camera and album results both arrive in onSuccess, which starts the upload; a cancelled or
     * failed pick does nothing.
     */
    private fun initImgUtil() {
        mImageUtil = ProcessImageUtil(this)
        mImageUtil!!.setImageResultCallback(object : ImageResultCallback {
            override fun beforeCamera() {}
            override fun onSuccess(file: File) {
                uploadConver(file)
            }

            override fun onFailure() {}
        })
    }

    val UPDATE = 1

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's looper.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                UPDATE -> adapterComplainPic!!.setNewData(progressData(list_img))

            }
        }
    }

    companion object {
        /**
         * Starts the screen with the category code that main() reads into option.
         */
        fun forward(context: Context, option: Int) {
            context.startActivity(
                Intent(context, AdviceActivity::class.java).putExtra("option", option)
            )
        }
    }
}
