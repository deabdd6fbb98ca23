package cn.sylarel.xinangou.lib.base.http;

import cn.sylarel.xinangou.lib.base.model.response.AdvResponse;
import cn.sylarel.xinangou.lib.base.model.response.HttpResult;
import cn.sylarel.xinangou.lib.base.model.response.SoundSetting;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The library's own calls. Like the app's ApiService, every API goes to "m/" and is named by the
 * "api" parameter.
 */
public interface BaseApiService {

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @GET("m/")
    Observable<HttpResult<AdvResponse>> queryAdvList(@QueryMap Map<String, Object> params);

    @GET("m/")
    Observable<HttpResult<SoundSetting>> getSoundSetting(@QueryMap Map<String, Object> params);

    /**
     * For answers that are a flat object of values (IM credentials, shop and message counts).
     */
    @GET("m/")
    Observable<HttpResult<Map<String, String>>> getValues(@QueryMap Map<String, Object> params);

    /**
     * For calls that only change the server's state.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<String>> post(@FieldMap Map<String, Object> params);
}
