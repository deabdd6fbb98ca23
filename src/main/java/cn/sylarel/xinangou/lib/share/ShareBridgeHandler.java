/*
 * Handles the page's share call by parsing its JSON into a ShareInfo. If parsing yields an object,
 * it shows a ShareBottomDialog on the fragment manager given at construction.
 */
package cn.sylarel.xinangou.lib.share;

import android.support.v4.app.FragmentManager;

import cn.sylarel.android.jsbridge.BridgeHandler;
import cn.sylarel.android.jsbridge.CallBackFunction;
import cn.sylarel.xinangou.lib.base.http.GsonUtils;

/**
 * The page's "share" call: its JSON (title, text, imageUrl, titleUrl) opens the share sheet.
 */
public class ShareBridgeHandler implements BridgeHandler {

    /**
     * JSWebView.registerHandler(ShareBridgeHandler) stores this handler under this key, so the
     * page must call the handler by this name.
     */
    public static final String NAME = "share";

    private final FragmentManager mFragmentManager;

    public ShareBridgeHandler(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        ShareInfo shareInfo = GsonUtils.string2obj(data, ShareInfo.class);
        // When parsing yields null, nothing is shown.
        if (shareInfo != null) {
            ShareBottomDialog.newInstance(shareInfo).show(mFragmentManager);
        }
    }
}
