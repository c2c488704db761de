/*
 * Shows the same full-screen member list for recommending members: each member not yet flagged as
 * pushed gets an add button that opens a PushSetDialog pre-filled with today's date as start and
 * end. When that dialog returns status and times, setRecom is called with the member id, the type
 * and did set by the caller, and the guild id; code 0 fires the optional callback with an empty
 * string, flags the member as pushed and rebinds the list. setGuildBean must be called before the
 * dialog is shown, because onActivityCreated reads its member list.
 */
package com.pelbelia.main.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.ScreenDimenUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.GuildBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class PushAddDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private View mLoading;
    EditText et_search;
    ArrayList<UserBean> userList;
    GuildBean guildBean;
    /**
     * Defaults to 1, and did to the empty string; both reach setRecom unchanged unless setType or
     * setDid is called first.
     */
    private int type = 1;
    private String did = "";
    private int option = 0;
    BaseQuickAdapter<UserBean, BaseViewHolder> adapter;
    /**
     * Holds only the most recent PushSetDialog; each add click replaces it.
     */
    PushSetDialog dialog;
    CommonCallback<String> callback;

    public void setType(int type) {
        this.type = type;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guild_add;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }


    public void setGuildBean(GuildBean guildBean) {
        this.guildBean = guildBean;
    }

    public void setCallback(CommonCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenDimenUtil.getInstance().getScreenWdith();
        params.height = ScreenDimenUtil.getInstance().getScreenHeight();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLoading = findViewById(R.id.loading);
        findViewById(R.id.btn_close).setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("添加推荐");
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            String s = et_search.getText().toString();
            search(s);
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; parts are not zero-padded, so month index 2
        // and day 5 give year-3-5, and start and end are the same day.
        star_time = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH));
        end_time = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH));
        userList = new ArrayList<>();
        // userList holds the same UserBean references as guildBean, so setPush on an item is
        // visible through both.
        userList.addAll(guildBean.getUser());
        adapter = new BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_guild_mam) {
            @Override
            protected void convert(BaseViewHolder helper, UserBean item) {
                ImgLoader.display(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_face));
                helper.setText(R.id.tv_num, (helper.getLayoutPosition() + 1) + "")
                        .setText(R.id.tv_name, item.getUserNiceName())
                        .setText(R.id.tv_age, item.getAge())
                        .setText(R.id.tv_order_num, "ID: " + item.getId());
                helper.getView(R.id.ll_sex).setSelected(item.getSex() == 1);
                helper.getView(R.id.ll_skill).setVisibility(View.GONE);
                // Besides the skill block, this dialog also hides tv_type, which the manager
                // dialog leaves alone.
                helper.getView(R.id.tv_type).setVisibility(View.GONE);
                TextView tv_btn = (TextView) helper.getView(R.id.tv_btn);
                // The button is always shown here, and its text, color, background and listener
                // are reset on each bind because rows are recycled.
                tv_btn.setVisibility(View.VISIBLE);
                if (item.isPush()) {
                    tv_btn.setText("取消");
                    tv_btn.setTextColor(Color.parseColor("#929499"));
                    tv_btn.setBackgroundResource(R.drawable.bg_chakan);
                    tv_btn.setOnClickListener(v -> {
                    });
                } else {
                    tv_btn.setText("添加");
                    tv_btn.setTextColor(Color.parseColor("#FF5C8CF4"));
                    tv_btn.setBackgroundResource(R.drawable.btn_follow_1);
                    tv_btn.setOnClickListener(v -> {
                        addPush(item);
                    });
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(userList);
    }

    /**
     * Today's date, computed once when the view is created and used as the defaults for every
     * PushSetDialog.
     */
    String star_time, end_time;

    void addPush(UserBean item) {
        // a new dialog per call, so the callback targets the clicked user
        dialog = new PushSetDialog(getActivity(), star_time, end_time, new CommonCallback<Map<String, String>>() {
            @Override
            public void callback(Map<String, String> value) {
                // Status, start and end are read from the map by the keys status, star_time and
                // end_time; a missing key yields null.
                MainHttpUtil.setRecom(item.getId(), type, value.get("status"), guildBean.getId(), did, value.get("star_time"), value.get("end_time"), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // On code 0 the callback fires before the item is flagged; on any other
                        // code only the server message is toasted.
                        if (code == 0) {
                            if (callback != null) {
                                callback.callback("");
                            }
                            item.setPush(true);
                            // Rebinding all rows makes this member's button switch to the cancel
                            // style.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(msg);
                        }

                    }

                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        // The toast shows the message of the exception carried by the failed
                        // response.
                        ToastUtil.show(response.getException().getMessage());
                    }
                });
            }
        });
        dialog.show(getChildFragmentManager());
    }

    /**
     * Same filter as the manager dialog: a case-sensitive substring match on id or nickname, with
     * an empty query restoring all members.
     */
    private void search(String s) {
        userList.clear();
        if (s.isEmpty()) {
            userList.addAll(guildBean.getUser());
        } else {
            for (UserBean user : guildBean.getUser()) {
                if (user.getId().indexOf(s) != -1 || user.getUserNiceName().indexOf(s) != -1) {
                    userList.add(user);
                }
            }
        }

        adapter.setNewData(userList);
    }


    @Override
    public void onDestroy() {
        // Cancels requests tagged "getSkillLabel" and drops the context; unlike the manager
        // dialog, there is no listener to clear.
        MainHttpUtil.cancel("getSkillLabel");
        mContext = null;
        super.onDestroy();
    }

    @Override
    protected boolean canCancel() {
        // Returning false keeps the dialog from being cancelled; the close and confirm buttons,
        // which both just dismiss, are what close it.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            dismiss();
        }
    }


}
