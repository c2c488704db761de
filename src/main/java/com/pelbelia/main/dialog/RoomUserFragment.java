/*
 * A full-screen dialog that lists the users held for one room role and lets each be removed, or
 * opens a second dialog for adding more. The option field picks the role: it sets the title and
 * row labels, and it picks the server request made when a row's button is tapped. When that
 * request succeeds, the dialog tells the listener, drops the row and posts a RoomUser event with
 * add set to false. The add button passes the activity's guild user list to RoomAddFragment, with
 * users already shown here marked as pushed. While the dialog exists, an ArrayList<UserBean>
 * posted on EventBus replaces the shown list.
 */
package com.pelbelia.main.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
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
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ScreenDimenUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MyRoomActivity;
import com.pelbelia.main.bean.RoomUser;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserFragment extends AbsDialogFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private View mLoading;

    TextView btn_confirm;
    BaseQuickAdapter<UserBean, BaseViewHolder> adapter;
    private ActionListener mActionListener;
    EditText et_search;

    RoomAddFragment roomAddFragment;
    ArrayList<UserBean> userList;
    /**
     * Role selector: 0, 1 or 2 set the title and row label, and 0 uses upLiveUp for removal while
     * any other value uses delHost.
     */
    private int option = 0;
    /**
     * Only passed on, both to RoomAddFragment and into each posted RoomUser event.
     */
    private int position = 0;
    private String liveid = "";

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
    protected int getLayoutId() {

        return R.layout.dialog_guild_add;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    /**
     * Must be set before onActivityCreated runs, because addAll on a null list throws a
     * NullPointerException.
     */
    List<UserBean> guildBean;

    public void setGuildBean(List<UserBean> guildBean) {
        this.guildBean = guildBean;
    }

    /**
     * Filled from MyRoomActivity's guild bean, and its elements get their push flags changed
     * before it is handed to the add dialog.
     */
    ArrayList<UserBean> gulidList;

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Sizes the window to the whole screen and anchors it to the bottom.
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
        gulidList = MyRoomActivity.Companion.getGuildBean().getUser();


        // Copying into a new list means later row removals do not shrink the caller's list, though
        // the UserBean objects are shared.
        userList.addAll(guildBean);
        btn_confirm.setText("添加");
        btn_confirm.setTypeface(Typeface.DEFAULT);

        // Matched by the unregister call in onDestroy, so events stop after the dialog is
        // destroyed.
        EventBus.getDefault().register(this);

        btn_confirm.setVisibility(View.VISIBLE);
        // Setting a click listener replaces the one set for btn_confirm just above, so taps on it
        // run this lambda.
        btn_confirm.setOnClickListener(v -> {

            roomAddFragment = new RoomAddFragment();
            roomAddFragment.setOption(option);
            roomAddFragment.setPosition(position);
            roomAddFragment.setLiveid(liveid);

            // Clears every flag first so marks from an earlier tap do not remain, for example
            // after a user was removed from this list.
            for (UserBean user : gulidList) {
                user.setPush(false);
            }

            // mark users already in this list as selected
            for (UserBean member : userList) {
                // Matches by id string, so with userList ids {5} and gulidList ids {3, 5} only the
                // bean with id 5 ends up pushed.
                for (UserBean bean : gulidList) {
                    if (member.getId().equals(bean.getId()))
                        bean.setPush(true);
                }
            }


            roomAddFragment.setGuildBean(gulidList);
            roomAddFragment.show(getChildFragmentManager());


        });

        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        // Any other option value leaves the title as the layout sets it.
        switch (option) {
            case 0:
                tv_title.setText("厅主设置");
                break;
            case 1:
                tv_title.setText("主持人设置");
                break;
            case 2:
                tv_title.setText("管理员设置");
                break;
        }

        findViewById(R.id.ll_search).setVisibility(View.GONE);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));


        adapter = new BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_guild_mam) {


            @Override
            protected void convert(BaseViewHolder vh, UserBean bean) {

                ImgLoader.display(mContext, bean.getAvatar(), ((ImageView) vh.getView(R.id.iv_face)));
                // The integer addition happens before string concatenation, so layout position 0
                // shows "1", which gives 1-based row numbers.
                vh.setText(R.id.tv_num, vh.getLayoutPosition() + 1 + "").setText(R.id.tv_name, bean.getUserNiceName())
                        .setText(R.id.tv_age, bean.getAge())
                        .setText(R.id.tv_order_num, "ID: " + bean.getId());

                vh.getView(R.id.ll_sex).setSelected(bean.getSex() == 1);
                vh.getView(R.id.ll_skill).setVisibility(View.GONE);
                vh.getView(R.id.ll_sex).setVisibility(View.GONE);


                TextView tv_btn = vh.getView(R.id.tv_btn);

                switch (option) {
                    case 0:
                        vh.setText(R.id.tv_type, "厅主");
                        break;
                    case 1:
                        vh.setText(R.id.tv_type, "主持人");
                        break;
                    case 2:
                        vh.setText(R.id.tv_type, "管理员");
                        break;
                }
                tv_btn.setText("解除");

                tv_btn.setTextColor(Color.parseColor("#FF5C8CF4"));
                tv_btn.setBackgroundResource(R.drawable.btn_follow_1);
                // The listener is set again on every bind, so a recycled view always acts on the
                // bean it now shows.
                tv_btn.setOnClickListener(v -> onClickItem(bean));
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(userList);
    }


    /**
     * Runs the removal request for the tapped user and updates the list only when the server
     * returns code 0; any other code shows the server's message as a toast.
     */
    private void onClickItem(UserBean bean) {
        if (option == 0) {
            // For option 0 the request sends liveid, "0" and the user's guild value instead of the
            // user id.
            MainHttpUtil.upLiveUp(liveid, "0", bean.getGuild(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        if (mActionListener != null) {
                            mActionListener.onConfrim(bean);
                        }
                        // The rows are redrawn in full, so the numbers of the rows after the
                        // removed one shift down by one.
                        userList.remove(bean);
                        adapter.notifyDataSetChanged();

                        RoomUser user = new RoomUser();
                        user.setAdd(false);
                        user.setPosition(position);
                        user.setOption(option);
                        user.setUserBean(bean);
                        // Tells other subscribers which role and position lost this user.
                        EventBus.getDefault().post(user);


                    } else {
                        ToastUtil.show(msg);
                    }
                }
            });
        } else {
            // For the other roles the request sends the option itself along with the user id and
            // liveid.
            MainHttpUtil.delHost(option, bean.getId(), liveid, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        if (mActionListener != null) {
                            mActionListener.onConfrim(bean);
                        }
                        userList.remove(bean);
                        adapter.notifyDataSetChanged();

                        RoomUser user = new RoomUser();
                        user.setAdd(false);
                        user.setPosition(position);
                        user.setOption(option);
                        user.setUserBean(bean);
                        EventBus.getDefault().post(user);

                    } else {
                        ToastUtil.show(msg);
                    }
                }
            });
        }
    }


    /**
     * EventBus matches by class only, so any ArrayList posted to the default bus arrives here on
     * the main thread. The posted list object becomes userList itself, so later removals change
     * the sender's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnListUserBean(ArrayList<UserBean> list) {
        // Skips events that arrive before the adapter has been built.
        if (adapter == null) return;
        userList = list;
        adapter.setNewData(userList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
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
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            dismiss();
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }


    /**
     * Called with the removed user after each removal the server accepts.
     */
    public interface ActionListener {
        void onConfrim(UserBean item);
    }
}
