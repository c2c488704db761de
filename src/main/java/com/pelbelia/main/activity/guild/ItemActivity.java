/*
 * Shows the guild statement for the guild id passed in the "data" extra as a paged list. main
 * builds the list and adapter, wires load-more to ask for the page after getPage(), and loads page
 * 1. loadData rebuilds the range text from the tv_start and tv_end labels on every call and sends
 * it with the page to getGuildAccount. On success it records the page and replaces or appends
 * rows. The page counter and adapter live in BaseItemActivity and are shared by both methods.
 */
package com.pelbelia.main.activity.guild;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.base.BaseItemActivity;
import com.pelbelia.main.bean.CashAccountBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/** The guild statement: the guild's records of the chosen date range, page by page. */
public class ItemActivity extends BaseItemActivity {

    public static void forward(Context context, String gid) {
        context.startActivity(new Intent(context, ItemActivity.class).putExtra("data", gid));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guild_item;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("公会流水");
        String guild = getIntent().getStringExtra("data");
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        setMAdapter(new BaseQuickAdapter<CashAccountBean, BaseViewHolder>(R.layout.item_guild_account) {
            @Override
            protected void convert(BaseViewHolder helper, CashAccountBean item) {
                helper.setText(R.id.tv_name, item.getUser_nickname() + " " + item.getContent())
                        .setText(R.id.tv_time, dateTime(item.getTime()))
                        .setText(R.id.tv_money, "+" + item.getTotal());
            }
        });
        // getPage() only moves forward in a successful callback, so a failed page is asked for
        // again on the next load-more.
        getMAdapter().setOnLoadMoreListener(() -> loadData(getPage() + 1, guild), list);
        list.setAdapter(getMAdapter());
        loadData(1, guild);
    }

    /** Sends the range the two labels show (and shows it in tv_time); page 1 replaces the rows. */
    @Override
    public void loadData(int page, String guild) {
        TextView start = findViewById(R.id.tv_start);
        TextView end = findViewById(R.id.tv_end);
        TextView range = findViewById(R.id.tv_time);
        // The range is the two label texts joined by "~": labels "A" and "B" give "A~B", which is
        // also what the request sends.
        range.setText(start.getText() + "~" + end.getText());
        MainHttpUtil.getGuildAccount(guild, range.getText().toString(), page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On a non-zero code the page, the rows and the load-more state stay as they were.
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                setPage(page);
                // Arrays.toString joins the info elements into one JSON array text, "[{…}, {…}]",
                // for fastjson; an empty info gives "[]" and so an empty list.
                List<CashAccountBean> rows = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                if (page == 1) {
                    getMAdapter().setNewData(rows);
                } else {
                    getMAdapter().addData(rows);
                }
                // An empty page stops load-more; otherwise completing it lets the next scroll
                // request page + 1.
                if (rows.isEmpty()) {
                    getMAdapter().loadMoreEnd();
                } else {
                    getMAdapter().loadMoreComplete();
                }
            }
        });
    }
}
