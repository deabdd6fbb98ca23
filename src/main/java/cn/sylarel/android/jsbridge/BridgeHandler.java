package cn.sylarel.android.jsbridge;

/**
 * Handles one named bridge call from the page.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
