package cn.sylarel.xinangou.app.main.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.sylarel.xinangou.lib.base.IPresenter;
import cn.sylarel.xinangou.lib.base.IView;

import com.tencent.smtt.sdk.WebView;

/**
 * Contract between the web page screen and its presenter.
 */
public interface WebContract {
    interface View extends IView {
        void setToolbarTitle(String title);

        void pageNavigator(int tag);
    }

    interface Presenter extends IPresenter<View> {

        String formatUrl(String url);

        void startOrStopAnimation(boolean start);

        void initTitle(String title, boolean isShowClose);

        void setTitle(String title);

        void changeTitle(String title);

        /**
         * urls arrives as one String, not a list.
         */
        void previewImages(Context context, String urls);

        /**
         * Takes com.tencent.smtt.sdk.WebView, not android.webkit.WebView.
         */
        void shareWeb(WebView webView, FragmentManager fragmentManager);
    }
}
