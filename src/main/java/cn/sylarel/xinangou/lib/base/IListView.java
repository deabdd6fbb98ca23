package cn.sylarel.xinangou.lib.base;

import java.util.List;

/**
 * A list screen's view: the data are replaced whole; BaseListActivity implements it.
 */
public interface IListView extends IView {

    void replaceData(List data);

    void onRefreshComplete();

    void showProgressDialog();

    void dismissProgressDialog();
}
