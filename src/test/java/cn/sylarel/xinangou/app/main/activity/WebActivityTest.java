/*
 * Robolectric tests of the in-app web screen. start builds a WebActivity and keeps its controller
 * so tearDown can destroy every screen the test opened. bridge feeds a jsbridge URL to the web
 * view client the way page script does, then drains the main looper so handlers finish before
 * assertions. The tests cover placeholder substitution in opened links, the share menu and its
 * contacts entry, bridge calls for the title and right menu, and the token cookie on account
 * change. They also cover title rules, the file chooser, going back through history, and the
 * offline error view.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.appstub.PropertiesManager;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.model.event.GoBackEvent;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;
import cn.sylarel.xinangou.lib.base.utils.Routers;
import cn.sylarel.xinangou.lib.base.widgets.JSWebView;
import cn.sylarel.xinangou.lib.base.widgets.MaterialToolBar;
import cn.sylarel.xinangou.lib.share.ShareBottomDialog;
import cn.sylarel.xinangou.lib.share.ShareInfo;
import cn.sylarel.xinangou.lib.takephoto.EasyImage;
import cn.sylarel.xinangou.lib.takephoto.PickPhotoFragment;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static cn.sylarel.xinangou.app.main.LaunchFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    // Robolectric's web view fetches nothing, so the page is never requested.
    private static final String PAGE = "http://127.0.0.1:1/page";

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every WebActivity built in the current test, in start order; tearDown
     * destroys each one.
     */
    private final List<ActivityController<WebActivity>> mStarted = new ArrayList<>();

    /** Destroyed after the test, so they leave the account and event bus observers. */
    private WebActivity start(Intent intent) {
        mStarted.add(Robolectric.buildActivity(WebActivity.class, intent).setup());
        return mStarted.get(mStarted.size() - 1).get();
    }

    @After
    public void tearDown() {
        for (ActivityController<WebActivity> started : mStarted) {
            started.destroy();
        }
    }

    private WebActivity start(String title, boolean showTitle) {
        return start(new Intent(mApp, WebActivity.class).putExtra(WebActivity.KEY_URL, PAGE)
                .putExtra(WebActivity.KEY_TITLE, title).putExtra(WebActivity.KEY_SHOW_TITLE, showTitle));
    }

    /**
     * The page's JSWebView is the first child of the webLayout container.
     */
    private static JSWebView web(Activity a) {
        return (JSWebView) ((FrameLayout) a.findViewById(R.id.webLayout)).getChildAt(0);
    }

    /**
     * getView yields the platform WebView, whose shadow records loaded URLs, evaluated JavaScript
     * and reloads.
     */
    private static ShadowWebView system(Activity a) {
        return shadowOf((android.webkit.WebView) web(a).getView());
    }

    private static MaterialToolBar bar(Activity a) {
        return a.findViewById(R.id.toolbar);
    }

    /** What the page's JSBridge.callHandler(name, json) loads. */
    private static void bridge(Activity a, String name, String json) throws Exception {
        JSWebView w = web(a);
        // The JSON is URL-encoded into the data parameter and callbackId is left empty; the client
        // must claim the URL, returning true, rather than load it.
        String url = "jsbridge://" + name + "?data=" + URLEncoder.encode(json, "UTF-8") + "&callbackId=";
        assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(w, url));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void opensALinkAndActsOnItsBridgeAndShareMenu() throws Exception {
        InitUtils.getPreferences().edit().putString("token", "tk1").putString("shopId", "s9").commit();
        Routers.open(PAGE + "?shop={shopId}&token={token}&did={did}&ttid={ttid}", mApp);
        WebActivity a = start(shadowOf(mApp).getNextStartedActivity());
        // Each braced placeholder is replaced: shopId and token from preferences, did with the
        // IMEI and ttid with the TTID.
        assertEquals(PAGE + "?shop=s9&token=tk1&did=" + ParamsManager.getIMEI() + "&ttid=" + ParamsManager.getTTID(),
                system(a).getLastLoadedUrl());

        // Before any setRight call, menu item 0 opens the ShareBottomDialog.
        bar(a).getMenu().performIdentifierAction(0, 0);
        shadowOf(getMainLooper()).idle();
        Fragment share = a.getSupportFragmentManager().findFragmentByTag(ShareBottomDialog.TAG);
        assertTrue(share.isVisible());
        share.getView().findViewById(cn.sylarel.xinangou.lib.share.R.id.share_tv_contacts).performClick();
        Intent contacts = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectContactListActivity.class.getName(), contacts.getComponent().getClassName());
        // The contacts entry passes a ShareInfo whose title URL is the page actually loaded, after
        // substitution.
        assertEquals(system(a).getLastLoadedUrl(), ((ShareInfo) contacts.getSerializableExtra("shareInfo")).getTitleUrl());

        bridge(a, "setTitle", "{\"title\":\"一二三四五六七八九十十一\"}");
        // A 12-character title keeps its first 10 characters and gains "...".
        assertEquals("一二三四五六七八九十...", bar(a).getTitle().toString());

        // setRight replaces the menu with the given items, so one item titled as sent is expected.
        bridge(a, "setRight", "{\"items\":[{\"title\":\"收藏\"}],\"onSuccess\":\"function(i){}\"}");
        assertEquals(1, bar(a).getMenu().size());
        assertEquals("收藏", bar(a).getMenu().getItem(0).getTitle().toString());
        bar(a).getMenu().performIdentifierAction(0, 0);
        // Clicking item 0 evaluates the onSuccess function called with the item's index, here 0.
        assertEquals("(function(i){})(0)", system(a).getLastEvaluatedJavascript());

        // an account change puts the token cookie on the server's domain
        InitUtils.getPreferences().edit().putString("token", "tk2").commit();
        // update is called directly, as the account observer would call it, and must rewrite the
        // token cookie for the release server URL read from properties.
        a.update(AccountManager.getInstance(), null);
        String server = PropertiesManager.getInstance().getProperties(mApp, "SERVER_URL_release");
        assertEquals("token=tk2", android.webkit.CookieManager.getInstance().getCookie(server));
    }

    @Test
    public void titleRules() throws Exception {
        // A title passed in the intent wins over one the page sets.
        WebActivity given = start("我的订单", true);
        bridge(given, "setTitle", "{\"title\":\"页面\"}");
        assertEquals("我的订单", bar(given).getTitle().toString());

        // With showTitle false the toolbar is hidden, and a title set by the page leaves its title
        // null.
        WebActivity hidden = start(null, false);
        bridge(hidden, "setTitle", "{\"title\":\"页面\"}");
        assertEquals(View.GONE, bar(hidden).getVisibility());
        assertNull(bar(hidden).getTitle());
    }

    @Test
    public void fileChooserCancelAnswersNullAndAGalleryPickAnswersACompressedCopy() throws Exception {
        WebActivity a = start("相册", true);
        final List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        };
        // Opening the chooser adds the pickPhoto fragment; cancelling it must answer the callback
        // exactly once, with null.
        web(a).getWebChromeClient().onShowFileChooser(web(a), callback, null);
        shadowOf(getMainLooper()).idle();
        PickPhotoFragment pick = (PickPhotoFragment) a.getSupportFragmentManager().findFragmentByTag("pickPhoto");
        pick.getView().findViewById(cn.sylarel.xinangou.lib.takephoto.R.id.takephoto_btn_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        // A later cancelled gallery result must not answer again, so each chooser request gets one
        // answer.
        a.onActivityResult(EasyImage.REQ_PICK_GALLERY, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());

        web(a).getWebChromeClient().onShowFileChooser(web(a), callback, null);
        shadowOf(getMainLooper()).idle();
        pick.getView().findViewById(cn.sylarel.xinangou.lib.takephoto.R.id.takephoto_btn_gallery).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 2000 by 1000 JPEG is registered as the picked content; the answered file must be a
        // JPEG 1000 pixels wide, half the source width.
        Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The answer arrives asynchronously, so the test polls for the second answer.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() == 2;
            }
        });
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new FileInputStream(answers.get(1)[0].getPath()), null, bounds);
        assertEquals(1000, bounds.outWidth);
        assertEquals("image/jpeg", bounds.outMimeType);
    }

    /** Robolectric's web view has a history but cannot tell how far it goes. */
    @Implements(android.webkit.WebView.class)
    public static class HistoryWebView extends ShadowWebView {
        @Implementation
        protected boolean canGoBackOrForward(int steps) {
            // steps is relative to the current entry: with three entries and the current index at
            // 2, -2 gives index 0 and is allowed, while -3 gives -1 and is refused.
            int index = copyBackForwardList().getCurrentIndex() + steps;
            return index >= 0 && index < copyBackForwardList().getSize();
        }
    }

    @Test
    @Config(shadows = HistoryWebView.class)
    public void goBackEventReturnsToTheFirstEntry() {
        WebActivity a = start("历史", true);
        ShadowWebView history = system(a);
        // Three pushed entries leave the last one current; GoBackEvent must return to the first,
        // PAGE, and set the cache mode to LOAD_NO_CACHE.
        history.pushEntryToHistory(PAGE);
        history.pushEntryToHistory(PAGE + "/2");
        history.pushEntryToHistory(PAGE + "/3");
        EventBus.getDefault().post(new GoBackEvent());
        assertEquals(PAGE, web(a).getUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, web(a).getSettings().getCacheMode());
    }

    @Test
    public void offlineStartShowsTheErrorAndRetryReloads() {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network at start, the screen hides the web content.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebActivity a = start("离线", true);
        View content = a.findViewById(R.id.webLayout);
        assertEquals(View.GONE, content.getVisibility());

        // Retry reloads exactly once and shows the content again, though no network has been
        // restored.
        a.findViewById(cn.sylarel.xinangou.lib.base.R.id.base_btn_retry).performClick();
        assertEquals(1, system(a).getReloadInvocations());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
