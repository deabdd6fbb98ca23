/*
 * Loads the contact picker's sectioned list and sends a shared card to the chosen contacts through
 * ApiService. getListData calls "mtop.user.getLinkManList", unwraps the HttpResult, and flattens
 * the response into one list of header rows, contact rows and empty-hint rows. That list replaces
 * the view's data. sendBatchMsg posts the card fields and a note under "mtop.im.sendBatchMsg" and
 * reports success to the view. In both calls the progress dialog is dismissed on completion or on
 * error.
 */
package cn.sylarel.xinangou.app.main.presenter;

import cn.sylarel.xinangou.app.main.http.ApiService;
import cn.sylarel.xinangou.app.main.model.SelectContact;
import cn.sylarel.xinangou.app.main.model.response.ContactListResponse;
import cn.sylarel.xinangou.lib.base.BasePresenter;
import cn.sylarel.xinangou.lib.base.enums.AccountType;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.base.http.HttpResultFunc;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.http.SchedulersCompat;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.model.response.HttpResult;
import cn.sylarel.xinangou.lib.share.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class SelectContactPresenter extends BasePresenter<SelectContactContract.View> implements SelectContactContract.Presenter {
    private ApiService mApiService;

    public SelectContactPresenter() {
        // The API service is fetched once per presenter and shared by both requests.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getListData() {
        Map<String, Object> params = new HashMap<>();
        // This request has no parameters of its own; composeParams builds the full set around the
        // method name.
        params = ParamsManager.composeParams("mtop.user.getLinkManList", params);
        Observable<HttpResult<ContactListResponse>> observable = mApiService.getLinkManList(params);
        addSubscribe(observable.compose(SchedulersCompat.<HttpResult<ContactListResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ContactListResponse>())
                .subscribe(new BaseSubscriber<ContactListResponse>() {
                    @Override
                    public void onNext(ContactListResponse contactInfo) {
                        // A null response leaves the view's list and refresh state unchanged.
                        if (contactInfo != null) {
                            List<SelectContact> dataList = new ArrayList<>();
                            // The IM section comes first for every account; supplier accounts add
                            // two more sections after it. For example, a supplier whose fans list
                            // is null gets an IM header and rows, then a header and one hint row,
                            // then a visitor header and rows.
                            setData(dataList, contactInfo.getImList(), contactInfo.getImDay(), "粉丝");
                            if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                                setData(dataList, contactInfo.getFansList(), contactInfo.getFansDay(), "联系");
                                setData(dataList, contactInfo.getVisitorsList(), contactInfo.getVisitorsDay(), "访客");
                            }
                            mView.replaceData(dataList);

                            mView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void sendBatchMsg(String ids, ShareInfo shareInfo, String note) {
        // Shown before the request and dismissed in onCompleted or onError.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // The ids string is sent as given; its format is whatever the caller built.
        params.put("toIds", ids);
        params.put("picUrl", shareInfo.getImageUrl());
        params.put("recommendation", shareInfo.getText());
        params.put("title", shareInfo.getTitle());
        // The card's link comes from getTitleUrl, its picture from getImageUrl and its
        // recommendation from getText.
        params.put("linkUrl", shareInfo.getTitleUrl());
        params.put("addedText", note);

        params = ParamsManager.composeParams("mtop.im.sendBatchMsg", params);
        Observable<HttpResult<String>> observable = mApiService.sendBatchMsg(params);
        addSubscribe(observable.compose(SchedulersCompat.<HttpResult<String>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<String>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        mView.sendBatchMsgSuccess();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }


    /**
     * Appends one section: a header row of item type "1" carrying the label and day. The header is
     * followed either by every contact as a type "2" row or, when baseList is null, by a single
     * type "3" hint row with the same label and day. An empty non-null list adds only the header.
     */
    private void setData(List<SelectContact> dataList, List<SelectContact> baseList, String day, String type) {
        SelectContact header = new SelectContact();
        header.setItemType("1");
        header.setTitle(type);
        header.setDay(day);
        dataList.add(header);

        if (baseList != null) {
            setListData(dataList, baseList);
        } else {
            SelectContact emptyHint = new SelectContact();
            emptyHint.setItemType("3");
            emptyHint.setTitle(type);
            emptyHint.setDay(day);
            dataList.add(emptyHint);
        }
    }

    private void setListData(List<SelectContact> dataList, List<SelectContact> baseList) {
        for (SelectContact selectContact : baseList) {
            // The response's own objects are changed in place, so they keep item type "2"
            // afterwards.
            selectContact.setItemType("2");
            dataList.add(selectContact);
        }
    }
}
