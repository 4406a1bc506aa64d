/*
 * Sends the app's HTTP requests asynchronously through one shared OkHttp client, driven by a
 * ClapApiAction that supplies the URL, parameters and context and also serves as the OkHttp
 * callback, because it is passed to enqueue. The JSON posts serialize action.getParas() with
 * FastJSONHelper. The multipart posts build form fields plus file parts. Any exception thrown
 * while building a request is caught and passed to action.onFailure wrapped in an IOException, so
 * callers see one failure path. sendGet only logs and sends nothing.
 */
package com.zenralio.e_lap.clap.network;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import tormevex.utils.FastJSONHelper;
import tormevex.utils.Logger;

@NBSInstrumented
public class ClapApiClient {

    /**
     * 默认的请求超时时间
     */
    public static final int WRITE_TIMEOUT = 30;
    /**
     * Like WRITE_TIMEOUT, the value is in seconds, because the builder applies all three with
     * TimeUnit.SECONDS.
     */
    public static final int CONNECT_TIMEOUT = 30;
    public static final int READ_TIMEOUT = 30;

    /**
     * Media type given to every JSON body built here; the multipart methods do not use it.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * 日志标签
     */
    static final String LOG_TAG = "network";
    /**
     * 默认的HttpClient
     */
    private static OkHttpClient defaultHttpClient = null;

    /**
     * Builds the client lazily on the first call and returns that same instance afterwards, so the
     * timeouts apply only when the client is first built.
     */
    public static OkHttpClient getDefaultHttpClient() {
        if (defaultHttpClient == null) {
            defaultHttpClient = new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置链接超时时间
                    .build();
        }
        return defaultHttpClient;
    }

    /**
     * Get方式：仅打印请求地址，不发送请求
     */
    public static void sendGet(final ClapApiAction action) {
        // No call is made, so none of the action's callbacks ever run for a GET.
        Logger.d(LOG_TAG, "@@@@@Get=Url: " + action.getUrl());
    }

    /**
     * 以HttpPost访问的方式请求接口-无参
     */
    public static void sendPost(final ClapApiAction action) {
        Log.d(LOG_TAG, "@@@@@Post=Url: " + action.getUrl());
        try {
            defaultHttpClient = getDefaultHttpClient();
            String json = FastJSONHelper.serialize(action.getParas());
            Logger.d(LOG_TAG, "@@@@@Post=Url:   json=     " + json);
            // Parsing here makes the request fail early if the serialized params are not a JSON
            // object: the JSONException is caught below and reported through onFailure.
            JSONObject jsonObject = new JSONObject(json);
            TreeMap<String, String> returnMap = new TreeMap<>();
            Set<String> set = returnMap.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObject.put(key, returnMap.get(key));
            }
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(action.getUrl())
                    .post(body)
                    .build();
            // OkHttp runs the call on its dispatcher threads and invokes the action's callback
            // methods off the main thread.
            defaultHttpClient.newCall(request).enqueue(action);
        } catch (Exception e) {
            Log.d(LOG_TAG, e.toString());
            // The Call argument is null on this path, so onFailure implementations must not
            // dereference it.
            action.onFailure(null, new IOException(e));
        }
    }

    /**
     * 将map中的参数拼接到请求json后以Post提交
     */
    public static void sendPost(final ClapApiAction action, HashMap<String,String> map) {
        Log.d(LOG_TAG, "@@@@@Post=Url: " + action.getUrl());
        try {
            defaultHttpClient = getDefaultHttpClient();
            String json = FastJSONHelper.serialize(action.getParas());
            Logger.d(LOG_TAG, "@@@@@Post=Url:   json=     " + json);
            // Map entries are written over the serialized params, and a key present in both takes
            // the map's value. For example, params {"a":"1"} merged with map {"a":"2","b":"3"}
            // give {"a":"2","b":"3"}. A null map throws on keySet() and is reported through
            // onFailure.
            JSONObject jsonObject = new JSONObject(json);
            Set<String> set = map.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObject.put(key, map.get(key));
            }
            Logger.d(LOG_TAG,"@@@@@Post=Url:  "+"拼接后的json=     " +jsonObject.toString());
            RequestBody body = RequestBody.create(JSON, jsonObject.toString());
            Request request = new Request.Builder()
                    .url(action.getUrl())
                    .post(body)
                    .build();
            defaultHttpClient.newCall(request).enqueue(action);
        } catch (Exception e) {
            Log.d(LOG_TAG, e.toString());
            action.onFailure(null, new IOException(e));
        }
    }

    /**
     * 提交文件带参
     */
    public static void postFileAsync(final ClapApiAction action, String path, Map<String, String> maps) {
        Log.d(LOG_TAG, "@@@@@Post=Url: " + action.getUrl());
        final File file = new File(path);
        //判断文件是否合法
        if (!file.exists() || file.length() <= 0) {
            Toast.makeText(action.getContext(), "文件不存在", Toast.LENGTH_LONG).show();
            return;
        }
        defaultHttpClient = getDefaultHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置类型为multipart
        builder.setType(MultipartBody.FORM);

        try {
            // Form fields are added before the file part. A null map throws here and is reported
            // through onFailure.
            for (String key : maps.keySet()) {
                String value = maps.get(key);
                builder.addFormDataPart(key, value);
            }
            // The file goes under field "icon" with the fixed filename "test.jpg" whatever the
            // real name on disk, and with no media type.
            builder.addFormDataPart("icon", "test.jpg", RequestBody.create(null, file));
            RequestBody requestBody = builder.build();
            Request request = new Request.Builder()
                    .url(action.getUrl())
                    .post(requestBody)
                    .build();
            defaultHttpClient.newCall(request).enqueue(action);
        } catch (Exception e) {
            e.printStackTrace();
            action.onFailure(null, new IOException(e));
        }
    }


    /**
     * 上传多张图片
     */
    public static void postPhotoMore(final ClapApiAction action, Map<String, String> maps, String[] mImgUrls) {
        Log.d(LOG_TAG, "@@@@@Post=Url: " + action.getUrl());
        try {
            defaultHttpClient = getDefaultHttpClient();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < mImgUrls.length; i++) {//多图片情况下，循环添加到builder里面
                // Null or empty paths are skipped. Each remaining path becomes an "image[]" part
                // carrying the file's own name. Unlike postFileAsync, existence is not checked
                // here, so an unreadable file fails only when OkHttp writes the body.
                if (!TextUtils.isEmpty(mImgUrls[i])) {
                    File file = new File(mImgUrls[i]);
                    if (file != null) {
                        builder.addFormDataPart("image[]", file.getName(), RequestBody.create(null, file));
                    }
                }
            }
            // The plain fields follow all image parts in the multipart body.
            for (String key : maps.keySet()) {
                String value = maps.get(key);
                builder.addFormDataPart(key, value);//多张图片的情况下也需要把其他字段放里面
            }
            // MultipartBody.Builder.build() throws if no part was added. For example, with an
            // all-empty path array and an empty map it throws, and the catch reports it through
            // onFailure.
            MultipartBody requestBody = builder.build();
            Request request = new Request.Builder()
                    .url(action.getUrl())
                    .post(requestBody)
                    .build();
            defaultHttpClient.newCall(request).enqueue(action);
        } catch (Exception e) {
            e.printStackTrace();
            action.onFailure(null, new IOException(e));
        }
    }


}
