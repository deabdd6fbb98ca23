/*
 * Lists contacts for a share, lets the user tick up to nine, and sends the ShareInfo from the
 * Intent to all of them in one batch. Tapping a row of item type "2" toggles its selection and
 * updates the counter select, which the finish button's label shows. The finish button gathers the
 * ticked contacts from the adapter, checks how many there are and opens SendToContactPopwindows.
 * Confirming there calls send, which joins the contacts' biz uids with commas and passes them, the
 * share info and the popup's note to the presenter. On sendBatchMsgSuccess the screen finishes and
 * the popup is closed.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.android.utils.CollectionUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.adapter.SelectContactAdapter;
import cn.sylarel.xinangou.app.main.model.SelectContact;
import cn.sylarel.xinangou.app.main.presenter.SelectContactContract;
import cn.sylarel.xinangou.app.main.presenter.SelectContactPresenter;
import cn.sylarel.xinangou.app.main.widgets.SendToContactPopwindows;
import cn.sylarel.xinangou.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.xinangou.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.xinangou.lib.base.widgets.BaseListActivity;
import cn.sylarel.xinangou.lib.base.widgets.PinnedHeaderDecoration;
import cn.sylarel.xinangou.lib.share.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectContactListActivity extends BaseListActivity<SelectContact, SelectContactPresenter> implements SelectContactContract.View {
    TextView tv_finish;
    /**
     * Number of ticked rows, changed only by the row click handler and reset to 0 in replaceData;
     * it drives the finish label and the limit of nine.
     */
    int select = 0;
    private ShareInfo shareInfo;
    SendToContactPopwindows popupWindow;

    public static void start(Context context, ShareInfo shareInfo) {
        Intent starter = new Intent(context, SelectContactListActivity.class);
        starter.putExtra("shareInfo", shareInfo);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_contact_list;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final List<SelectContact> selectList = new ArrayList<>();
                // Recounts from the adapter's data rather than using select, so the checks below
                // see the actual ticked items.
                for (SelectContact sc: ((SelectContactAdapter)mAdapter).getListData()) {
                    if (sc.isSelect()) {
                        selectList.add(sc);
                    }
                }
                if (CollectionUtils.isNullOrEmpty(selectList)) {
                    ToastUtils.showShortToast(mContext, "您还没有选择联系人噢～");
                } else if (selectList.size() > 9) {
                    ToastUtils.showShortToast(mContext, "只能选择9个噢～");
                } else {
                    popupWindow = new SendToContactPopwindows(mActivity,
                            selectList, shareInfo.getTitle());
                    popupWindow.setOnConfirmClickListener(new SendToContactPopwindows.OnConfirmClickListener() {
                        @Override
                        public void onClick() {
                            send(selectList);
                        }
                    });
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SelectContact item = mAdapter.getItem(position);
                // Only rows whose item type is "2" can be ticked; taps on any other row are
                // ignored.
                if (!"2".equals(item.getItemType())) {
                    return;
                }
                // The counter changes before the flag flips: unticking decrements, ticking
                // increments only below 9. With nine ticked, a tenth tap shows the toast, select
                // stays 9 and the row is left as it was.
                if (item.isSelect()) {
                    select--;
                } else {
                    if (select < 9) {
                        select++;
                    } else {
                        ToastUtils.showShortToast(mContext, "只能选择9个噢～");
                        return;
                    }
                }
                checkSelectNumber();
                // The toggle follows the counter update, and notifyItemChanged redraws only that
                // row.
                item.setSelect(!item.isSelect());
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Rows of view type 0 become pinned headers; create returns true for every position of
        // that type.
        decoration.registerTypePinnedHeader(0, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);
    }

    private void checkSelectNumber() {
        // With 0 ticked the label reads "完成" in black; with 3 ticked it reads "完成(3)" in the
        // accent colour.
        if (select == 0) {
            tv_finish.setText("完成");
            tv_finish.setTextColor(Color.BLACK);
        } else {
            tv_finish.setText("完成(" + select + ")");
            tv_finish.setTextColor(getResources().getColor(R.color.color_matterhorn_600));
        }
    }

    @Override
    protected QuickRecyclerAdapter createAdapter() {
        return new SelectContactAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // Only a refresh loads data; load-more requests do nothing, so the whole list comes from
        // one call.
        if (isRefresh) {
            mPresenter.getListData();
        }
    }

    @Override
    public void replaceData(List data) {
        super.replaceData(data);
        // The counter restarts at 0 and the label is redrawn whenever the list is replaced.
        select = 0;
        checkSelectNumber();
    }

    @Override
    protected SelectContactPresenter initPresenter() {
        return new SelectContactPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Reads the ShareInfo that start put under "shareInfo"; the finish button and send both
        // use it.
        shareInfo = (ShareInfo) bundle.getSerializable("shareInfo");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // The loading view is shown before the first refresh request.
        showLoadingView();
        requestData(true);
    }

    private void send(List<SelectContact> data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SelectContact selectContact : data) {
            stringBuilder.append(selectContact.getBizUid());
            stringBuilder.append(",");
        }
        // Drops the trailing comma: uids "a" and "b" build "a,b," and become "a,b". The finish
        // handler only reaches here with at least one contact, so the string is never empty.
        mPresenter.sendBatchMsg(stringBuilder.substring(0, stringBuilder.length()- 1), shareInfo, popupWindow.getNote());
    }

    @Override
    public void sendBatchMsgSuccess() {
        ToastUtils.showShortToast(mContext, "发送成功");
        // The activity finishes first, then the confirm popup still on screen is dismissed if one
        // was created.
        finish();
        if (popupWindow != null) {
            popupWindow.popwindowsDismiss();
        }
    }
}
