package com.pelbelia.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.CommonAppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends one service of the app's API: POST {@code <host>/?service=<service>} with the call's parameters
 * plus the login uid and token as a form, the request tagged with the service name. The reply is the
 * envelope {"ret":200,"msg":"","data":{"code":0,"msg":"…","info":[…]}}; callbacks run on the main thread.
 */
public class HttpClient {

    private static HttpClient sInstance;
    /** Tasks started on the pool and not finished (the requests, and their hand-over to the main thread). */
    private final AtomicInteger mTasks = new AtomicInteger();
    private final OkHttpClient mOkHttpClient;
    private final Scheduler mScheduler;
    /** Calls sent and not yet delivered: what cancel(tag) drops. */
    private final List<Call> mCalls = new ArrayList<>();

    public static synchronized HttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new HttpClient();
        }
        return sInstance;
    }

    private HttpClient() {
        ExecutorService pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<>(), r -> {
            Thread t = new Thread(r, "HttpClient");
            t.setDaemon(true);
            return t;
        }) {
            @Override
            public void execute(Runnable command) {
                mTasks.incrementAndGet();
                try {
                    super.execute(() -> {
                        try {
                            command.run();
                        } finally {
                            mTasks.decrementAndGet();
                        }
                    });
                } catch (RuntimeException e) {
                    mTasks.decrementAndGet();
                    throw e;
                }
            }
        };
        Dispatcher dispatcher = new Dispatcher(pool);
        mOkHttpClient = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        mScheduler = Schedulers.from(pool);
    }

    /** Requests not yet handed to the main thread; 0 when all callbacks are posted (tests wait for it). */
    public int inFlight() {
        return mTasks.get() + mOkHttpClient.dispatcher().queuedCallsCount();
    }

    /** params: name, value, name, value… (null values are sent empty). */
    private Call newCall(String service, Object... params) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", str(config.getUid()))
                .add("token", str(config.getToken()));
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.add(String.valueOf(params[i]), str(params[i + 1]));
        }
        Request request = new Request.Builder()
                .url(config.getHost() + "/?service=" + service)
                .tag(service)
                .post(body.build())
                .build();
        Call call = mOkHttpClient.newCall(request);
        synchronized (mCalls) {
            mCalls.add(call);
        }
        return call;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** True when the call was still pending (not cancelled); it is no longer pending after this. */
    private boolean finish(Call call) {
        synchronized (mCalls) {
            return mCalls.remove(call) && !call.isCanceled();
        }
    }

    public void send(String service, HttpCallback callback, Object... params) {
        Call call = newCall(service, params);
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(e, null);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    deliver(null, parse(response));
                } catch (Exception e) {
                    deliver(e, null);
                }
            }

            private void deliver(Exception e, JsonBean bean) {
                main.post(() -> {
                    if (!finish(call)) {
                        return;
                    }
                    if (e != null) {
                        callback.onError(Response.error(e));
                    } else {
                        JsonBean.Data data = bean.getData();
                        callback.onSuccess(data.getCode(), str(data.getMsg()), data.getInfo());
                    }
                });
            }
        });
    }

    /**
     * The same request as an Observable: subscribed on the client's pool, observed on the main thread;
     * info is parsed by parser when the code is 0, any other code is an error with the server's message.
     */
    public <T> Observable<T> observe(String service, Function<String[], T> parser, Object... params) {
        return Observable.<T>create(emitter -> {
            Call call = newCall(service, params);
            emitter.setCancellable(call::cancel);
            try {
                JsonBean.Data data = parse(call.execute()).getData();
                if (!finish(call)) {
                    return;
                }
                if (data.getCode() != 0) {
                    throw new Exception(data.getMsg());
                }
                emitter.onNext(parser.apply(data.getInfo()));
                emitter.onComplete();
            } catch (Exception e) {
                if (!call.isCanceled()) {
                    finish(call);
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(mScheduler).observeOn(AndroidSchedulers.mainThread());
    }

    private static JsonBean parse(okhttp3.Response response) throws IOException {
        try (okhttp3.Response r = response) {
            if (!r.isSuccessful()) {
                throw new IOException("HTTP " + r.code());
            }
            JSONObject obj = JSON.parseObject(r.body().string());
            JsonBean bean = new JsonBean();
            bean.setRet(obj.getIntValue("ret"));
            bean.setMsg(obj.getString("msg"));
            JSONObject d = obj.getJSONObject("data");
            if (bean.getRet() != 200 || d == null) {
                throw new IOException("ret " + bean.getRet() + " " + bean.getMsg());
            }
            JsonBean.Data data = new JsonBean.Data();
            data.setCode(d.getIntValue("code"));
            data.setMsg(d.getString("msg"));
            JSONArray info = d.getJSONArray("info");
            String[] items = new String[info == null ? 0 : info.size()];
            for (int i = 0; i < items.length; i++) {
                Object o = info.get(i);
                items[i] = o instanceof String ? (String) o : JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
            }
            data.setInfo(items);
            bean.setData(data);
            return bean;
        }
    }

    /** Drops the requests tagged tag (the service name): their callbacks never run. */
    public void cancel(String tag) {
        synchronized (mCalls) {
            for (Iterator<Call> it = mCalls.iterator(); it.hasNext(); ) {
                Call call = it.next();
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                    it.remove();
                }
            }
        }
    }
}
