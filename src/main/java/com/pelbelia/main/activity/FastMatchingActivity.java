/*
 * Shows a horizontally paged list of matched users for one order and plays each user's voice clip
 * as that page comes into view. The list arrives as a JSON array in the launch intent. If that
 * list is non-empty, a list player is bound to the RecyclerView and a timer starts polling the
 * server for the order's current list. Each timer tick is handed to a main-thread Handler, which
 * fetches the list again and replaces the adapter data. If the list is empty or missing, only the
 * empty-state layout is shown and nothing polls.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvitec.liteplayer.LitePlayerView;
import com.galvitec.liteplayer.bean.DataSource;
import com.galvitec.liteplayer.config.PlayerType;
import com.galvitec.liteplayer.config.RenderType;
import com.galvitec.liteplayer.list.ListPlayer;
import com.galvitec.liteplayer.widget.LiteGestureController;
import com.galvitec.liteplayer.widget.LiteMediaController;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.views.ShapeTextView;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.FastMatchAdapter;
import com.pelbelia.main.bean.FlashUserBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FastMatchingActivity extends AbsActivity {
    private ImageView btn_back;
    private RecyclerView rv_fast_match;
    private TextView tv_num;
    private List<FlashUserBean> userList = new ArrayList<>();
    private FastMatchAdapter adapter = null;
    /**
     * Page scale bounds used by the scroll listener in initView: a page aligned with the padding
     * start is drawn at full height, and one shifted by a full width or more is drawn at 0.8
     * height.
     */
    private float MAX_SCALE = 1.0f;
    private float MIN_SCALE = 0.8f;
    private ListPlayer listPlayer = null;
    private RelativeLayout rel_dispaly;
    private Button btn_rect;
    private String orderId = null;
    private ShapeTextView tv_btn;

    /**
     * The timer runs its tasks on its own background thread, so a tick must not touch views
     * directly; it only posts a message to the handler below.
     */
    private final Timer timer = new Timer();
    private TimerTask task = null;
    // Refreshes the match list for the current order on each timer tick
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            getLiveid(orderId);
            super.handleMessage(msg);
        };
    };


    /**
     * The data argument must be a JSON array of FlashUserBean, and id is the order id that the
     * periodic refresh sends to the server.
     */
    public static void forward(Context context, String data,String id) {
        context.startActivity(new Intent(context, FastMatchingActivity.class)
                .putExtra("data", data)
                .putExtra("id",id)
        );

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_fast;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        super.main(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        // Gson returns null for a null extra, which is why every use below checks for null as well
        // as for an empty list.
        userList = new Gson().fromJson(data, new TypeToken<ArrayList<FlashUserBean>>() {
        }.getType());
        if (userList!=null && userList.size()!=0){
            rel_dispaly.setVisibility(View.GONE);
            rv_fast_match.setVisibility(View.VISIBLE);
        }else {
            rel_dispaly.setVisibility(View.VISIBLE);
            rv_fast_match.setVisibility(View.GONE);
        }
        if (userList!=null && userList.size()!=0) {
            tv_num.setText(String.valueOf(userList.size()));
            List<BaseEntity> list = progressData(userList);
            // Each user is wrapped as a type-1 entity, and getVideoDataSource relies on this when
            // it casts each item back to FlashUserBean.
            adapter.setNewData(list);

            listPlayer = new ListPlayer(new LitePlayerView(this));
            listPlayer.displayProgress(false);
            listPlayer.setProgressColor(getResources().getColor(R.color.transparent),getResources().getColor(R.color.transparent));
            listPlayer.attachMediaController(new LiteMediaController(this));
            listPlayer.attachGestureController(new LiteGestureController(this));
            listPlayer.setRenderType(RenderType.TYPE_SURFACE_VIEW);
            listPlayer.setPlayerType(PlayerType.TYPE_EXO_PLAYER);
            listPlayer.setSupportHistory(true);
            listPlayer.supportSoftwareDecode(false);
            listPlayer.setAutoPlayMode(true);
            listPlayer.setRepeatMode(false);
            // The player follows the RecyclerView's scrolling and asks this listener for a
            // container and a source for the page at each position.
            listPlayer.attachToRecyclerView(rv_fast_match, true, new ListPlayer.VideoListScrollListener() {
                @Override
                public ViewGroup getVideoContainer(int pos) {
                    // The player is seeked to position 0 each time a new container is requested,
                    // before the clip for the new page starts.
                    listPlayer.seekTo(0);
                    return new FrameLayout(mContext);
                }

                @Override
                public DataSource getVideoDataSource(int pos) {
                    String url = "";
                    // The clip address is the voice field of the user's auth info at that adapter
                    // position.
                    url = ((FlashUserBean) adapter.getData().get(pos).getData()).getAuthinfo().getVoice();
                    return new DataSource(url, "", "", "", "", -1);
                }
            });
            rv_fast_match.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            adapter.setListPlayer(listPlayer);
        }

        // The order id is read even when the list is empty, but it is only used by the refresh,
        // which is scheduled only for a non-empty list.
        orderId = getIntent().getStringExtra("id");
        if (userList!=null && userList.size()!=0) {
            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
            // The first refresh runs 3 s after opening and then every 3 s until the timer is
            // cancelled.
            timer.schedule(task, 3000, 3000);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and clearing the handler drops any tick already queued,
        // so no refresh runs after the screen is gone.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps the input order, and an empty input gives an empty list.
     */
    private List<BaseEntity> progressData(List<FlashUserBean> list) {
        List<BaseEntity> datalist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BaseEntity<FlashUserBean> data = new BaseEntity(1, list.get(i));
            datalist.add(data);
        }
        return datalist;
    }


    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        tv_num = findViewById(R.id.tv_fast_match_num);
        tv_btn = findViewById(R.id.tv_btn);
        rv_fast_match = findViewById(R.id.rv_fast_match);
        rel_dispaly = findViewById(R.id.rel_dispaly);
        btn_rect = findViewById(R.id.btn_rect);
        btn_back.setOnClickListener(v -> finish());
        btn_rect.setOnClickListener(v -> finish());
        tv_btn.setOnClickListener(v -> finish());
        // A horizontal layout combined with the PagerSnapHelper makes each swipe settle on exactly
        // one user card.
        rv_fast_match.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FastMatchAdapter(new ArrayList<>());
        rv_fast_match.setAdapter(adapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_fast_match);
        rv_fast_match.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only attached children are rescaled, so cards that scroll back into view get
                // recalculated on the next scroll event.
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    float outX1 = child.getLeft();
                    float outX2 = recyclerView.getPaddingStart();
                    float outFraction = outX1 - outX2;
                    float widthX = child.getWidth();
                    float scale = outFraction / widthX;
                    //限定取值范围在0~1之间
                    scale = Math.min(1, Math.abs(scale));
                    // Example: a card offset by half its width gives scale 0.5, so scaleY = 1.0 −
                    // 0.5 × 0.2 = 0.9.
                    float scaleY = MAX_SCALE - scale * (MAX_SCALE - MIN_SCALE);
                    child.setScaleY(scaleY);
                }
            }
        });
    }

    private void getLiveid(String id){
        MainHttpUtil.GetLiveid(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                // The response's first info string is a JSON object, and its list field holds the
                // same array format as the launch data.
                userList = new Gson().fromJson(JSON.parseObject(info[0]).getString("list"), new TypeToken<ArrayList<FlashUserBean>>() {
                }.getType());
                // An empty result leaves the previous cards and count on screen instead of
                // clearing them.
                if (userList.size()!=0) {
                    tv_num.setText(String.valueOf(userList.size()));
                    adapter.setNewData(progressData(userList));
                }
            }
        });

    }
}
