/*
 * Feeds a ViewPager with one ImageView per list item, loaded through Glide. The page's own view is
 * the key object that ViewPager passes back.
 */
package cn.sylarel.xinangou.app.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.xinangou.lib.base.model.ProductImage;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen page per image; items are URL strings or ProductImage.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private List mList = new ArrayList();

    public void setList(List list) {
        // Null becomes an empty list so getCount never fails. A given list is kept rather than
        // copied, so later changes to it need another setList or notifyDataSetChanged.
        mList = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = mList.get(position);
        // Any item that is not a ProductImage is turned into text; for example, a null item loads
        // the string "null".
        String url = item instanceof ProductImage ? ((ProductImage) item).getImage() : String.valueOf(item);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(container.getContext()).load(url).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
