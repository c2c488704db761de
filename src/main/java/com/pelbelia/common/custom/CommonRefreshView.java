/*
 * Drives a paged RecyclerView over a DataHelper that supplies the adapter, sends page requests and
 * parses each page. Pull-down and initData go through mRefreshCallback, which replaces the rows,
 * while scrolling to the bottom goes through mLoadMoreCallback, which appends them. Both paths
 * share mPage, mLoadingMore and mNoMore, which decide the next page to ask for and whether another
 * request may start. setDataHelper must be called before initData.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.pelbelia.common.R;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A paged list: initData() (or a pull down) loads page 1 into the DataHelper's adapter; scrolling to the
 * end loads the next page, until a page comes back empty. "暂无数据" shows while page 1 is empty.
 */
public class CommonRefreshView extends FrameLayout {

    private final SmartRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final View mEmptyView;
    private DataHelper mDataHelper;
    private RefreshAdapter mAdapter;
    /**
     * Last page that came back with rows. After page 1, loadMore asks for page 2; a non-empty page
     * 2 sets this to 2, and an empty one leaves it at 1.
     */
    private int mPage;
    /**
     * Set while a next-page request is out. onScrolled fires on every scroll step at the bottom,
     * and this flag keeps those steps from sending duplicate requests.
     */
    private boolean mLoadingMore;
    /**
     * Set by an empty next page and cleared only by initData, so paging stops until a reload.
     */
    private boolean mNoMore;

    public CommonRefreshView(Context context) {
        this(context, null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_refresh_list, this, true);
        mRefreshLayout = findViewById(R.id.crv_refresh);
        mRecyclerView = findViewById(R.id.crv_list);
        mEmptyView = findViewById(R.id.crv_empty);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> initData());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 needs a downward scroll, and canScrollVertically(1) is false at the
                // bottom; a list too short to scroll never reaches this call.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        mDataHelper = dataHelper;
        mAdapter = dataHelper.getAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /** Loads page 1 again, replacing the rows. */
    public void initData() {
        // Resets paging so the next scroll asks for page 2, and a list that had run out can page
        // again.
        mPage = 1;
        mNoMore = false;
        mDataHelper.loadData(1, mRefreshCallback);
    }

    private void loadMore() {
        if (mLoadingMore || mNoMore) {
            return;
        }
        mLoadingMore = true;
        mDataHelper.loadData(mPage + 1, mLoadMoreCallback);
    }

    @SuppressWarnings("unchecked")
    private final HttpCallback mRefreshCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            // Stopped before the code check so the pull-down indicator also ends on a server
            // error.
            mRefreshLayout.finishRefresh();
            if (code != 0) {
                ToastUtil.show(msg);
                mDataHelper.onRefreshFailure();
                return;
            }
            // processData must return a non-null list, because isEmpty and size are called on it.
            List list = mDataHelper.processData(info);
            mAdapter.refreshData(list);
            mEmptyView.setVisibility(list.isEmpty() ? VISIBLE : GONE);
            mDataHelper.onRefreshSuccess(list, list.size());
        }

        @Override
        public void onError(Response<JsonBean> response) {
            super.onError(response);
            mRefreshLayout.finishRefresh();
            mDataHelper.onRefreshFailure();
        }
    };

    @SuppressWarnings("unchecked")
    private final HttpCallback mLoadMoreCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            // Cleared before the code check so a failed page can be requested again on the next
            // scroll.
            mLoadingMore = false;
            if (code != 0) {
                ToastUtil.show(msg);
                mDataHelper.onLoadMoreFailure();
                return;
            }
            List list = mDataHelper.processData(info);
            // An empty page ends paging without touching the rows or mPage.
            if (list.isEmpty()) {
                mNoMore = true;
            } else {
                mPage++;
                mAdapter.insertList(list);
            }
            mDataHelper.onLoadMoreSuccess(list, list.size());
        }

        @Override
        public void onError(Response<JsonBean> response) {
            super.onError(response);
            mLoadingMore = false;
            mDataHelper.onLoadMoreFailure();
        }
    };

    /** Gives the list its adapter, its page requests and the parsing of a page's info. */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        /** p is the page, 1 for the first; the callback goes to the HTTP call as it is. */
        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
