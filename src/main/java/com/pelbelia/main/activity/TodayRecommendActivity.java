/*
 * Shows a paged list of recommended users with pull-to-refresh and load-more, and lets a row open
 * that user's home page or start an order for the user's first skill. main wires up the list and
 * loads page 1. Refresh resets page to 1, load-more adds one, and both go through getData, whose
 * callback replaces the list for page 1 and appends for later pages. The page field is the only
 * paging state, and it is shared by the two listeners and the error path that steps it back.
 * Ordering calls toSkillPay, which fetches user and skill details before it opens
 * OrderMakeActivity.
 */
package com.pelbelia.main.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.SkillBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.AdapterTodayRecommend;
import com.pelbelia.main.bean.TodyRecommendBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TodayRecommendActivity extends AbsActivity {
    private SmartRefreshLayout srl_recommend;
    private RecyclerView rv_recommend;
    private AdapterTodayRecommend adapterTodayRecommend;
    /**
     * Page last requested. It starts at 1, is raised before each load-more request, and is lowered
     * again when that request fails.
     */
    private int page=1;
    /**
     * Created by the first request and reused, so every later request shows the same loading
     * dialog.
     */
    private Dialog mLoadingDialog = null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_recommend;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        super.main(savedInstanceState);
        setTitle("今日官方推荐");
        initRecycleview();
        getData(page);
    }
    /**
     * The parameter shadows the field, so the callback branches on the page this request asked
     * for, even if the field has changed since.
     */
    private void getData(int page){
        if (mLoadingDialog==null){
            mLoadingDialog= DialogUitl.loadingGifDialog(mContext);
        }
        mLoadingDialog.show();
        MainHttpUtil.DayRecom(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                srl_recommend.finishRefresh();
                dimissLoadingDialog();
                if (code==0){
                    // An empty answer tells the adapter there is nothing more to load. Any rows
                    // let it load the next page.
                    if (info==null||info.length==0){
                        adapterTodayRecommend.loadMoreEnd();
                    }else {
                        adapterTodayRecommend.loadMoreComplete();
                    }
                    // Page 1 replaces the list, so a refresh drops rows from earlier pages. Later
                    // pages are appended.
                    if (page==1){
                        adapterTodayRecommend.setNewData(progressData(info));
                    }else {
                        adapterTodayRecommend.addData(progressData(info));
                    }

                }else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                srl_recommend.finishRefresh();
                dimissLoadingDialog();
                // A failed next page is asked for again: the field goes back to the last page loaded.
                if (page>1){
                    TodayRecommendActivity.this.page=page-1;
                }
                adapterTodayRecommend.loadMoreFail();
                ToastUtil.show(response.getException().getMessage());
            }
        });
    }
    private void dimissLoadingDialog(){
        if (mLoadingDialog!=null&&mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }
    /**
     * info holds one JSON object text per row, and Arrays.toString joins them as "[a, b]", which
     * fastjson parses as one array. For example {"{\"id\":\"5\"}", "{\"id\":\"6\"}"} becomes
     * [{"id":"5"}, {"id":"6"}] and yields two beans. Each bean is wrapped in a BaseEntity of type
     * 1.
     */
    private List<BaseEntity> progressData(String[] info) {
        List<BaseEntity> list=new ArrayList<>();
        List<TodyRecommendBean>todyRecommendBeans=JSON.parseArray(Arrays.toString(info),TodyRecommendBean.class);
        if (todyRecommendBeans!=null&&todyRecommendBeans.size()!=0){
            for (int i=0;i<todyRecommendBeans.size();i++){
                list.add(new BaseEntity(1,todyRecommendBeans.get(i)));
            }
        }
        return list;
    }

    private void initRecycleview() {
        srl_recommend=findViewById(R.id.srl_recommend);
        rv_recommend=findViewById(R.id.rv_recommend);
        srl_recommend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page.
                page=1;
                getData(page);
            }
        });
        rv_recommend.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapterTodayRecommend=new AdapterTodayRecommend(new ArrayList<>());
        rv_recommend.setAdapter(adapterTodayRecommend);
        adapterTodayRecommend.setOnLoadMoreListener(() -> {
            page+=1;
            getData(page);
        },rv_recommend);
        adapterTodayRecommend.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list. Every entry there holds a
                // TodyRecommendBean, as built by progressData.
                TodyRecommendBean todyRecommendBean=(TodyRecommendBean)adapterTodayRecommend.getData().get(position).getData();
                int id=view.getId();
                if (id==R.id.rl_item_parent){
                    RouteUtil.forwardUserHome(todyRecommendBean.getId());
                }else if (id==R.id.tv_order_pay&&todyRecommendBean.getSkill_list()!=null&&!todyRecommendBean.getSkill_list().isEmpty()){
                    // A user without skills has none to order, as the row's empty label shows.
                    toSkillPay(todyRecommendBean.getId(),todyRecommendBean.getSkill_list().get(0).getSkillid());
                }
            }
        });
    }
    private void toSkillPay(String uid,String skillId){
        MainHttpUtil.getSkillHome(uid, skillId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The first info entry holds the user fields at its top level and the skill under
                // "authinfo", and both are passed to the order screen. A non-zero code shows the
                // server message and opens nothing.
                if (code==0&&info.length>0){
                    JSONObject obj = JSON.parseObject(info[0]);
                    UserBean user = obj.toJavaObject(UserBean.class);
                    SkillBean skill = JSON.parseObject(obj.getString("authinfo"), SkillBean.class);
                    OrderMakeActivity.forward(mContext,user,skill);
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
    }
}
