/*
 * Defines the web page screen's contract. The presenter formats URLs, manages the title and
 * loading animation, opens image previews and shares the page from a com.tencent.smtt WebView. The
 * view only sets the toolbar title and sets the page navigator's visibility.
 */
package cn.sylarel.xinangou.app.main.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.sylarel.xinangou.lib.base.IPresenter;
import cn.sylarel.xinangou.lib.base.IView;

import com.tencent.smtt.sdk.WebView;

public interface WebContract {
    interface View extends IView {
        void setToolbarTitle(String title);

        void pageNavigator(int visibility);
    }

    interface Presenter extends IPresenter<View> {

        String formatUrl(String url);

        void startOrStopAnimation(boolean start);

        void initTitle(String title, boolean showTitle);

        void setTitle(String title);

        void changeTitle(String title);

        /**
         * data arrives as one JSON string holding "images" and "position", not as a list.
         */
        void previewImages(Context context, String data);

        void shareWeb(WebView webView, FragmentManager fragmentManager);
    }
}
