/*
 * Fetches the ads for a position code through the shared API service. It stores or clears the ad
 * used for sharing as JSON in the preferences, and reports ad clicks and views with
 * fire-and-forget posts.
 */
package cn.sylarel.xinangou.lib.base.manager;

import cn.sylarel.xinangou.lib.base.http.GsonUtils;
import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.base.http.HttpResultFunc;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.model.response.AdvResponse;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Ads by position (1002 supplier / 2005 purchaser splash, 1004 / 2004 share, 1005 daily dialog),
 * the stored share ad, and ad click and view tracking.
 */
public class AdvManager {
    private static final AdvManager INSTANCE = new AdvManager();

    private AdvManager() {
    }

    public static AdvManager getInstance() {
        return INSTANCE;
    }

    public Observable<AdvResponse> queryAdvList(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        // No schedulers are applied here, so the caller chooses the threads, for example with
        // SchedulersCompat.applyIoSchedulers. The answer is unwrapped by HttpResultFunc, and a
        // server refusal arrives as an error.
        return HttpClientManager.getInstance().getApiService()
                .queryAdvList(ParamsManager.composeParams("mtop.adv.queryAdvList", params))
                .flatMap(new HttpResultFunc<AdvResponse>());
    }

    public void saveShare(AdvResponse advResponse) {
        // Stored as JSON under share_adv, replacing any ad saved before it; saveNoShare removes
        // the key.
        InitUtils.getPreferences().edit().putString("share_adv", GsonUtils.obj2String(advResponse)).apply();
    }

    public void saveNoShare() {
        InitUtils.getPreferences().edit().remove("share_adv").apply();
    }

    /**
     * A click on ad id of position code.
     */
    public void uploadTrackInfo(String code, String id) {
        track("mtop.adv.trackInfo", code, id);
    }

    /**
     * A view of ad id of position code.
     */
    public void uploadTrackView(String code, String id) {
        track("mtop.adv.trackView", code, id);
    }

    private void track(String api, String code, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("id", id);
        // The answer is ignored and a failure is only logged, so tracking errors never reach the
        // caller.
        HttpClientManager.getInstance().post(api, params);
    }
}
