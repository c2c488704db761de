/*
 * Lets the user pick a start date, an end date, a daily time window and an on/off switch, and
 * hands them back as a string map through the callback. The constructor takes both dates as
 * yyyy-MM-dd strings and also keeps the start date as curTime, the reference day for the "days
 * after" label. Both date rows open one shared TimePopup, and option tells its result which date
 * to replace. Each pick re-runs setTime to redraw the labels. The time label opens a JoinTimePopup
 * that fills starTime1 and endTime1, and the OK button joins each date with its time.
 */
package com.pelbelia.main.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiniu.android.utils.StringUtils;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.dialog.JoinTimePopup;
import com.pelbelia.common.dialog.TimePopup;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.DateUtils;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ScreenDimenUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PushSetDialog extends AbsDialogFragment {
    /**
     * Chooses which date the TimePopup result replaces: 0 for the start date, any other value for
     * the end date. The two row click handlers set it just before the popup opens.
     */
    int option = 0;
    LinearLayout all;
    int status = 1;

    Activity context;
    TextView start_time;
    TextView start_time1;
    TextView end_time;
    TextView end_time1;
    TextView tv_time;
    CommonCallback<Map<String, String>> callback;
    JoinTimePopup joinTimePopup;
    String starTime;
    String endTime;
    // The daily window starts as the whole day, 00:00 to 23:59, until the time popup picks one.
    String starTime1 = "00:00";
    String endTime1 = "23:59";


    public PushSetDialog(Activity context, String stat,String endT,CommonCallback<Map<String, String>> callback){
        this.context = context;
        this.callback = callback;
        starTime = stat;
        // The start date given here becomes the fixed reference day, so 今天 in setTime means this
        // date, not the device clock.
        curTime = starTime;
        endTime = endT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_push_set;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenDimenUtil.getInstance().getScreenWdith();
        params.height = ScreenDimenUtil.getInstance().getScreenHeight();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected boolean canCancel() {//可否取消
        return true;
    }
    TimePopup birthdayPopup;
    private void chooseBirthday(String time) {
        try{
        // The popup is built once and reused, so the time passed in seeds it only on the first
        // call. After that, the same instance is shown again for both the start and end rows.
        if (birthdayPopup == null) {
            birthdayPopup = new TimePopup(getActivity(), time, new OnItemClickListener<String>() {
                @Override
                public void onItemClick(String bean, int position) {
                    // option is read when a value is picked, not when the popup was built, so the
                    // shared popup writes to whichever row was tapped last.
                    if(option==0)
                        starTime = bean;
                    else{
                        endTime = bean;
                    }
                    setTime();
                }
            });
        }
        birthdayPopup.showAtLocation(all, Gravity.BOTTOM, 0, 0);
        }catch (Exception e){
            L.e("生日报错",e.toString());
        }
    }

    String curTime;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_time = (TextView) findViewById(R.id.tv_time);
        start_time = (TextView) findViewById(R.id.start_time);
        start_time1 = (TextView) findViewById(R.id.start_time1);
        end_time = (TextView) findViewById(R.id.end_time);
        end_time1 = (TextView) findViewById(R.id.end_time1);
        all = (LinearLayout) findViewById(R.id.all);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
        ImageView imageView = (ImageView) findViewById(R.id.iv_sw);
        // Each map entry is the date and the daily time joined by a space, for example the start
        // date plus "00:00" when no window was picked. Status is "1" when the switch is selected
        // and "2" otherwise. The callback runs before the dialog closes.
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            Map<String, String> parm = new HashMap<>();
            parm.put("star_time",starTime+" "+starTime1);
            parm.put("end_time",endTime+" "+endTime1);
            if(StringUtils.isNullOrEmpty(starTime1)){
                ToastUtil.show("时间不能为空");
                return;
            }
            if(StringUtils.isNullOrEmpty(endTime1)){
                ToastUtil.show("时间不能为空");
                return;
            }
            if(imageView.isSelected()){
                parm.put("status","1");
            }else{
                parm.put("status","2");
            }
            callback.callback(parm);
            dismiss();
        });
        // setTime runs only after the views are found, since it writes to them. It needs starTime,
        // endTime and curTime to parse as yyyy-MM-dd.
        setTime();
        findViewById(R.id.ll_start).setOnClickListener(v -> {
            option=0;
            chooseBirthday(starTime);
        });
        findViewById(R.id.ll_end).setOnClickListener(v -> {
            option=1;
            chooseBirthday(endTime);
        });
        // The switch starts selected, so an untouched dialog sends status "1".
        imageView.setSelected(true);
        imageView.setOnClickListener(v -> {
            imageView.setSelected(!imageView.isSelected());
        });
        tv_time.setOnClickListener(v -> {
            selTime();
        });
    }
    SimpleDateFormat sdf;
    /**
     * Shows the start and end dates. The daily window picked in the time popup is kept.
     */
    void setTime(){
        start_time.setText(DateUtils.INSTANCE.monthDay(starTime)+"，"+DateUtils.INSTANCE.week(starTime));
        start_time1.setText("今天");
        end_time.setText(DateUtils.INSTANCE.monthDay(endTime)+"，"+DateUtils.INSTANCE.week(endTime));
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // getGapCount counts both end days, so one is taken off. A start date equal to curTime
            // gives 1 - 1 = 0 and shows 今天, and a start date two days later gives 3 - 1 = 2 and
            // shows 2天后.
            int daysAfter=getGapCount(sdf.parse(curTime),sdf.parse(starTime))-1;
            if(daysAfter==0)
                start_time1.setText("今天");
            else
            start_time1.setText(daysAfter+"天后");
            // The duration counts days inclusively: start and end on the same day show 1 day, and
            // an end three days after the start shows 4.
            end_time1.setText("持续时间："+getGapCount(sdf.parse(starTime),sdf.parse(endTime))+"天");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void selTime(){
        if(joinTimePopup==null){
            joinTimePopup = new JoinTimePopup(context, new OnItemClickListener<String>() {

                @Override
                public void onItemClick(String bean, int position) {
                    // The picked text is split on "-" into the window's start and end, so
                    // "08:00-22:00" gives "08:00" and "22:00". These values are used only by the
                    // OK button.
                    String[] values = bean.split("-");
                    tv_time.setText(bean);
                    starTime1 =values[0];
                    endTime1 =values[1];
                }
            });
        }

        joinTimePopup.showAtLocation(all, Gravity.BOTTOM, 0, 0);

        // This runs when the popup is shown, not after a choice. The picked times are stored only
        // in onItemClick above, and this leaves them as they are.
        setTime();
    }
    /**
     * 获取两个日期之间间隔的天数
     */
    public static int getGapCount(Date date1, Date date2) {
        //创建两个Calendar日历对象
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        //Calendar的时间为Date
        calendar1.setTime(date1);
        // Both dates are moved to midnight so that only whole days count. The result is the
        // millisecond gap divided by one day, plus one. Equal dates give 1, consecutive days give
        // 2, and date2 one day before date1 gives 0.
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        calendar2.setTime(date2);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        //相减
        return (int) ((calendar2.getTime().getTime() - calendar1.getTime().getTime()) / (1000 * 3600 * 24))+1;
    }

}
