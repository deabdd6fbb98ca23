package cn.sylarel.xinangou.lib.base.http;

import android.text.TextUtils;

import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * The common parameters of every API call: the API name, the account token, the device id and the
 * channel id.
 */
public class ParamsManager {
    private static final String TTID = "xinangou_android";

    public static Map<String, Object> composeParams(String api, Map<String, Object> params) {
        params.put("api", api);
        String token = AccountManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("did", getIMEI());
        params.put("ttid", getTTID());
        // Retrofit refuses null values in a parameter map: an unknown value is left out.
        params.values().removeAll(Collections.singleton(null));
        return params;
    }

    /**
     * A device id made once and kept in the preferences.
     */
    public static synchronized String getIMEI() {
        String did = InitUtils.getPreferences().getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString().replace("-", "");
            InitUtils.getPreferences().edit().putString("did", did).apply();
        }
        return did;
    }

    public static String getTTID() {
        return TTID;
    }
}
