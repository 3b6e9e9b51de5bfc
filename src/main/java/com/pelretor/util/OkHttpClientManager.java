/*
 * Sends HTTP requests through one shared OkHttpClient held by a lazily created singleton. Each
 * asynchronous path builds a Request, rewritten by serverUrl, and passes it to enqueue. enqueue
 * calls onBefore, runs the call on OkHttp's threads, and then turns the body into a saved file, a
 * String or a Gson object, as the callback's type argument says. Results and errors are posted
 * through mDelivery, so onResponse or onError and then onAfter run on the main thread.
 * PostDelegate also offers a blocking POST that returns the raw response.
 */
package com.pelretor.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 网络请求管理。所有请求共用一个 OkHttpClient，异步请求的回调都在主线程执行：
 * onBefore 在发出请求前调用，随后是 onResponse 或 onError，最后是 onAfter。
 * <p/>
 * 设置了 JVM 属性 lwb.server（如 http://127.0.0.1:8080）时，每个请求都改发到该地址，路径和参数不变；
 * 未设置时按原地址发出。
 */
public class OkHttpClientManager {
    /**
     * This is the content type of every JSON POST body.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private static OkHttpClientManager mInstance;

    /**
     * All requests share one client, and so share its connection pool and threads.
     */
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * The handler is bound to the main looper, so everything posted here runs on the UI thread.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private final PostDelegate mPostDelegate = new PostDelegate();
    private final UploadDelegate mUploadDelegate = new UploadDelegate();
    private final DownloadDelegate mDownloadDelegate = new DownloadDelegate();

    private OkHttpClientManager() {
    }

    /**
     * The method is synchronized so that threads racing on the first call cannot create two
     * instances.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * 按 lwb.server 设置改写地址：替换协议、主机和端口，保留路径和参数。
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("lwb.server");
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        // When the address has no path, only the server is returned.
        return server + (path < 0 ? "" : url.substring(path));
    }

    /**
     * 供同步上传使用的共用客户端
     */
    OkHttpClient getClient() {
        return mOkHttpClient;
    }

    public PostDelegate getPostDelegate() {
        return mPostDelegate;
    }

    public static UploadDelegate getUploadDelegate() {
        return getInstance().mUploadDelegate;
    }

    public static DownloadDelegate getDownloadDelegate() {
        return getInstance().mDownloadDelegate;
    }

    /**
     * POST，参数在地址里，请求体为空 JSON
     */
    public static void postAsyn(String url, ResultCallback<?> callback) {
        // Parameters travel in the URL, and "{}" is sent as a fixed empty JSON body.
        postAsyn(url, "{}", callback, null);
    }

    public static void postAsyn(String url, String json, ResultCallback<?> callback) {
        postAsyn(url, json, callback, null);
    }

    /**
     * @param tag 作为请求的 tag
     */
    public static void postAsyn(String url, String json, ResultCallback<?> callback, Object tag) {
        getInstance().enqueue(getInstance().mPostDelegate.buildRequest(url, json, tag), callback, null);
    }

    public static void getAsyn(String url, ResultCallback<?> callback) {
        // GET requests get the same server rewrite as POST.
        Request request = new Request.Builder().url(serverUrl(url)).build();
        getInstance().enqueue(request, callback, null);
    }

