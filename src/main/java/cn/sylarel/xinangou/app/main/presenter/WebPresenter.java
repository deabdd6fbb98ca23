/*
 * Backs a web page screen: it sets and updates the toolbar title, opens a share dialog for the
 * page shown, turns JSON strings sent by the page into title changes or an image preview, and
 * fills placeholders in URLs before loading. initTitle has to run first, because the title it
 * stores and the show flag decide whether changeTitle and setTitle do anything later. Page-driven
 * calls parse their JSON here and drop bad input without telling the view.
 */
package cn.sylarel.xinangou.app.main.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.sylarel.xinangou.lib.base.BasePresenter;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.manager.ShopManager;
import cn.sylarel.xinangou.lib.base.utils.Routers;
import cn.sylarel.xinangou.lib.share.ShareBottomDialog;
import cn.sylarel.xinangou.lib.share.ShareInfo;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebPresenter extends BasePresenter<WebContract.View> implements WebContract.Presenter {

    /**
     * Fixed title given to initTitle. While it is non-empty, titles that come from the page never
     * replace it.
     */
    private String mTitle;

    /**
     * When false, no method here ever touches the toolbar title.
     */
    private boolean mShowTitle;

    @Override
    public void initTitle(String title, boolean showTitle) {
        mTitle = title;
        mShowTitle = showTitle;
        if (mShowTitle) {
            mView.setToolbarTitle(title);
        }
    }

    @Override
    public void changeTitle(String title) {
        // A page title only applies when it is non-empty and no fixed title was set: after
        // initTitle(null, true), changeTitle("Orders") shows "Orders"; after initTitle("Help",
        // true) it is ignored.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(mTitle)) {
            if (mShowTitle) {
                mView.setToolbarTitle(title);
            }
        }
    }

    @Override
    public void shareWeb(WebView webView, FragmentManager fm) {
        // Title and URL are read from the web view when sharing starts, so they describe the page
        // loaded at that moment; the text and image are fixed.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(webView.getTitle());
        shareInfo.setText("用了西南购，生意就是好！");
        shareInfo.setImageUrl("http://cdn.example/app/logo/logo.png");
        shareInfo.setTitleUrl(webView.getUrl());
        ShareBottomDialog dialog = ShareBottomDialog.newInstance(shareInfo);
        dialog.show(fm);
    }

    @Override
    public void previewImages(Context context, String data) {
        // Expects JSON like {"position":1,"images":["a","b"]}. A missing position becomes 0
        // through optInt. Bad JSON or a missing images array throws inside the try, and no preview
        // opens.
        try {
            JSONObject jsonObject = new JSONObject(data);
            int position = jsonObject.optInt("position");
            JSONArray array = jsonObject.optJSONArray("images");
            ArrayList<String> images = new ArrayList<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                images.add(array.getString(i));
            }
            Routers.openImagePreview(context, images, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle(String data) {
        try {
            // getString throws when "title" is absent, and the catch ignores it silently. A title
            // that is found still goes through changeTitle's rules.
            JSONObject jsonObject = new JSONObject(data);
            String title = jsonObject.getString("title");
            changeTitle(title);
        } catch (Exception e) {
        }
    }

    @Override
    public void startOrStopAnimation(boolean start) {

    }

    @Override
    public String formatUrl(String url) {
        // A null or empty URL is returned as it is. Each placeholder is replaced at every place it
        // occurs, in the order shopId, token, did, ttid.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("{shopId}")) {
                String shopId = ShopManager.getInstance().getShopId();
                // A missing shop id or token becomes an empty string, so "a/{shopId}?t={token}"
                // with shop id 12 and no token gives "a/12?t=".
                if (shopId == null) {
                    shopId = "";
                }
                url = url.replace("{shopId}", shopId);
            }if (url.contains("{token}")) {
                String token = AccountManager.getInstance().getToken();
                if (token == null) {
                    token = "";
                }
                url = url.replace("{token}", token);
            }
            if (url.contains("{did}")) {
                url = url.replace("{did}", ParamsManager.getIMEI());
            }
            if (url.contains("{ttid}")) {
                url = url.replace("{ttid}", ParamsManager.getTTID());
            }
        }
        return url;
    }
}
