package cn.sylarel.xinangou.lib.base.manager;

import android.content.SharedPreferences;

import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.base.http.HttpResultFunc;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The account's shop: its id and its visitor and fan counts, as the server last told them.
 */
public class ShopManager {
    private static final ShopManager INSTANCE = new ShopManager();

    private ShopManager() {
    }

    public static ShopManager getInstance() {
        return INSTANCE;
    }

    public String getShopId() {
        return InitUtils.getPreferences().getString("shopId", null);
    }

    /**
     * Stores shopId, visitorCount and fansCount.
     */
    public void refreshVisitorAndFans() {
        refreshValues("mtop.shop.getVisitorAndFans");
    }

    /**
     * Fetches a flat object of values and keeps each under its own key in the preferences.
     */
    static void refreshValues(String api) {
        final SharedPreferences preferences = InitUtils.getPreferences();
        HttpClientManager.getInstance().getApiService()
                .getValues(ParamsManager.composeParams(api, new HashMap<String, Object>()))
                .subscribeOn(Schedulers.io())
                .flatMap(new HttpResultFunc<Map<String, String>>())
                .subscribe(new BaseSubscriber<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> values) {
                        SharedPreferences.Editor editor = preferences.edit();
                        for (Map.Entry<String, String> entry : values.entrySet()) {
                            editor.putString(entry.getKey(), entry.getValue());
                        }
                        editor.apply();
                    }
                });
    }
}
