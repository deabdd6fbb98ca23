/*
 * Declares three Retrofit endpoints returning RxJava Observables of HttpResult. One is a
 * form-encoded POST that sends a batch message, and two are GETs that fetch a chat user and a
 * contact list. All three use the same path "m/", so whatever tells them apart on the server must
 * travel in the params map.
 */
package cn.sylarel.xinangou.app.main.http;

import cn.sylarel.xinangou.app.main.model.response.ContactListResponse;
import cn.sylarel.xinangou.app.main.model.response.UserIMInfo;
import cn.sylarel.xinangou.lib.base.model.response.HttpResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {
    /**
     * 群发消息
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<String>> sendBatchMsg(@FieldMap Map<String, Object> params);

    /**
     * 获取聊天用户
     */
    @GET("m/")
    Observable<HttpResult<UserIMInfo>> getChatIMUser(@QueryMap Map<String, Object> params);

    /**
     * 获取联系人列表
     */
    @GET("m/")
    Observable<HttpResult<ContactListResponse>> getLinkManList(@QueryMap Map<String, Object> params);
}
