/*
 * Renders a list of SelectContact rows in three layouts, picked by each item's string type: "1" is
 * a header, "2" is a selectable contact row and "3" is an empty-list hint. getItemViewType and
 * convert switch on the same type strings, so a new type needs a case in both. Header and hint
 * text come from the item's title, which is matched against three fixed keys. getListData hands
 * out the backing list itself, not a copy.
 */
package cn.sylarel.xinangou.app.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.model.SelectContact;
import cn.sylarel.xinangou.lib.base.adapter.BaseViewHolder;
import cn.sylarel.xinangou.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.xinangou.lib.base.utils.ImageHelper;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.List;

public class SelectContactAdapter extends QuickRecyclerAdapter<SelectContact> {

    public SelectContactAdapter(Context context) {
        // The layout order matches the 0, 1 and 2 that getItemViewType returns for types "1", "2"
        // and "3", so reordering this array changes which layout each row gets.
        super(context, new int[]{R.layout.item_contact_title, R.layout.item_contact, R.layout.item_contact_empty});
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectContact item, int position) {
        // A type with no matching case binds nothing, and a null type throws NullPointerException
        // from the string switch.
        switch (mData.get(position).getItemType()) {
            case "1":
                holder.setText(R.id.tv_title, getTitle(item.getTitle(), item.getDay()));
                break;
            case "2":
                ImageView iv_state = holder.getView(R.id.iv_state);
                // Setting the selected state on every bind keeps recycled rows from keeping the
                // previous item's check state.
                iv_state.setSelected(item.isSelect());
                holder.setText(R.id.tv_name, item.getNick());
                CircleImageView civ_avatar = holder.getView(R.id.civ_avatar);
                ImageHelper.loadImage(mContext, item.getIcon(), civ_avatar);
                break;
            case "3":
                holder.setText(R.id.tv_hint, getEmptyText(item.getTitle()));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mData.get(position).getItemType()) {
            case "1":
                return 0;
            case "2":
                return 1;
            case "3":
                return 2;
        }
        // Unknown types fall back to the base adapter's view type.
        return super.getItemViewType(position);
    }

    public List<SelectContact> getListData() {
        return mData;
    }

    /**
     * The day fills the %s, so type "访客" with day "7" reads "最近7天内访问过我商铺的人". An unknown type
     * gives an empty format and so an empty title.
     */
    private String getTitle(String type, String day) {
        String title = "";
        switch (type) {
            case "访客":
                title = "最近%s天内访问过我商铺的人";
                break;
            case "联系":
                title = "最近%s天内关注我商铺的人";
                break;
            case "粉丝":
                title = "最近%s天内联系过的";
                break;
        }
        return String.format(title, day);
    }

    /**
     * An unknown type returns an empty hint.
     */
    private String getEmptyText(String type) {
        String empty = "";
        switch (type) {
            case "访客":
                empty = "最近都没有人访问过您的商铺呢~";
                break;
            case "联系":
                empty = "最近都没有人关注您的商铺哦~";
                break;
            case "粉丝":
                empty = "您最近没有联系过任何人哦~";
                break;
        }
        return empty;
    }
}
