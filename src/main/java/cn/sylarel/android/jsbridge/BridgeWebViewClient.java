/*
 * Injects a small page-side script after each page load and answers the calls that script makes
 * through hidden iframe loads. Each bridge URL is routed by its host to a handler held by the
 * JSWebView, and the handler's answer runs back on the page through the same web view. The page
 * has no window.JSBridge until the script is injected in onPageFinished.
 */
package cn.sylarel.android.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import cn.sylarel.xinangou.lib.base.widgets.JSWebView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * Takes the bridge's messages from the page: the page calls
 * {@code JSBridge.callHandler(name, data, callback)}, which loads
 * {@code jsbridge://<name>?data=<urlencoded>&callbackId=<id>}; the registered handler gets the data and
 * its answer goes back to {@code JSBridge._callback(id, answer)}. Every other URL is handed on.
 */
public class BridgeWebViewClient extends WebViewClient {

    public static final String SCHEME = "jsbridge";

    /**
     * Defines window.JSBridge only once per page, so a second injection keeps the pending
     * callbacks. A call without a callback sends an empty callbackId, the iframe is removed one
     * tick after its load starts, and JSBridgeReady tells the page it can call.
     */
    private static final String BRIDGE_JS = "(function(){if(window.JSBridge)return;var cbs={},n=0;"
            + "window.JSBridge={callHandler:function(name,data,cb){var id='';if(cb){id='cb'+(++n);cbs[id]=cb;}"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + SCHEME + "://'+name+'?data='+encodeURIComponent(typeof data=='string'?data:JSON.stringify(data||{}))+'&callbackId='+id;"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);},"
            + "_callback:function(id,r){var cb=cbs[id];delete cbs[id];if(cb)cb(r);}};"
            + "document.dispatchEvent(new Event('JSBridgeReady'));})()";

    private final JSWebView mWebView;

    public BridgeWebViewClient(JSWebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only bridge URLs are taken; false lets the web view load any other URL as usual.
        if (url == null || !url.startsWith(SCHEME + "://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        BridgeHandler handler = mWebView.getHandler(uri.getHost());
        final String callbackId = uri.getQueryParameter("callbackId");
        // A name with no handler is dropped, and its callback is never answered.
        if (handler != null) {
            handler.handler(uri.getQueryParameter("data"), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // An empty id means the page passed no callback, so there is nothing to
                    // answer.
                    if (!TextUtils.isEmpty(callbackId)) {
                        // JSONObject.quote turns both values into quoted string literals with
                        // their quotes and backslashes escaped, so the answer cannot break the
                        // script.
                        mWebView.executeJavascript("JSBridge._callback(" + JSONObject.quote(callbackId)
                                + "," + JSONObject.quote(data) + ")");
                    }
                }
            });
        }
        // True even for unknown names, so the bridge URL itself is never loaded.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs on every finished load, so each new page gets the bridge.
        mWebView.executeJavascript(BRIDGE_JS);
    }
}
