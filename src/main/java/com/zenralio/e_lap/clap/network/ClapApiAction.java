/*
 * Describes one request (path and parameters) and acts as its OkHttp callback. Both outcomes go
 * through deliver, which posts to the main looper, so the handler runs on the UI thread and
 * receives the path rather than the full URL. removeHandler detaches the receiver so that late
 * results are dropped.
 */
package com.zenralio.e_lap.clap.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 一次接口请求：路径、参数，以及在主线程把结果交给 handler
 */
public class ClapApiAction implements Callback {

    private Context context;
    private String path;
    private Object paras;
    private volatile ClapIResponseHandler handler;

    public ClapApiAction(Context context, String path, Object paras, ClapIResponseHandler handler) {
        this.context = context;
        this.path = path;
        this.paras = paras;
        this.handler = handler;
    }

    public ClapApiAction(Context context, String path, ClapIResponseHandler handler) {
        this(context, path, null, handler);
    }

    public String getUrl() {
        // The base address is chosen on every call from ClapUrlSetting.isTest, and the path is
        // appended to it.
        return (ClapUrlSetting.isTest ? ClapUrlSetting.UrlBaseTest : ClapUrlSetting.UrlBase) + path;
    }

    public Object getParas() {
        return paras;
    }

    public Context getContext() {
        return context;
    }

    // 之后到达的结果不再回调
    public void removeHandler() {
        handler = null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // String.valueOf turns a null message into the text "null" rather than throwing.
        deliver(false, String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.isSuccessful()) {
                deliver(true, response.body().string());
            } else {
                // A non-2xx reply is reported as a failure carrying code and reason, e.g. "404 Not
                // Found".
                deliver(false, response.code() + " " + response.message());
            }
        } catch (IOException e) {
            deliver(false, String.valueOf(e.getMessage()));
        } finally {
            // Closing in finally releases the response whether or not the body was read.
            response.close();
        }
    }

    private void deliver(final boolean success, final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The handler is read once into h, so the null check and the call use the same
                // value even if removeHandler runs in between.
                ClapIResponseHandler h = handler;
                if (h == null) {
                    return;
                }
                if (success) {
                    h.apiRequestSuccess(body, path);
                } else {
                    h.apiRequestFail(body, path);
                }
            }
        });
    }
}
