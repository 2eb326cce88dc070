/*
 * Builds and keeps one Retrofit for the current base URL: the system property named by
 * BASE_URL_PROPERTY overrides ApiService.BASE_URL, and a changed property makes the next
 * getRetrofit call build a new client. An OkHttp interceptor sends absolute URLs that start with
 * ApiService.BASE to the overriding server, and callbacks are posted to the main looper.
 */
package com.obletia.digestiondoctor.http;

import android.os.Handler;
import android.os.Looper;

import com.obletia.digestiondoctor.http.apiservice.ApiService;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    /** Java system property naming another base URL for ApiService, e.g. http://127.0.0.1:8080/api/ */
    public static final String BASE_URL_PROPERTY = "digestion.api.base";
    private static Retrofit retrofit;
    private static String retrofitBase;

    /**
     * synchronized so two threads can't build and assign clients at the same time.
     */
    public static synchronized Retrofit getRetrofit() {
        final String base = System.getProperty(BASE_URL_PROPERTY, ApiService.BASE_URL);
        // The property is read on every call, so a change at run time causes a rebuild on the next
        // call; the old instance is simply replaced.
        if (retrofit == null || !base.equals(retrofitBase)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String url = request.url().toString();
                            if (!base.equals(ApiService.BASE_URL) && url.startsWith(ApiService.BASE)) {
                                // absolute URLs of the server (print pages, recordings) follow the setting too
                                String root = base.substring(0, base.length() - "api/".length());
                                request = request.newBuilder().url(HttpUrl.get(root + url.substring(ApiService.BASE.length()))).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    // Call callbacks on the main thread, as Retrofit does on Android (not so on a plain JVM host)
                    .callbackExecutor(new Executor() {
                        private final Handler main = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build();
            // Recorded after building, so the next call can tell whether the property changed.
            retrofitBase = base;
        }
        return retrofit;
    }
}
