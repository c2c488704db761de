/*
 * Shows a full-screen, bottom-anchored dialog listing a guild's members, labels those who are
 * already managers, and lets the user promote another member after a confirmation prompt.
 * onActivityCreated reads the GuildBean given through setGuildBean, so that setter has to be
 * called before the dialog is shown. A promotion sends every current manager id plus the chosen id
 * to the server, and only on success updates the in-memory manager list, relabels the row and
 * notifies the ActionListener. The search box filters the same member list locally.
 */
package com.pelbelia.main.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.google.gson.Gson;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ScreenDimenUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.GuildBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;

public class GuildAddDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private View mLoading;
    /**
     * Optional; it is null-checked before use, and onDestroy clears it.
     */
    private ActionListener mActionListener;
    EditText et_search;
    /**
     * The list handed to the adapter; search empties and refills this same instance instead of
     * building a new one.
     */
    ArrayList<UserBean> userList;
    GuildBean guildBean;
    private int option = 0;
    BaseQuickAdapter<UserBean, BaseViewHolder> adapter;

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

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height come from the screen size, so the dialog fills the screen while gravity
        // keeps it anchored to the bottom.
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
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        userList = new ArrayList<>();
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            String s = et_search.getText().toString();
            search(s);
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Gives each member whose id matches a manager id a non-empty guild_name, which convert
        // later uses to hide the add button; this costs managers times members comparisons.
        for (UserBean manager : guildBean.getManager()) {
            for (UserBean uerBean : guildBean.getUser()) {
                if (uerBean.getId().equals(manager.getId())) {
                    uerBean.setGuild_name("管理者");
                }
            }
        }
        L.eJson("管理者", new Gson().toJson(guildBean.getUser()));
        // Copies references, so label changes made later on a UserBean show in both userList and
        // guildBean's member list.
        userList.addAll(guildBean.getUser());
        adapter = new BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_guild_mam) {

            @Override
            protected void convert(BaseViewHolder helper, UserBean item) {
                ImgLoader.display(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_face));
                // The shown number is the row's layout position plus one, so after a search it
                // counts rows in the filtered list, not in the full member list.
                helper.setText(R.id.tv_num, (helper.getLayoutPosition() + 1) + "")
                        .setText(R.id.tv_name, item.getUserNiceName())
                        .setText(R.id.tv_age, item.getAge())
                        .setText(R.id.tv_order_num, "ID: " + item.getId());
                helper.getView(R.id.ll_sex).setSelected(item.getSex() == 1);
                helper.getView(R.id.ll_skill).setVisibility(View.GONE);
                TextView tv_btn = (TextView) helper.getView(R.id.tv_btn);
                tv_btn.setText("添加");
                tv_btn.setTextColor(Color.parseColor("#FF5C8CF4"));
                tv_btn.setBackgroundResource(R.drawable.btn_follow_1);
                // Only rows with an empty guild_name get a visible, clickable add button;
                // managers, whether labelled at load time or after a promotion, get it hidden.
                if (item.getGuild_name().equals("")) {
                    tv_btn.setVisibility(View.VISIBLE);
                    tv_btn.setOnClickListener(v -> {
                        // The "a" prefix avoids a leading comma. For managers 3 and 7 the join is
                        // "a,3,7", and removing "a," gives "3,7". This user's id goes last; the
                        // manager list grows only once the server accepts.
                        String guildIds = "a";
                        for (UserBean manager : guildBean.getManager()) {
                            guildIds += "," + manager.getId();
                        }
                        guildIds += "," + item.getId();
                        guildIds = guildIds.replace("a,", "");
                        // The position is captured at click time and passed on so that only this
                        // row is refreshed after the server reply.
                        openDialog(mContext, item, guildIds, helper.getLayoutPosition());
                    });
                } else {
                    tv_btn.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(userList);
    }

    private void openDialog(Context context, UserBean item, String guildIds, int position) {
        DialogUitl.Builder builder01 = new DialogUitl.Builder(context)
                .setTitle("添加管理")
                .setContent("确定将【" + item.getUserNiceName() + "】添加为管理吗？")
                .setConfrimString("添加")
                .setCancelString("取消")
                .setCancelable(false)
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        // The request body is a one-key JSON object, e.g. {"mid":"3,7,12"} for
                        // managers 3 and 7 plus member 12.
                        MainHttpUtil.upGuildData(StringUtil.contact("{\"mid\":\"", guildIds, "\"}"), new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // Code 0 is treated as success; any other code leaves local state
                                // untouched, and the toast below shows the server message in both
                                // cases.
                                if (code == 0) {
                                    guildBean.getManager().add(item);
                                    if (mActionListener != null) {
                                        mActionListener.onConfrim();
                                    }
                                    // Setting a non-empty label makes convert hide this row's
                                    // button when notifyItemChanged rebinds it.
                                    item.setGuild_name("管理员");
                                    adapter.notifyItemChanged(position);
                                }
                                ToastUtil.show(msg);
                            }
                        });
                    }
                });
        Dialog dialog01 = builder01.build();
        dialog01.show();
    }

    /**
     * Matching is a case-sensitive substring test on id or nickname, e.g. "12" matches ids 12 and
     * 312; an empty query restores every member.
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
        // Asks MainHttpUtil to cancel requests tagged "getSkillLabel", then drops the listener and
        // context so a late server reply no longer reaches the listener.
        MainHttpUtil.cancel("getSkillLabel");
        mActionListener = null;
        mContext = null;
        super.onDestroy();
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Close and confirm both just dismiss; promotions are sent from each row's button, not
        // from confirm.
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            dismiss();
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onConfrim();
    }
}