    /**
     * 发出请求，destDir 不为空时把响应存为该目录下的文件，否则按回调的类型解析响应
     */
    private void enqueue(final Request request, final ResultCallback<?> callback, final String destDir) {
        // onBefore runs on the calling thread, before the call is queued.
        callback.onBefore(request);
        // enqueue returns at once; the callbacks below run on OkHttp's worker threads, not on the
        // main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendFailure(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A non-2xx response has its body closed and becomes an IOException, so the
                    // catch below reports it through onError with the status code.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    Object result;
                    // A download directory is checked first, then a String type, which gets the
                    // raw text; any other type is parsed by Gson.
                    if (destDir != null) {
                        result = saveFile(response, destDir);
                    } else if (callback.mType == String.class) {
                        result = response.body().string();
                    } else {
                        result = mGson.fromJson(response.body().string(), callback.mType);
                    }
                    sendSuccess(result, callback);
                } catch (Exception e) {
                    sendFailure(request, e, callback);
                }
            }
        });
    }

    private String saveFile(Response response, String destDir) throws IOException {
        // The file is named after the last path segment of the final request URL. An existing file
        // of that name is overwritten.
        List<String> segments = response.request().httpUrl().pathSegments();
        File file = new File(destDir, segments.get(segments.size() - 1));
        InputStream in = response.body().byteStream();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
        }
        return file.getAbsolutePath();
    }

    private void sendFailure(final Request request, final Exception e, final ResultCallback<?> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // onError and onAfter run in one posted task, so onAfter always follows
                // immediately.
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }

    private void sendSuccess(final Object result, final ResultCallback<?> callback) {
        mDelivery.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                ((ResultCallback<Object>) callback).onResponse(result);
                callback.onAfter();
            }
        });
    }

    /**
     * 同步 POST，返回原始响应
     */
    public class PostDelegate {
        /**
         * The tag may be null. The async postAsyn path passes its tag here.
         */
        Request buildRequest(String url, String json, Object tag) {
            return new Request.Builder().url(serverUrl(url))
                    .post(RequestBody.create(MEDIA_TYPE_JSON, json)).tag(tag).build();
        }

        public Response post(String url, String json) throws IOException {
            // execute blocks the calling thread, and the caller owns the returned Response and
            // must close its body.
            return mOkHttpClient.newCall(buildRequest(url, json, null)).execute();
        }
    }

    /**
     * 以 multipart/form-data 上传文件
     */
    public class UploadDelegate {
        public void postAsyn(String url, String fileKey, File file, ResultCallback<?> callback, Object tag)
                throws IOException {
            // The file is sent as one form part named fileKey, carrying the file's own name. Its
            // bytes are read when the request is written.
            RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart(fileKey, file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file))
                    .build();
            Request request = new Request.Builder().url(serverUrl(url)).post(body).tag(tag).build();
            enqueue(request, callback, null);
        }
    }

    /**
     * 下载文件到指定目录，文件名取地址的最后一段，回调得到文件的绝对路径
     */
    public class DownloadDelegate {
        public void downloadAsyn(String url, String destDir, ResultCallback<String> callback) {
            // The String callback type matches the absolute path that saveFile returns.
            enqueue(new Request.Builder().url(serverUrl(url)).build(), callback, destDir);
        }
    }

    /**
     * 请求回调。响应按子类声明的类型参数用 Gson 解析，类型为 String 时直接给出原文。
     */
    public static abstract class ResultCallback<T> {
        /**
         * This is the type argument read from the subclass. enqueue uses it to pick a raw String
         * or a Gson target.
         */
        final Type mType;

        public ResultCallback() {
            // Each callback is an anonymous subclass naming its type; plain subclasses in between
            // are walked up until the first parameterized superclass.
            Type superclass = getClass().getGenericSuperclass();
            // A callback with no type argument anywhere in its chain reaches Object, whose generic
            // superclass is null, and fails with a NullPointerException here.
            while (!(superclass instanceof ParameterizedType)) {
                superclass = ((Class<?>) superclass).getGenericSuperclass();
            }
            // The first argument is kept as a full generic Type. For example,
            // ResultCallback<List<Foo>> yields List<Foo>, so Gson can build the element objects.
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }

        /**
         * 发出请求前调用（请求都从主线程发出）
         */
        public void onBefore(Request request) {
        }

        /**
         * onResponse 或 onError 之后执行
         */
        public void onAfter() {
        }

        /**
         * This runs on the main thread for network, HTTP status, parsing and file errors.
         */
        public abstract void onError(Request request, Exception e);

        /**
         * This runs on the main thread with the parsed object, the raw text, or the saved file
         * path.
         */
        public abstract void onResponse(T response);
    }
}
