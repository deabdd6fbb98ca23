/*
 * Defines the main screen's contract. The presenter runs version and advert checks,
 * notification-intent routing and guide checks, and answers through the view's advert, bundle and
 * guide callbacks. MainPresenter calls the no-argument showAdvList on a null response or on an
 * error.
 */
package cn.sylarel.xinangou.app.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.xinangou.lib.base.IPresenter;
import cn.sylarel.xinangou.lib.base.IView;
import cn.sylarel.xinangou.lib.base.model.response.AdvResponse;

import java.util.List;

public interface MainContract {
    interface View extends IView {
        void showAdvList(List<AdvResponse.AdvItemEntity> advList, int notReadCount);

        void showAdvList();

        void handlerBundle(Bundle bundle);

        void showFirstGuide(boolean ifShowGuide);

    }

    interface Presenter extends IPresenter<View> {
        void checkVersion();

        void getAlertDialogAdv();

        void parseIMIntent(Intent intent, Context context);

        void checkNotificationEnable(Context context);

        void checkShowGuide(Context context);
    }
}
