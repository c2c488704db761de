/*
 * Shows a searchable list of users so that one can be given a role in a live room. The title
 * follows option: hall owner for 0, host for 1, admin for 2. setGuildBean, setOption and setLiveid
 * must be called before the dialog is created, because onActivityCreated copies the list and picks
 * the title at that point. Tapping a row's add button calls the server, and users holding the role
 * are gathered in newList. When the fragment is destroyed, that list is posted without repeats on
 * the default EventBus as an ArrayList<UserBean>, whichever button closed the dialog.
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
import com.pelbelia.common.utils.ScreenDimenUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加列表
 */
public class RoomAddFragment extends AbsDialogFragment implements View.OnClickListener {

    private View mLoading;
    private ActionListener mActionListener;
    private RecyclerView mRecyclerView;
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guild_add;
    }
    private int option = 0;
    List<UserBean> guildBean;
    BaseQuickAdapter<UserBean, BaseViewHolder> adapter;
    private String liveid = "";
    private String oid = "0";
    private int position = 0;
    TextView btn_confirm;
    ArrayList<UserBean> userList;
    private ArrayList<UserBean> newList;

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    public void setGuildBean(List<UserBean> guildBean) {
        this.guildBean = guildBean;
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
        et_search = (EditText) findViewById(R.id.et_search);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        userList = new ArrayList<>();
        newList = new ArrayList<>();
        // userList holds the same beans in a new list, so filtering in search never changes the
        // caller's list. guildBean must be set first, since addAll on null throws.
        userList.addAll(guildBean);
        // Users already holding the role start the handed-back list, bound in view or not.
        for (UserBean userBean : userList) {
            if (userBean.isPush()) newList.add(userBean);
        }
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // Any other option leaves the layout's own title text.
        switch (option){
            case 0:
                tv_title.setText("添加厅主");
                break;
            case 1:
                tv_title.setText("添加主持人");
                break;
            case 2:
                tv_title.setText("添加管理员");
                break;
        }
        findViewById(R.id.tv_search)
                .setOnClickListener(v -> {
                    search(et_search.getText().toString());
                });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_guild_mam) {
            @Override
            protected void convert(BaseViewHolder helper, UserBean item) {
                ImgLoader.display(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_face));
                helper.setText(R.id.tv_num, (helper.getLayoutPosition() + 1) + "")
                        .setText(R.id.tv_name, item.getUserNiceName())
                        .setText(R.id.tv_age, item.getAge())
                        .setText(R.id.tv_order_num, "ID: "+item.getId());

                helper.getView(R.id.ll_sex).setSelected(item.getSex() == 1);
                helper.getView(R.id.ll_skill).setVisibility(View.GONE);
                helper.getView(R.id.tv_type).setVisibility(View.GONE);
                TextView view = helper.getView(R.id.tv_btn);
                // This number comes from the adapter position and overrides the one set just
                // above.
                helper.setText(R.id.tv_num, String.valueOf(helper.getAdapterPosition()+1));
                view.setText("添加");
                view.setTextColor(Color.parseColor("#FF5C8CF4"));
                view.setBackgroundResource(R.drawable.btn_follow_1);
                // A pushed user gets no add button and is added to newList on every bind, so
                // scrolling or refreshing adds repeats that onDestroy removes. oid ends up as the
                // id of the last pushed row bound.
                if(item.isPush()){
                    newList.add(item);
                    oid = item.getId();
                    view.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }
                // The layout position is read when the button is tapped, not at bind time.
                view.setOnClickListener(v -> onClickItem(item,helper.getLayoutPosition()));
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(userList);
    }
    private void onClickItem(UserBean item, int position){
        // Option 0 goes to upLiveUp and allows one holder. On success, newList is replaced by this
        // user alone and the dialog closes, so only this user is posted.
        if(option==0)
            MainHttpUtil.upLiveUp(liveid, item.getId(),item.getGuild(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if(code == 0){
                        newList.clear();
                        newList.add(item);
                        dismiss();
                    }else {
                        ToastUtil.show(msg);
                    }
                }

                @Override
                public void onError(Response<JsonBean> response) {
                    super.onError(response);
                    ToastUtil.show(response.getException().getMessage());
                }
            });
        else
            MainHttpUtil.addHost(option,item.getId(),liveid,new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if(code==0){
                        newList.add(item);
                        item.setPush(true);
                        adapter.notifyDataSetChanged();
                    }
                    else{
                        ToastUtil.show(msg);
                    }
                }
            });
    }
    @Override
    public void onDestroy() {
        MainHttpUtil.cancel("getSkillLabel");
        mActionListener = null;
        mContext = null;

        // LinkedHashSet drops repeats, judged by UserBean's equals and hashCode, and keeps the
        // first-added order, so A, B, A posts as A, B. The post happens before super.onDestroy.
        LinkedHashSet set = new LinkedHashSet<>(newList);

        EventBus.getDefault().post(new ArrayList<UserBean>(set));
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close and confirm both only dismiss; the result is sent from onDestroy either way.
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            dismiss();
        }
    }
    EditText et_search;
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    public interface ActionListener {
        void onConfrim();
    }
    private void search(String key) {
        // Matches the key as a case-sensitive substring of the id or the nickname, and an empty
        // key restores the full list. The filtered list is a new one, so userList keeps every
        // user.
        if (!key.isEmpty()) {
            ArrayList<UserBean> userBeans = new ArrayList<>();
            for (UserBean userBean : userList
            ) {
                if (userBean.getId().indexOf(key) != -1||
                        userBean.getUserNiceName().indexOf(key)!=-1) {
                    userBeans.add(userBean);
                }
            }
            adapter.setNewData(userBeans);
        } else {
            adapter.setNewData(userList);
        }
    }
}
