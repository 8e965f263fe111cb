/*
 * Builds one OkHttp-backed Retrofit client per instance and exposes ApiInterface to subclasses
 * through apiService. Every call a subclass hands to excute is funnelled through it, which turns
 * the HttpResponse envelope, or a transport failure, into a toast plus a ResponseListener
 * callback. String request parts go through GsonStringConverterFactory and every other type
 * through Gson. Because the callback executor posts to the main looper, the toasts and listener
 * calls run on the main thread, so listeners may update views directly.
 */
package com.lansanex.player.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lansanex.player.App;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.utils.CommonUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestTask {
    //网络请求失败相关Code定义
    public final static String ERROR_CODE_SYSTEM="E1001";
    // The system property player.baseUrl points the app at another server (this machine's replacement).
    public static final String BASE_URL = System.getProperty("player.baseUrl", "http://203.0.113.10:8082/playertribe/app/");
    private static final String TAG = RequestTask.class.getSimpleName();
    /**
     * In seconds. It is applied only to connecting; read and write timeouts stay at OkHttp's
     * defaults.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private Retrofit retrofit;
    /**
     * Subclasses call methods on this proxy and pass the resulting Call to excute.
     */
    protected ApiInterface apiService;

    public RequestTask() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // 请求体含密码等敏感信息，不记录 body
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(logging);
        // 设置超时时间
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // Retrofit requires the base URL to end with a slash, which lets the relative paths in
        // ApiInterface resolve under it.
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                // The plain-text converter comes first: it takes String alone, and Gson takes the rest.
                .addConverterFactory(new GsonStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                // Callbacks on the main thread, as Retrofit does on a device (it can't tell under Robolectric).
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();

        apiService = retrofit.create(ApiInterface.class);
    }

    protected <T extends HttpResponse> void excute(Call<T> call, final ResponseListener listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                HttpResponse result = response.body();
                // Retrofit leaves body() null for non-2xx replies, so HTTP errors and envelopes
                // without a result code both end up as ERROR_CODE_SYSTEM.
                if (result == null || TextUtils.isEmpty(result.getResultCode())) {
                    CommonUtils.showMessage(" 系统错误");
                    listener.onTaskError(ERROR_CODE_SYSTEM, "");
                } else if (("0").equals(result.getResultCode())) {
                    listener.onTaskSuccess(result);
                } else {
                    CommonUtils.showMessage(result.getResultMessage());
                    listener.onTaskError(result.getResultCode(), "");
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Log.i(TAG, " request fail:" + t.toString());
                // The toast text depends on the exception class, but every branch then reports
                // ERROR_CODE_SYSTEM, so a listener can't tell a timeout from a refused connection
                // by the code alone.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(App.getApp(), "网络超时，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                } else if (t instanceof ConnectException) {
                    Toast.makeText(App.getApp(), "服务器连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(App.getApp(), "error:" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
                listener.onTaskError(ERROR_CODE_SYSTEM, "");
            }
        });
    }

    /**
     * Handles String only, in both directions, and returns null for every other type so that
     * Retrofit moves on to the next factory in order.
     */
    public static class GsonStringConverterFactory extends Converter.Factory {

        private final static MediaType MEDIA_TYPE = MediaType.parse("text/plain");

        public static GsonStringConverterFactory create() {
            return new GsonStringConverterFactory();
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            Log.d("prb", "Type:" + type.toString());
            // A String is sent as raw text/plain, so a multipart String part such as the fileName
            // in upload arrives without the quotes Gson would add.
            if (String.class.equals(type)) {
                return new Converter<String, RequestBody>() {
                    @Override
                    public RequestBody convert(String value) throws IOException {
                        Log.d("prb", "value:" + value);
                        return RequestBody.create(MEDIA_TYPE, value);
                    }
                };
            }
            return null;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Log.d("prb", "reposne type:" + type.toString());
            // ResponseBody.string() reads the whole reply into memory and closes the body.
            if (String.class.equals(type)) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        return value.string();
                    }
                };
            }
            return null;
        }
    }
}
