package cn.sylarel.android.jsbridge;

/**
 * Sends a handler's answer back to the page's callback.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
