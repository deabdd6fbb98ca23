package cn.sylarel.xinangou.lib.base.manager;

import android.content.SharedPreferences;

import cn.sylarel.xinangou.lib.base.enums.AccountType;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.GsonUtils;
import cn.sylarel.xinangou.lib.base.model.response.AdvResponse;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import rx.schedulers.Schedulers;

/**
 * The splash ad shown at the next launch: the first ad of the account's splash position (2005 for
 * purchasers, 1002 otherwise), kept in the preferences.
 */
public class SplashManager {
    private static final SplashManager INSTANCE = new SplashManager();

    private SplashManager() {
    }

    public static SplashManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stored splash ad, or null.
     */
    public AdvResponse.AdvItemEntity readSplash() {
        return GsonUtils.string2obj(InitUtils.getPreferences().getString("splash", null), AdvResponse.AdvItemEntity.class);
    }

    /**
     * Stores the position's first ad, or removes the stored one when the position has none.
     */
    public void refreshSplash() {
        int position = AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING ? 2005 : 1002;
        final SharedPreferences preferences = InitUtils.getPreferences();
        AdvManager.getInstance().queryAdvList(position)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        if (advResponse != null && advResponse.getItems() != null && !advResponse.getItems().isEmpty()) {
                            preferences.edit().putString("splash", GsonUtils.obj2String(advResponse.getItems().get(0))).apply();
                        } else {
                            preferences.edit().remove("splash").apply();
                        }
                    }
                });
    }
}
