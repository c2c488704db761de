/*
 * Lets a member leave a guild in one of two ways: a plain cancel (type 0) with no penalty, or a
 * forced cancel (type 1) that takes a penalty from the wallet. On start, getData asks GoutPrice
 * for the penalty amount of the guild named in the "data" extra and stores it in mCoin. The
 * forced-cancel handler does nothing until that value has arrived. Both handlers fill one shared
 * TipDialog, whose confirm button calls cancelGuild with the matching type; on success cancelGuild
 * posts a RefreshGuild event carrying that type and closes the screen.
 */
package com.pelbelia.main.activity.guild;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.dialog.TipDialog;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.event.RefreshGuild;
import com.pelbelia.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;

/*
* 解除签约
* */
public class GuildCancelActivity extends AbsActivity {
    /**
     * Created on first use by either handler and reused after that.
     */
    private TipDialog dialog=null;
    /**
     * Penalty amount as text, taken from the server's "total". It stays null if the request fails
     * or returns nothing.
     */
    private String mCoin=null;
    /**
     * Guild id from the "data" extra. It is sent both to fetch the penalty and to cancel.
     */
    private String guildId=null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_guild_cancel;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("解除签约");
        guildId=getIntent().getStringExtra("data");
        getData();
    }

    /*
    * 解约并退出公会，不扣除违约金
    * */
    public void rl_cancel(View view){
        // One dialog serves both actions. Each opening resets its title, text and button, so the
        // button always runs the action opened last.
        if (dialog==null){
            dialog=new TipDialog(this,"强制解约");
        }
        dialog.show();
        ((TextView) dialog.findViewById(R.id.title)).setText("申请解约");
        dialog.setContent("确定解约并退出公会吗？");
        dialog.setGoClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelGuild(0);
                dialog.dismiss();
            }
        });
    }

    /*
   * 强制解约，从钱包扣除违约金
   * */
    public void cv_guild_cancel(View view){
        // Opens only once the penalty is known (GoutPrice answered).
        if (mCoin==null){
            return;
        }
        if (dialog==null){
            dialog=new TipDialog(this,"强制解约");
        }
        dialog.show();
        ((TextView) dialog.findViewById(R.id.title)).setText("强制解约");
        SpannableStringBuilder builder=new SpannableStringBuilder("强制退出公会将会扣除你近1个月流水的20%作为违约金，你确定从你钱包扣除"+mCoin+"元吗？");
        // 36 is the length of the fixed text before mCoin, and the end stops before the last three
        // characters, "元吗？". So only the amount itself is coloured red, and any change to the
        // wording moves both offsets.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed1)),36,builder.toString().length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setContent(builder);
        dialog.setGoClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelGuild(1);
                dialog.dismiss();
            }
        });
    }
    private void getData(){
        MainHttpUtil.GoutPrice(guildId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a code of 0 with at least one entry sets mCoin. Any other answer leaves it
                // null, and the forced-cancel button then stays inert.
                if (code==0&&info!=null&&info.length>0){
                    JSONObject object=JSON.parseObject(info[0]);
                    mCoin=object.getString("total");
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                ToastUtil.show(response.getException().getMessage());
            }
        });
    }

    /*
    * type-0:解约，不扣除违约金
    *      1:强制解约，从钱包扣除违约金
    * */
    private void cancelGuild(int type){
        MainHttpUtil.OutGuild(guildId, type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server message is shown whether or not the cancel succeeded. Only code 0
                // notifies subscribers with the cancel type and closes the screen.
                ToastUtil.show(msg);
                if (code==0){
                    EventBus.getDefault().post(new RefreshGuild(type));
                    finish();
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
