/*
 * Lists the contract-cancellation records of one guild for a chosen date range, with load-more
 * paging; the guild id comes from the "data" intent extra. The range defaults to one month ago
 * through today. Two date pickers update the start and end labels and calendars, and the search
 * button copies the labels into tv_check_time as "start~end" and reloads page 1. getData always
 * sends tv_check_time, so picking dates alone changes no request until search is pressed. On
 * success, page 1 replaces the list and later pages are appended; when a request is refused or
 * fails, the page field steps back so load-more asks for the same page again.
 */
package com.pelbelia.main.activity.guild;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.AdapterTimeLog;
import com.pelbelia.common.bean.BaseEntity;
import com.pelbelia.common.bean.CancelGuildLogBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.utils.DateFormatUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CancelGuildLogActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout ll_start,ll_end;
    private TextView tv_start,tv_end,tv_search,tv_check_time;
    /**
     * Dates currently chosen. The pickers write into these objects in place, and onClick uses each
     * as a range bound for the other picker.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Kept in fields because each picker's finish button needs the built picker to return its data
     * and close. Each picker is rebuilt on every click.
     */
    private TimePickerView timePickerStart = null;
    private TimePickerView timePickerEnd = null;
    private int timeStatus=0;   //时间选择的值,0-开始时间,1-结束时间
    /**
     * Last picked date as yyyy-MM-dd. Both pickers write it just before showing it in a label.
     */
    private String selectTime = null;
    private RecyclerView rv_cancel_guild_log;
    private AdapterTimeLog adapterTimeLog=null;
    /**
     * Page last requested. Search resets it to 1 and load-more raises it.
     */
    private int page=1;
    /**
     * Guild id sent with every query. main replaces this default with the intent extra.
     */
    private String gid="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_guild_log;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        super.main(savedInstanceState);
        setTitle("解约记录");
        gid=getIntent().getStringExtra("data");
        ll_start=findViewById(R.id.ll_start);
        ll_end=findViewById(R.id.ll_end);
        tv_start=findViewById(R.id.tv_start);
        tv_end=findViewById(R.id.tv_end);
        tv_search=findViewById(R.id.tv_search);
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        // Default range: start one month back from now and end now, each shown as yyyy-MM-dd.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -1);
        startCalendar = start;
        endCalendar = Calendar.getInstance();
        tv_start.setText(DateFormatUtil.formatDateTime(startCalendar.getTime(), "yyyy-MM-dd"));
        tv_end.setText(DateFormatUtil.formatDateTime(endCalendar.getTime(), "yyyy-MM-dd"));
        tv_check_time=findViewById(R.id.tv_check_time);
        // getData sends this text, not the two labels, in the form "yyyy-MM-dd~yyyy-MM-dd".
        tv_check_time.setText(tv_start.getText().toString()+"~"+tv_end.getText().toString());
        rv_cancel_guild_log=findViewById(R.id.rv_cancel_guild_log);
        rv_cancel_guild_log.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterTimeLog=new AdapterTimeLog(new ArrayList<>());
        rv_cancel_guild_log.setAdapter(adapterTimeLog);
        // The empty view appears when the list has no rows, for example after a search that
        // returns nothing on page 1.
        adapterTimeLog.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_log_empty, null));
        // Load-more raises the field before it asks, so the callback's parameter is the new page.
        adapterTimeLog.setOnLoadMoreListener(() -> {
            page+=1;
            getData(page);
        }, rv_cancel_guild_log);
        getData(page);
    }
    private void getData(int page){
        // The range string is read at request time, so every page of one search uses the same
        // range until search is pressed again.
        MainHttpUtil.GetUnApplyRecord(gid, tv_check_time.getText().toString(), page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code==0){
                    List<CancelGuildLogBean>cancelGuildLogBeans=JSON.parseArray(Arrays.toString(info),CancelGuildLogBean.class);
                    // An empty or missing array means there are no more pages. Otherwise the
                    // adapter may ask for the next one.
                    if (cancelGuildLogBeans==null||cancelGuildLogBeans.size()==0){
                        adapterTimeLog.loadMoreEnd();
                    }else {
                        adapterTimeLog.loadMoreComplete();
                    }
                    // page is the parameter captured by this request: page 1 replaces the list,
                    // and any later page is appended.
                    if (page==1){
                        adapterTimeLog.setNewData(progressData(cancelGuildLogBeans));
                    }else {
                        adapterTimeLog.addData(progressData(cancelGuildLogBeans));
                    }
                }else {
                    ToastUtil.show(msg);
                    // A refused page is asked for again: the field goes back to the last page loaded.
                    CancelGuildLogActivity.this.page=Math.max(1,page-1);
                    adapterTimeLog.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                ToastUtil.show(response.getException().getMessage());
                // Same step-back as for a refused request. A failed page 3 sets the field to 2, so
                // the next load-more asks for page 3 again; page 1 stays 1.
                CancelGuildLogActivity.this.page=Math.max(1,page-1);
                adapterTimeLog.loadMoreFail();
            }
        });
    }

    /**
     * Wraps each record in a BaseEntity of type 1, keeping the server's order.
     */
    private List<BaseEntity> progressData(List<CancelGuildLogBean> cancelGuildLogBeans) {
        List<BaseEntity> list=new ArrayList<>();
        for (int i=0;i<cancelGuildLogBeans.size();i++){
            list.add(new BaseEntity(1,cancelGuildLogBeans.get(i)));
        }
        return list;
    }

    /**
     * 开始时间选择
     */
    private void StartTimePicker(Calendar startDate, Calendar endDate) {
        // The select listener checks timeStatus, not which picker it belongs to, so the value
        // onClick set before opening decides whether the start or end date is written.
        TimePickerBuilder builder = new TimePickerBuilder(this,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        selectTime = DateFormatUtil.formatDateTime(date, "yyyy-MM-dd");
                        if (timeStatus == 0) {
                            startCalendar.setTime(date);
                            tv_start.setText(selectTime);
                        } else {
                            endCalendar.setTime(date);
                            tv_end.setText(selectTime);
                        }
                    }
                });
        // setType shows only the year, month and day wheels and hides hour, minute and second. The
        // picker opens at startDate and cannot leave the range startDate to endDate.
        builder.setTextXOffset(0, 0, 0, 0, 0, 0)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(Color.WHITE)
                .setDate(startDate)
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .setLayoutRes(R.layout.dialog_worker_statistical, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        TextView btn = view.findViewById(R.id.tv_finish);
                        btn.setOnClickListener(v -> {
                            timePickerStart.returnData();
                            timePickerStart.dismiss();
                        });
                    }
                })
                .setTitleText("选择时间")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(false)
                .setContentTextSize(17)
                .isAlphaGradient(true);
        timePickerStart = builder.build();
        Dialog mDialog = timePickerStart.getDialog();
        if (mDialog != null) {

            // Stretches the picker to full width with no side margins. It pins the picker, like
            // its window, to the bottom of the screen with a light dim behind.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerStart.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        mDialog.show();
    }

    /**
     * Builds the same picker as StartTimePicker but keeps it in timePickerEnd, which is the field
     * its finish button reads.
     */
    private void endTimePicker(Calendar startDate, Calendar endDate) {
        TimePickerBuilder builder = new TimePickerBuilder(this,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        selectTime = DateFormatUtil.formatDateTime(date, "yyyy-MM-dd");
                        if (timeStatus == 0) {
                            startCalendar.setTime(date);
                            tv_start.setText(selectTime);
                        } else {
                            endCalendar.setTime(date);
                            tv_end.setText(selectTime);
                        }
                    }
                });
        builder.setTextXOffset(0, 0, 0, 0, 0, 0)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(Color.WHITE)
                .setDate(startDate)
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .setLayoutRes(R.layout.dialog_worker_statistical, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        TextView btn = view.findViewById(R.id.tv_finish);
                        btn.setOnClickListener(v -> {
                            timePickerEnd.returnData();
                            timePickerEnd.dismiss();
                        });
                    }
                })
                .setTitleText("选择时间")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(false)
                .setContentTextSize(17)
                .isAlphaGradient(true);
        timePickerEnd = builder.build();
        Dialog mDialog = timePickerEnd.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerEnd.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_start) {
            // Must be set before the picker opens, because the shared select logic reads it to
            // choose the start fields.
            timeStatus = 0;
            Calendar monthAgo = Calendar.getInstance();
            monthAgo.add(Calendar.MONTH, -1);
            // Start can be chosen from one month ago up to the current end date, which keeps start
            // no later than end. The picker opens at monthAgo, the earliest allowed date, not at
            // the current start.
            StartTimePicker(monthAgo, endCalendar);
        } else if (id == R.id.ll_end) {
            timeStatus = 1;
            Calendar now = Calendar.getInstance();
            // End can be chosen from the current start date up to today, and the picker opens at
            // the start date. For example, with start on the 3rd, the end wheels offer the 3rd
            // through today.
            endTimePicker(startCalendar, now);
        } else if (id == R.id.tv_search) {
            // A new search starts from page 1 and fixes the range sent for it and for its later
            // pages.
            page=1;
            tv_check_time.setText(tv_start.getText().toString()+"~"+tv_end.getText().toString());
            getData(page);
        }
    }
}
