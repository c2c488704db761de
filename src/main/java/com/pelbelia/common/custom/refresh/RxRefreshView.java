/*
 * Shows one page of rows from an Observable that the DataListner supplies, replacing the adapter's
 * data on each load. Only page 1 is ever requested. mDisposable holds the one live subscription,
 * and a new load or detaching from the window disposes it. setAdapter and setDataListner must be
 * called before initData.
 */
package com.pelbelia.common.custom.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.R;
import com.pelbelia.common.adapter.base.BaseRecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A refreshable list fed by an Observable: initData() (or a pull down) subscribes to the
 * DataListner's loadData(1) and shows the list it gives on the main thread; "暂无数据" shows while it
 * is empty. The subscription ends when the view leaves its window.
 */
public class RxRefreshView<T> extends FrameLayout {

    private final SmartRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final View mEmptyView;
    private BaseRecyclerAdapter<T, ?> mAdapter;
    private DataListner<T> mDataListner;
    private Disposable mDisposable;

    public RxRefreshView(Context context) {
        this(context, null);
    }

    public RxRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_refresh_list, this, true);
        mRefreshLayout = findViewById(R.id.crv_refresh);
        mRecyclerView = findViewById(R.id.crv_list);
        mEmptyView = findViewById(R.id.crv_empty);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> initData());
    }

    public void setAdapter(BaseRecyclerAdapter<T, ?> adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setReclyViewSetting(ReclyViewSetting setting) {
        mRecyclerView.setLayoutManager(setting.mLayoutManager);
    }

    public void setDataListner(DataListner<T> dataListner) {
        mDataListner = dataListner;
    }

    public void initData() {
        // Disposing the earlier load keeps a slower, older result from overwriting newer rows or
        // calling compelete twice.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // loadData's own Observable decides which thread it runs on; observeOn moves both handlers
        // to the main thread because they touch views.
        mDisposable = mDataListner.loadData(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The refresh indicator is stopped on success and on error alike.
                    mRefreshLayout.finishRefresh();
                    mAdapter.setData(list);
                    mEmptyView.setVisibility(list.isEmpty() ? VISIBLE : GONE);
                    mDataListner.compelete(list);
                }, e -> {
                    // On error the rows and the empty view stay as they were.
                    mRefreshLayout.finishRefresh();
                    mDataListner.error(e);
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the load so its handlers never touch a view that has left the window.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /** How the list lays out its rows. */
    public static class ReclyViewSetting {
        private final RecyclerView.LayoutManager mLayoutManager;

        /**
         * Private so that instances come only from the factory method.
         */
        private ReclyViewSetting(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
        }

        public static ReclyViewSetting createLinearSetting(Context context, int orientation) {
            // false keeps the layout unreversed, so the first row sits at the start.
            return new ReclyViewSetting(new LinearLayoutManager(context, orientation, false));
        }
    }

    /** Gives the list its data and hears how the load ended. */
    public interface DataListner<T> {
        /**
         * prepage is the page number; initData always passes 1.
         */
        Observable<List<T>> loadData(int prepage);

        void compelete(List<T> data);

        void error(Throwable e);
    }
}
