/*
 * Lets the user edit their nickname, starting from the nickname passed in the intent. The save
 * button is enabled only when the field is non-empty and differs from that starting value. Saving
 * sends the trimmed name to the server. On code 0 the server's returned name updates the cached
 * user, is returned to the caller as the activity result, and an UpdateFieldEvent is posted for
 * other listeners. The server's message is shown as a toast whatever the outcome.
 */
package com.pelbelia.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.event.UpdateFieldEvent;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;

public class RealNameActivity extends AbsActivity implements View.OnClickListener {
    private ImageView btn_back;
    private TextView tv_save;
    private EditText et_name;
    private ImageView iv_del;
    private TextView tv_label;
    private TextView tv_more;
    /**
     * This is the starting nickname, and the text watcher compares the field against it to decide
     * whether saving is allowed.
     */
    private String o_name=null;

    @Override
    protected void main(Bundle savedInstanceState) {
        super.main(savedInstanceState);
        o_name=getIntent().getStringExtra("nickname");
        btn_back=findViewById(R.id.btn_back);
        tv_save=findViewById(R.id.tv_save);
        et_name=findViewById(R.id.et_name);
        iv_del=findViewById(R.id.iv_del);
        tv_label=findViewById(R.id.tv_label);
        tv_more=findViewById(R.id.tv_more);
        btn_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The comparison uses the untrimmed text, so input made only of spaces still
                // enables saving; save() then rejects it after trimming.
                if (content.length()!=0 && !content.equals(o_name)){
                    tv_save.setEnabled(true);
                }else {
                    tv_save.setEnabled(false);
                }
                if (content.length()==0){
                    iv_del.setVisibility(View.GONE);
                }else {
                    iv_del.setVisibility(View.VISIBLE);
                }
            }
        });
        // The text is set after the watcher is attached so that the watcher runs once for the
        // starting value: the delete icon shows if the name is non-empty, and saving stays
        // disabled because the text equals o_name.
        et_name.setText(o_name);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }else if (id == R.id.tv_save) {
            save();
        }else if (id == R.id.iv_del) {
            // Clearing the field runs the watcher, which hides this delete icon and disables
            // saving.
            et_name.setText("");
        }else if (id == R.id.tv_more){
            // The "more" link hides itself and replaces the short label with the full naming-rules
            // notice, and the label cannot be collapsed again.
            tv_more.setVisibility(View.GONE);
            tv_label.setText("根据《互联网用户账号名称管理规定》第六条规定，任何机构或\n个人注册和使用的互联网用户账号名称，不得有下列情形:\n(一) 违反宪法或法律法规规定的;\n(二) 危害国家安全，泄露国家机密，颠覆国家政权，破坏国家\n统一的;\n(三) 损害国家荣誉和利益的，损害公共利益的;\n(四) 煽动民族仇恨、民族歧视，破坏民族团结的;\n(五) 破坏国家宗教政策，宣扬邪教和封建迷信的;\n(六) 散布谣言，扰乱社会秩序，破坏社会稳定的;\n(七) 散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的;\n(八) 侮辱或者诽谤他人，侵害他人合法权益的;\n(九) 含有法律、行政法规禁止的其他内容的;\n若出现上述情形或违反示例平台相关规定，平台将有权对昵称进行重置。");
        }
    }


    private void save() {
        // The name is trimmed here, so leading and trailing spaces are never sent to the server.
        String nickname = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(R.string.set_profile_nickname);
            return;
        }
        JSONObject fields = new JSONObject();
        fields.put("user_nickname", nickname);
        MainHttpUtil.updateUserInfo(fields.toJSONString(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    EventBus.getDefault().post(new UpdateFieldEvent());
                    // The result is set and the screen closed only when the server returns data;
                    // with code 0 and no data, the event is still posted but the screen stays
                    // open.
                    if (info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        String userNicename = obj.getString("user_nickname");
                        // The name the server returns is stored rather than the typed one, because
                        // the server's copy is what the rest of the app should show.
                        CommonAppConfig.getInstance().getUserBean().setUserNiceName(userNicename);
                        Intent i = new Intent();
                        i.putExtra("nickname", userNicename);
                        setResult(RESULT_OK, i);
                        finish();
                    }
                }
                // This toast runs on every response, including a successful one just after
                // finish().
                ToastUtil.show(msg);
            }
        });

    }
}
