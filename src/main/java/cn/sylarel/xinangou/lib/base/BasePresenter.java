/*
 * Holds the view between attachView and detachView, and collects the presenter's Rx subscriptions
 * so that detaching cancels them all. After a detach mView is null, so any callback that arrives
 * late must check it.
 */
package cn.sylarel.xinangou.lib.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the attached view and the presenter's running requests; detaching drops both.
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {

    protected V mView;
    private CompositeSubscription mCompositeSubscription;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // A CompositeSubscription that has been unsubscribed cancels anything added to it
            // later at once, so it is dropped here and addSubscribe makes a fresh one.
            mCompositeSubscription = null;
        }
    }

    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
