/*
 * Adds a JavaScript bridge to a WebView from the com.tencent.smtt SDK, with JavaScript switched on
 * in the constructor. Code registers BridgeHandler objects by name, and bridge code fetches them
 * with getHandler when the page calls a handler.
 */
package cn.sylarel.xinangou.lib.base.widgets;

import android.content.Context;
import android.util.AttributeSet;

import cn.sylarel.android.jsbridge.BridgeHandler;
import cn.sylarel.xinangou.lib.share.ShareBridgeHandler;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * X5 web view with the JS bridge's handler table (see BridgeWebViewClient for the message form).
 */
public class JSWebView extends WebView {

    /**
     * Keyed by handler name. Registering a second handler under the same name replaces the first,
     * and getHandler returns null for a name that was never registered.
     */
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();

    public JSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        mHandlers.put(name, handler);
    }

    public void registerHandler(ShareBridgeHandler handler) {
        registerHandler(ShareBridgeHandler.NAME, handler);
    }

    public BridgeHandler getHandler(String name) {
        return mHandlers.get(name);
    }

    public void executeJavascript(String js) {
        // The null callback means the script's result value is discarded.
        evaluateJavascript(js, null);
    }
}
