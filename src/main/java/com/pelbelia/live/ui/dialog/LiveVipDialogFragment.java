/*
 * Bottom, half-screen dialog listing the VIP users of one live room. init attaches LiveVipAdapter
 * to an RxRefreshView with a vertical linear layout; its data listener returns the
 * LiveHttpUtil.getVipList observable for the stored liveId, and each completed load writes a row
 * count into the title. The liveId must be set, through setLiveId or getInstance, before init
 * starts the first load, because the request reads it at that moment.
 */
package com.pelbelia.live.ui.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.bean.VipUserBean;
import com.pelbelia.common.custom.refresh.RxRefreshView;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.utils.SystemUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.LiveVipAdapter;
import com.pelbelia.live.http.LiveHttpUtil;

import io.reactivex.Observable;

import java.util.List;

public class LiveVipDialogFragment extends AbsDialogFragment {
    private LiveVipDialogFragment liveVipDialogFragment = null;
    private RxRefreshView<VipUserBean> mRxRefreshView;
    private TextView mTvTite;
    private LiveVipAdapter liveVipAdapter;
    private String liveId;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_vip;
    }

    /** The id is stored on the returned instance, the dialog to show. */
    public LiveVipDialogFragment getInstance(String liveid) {
        // The fragment lives in this object's field, so repeated calls on the same object return
        // one instance, with its liveId replaced each time.
        if (liveVipDialogFragment == null) {
            liveVipDialogFragment = new LiveVipDialogFragment();
        }
        liveVipDialogFragment.liveId = liveid;
        return liveVipDialogFragment;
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
        // Half the window's pixel height, truncated; for example, 2400 gives 1200.
        params.height = (int) (SystemUtil.getWindowsPixelHeight(getActivity()) * 0.5);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void init() {
        super.init();
        mTvTite = findViewById(R.id.tv_tite);
        mRxRefreshView = findViewById(R.id.refreshView);
        liveVipAdapter = new LiveVipAdapter(null);
        mRxRefreshView.setAdapter(liveVipAdapter);
     RxRefreshView.ReclyViewSetting setting = RxRefreshView.ReclyViewSetting.createLinearSetting(mContext, RecyclerView.VERTICAL);
        mRxRefreshView.setReclyViewSetting(setting);
        mRxRefreshView.setDataListner(new RxRefreshView.DataListner<VipUserBean>() {
            @Override
            public Observable<List<VipUserBean>> loadData(int prepage) {
                // Every load, whatever the page number, requests the VIP list for the current
                // liveId.
                return getdata();
            }

            @Override
            public void compelete(List<VipUserBean> vipUserBeans) {
                // Shows the size of the delivered list in parentheses; for example, 12 users give
                // "(12)".
                mTvTite.setText("("+vipUserBeans.size()+")");
            }

            @Override
            public void error(Throwable e) {

            }
        });
        // Starts the first load, which calls loadData on the listener set just above.
        mRxRefreshView.initData();
    }

    private Observable<List<VipUserBean>> getdata() {
        return LiveHttpUtil.getVipList(liveId);
    }

}
