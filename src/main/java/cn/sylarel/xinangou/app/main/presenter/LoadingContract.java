/*
 * Defines the launch screen's contract. The view can only show a splash advert, the first page or
 * the main page. The presenter handles splash caching, startup uploads and checks, and routing to
 * the main screen by account type.
 */
package cn.sylarel.xinangou.app.main.presenter;

import android.app.Activity;
import android.content.Context;

import cn.sylarel.xinangou.lib.base.IPresenter;
import cn.sylarel.xinangou.lib.base.IView;
import cn.sylarel.xinangou.lib.base.model.response.AdvResponse;

public interface LoadingContract {
    interface View extends IView {
        void showAdvImage(AdvResponse.AdvItemEntity splash);

        void showFirstPage();

        void showMainPage();
    }

    interface Presenter extends IPresenter<View> {

        void checkIsFirst();

        void readLoadingImage();

        void getLoadingImage();

        void getShareImage();

        void requestSoundSetting();

        void uploadVersions(Context context);

        /**
         * A flag of 0 adds no intent flags; any other value is added to the launching intent.
         */
        void gotoMainPage(Activity activity, int flag);

        void startUpgradeService(Context context);

        void uploadTrackInfo(AdvResponse.AdvItemEntity item);

        void uploadTrackView(AdvResponse.AdvItemEntity item);

        void checkIMStatus();

        void checkCrashLog();
    }
}
