/*
 * Exercises the app's HTTP layer against the local Backend that TestBackend starts fresh before
 * each test, logged in as 1001 with token t1001. Each test fires a request through one of the
 * HttpUtil helpers, waits with TestBackend.settle, and inspects what a Recorder or Rx subscriber
 * got and what Backend.requests shows the server received.
 */
package com.pelbelia.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.pelbelia.TestBackend;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.SkillBean;
import com.pelbelia.common.bean.VipUserBean;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.server.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /** What a callback was given: code, msg, info, or the error. */
    static class Recorder extends HttpCallback {
        /**
         * All fields stay null until a callback runs, so a null code means onSuccess was never
         * called.
         */
        Integer code;
        String msg;
        String[] info;
        Throwable error;

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            this.code = code;
            this.msg = msg;
            this.info = info;
        }

        @Override
        public void onError(Response<JsonBean> response) {
            // The base handling still runs before the exception is kept.
            super.onError(response);
            error = response.getException();
        }
    }

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void callbackGetsInfoAndServerSeesLoginAndParams() {
        Recorder r = new Recorder();
        CommonHttpUtil.getSkillHome("1002", "4", r);
        TestBackend.settle();
        assertEquals(Integer.valueOf(0), r.code);
        // parsed as LiveOrderDialogFragment parses it: both thumbnails of SkillBean survive fastjson
        SkillBean skill = JSON.parseObject(JSON.parseObject(r.info[0]).getString("authinfo"), SkillBean.class);
        assertEquals("王者荣耀", skill.getSkillName());
        assertEquals(skill.getSkillThumb(), skill.getSkillthumb().getThumb());
        assertTrue(skill.getSkillThumb().endsWith("/img/skill4.png"));
        // The first recorded GetSkillHome request shows the login's uid and token sent alongside
        // the call's own touid.
        Map<String, String> sent = Backend.requests("User.GetSkillHome").get(0);
        assertEquals("1001", sent.get("uid"));
        assertEquals("t1001", sent.get("token"));
        assertEquals("1002", sent.get("touid"));
    }

    @Test
    public void refusedCallReachesCallbackWithMessage() {
        Recorder r = new Recorder();
        // Skill 2 draws a refusal: the non-zero code and message arrive in onSuccess, and onError
        // stays unused.
        CommonHttpUtil.getSkillHome("1002", "2", r);
        TestBackend.settle();
        assertTrue(r.code != 0);
        assertEquals("该用户未认证此技能", r.msg);
        assertNull(r.error);
    }

    @Test
    public void networkFailureGoesToOnError() throws Exception {
        int port;
        // Port 0 picks a free port and closing the socket frees it again, so connecting there is
        // refused and the failure reaches onError as a ConnectException.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        CommonAppConfig.getInstance().setHost("http://127.0.0.1:" + port);
        Recorder r = new Recorder();
        MainHttpUtil.getUserOption(r);
        TestBackend.settle();
        assertNull(r.code);
        assertTrue(r.error instanceof ConnectException);
    }

    @Test
    public void rxCallParsesBeansOnMainThread() {
        List<VipUserBean> got = new ArrayList<>();
        // got fills only once settle has let the answer through, so its size is checked after.
        LiveHttpUtil.getVipList("2001").subscribe(got::addAll);
        TestBackend.settle();
        assertEquals(3, got.size());
        assertEquals("夜猫", got.get(0).getUserinfo().getUserNiceName());
        assertEquals("1200", got.get(0).getTotal());
    }

    @Test
    public void cancelledTagNeverCallsBack() {
        Recorder r = new Recorder();
        MainHttpUtil.GetLiveid("5001", r);
        // the answer is in and its delivery waits on the main thread when the tag is cancelled
        while (HttpClient.getInstance().inFlight() > 0) {
            Thread.yield();
        }
        // The tag is the service name; the server still counted one request, but neither callback
        // runs.
        MainHttpUtil.cancel("Drip.GetLiveid");
        TestBackend.settle();
        assertEquals(1, Backend.requests("Drip.GetLiveid").size());
        assertNull(r.code);
        assertNull(r.error);
    }
}
