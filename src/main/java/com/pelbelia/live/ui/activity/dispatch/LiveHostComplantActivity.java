/*
 * Builds a complaint screen against a host. The host's avatar and nickname come from a LiveBean
 * passed as JSON in the "data" extra. The complaint type is chosen from a single-choice list in a
 * bottom sheet, which getUserReport fills from the server. A reason and at least one uploaded
 * picture are also required. Each chosen picture is uploaded right away; a successful upload adds
 * the remote name to list_file and the File to list_img, and the grid is rebuilt from list_img
 * through the handler. checkData sends the type text joined with the reason, the contact text and
 * the picture names to LiveHttpUtil.setReportUser with the host's uid.
 */
package com.pelbelia.live.ui.activity.dispatch;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.utils.StringUtils;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.radio.CheckEntity;
import com.pelbelia.common.adapter.radio.RadioAdapter;
import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.interfaces.ImageResultCallback;
import com.pelbelia.common.server.observer.DefaultObserver;
import com.pelbelia.common.upload.UploadBean;
import com.pelbelia.common.upload.UploadCallback;
import com.pelbelia.common.upload.UploadQnImpl;
import com.pelbelia.common.upload.UploadStrategy;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.ListUtil;
import com.pelbelia.common.utils.ProcessImageUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.AdapterComplainPic;
import com.pelbelia.live.http.LiveHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveHostComplantActivity extends AbsActivity implements View.OnClickListener {

    private RoundedImageView riv_host_head;
    private TextView tv_host_name, tv_complaint_type, tv_complaint_commit;
    private LinearLayout ll_complant_type;
    private TextInputEditText tv_des;
    private RecyclerView rv_complaint;
    private EditText et_way;
    private AdapterComplainPic adapterComplainPic = null;
    /**
     * Remote names of uploaded pictures, index-aligned with list_img and sent as a JSON array.
     */
    private List<String> list_file = new ArrayList<>();
    /**
     * Local files of uploaded pictures, in the same order as list_file. After each upload or
     * delete, the grid is rebuilt from this list.
     */
    private List<File> list_img = new ArrayList<>();
    private ProcessImageUtil mImageUtil;
    private UploadStrategy mUploadStrategy;
    public static final int UPDATE = 1;//成功上传服务器
    private Dialog mLoadingDialog;
    /**
     * Parsed from the "data" extra in main. initData reads the avatar and nickname from it, and
     * checkData reads the uid.
     */
    private LiveBean liveBean = null;
    /**
     * Single-choice list shown in the bottom sheet. It starts empty and is filled by getData.
     */
    private RadioAdapter<CheckEntity> reasonAdapter;
    /**
     * Content of the last confirmed type. The validation in checkData reads tv_complaint_type's
     * text, not this field.
     */
    private String mCurrentReason;
    private BottomSheetDialog bottomSheetDialog;

    @Override
    protected void main() {
        super.main();
        setTitle("投诉");
        liveBean = new Gson().fromJson(getIntent().getStringExtra("data"), LiveBean.class);
        riv_host_head = findViewById(R.id.riv_host_head);
        tv_host_name = findViewById(R.id.tv_host_name);
        ll_complant_type = findViewById(R.id.ll_complant_type);
        tv_complaint_type = findViewById(R.id.tv_complaint_type);
        rv_complaint = findViewById(R.id.rv_complaint);
        tv_des = findViewById(R.id.tv_des);
        et_way = findViewById(R.id.et_way);
        tv_complaint_commit = findViewById(R.id.tv_complaint_commit);
        ll_complant_type.setOnClickListener(this);
        tv_complaint_commit.setOnClickListener(this);
        // Picked images come back through onSuccess and are uploaded immediately. The camera hook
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
        // initBottomSheetDialog must run before getData, because getData's onNext writes into
        // reasonAdapter, which the sheet setup creates.
        initBottomSheetDialog();
        getData();
        initData();

    }

    private void initData() {
        ImgLoader.display(this, liveBean.getAvatar(), riv_host_head);
        tv_host_name.setText(liveBean.getUserNiceName());

        // Three-column picture grid. Its content starts as the single entry from createdata.
        rv_complaint.setLayoutManager(new GridLayoutManager(this, 3));
        adapterComplainPic = new AdapterComplainPic(createdata());
        rv_complaint.setAdapter(adapterComplainPic);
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
                    // The position indexes both lists directly because progressData places picture
                    // entries first, in list_img order, with the extra entry last.
                    list_file.remove(position);
                    list_img.remove(position);
                    adapterComplainPic.setNewData(progressData(list_img));
                }
            }
        });
    }

    /**
     * Initial grid content: one type-1 entry with no data, before any picture is uploaded.
     */
    private List<BaseEntity> createdata() {
        List<BaseEntity> list_data = new ArrayList<>();
        list_data.add(new BaseEntity(1, null));
        return list_data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_host_complant;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The type row opens the reason sheet. The commit button runs validation and submission.
        if (viewId == R.id.ll_complant_type) {
            showReasonSheetDialog();
        } else if (viewId == R.id.tv_complaint_commit) {
            checkData();
        }
    }

    private void checkData() {
        // The type is read back from the text view that onReasonSelected fills after a confirmed
        // choice in the sheet.
        if (StringUtils.isNullOrEmpty(tv_complaint_type.getText().toString())) {
            ToastUtil.show("投诉类型不能为空");
            return;
        }
        if (StringUtils.isNullOrEmpty(tv_des.getText().toString())) {
            ToastUtil.show("投诉原因不能为空");
            return;
        }
        // At least one picture must have uploaded successfully, since only successful uploads add
        // to list_file.
        if (list_file.size() == 0) {
            ToastUtil.show("上传凭证不能为空");
            return;
        }
        String contant_way = et_way.getText().toString() == null ? "" : et_way.getText().toString();
        // The type text and the reason are joined with no separator. For example, type A and
        // reason B are sent as AB.
        LiveHttpUtil.setReportUser(liveBean.getUid(), tv_complaint_type.getText().toString() + tv_des.getText().toString(), contant_way, new Gson().toJson(list_file), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 closes the screen. Any other code shows the server message and keeps
                // the form.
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

    /**
     * Inflates the sheet content, wires cancel to dismiss and confirm to apply the selection, and
     * attaches the reason list.
     */
    private void initBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.layout_complant_sheet, null);
        RecyclerView reasonList = sheetView.findViewById(R.id.reasonList);
        View.OnClickListener onClickListener = v -> {
            int viewId = v.getId();
            if (viewId == R.id.actionCancel) {
                onDismissSheetDialog();
            } else if (viewId == R.id.actionConfirm) {
                onReasonSelected();
            }
        };
        sheetView.findViewById(R.id.actionCancel).setOnClickListener(onClickListener);
        sheetView.findViewById(R.id.actionConfirm).setOnClickListener(onClickListener);
        reasonList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before setAdapter below, so it is created between the layout
        // manager and that call.
        initReasonAdapter();
        reasonList.setAdapter(reasonAdapter);

        bottomSheetDialog.setContentView(sheetView);
        // Made transparent after setContentView so the inflated layout's own background is what
        // shows around the sheet.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
    }
    /**
     * Returning early leaves the sheet open and the type text unchanged when nothing is
     * selected or the selected content is empty.
     */
    private void onReasonSelected() {
        CheckEntity selectData = reasonAdapter.getSelectData();
        if (selectData == null) return;
        mCurrentReason = selectData.getContent();
        if (TextUtils.isEmpty(mCurrentReason)) return;
        //把选中的投诉类型显示到文本控件
        tv_complaint_type.setText(mCurrentReason);
        //关闭弹窗
        onDismissSheetDialog();

    }
    private void onDismissSheetDialog() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    private void initReasonAdapter() {
        // Created with null data and only a row layout; the types arrive later from getData.
        reasonAdapter = new RadioAdapter<CheckEntity>(null) {
            @Override
            public int getLayoutId() {
                return R.layout.item_report_reason;
            }
        };
        reasonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the check image change the selection. The tapped entry is selected
                // by its id through setDefaultSelect.
                if (view.getId() == com.pelbelia.common.R.id.check_image) {
                    String id = reasonAdapter.getData().get(position).getId();
                    reasonAdapter.setDefaultSelect(id);
                }
            }
        });
    }
    /**
     * Builds the sheet if it does not exist yet, then shows it. The same dialog, with its current
     * selection, is reused every time it opens.
     */
    private void showReasonSheetDialog() {
        if (bottomSheetDialog == null) {
            initBottomSheetDialog();
        }
        bottomSheetDialog.show();
    }

    /**
     * Shows a loading dialog, creates the upload strategy on first use, then uploads a one-element
     * list. Both lists change only when the upload reports success with a non-empty result, so a
     * failed upload leaves the grid as it was.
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
                    // The grid refresh is posted to the handler instead of being done inside the
                    // upload callback.
                    Message msg = handler.obtainMessage();
                    msg.what = UPDATE;
                    handler.sendMessage(msg);
                }
            }
        });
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

    /**
     * Turns each file, in order, into a type-2 entry, then adds one type-1 entry while fewer than
     * three files exist. For example, one file gives two entries, and three files give three
     * type-2 entries only.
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

    private void dimissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void getData() {
        // The type list is requested once from main. bindToLifecycle ties the subscription to this
        // activity's lifecycle.
        LiveHttpUtil.getUserReport()
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<CheckEntity>>() {
                    @Override
                    public void onNext(List<CheckEntity> t) {
                        reasonAdapter.setData(t);
                    }
                });
    }
}
