/*
 * Bottom, half-screen dialog in a live room, listing a first row holding the LiveBean and then one
 * row per occupied seat from LiveActivityLifeModel in AdapterLiveOrder, with the user's coin
 * balance shown. onActivityCreated gets the model, wires the coin and my-order buttons, builds the
 * list and loads the balance from the "coin" field of the gift-list response. Child clicks in a
 * row open a complaint screen, a chat window with the seated user, or order creation for that
 * user's first skill. The topay flag, set when leaving for the coin screen, makes the next
 * onResume reload the balance. setLiveDataBean must be called before the view is created, because
 * createData reads liveBean then.
 */
package com.pelbelia.live.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.pelbelia.common.bean.LiveAnthorBean;
import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.common.bean.SkillBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.SystemUtil;
import com.pelbelia.im.http.ImHttpUtil;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.AdapterLiveOrder;
import com.pelbelia.live.business.live.LiveActivityLifeModel;
import com.pelbelia.live.ui.activity.LiveActivity;
import com.pelbelia.live.ui.activity.dispatch.LiveHostComplantActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveOrderDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private LiveOrderDialogFragment liveOrderDialogFragment = null;
    private RecyclerView mRecyclerView;
    private TextView tv_money;
    private AdapterLiveOrder adapterLiveOrder = null;
    private TextView tv_coin;
    private LiveBean liveBean = null;
    private TextView tv_my_order;
    private boolean topay = false;
    private LiveActivityLifeModel mLiveActivityLifeModel;


    /**
     * Returns a fragment kept in this object's field, created on the first call; it is a different
     * instance from the receiver, and it gets no LiveBean from here.
     */
    public LiveOrderDialogFragment getInstance() {
        if (liveOrderDialogFragment == null) {
            liveOrderDialogFragment = new LiveOrderDialogFragment();
        }
        return liveOrderDialogFragment;
    }

    public void setLiveDataBean(LiveBean liveData) {
        this.liveBean = liveData;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before initRecycleview, because createData reads the seat list from this
        // model.
        mLiveActivityLifeModel = LiveActivityLifeModel.getByContext(getActivity(), LiveActivityLifeModel.class);
        tv_money = findViewById(R.id.tv_money);
        tv_coin = findViewById(R.id.tv_coin);
        tv_my_order = findViewById(R.id.tv_my_order);
        tv_coin.setOnClickListener(this);
        tv_my_order.setOnClickListener(this);
        initRecycleview();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance once on returning from the coin screen, then clears the flag so that
        // later resumes skip the request.
        if (topay) {
            loadData();
            topay = false;
        }
    }

    private void initRecycleview() {
        mRecyclerView = findViewById(R.id.rv_seat);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapterLiveOrder = new AdapterLiveOrder(createData());
        mRecyclerView.setAdapter(adapterLiveOrder);
        adapterLiveOrder.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_host_complaint) {
                    Intent intent = new Intent(getContext(), LiveHostComplantActivity.class);
                    // The room's LiveBean goes to the complaint screen as Gson JSON under the key
                    // "data".
                    intent.putExtra("data", new Gson().toJson(liveBean));
                    startActivity(intent);
                } else if (id == R.id.iv_charm) {
                    // The row's data is cast to LiveAnthorBean, which matches the type 2 seat rows
                    // that createData adds.
                    BaseEntity baseEntity = adapterLiveOrder.getData().get(position);
                    LiveAnthorBean liveAnthorBean = (LiveAnthorBean) baseEntity.getData();
                    openMsgDialog(liveAnthorBean.getUserBean());
                } else if (id == R.id.tv_order_pay) {
                    BaseEntity baseEntity = adapterLiveOrder.getData().get(position);
                    LiveAnthorBean liveAnthorBean = (LiveAnthorBean) baseEntity.getData();
                    toOrder(liveAnthorBean.getUserBean(), liveAnthorBean.getUserBean().getSkill_list());
                }
            }
        });
    }

    private void openMsgDialog(UserBean userBean) {
        // Does nothing unless the dialog is hosted by LiveActivity; the follow flag passed on is
        // true only when getIsFollow() returns 1.
        if (mContext instanceof LiveActivity) {
            ((LiveActivity) mContext).openChatRoomWindow(userBean, userBean.getIsFollow() == 1);
        }
    }

    /*
     * 去下单
     * */
    private void toOrder(UserBean mUserBean, List<SkillBean> list) {
        if (mUserBean == null) {
            return;
        }
        if (list.size() == 0) return;
        // Requests the home data for the first skill in the list. Only a code of 0 with at least
        // one info element leads on: the "authinfo" object is parsed into a SkillBean, order
        // creation opens, and this dialog closes.
        CommonHttpUtil.getSkillHome(mUserBean.getId(), list.get(0).getSkillId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        JSONObject data = JSON.parseObject(info[0]);
                        SkillBean skillBean = JSON.parseObject(data.getString("authinfo"), SkillBean.class);
                        RouteUtil.forwardOrderMake(mUserBean, skillBean);
                        dismiss();
                    }
                }
            }

        });
    }

    /*
     * 给适配器绑定数据
     * */
    private List<BaseEntity> createData() {
        // Row type 1 holds the room, and type 2 holds a seat. For example, three seats with the
        // middle one empty give [type1 room, type2 seat0, type2 seat2]; a null seat list gives
        // only the room row.
        List<BaseEntity> seats = new ArrayList<>();
        seats.add(new BaseEntity(1, liveBean));
        List<LiveAnthorBean> seatList = mLiveActivityLifeModel.getSeatList();
        if (seatList != null) {
            for (int i = 0; i < mLiveActivityLifeModel.getSeatList().size(); i++) {
                if (seatList.get(i).getUserBean() != null) {
                    seats.add(new BaseEntity(2, mLiveActivityLifeModel.getSeatList().get(i)));
                }
            }
        }
        return seats;
    }

    private void loadData() {
        // The balance comes from the gift-list call's first info element, under "coin". A non-zero
        // code or an empty info leaves the shown text as it was.
        ImHttpUtil.getGiftList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        JSONObject data = JSON.parseObject(info[0]);
                        tv_money.setText(data.getString("coin"));
                    }
                }
            }

        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_order_live;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half the window's pixel height, truncated, anchored to the bottom and full width.
        params.height = (int) (SystemUtil.getWindowsPixelHeight(getActivity()) * 0.5);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_coin) {
            // Set before leaving, so that onResume refreshes the balance once the coin screen
            // returns.
            topay = true;
            RouteUtil.forwardMyCoin();
        } else if (id == R.id.tv_my_order) {
            // Shows the my-order dialog through getInstance on a fresh fragment; this dialog is
            // not dismissed here, so it stays beneath.
            LiveMyOrderDialogFragment fragment = new LiveMyOrderDialogFragment();
            fragment.getInstance().show(getActivity().getSupportFragmentManager());
        }
    }
}
