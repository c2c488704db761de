/*
 * Shows the current user's orders in a bottom, half-screen dialog, through a CommonRefreshView
 * whose DataHelper fetches pages from LiveHttpUtil and turns them into OrderBean rows for
 * OrderCenterAdapter. The first page's response holds two arrays, "listing" and "list". They are
 * merged, the first row of each is flagged to carry a header, and rows whose id equals the user's
 * id are dropped; later pages are parsed directly. Row clicks open order screens chosen by status
 * and by whether the order belongs to the user's anchor. An OrderChangedEvent from EventBus marks
 * the list stale, and the next resume after a pause reloads it.
 */
package com.pelbelia.live.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.OrderBean;
import com.pelbelia.common.bean.SkillBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.event.OrderChangedEvent;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.SystemUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.OrderCenterAdapter;
import com.pelbelia.live.http.LiveHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMyOrderDialogFragment extends AbsDialogFragment implements OrderCenterAdapter.ActionListener {

    private LiveMyOrderDialogFragment liveMyOrderDialogFragment = null;
    private CommonRefreshView refreshView;
    private ImageView btn_back;
    private TextView titleView;
    private int mPage = 1;
    private OrderCenterAdapter mAdapter = null;
    private UserBean mUser = null;
    private boolean mNeedRefresh = false;
    private boolean mPaused=false;

    /**
     * Returns a fragment kept in this object's field, creating it on the first call; the returned
     * fragment is a separate instance from the one the method is called on.
     */
    public LiveMyOrderDialogFragment getInstance() {
        if (liveMyOrderDialogFragment == null) {
            liveMyOrderDialogFragment = new LiveMyOrderDialogFragment();
        }
        return liveMyOrderDialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user bean is read once here; processData later compares each first-page row's id
        // against this user's id.
        mUser = CommonAppConfig.getInstance().getUserBean();
        refreshView = findViewById(R.id.refreshView);
        btn_back=findViewById(R.id.btn_back);
        titleView=findViewById(R.id.titleView);
        titleView.setText("我的下单");
        refreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<OrderBean>() {


            @Override
            public RefreshAdapter<OrderBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new OrderCenterAdapter(getActivity());
                    mAdapter.setActionListener(LiveMyOrderDialogFragment.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Stored so that processData, which gets only the raw response, knows which page
                // format it is parsing; loadData must therefore run before processData for the
                // same page.
                mPage = p;

                // The first page uses a request without a page number, and later pages pass p.
                if (p == 1) {
                    LiveHttpUtil.getMyOrderList(callback);
                } else {

                    LiveHttpUtil.getMyOrderList2(p, callback);
                }
            }

            @Override
            public List<OrderBean> processData(String[] info) {
              if (mPage==1){
                  // First page: both arrays are flagged before merging, so the flags mark the
                  // start of each group. For example, 2 "listing" rows and 3 "list" rows give
                  // flags on combined rows 0 and 2, out of 5.
                  JSONObject obj = JSON.parseObject(info[0]);
                  List<OrderBean> jinxingbean = JSON.parseArray(obj.getString("listing"), OrderBean.class);
                  L.eJson("订单泪飙 1",new Gson().toJson(jinxingbean));
                  if (jinxingbean.size()>0){
                      jinxingbean.get(0).setHasTitile(true);
                  }
                  List<OrderBean> lishibean = JSON.parseArray(obj.getString("list"), OrderBean.class);
                  if (lishibean.size()>0){
                      lishibean.get(0).setHasTitile(true);
                  }
                  L.eJson("订单泪飙 2",new Gson().toJson(lishibean));
                  // Appending keeps all "listing" rows ahead of the "list" rows.
                  jinxingbean.addAll(lishibean);
                List<OrderBean> datas=new ArrayList<>();
                  for (int i = 0;i<jinxingbean.size();i++){
                      // Only rows whose id differs from the current user's id are kept, and their
                      // order is preserved.
                      if (!jinxingbean.get(i).getId().equals(mUser.getId())){
                          datas.add(jinxingbean.get(i));
                      }
                  }
                  return datas;
              }else {
                  // Later pages: Arrays.toString joins the strings as "[a, b]", which reads as a
                  // JSON array when each element is a JSON object; for example {"{..}","{..}"}
                  // becomes "[{..}, {..}]".
                  return JSON.parseArray(Arrays.toString(info), OrderBean.class);
              }
            }

            @Override
            public void onRefreshSuccess(List<OrderBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<OrderBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });

        // Registered before the first load so that no order change is missed; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        refreshView.initData();
        btn_back.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_live;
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
        // Half the window's pixel height, truncated; for example, 1920 gives 960.
        params.height = (int) (SystemUtil.getWindowsPixelHeight(getActivity()) * 0.5);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onNextClick(OrderBean bean) {
        // The order-creation screen opens only when the row has both user info and a skill;
        // otherwise the click does nothing.
        if (bean == null) {
            return;
        }

        UserBean userBean = bean.getLiveUserInfo();
        SkillBean skillBean = bean.getSkillBean();
        if (userBean != null && skillBean != null) {
            RouteUtil.forwardOrderMake(userBean, skillBean);
        }

    }

    @Override
    public void onItemClick(OrderBean bean) {
        if (bean == null) {
            return;
        }
        // For the user's anchor's orders, status -2 opens forwardOrderAccpet2 with true, and every
        // other status opens forwardOrderAccpet.
        if (bean.isMyAnchor()) {
            if (bean.getStatus()==1||bean.getStatus()==2||bean.getStatus()==4||bean.getStatus()==5||bean.getStatus()==3||bean.getStatus()==6){
                RouteUtil.forwardOrderAccpet(bean.getId());
            }else if (bean.getStatus()==-2){
                RouteUtil.forwardOrderAccpet2(bean.getId(),true);
            }else {
                RouteUtil.forwardOrderAccpet(bean.getId());
            }

        } else {
            // For other orders, status -2 opens forwardOrderAccpet2 with false, and any other
            // status opens the order detail screen.
            if (bean.getStatus()==-2){
                RouteUtil.forwardOrderAccpet2(bean.getId(),false);
            }else {
                RouteUtil.forwardOrderDet(bean.getId());
            }

        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Asks LiveHttpUtil to cancel the "getMyOrderList" request, so that a late reply does not
        // reach a destroyed view.
        LiveHttpUtil.cancel("getMyOrderList");
        super.onDestroy();
    }
    @Override
    public void onPause() {
        mPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens only after a pause during which, or before which, an event arrived. For
        // example, an order changed on a screen opened from this dialog sets the flag, and
        // returning to the dialog reloads once and clears it.
        if (mPaused && mNeedRefresh) {
            mNeedRefresh = false;
            if (refreshView != null) {
                refreshView.initData();
            }
        }
        mPaused = false;
    }
    /**
     * Delivered on the main thread, so the flag is written on the same thread that onResume reads
     * it on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChangedEvent(OrderChangedEvent e) {
        mNeedRefresh = true;
    }
}
