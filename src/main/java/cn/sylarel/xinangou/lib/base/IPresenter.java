package cn.sylarel.xinangou.lib.base;

/**
 * The presenter side of a Contract. BaseActivity attaches its view after initPresenter and
 * detaches it in onDestroy.
 */
public interface IPresenter<V extends IView> {

    void attachView(V view);

    void detachView();
}
