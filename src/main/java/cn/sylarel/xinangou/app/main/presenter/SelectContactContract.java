package cn.sylarel.xinangou.app.main.presenter;

import cn.sylarel.xinangou.lib.base.IListView;
import cn.sylarel.xinangou.lib.base.IPresenter;
import cn.sylarel.xinangou.lib.share.ShareInfo;

public interface SelectContactContract {
    interface View extends IListView {

        void sendBatchMsgSuccess();

    }

    interface Presenter extends IPresenter<View> {

        void getListData();

        /**
         * ids is sent as "toIds"; shareInfo supplies the picture, text, title and link of the card.
         */
        void sendBatchMsg(String ids, ShareInfo shareInfo, String note);
    }
}
