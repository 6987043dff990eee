/*
 * Builds the Retrofit client that every service interface is created from, rooted at the mobile
 * API path under Constants.BASE_URL, with Gson turning JSON into the model classes. getInstance
 * returns one shared instance without authentication. getInstanceWithHelper returns a new instance
 * whose requests carry the signed-in user's token. In both cases Retrofit callbacks are posted to
 * the main looper, so handlers may touch views directly.
 */
package com.example.myhealth.myhealth.api;

import android.os.Handler;
import android.os.Looper;

import com.example.myhealth.myhealth.screen.Constants;
import com.example.myhealth.myhealth.screen.UserHelper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on BASE_URL + "api/v1/mobile/". Callbacks are posted to the main looper (Retrofit 2.9
 * picks its Android executor only on a Dalvik VM, so it is set here).
 */
public class Network {

    /**
     * Both factories start from this one client, and newBuilder keeps OkHttp's connection pool and
     * dispatcher, so the authenticated clients share connections with the plain one.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static Network sInstance;
    private final Retrofit mRetrofit;

    private Network(OkHttpClient client) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL + "api/v1/mobile/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    // Each callback is handed to a new Handler on the main looper and runs there.
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }

    public static Network getInstance() {
        if (sInstance == null) {
            sInstance = new Network(CLIENT);
        }
        return sInstance;
    }

    /**
     * Sends "Authorization: Bearer <token>" with every call while the user is signed in.
     */
    public static Network getInstanceWithHelper(final UserHelper helper) {
        // Builds a fresh Network on every call; nothing caches it, so callers should keep the
        // instance they get.
        return new Network(CLIENT.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The token is read on each request rather than once, so a later sign-in or
                // sign-out applies to the next call through the same instance.
                String token = helper.getToken();
                // With no token, the request goes out unchanged and without an Authorization
                // header.
                if (token != null) {
                    request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                }
                return chain.proceed(request);
            }
        }).build());
    }

    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }
}
