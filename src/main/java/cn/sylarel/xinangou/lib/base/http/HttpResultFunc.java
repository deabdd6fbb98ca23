package cn.sylarel.xinangou.lib.base.http;

import cn.sylarel.xinangou.lib.base.model.response.HttpResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps an HttpResult: its data on success, otherwise an error carrying the server's message.
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, Observable<T>> {

    @Override
    public Observable<T> call(HttpResult<T> result) {
        if (result.isSuccess()) {
            return Observable.just(result.getData());
        }
        return Observable.error(new RuntimeException(result.getMsg()));
    }
}
