/*
 * Builds a report screen for a live room. The room arrives as JSON in the "data" intent extra. The
 * user ticks report types in a three-column grid, writes a reason and attaches pictures. Each
 * picture chosen from camera or album is uploaded at once through an UploadQnImpl strategy. On
 * success, its remote name goes into list_file and its local File into list_img, kept in step by
 * index, and the picture grid is rebuilt from list_img through the handler. checkData requires at
 * least one type, a non-empty reason and one uploaded picture before it calls
 * LiveHttpUtil.setReport with the room's live id.
 */
package com.pelbelia.live.ui.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.qiniu.android.utils.StringUtils;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.interfaces.ImageResultCallback;
import com.pelbelia.common.upload.UploadBean;
import com.pelbelia.common.upload.UploadCallback;
import com.pelbelia.common.upload.UploadQnImpl;
import com.pelbelia.common.upload.UploadStrategy;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.ListUtil;
import com.pelbelia.common.utils.ProcessImageUtil;
import com.pelbelia.common.utils.SpacingItemDecoration;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.AdapterComplainPic;
import com.pelbelia.live.adapter.AdapterComplainType;
import com.pelbelia.live.http.LiveHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间举报页面
 */
public class LiveComplantActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Parsed in main from the "data" extra. Gson returns null for a null string, and checkData
     * reads the live id from this bean.
     */
    private LiveBean liveBean = null;
    private RecyclerView rv_complaint_pic, rv_complaint_type;
    private AdapterComplainType adapterComplainType = null;
    private TextInputEditText tv_des;
    private EditText et_way;
    private TextView tv_complaint_commit;
    private AdapterComplainPic adapterComplainPic = null;
    /**
     * Remote names of uploaded pictures, index-aligned with list_img. They are sent as a JSON
     * array in the report request.
     */
    private List<String> list_file = new ArrayList<>();
    /**
     * Local files of uploaded pictures, in the same order as list_file. After each upload or
     * delete, the picture grid is rebuilt from this list.
     */
    private List<File> list_img = new ArrayList<>();
    private ProcessImageUtil mImageUtil;
    private UploadStrategy mUploadStrategy;
    private Dialog mLoadingDialog;
    /**
     * What-code the handler reacts to once an upload has been recorded in both lists.
     */
    public static final int UPDATE = 1;//成功上传服务器

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_complant;
    }

    @Override
    protected void main() {
        // Views are looked up before the init helpers run, because each helper configures one of
        // these fields.
        super.main();
        setTitle("举报");
        liveBean = new Gson().fromJson(getIntent().getStringExtra("data"), LiveBean.class);
        rv_complaint_pic = findViewById(R.id.rv_complaint_pic);
        rv_complaint_type = findViewById(R.id.rv_complaint_type);
        tv_des = findViewById(R.id.tv_des);
        et_way = findViewById(R.id.et_way);
        tv_complaint_commit = findViewById(R.id.tv_complaint_commit);
        tv_complaint_commit.setOnClickListener(this);
        initImgUtil();
        initRecycleType();
        initRecyclePic();
    }

    private void initRecycleType() {
        rv_complaint_type.setLayoutManager(new GridLayoutManager(this, 3));
        // Guard keeps the spacing decoration from being added a second time if this setup runs
        // again on the same RecyclerView.
        if (rv_complaint_type.getItemDecorationCount() == 0) {
            rv_complaint_type.addItemDecoration(new SpacingItemDecoration(DpUtil.dp2px(10), DpUtil.dp2px(14)));
        }
        adapterComplainType = new AdapterComplainType(createTypeData());
        rv_complaint_type.setAdapter(adapterComplainType);
        adapterComplainType.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap toggles one entry, so several types can be checked together. checkData
                // later joins every checked label.
                BaseEntity entity = adapterComplainType.getItem(position);
                entity.setCheck(!entity.isCheck());
                adapterComplainType.setData(position, entity);
            }
        });
    }

    /**
     * Produces nine unchecked type-1 entries, one per label. The loop bound of 9 must match the
     * array length.
     */
    private List<BaseEntity> createTypeData() {
        List<BaseEntity> list_data = new ArrayList<>();
        String[] str_data = {"声音违规", "弹幕违规", "骚扰广告", "态度恶劣", "辱骂诋毁", "涉嫌诈骗", "涉赌", "未授权内容", "其他违规行为"};
        for (int i = 0; i < 9; i++) {
            BaseEntity baseEntity = new BaseEntity(1, str_data[i]);
            baseEntity.setCheck(false);
            list_data.add(baseEntity);
        }
        return list_data;
    }

    private void initImgUtil() {
        // Images picked here come back through onSuccess and are uploaded at once. The camera hook
        // and failure callback do nothing.
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    uploadConver(file);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void initRecyclePic() {
        rv_complaint_pic.setLayoutManager(new GridLayoutManager(this, 3));
        adapterComplainPic = new AdapterComplainPic(createdata());
        rv_complaint_pic.setAdapter(adapterComplainPic);
        adapterComplainPic.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // The add icon offers a camera-or-album choice. The delete icon removes the
                // picture at this position.
                if (viewId == R.id.iv_add_pic) {
                    DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String text, int tag) {
                            if (tag == R.string.camera) {
                                mImageUtil.getImageByCamera();
                            } else {
                                mImageUtil.getImageByAlumb();
                            }
                        }
                    });
                } else if (viewId == R.id.iv_del) {
                    // The position can index both lists directly because progressData puts picture
                    // entries first, in list_img order, and appends the extra entry last.
                    list_file.remove(position);
                    list_img.remove(position);
                    adapterComplainPic.setNewData(progressData(list_img));
                }
            }
        });
    }

    /**
     * Initial grid content: a single type-1 entry with no data, before any picture exists.
     */
    private List<BaseEntity> createdata() {
        List<BaseEntity> list_data = new ArrayList<>();
        list_data.add(new BaseEntity(1, null));
        return list_data;
    }

    /**
     * Maps each file, in order, to a type-2 entry, and appends one type-1 entry while fewer than
     * three files exist. For example, two files give three entries (2, 2, 1), and three files give
     * exactly three type-2 entries.
     */
    private List<BaseEntity> progressData(List<File> list) {
        List<BaseEntity> list_resoult = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list_resoult.add(new BaseEntity(2, list.get(i)));
        }
        if (list.size() < 3) {
            list_resoult.add(new BaseEntity(1, null));
        }

        return list_resoult;
    }


    /**
     * Shows a loading dialog, creates the upload strategy on first use and reuses it, then uploads
     * a one-element list. The file is recorded only when the upload reports success with a
     * non-empty result, so a failed upload leaves both lists and the grid unchanged.
     */
    private void uploadConver(final File file) {
        mLoadingDialog = DialogUitl.loadingDialog(mContext);
        mLoadingDialog.show();
        if (mUploadStrategy == null) {
            mUploadStrategy = new UploadQnImpl(mContext);
        }
        List<UploadBean> list = new ArrayList<>(1);
        list.add(new UploadBean(file));
        mUploadStrategy.upload(list, true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> fileList, boolean success) {
                dimissLoadingDialog();
                if (success && ListUtil.haveData(fileList)) {
                    // Only one file was sent, so the first result holds its remote name.
                    String remoteFileName = fileList.get(0).getRemoteFileName();
                    list_file.add(remoteFileName);
                    list_img.add(file);
                    // The grid refresh goes through the handler, so it runs on the handler's
                    // thread rather than directly in the upload callback.
                    Message msg = handler.obtainMessage();
                    msg.what = UPDATE;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private void dimissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Created with the no-argument constructor during activity construction, so it is bound to
     * that thread's looper, the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    adapterComplainPic.setNewData(progressData(list_img));
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_complaint_commit) {
            checkData();
        }
    }

    /**
     * Checks stop at the first failure and show a toast, in this order: type, reason, pictures.
     */
    private void checkData() {
        boolean is_chosse = false;
        List<BaseEntity> list_data = adapterComplainType.getData();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list_data.size(); i++) {
            if (list_data.get(i).isCheck()) {
                // Labels are appended with no separator. For example, checking 涉赌 and 其他违规行为 with
                // reason x sends 涉赌其他违规行为x as the content.
                stringBuffer.append((String) list_data.get(i).getData());
                is_chosse = true;
            }
        }

        if (!is_chosse) {
            ToastUtil.show("请选择举报类型");
            return;
        }
        if (StringUtils.isNullOrEmpty(tv_des.getText().toString())) {
            ToastUtil.show("举报理由不能为空");
            return;
        }

        if (list_file.size() == 0) {
            ToastUtil.show("上传凭证不能为空");
            return;
        }

        String contant_way = et_way.getText().toString() == null ? "" : et_way.getText().toString();
        // Picture names are sent as a Gson JSON array string such as ["a.jpg","b.jpg"].
        LiveHttpUtil.setReport(liveBean.getLiveid(), stringBuffer.toString() + tv_des.getText().toString(), contant_way, new Gson().toJson(list_file), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 closes the screen. Any other code shows the server message and keeps
                // the form filled.
                if (code == 0) {
                    ToastUtil.show(msg);
                    finish();
                } else
                    ToastUtil.show(msg);
            }

            @Override
            public void onError(Response<JsonBean> e) {
                super.onError(e);
                ToastUtil.show(e.getException().getMessage());
            }
        });

    }
}
