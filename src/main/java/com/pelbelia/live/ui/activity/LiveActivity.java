package com.pelbelia.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.LiveAnthorBean;
import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.live.R;
import com.pelbelia.live.business.live.LiveActivityLifeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-room screen the host screens share (outside this app's slice; streaming is not rebuilt): it keeps
 * the LiveBean it was opened with (JSON extra "data") and puts the room's seats into its LiveActivityLifeModel.
 */
public abstract class LiveActivity extends AbsActivity {

    protected LiveBean mLiveBean;

    protected static void forward(Context context, Class<? extends LiveActivity> cls, LiveBean liveBean) {
        context.startActivity(new Intent(context, cls).putExtra("data", new Gson().toJson(liveBean)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        mLiveBean = new Gson().fromJson(getIntent().getStringExtra("data"), LiveBean.class);
        setTitle(mLiveBean.getTitle());
        List<LiveAnthorBean> seats = new ArrayList<>();
        if (mLiveBean.getSits() != null) {
            for (UserBean user : mLiveBean.getSits()) {
                LiveAnthorBean seat = new LiveAnthorBean();
                seat.setUserBean(user);
                seats.add(seat);
            }
        }
        LiveActivityLifeModel.getByContext(this, LiveActivityLifeModel.class).setSeatList(seats);
    }

    /** A plain chat window with user (the IM service is not rebuilt). */
    public void openChatRoomWindow(UserBean user, boolean isFollow) {
        EditText input = new EditText(this);
        input.setHint("说点什么…");
        new AlertDialog.Builder(this)
                .setTitle(user.getUserNiceName() + (isFollow ? "（已关注）" : ""))
                .setView(input)
                .setNegativeButton("关闭", null)
                .show();
    }
}
