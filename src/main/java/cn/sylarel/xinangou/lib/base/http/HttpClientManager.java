/*
 * Holds the single Retrofit instance that init builds for a base URL and hands out API interfaces
 * from it. init must run before any other method, or mRetrofit is null and those calls throw
 * NullPointerException. post is a fire-and-forget helper that the managers use for calls whose
 * answer they ignore.
 */
package cn.sylarel.xinangou.lib.base.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * The Retrofit client of the current server; InitUtils builds it again when the release type
 * changes.
 */
public class HttpClientManager {
    private static final HttpClientManager INSTANCE = new HttpClientManager();

    private Retrofit mRetrofit;

    private HttpClientManager() {
    }

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * Retrofit requires the base URL to end in "/", because relative paths such as "m/" are
     * resolved against it. Calling init again replaces the client, while services created earlier
     * keep the old one.
     */
    public void init(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public String getBaseUrl() {
        return mRetrofit.baseUrl().toString();
    }

    /**
     * Sends a call that only changes the server's state, off the main thread; a failure is logged.
     */
    public void post(String api, Map<String, Object> params) {
        // There is no observeOn here, so the empty onNext and the error logging both run on an io
        // thread. HttpResultFunc turns a server refusal into an error at this step.
        getApiService().post(ParamsManager.composeParams(api, params))
                .subscribeOn(Schedulers.io())
                .flatMap(new HttpResultFunc<String>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                    }
                });
    }

    public <T> T getApiService(Class<T> service) {
        // Creates a new proxy on each call, from whichever Retrofit instance init built last.
        return mRetrofit.create(service);
    }

    public BaseApiService getApiService() {
        return getApiService(BaseApiService.class);
    }
}
