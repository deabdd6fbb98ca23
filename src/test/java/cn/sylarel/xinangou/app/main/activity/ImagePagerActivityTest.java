/*
 * Robolectric tests of the full-screen image pager, fed images from ApiServer. Intents come from
 * Routers.openImagePreview, from a plain URL list under "images", or from ProductImage entries
 * under "products". The detail button shows only on a product page that has a link. Saving depends
 * on the storage write permission, and each outcome is reported by a toast, which awaitToast polls
 * for.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.lib.base.manager.FileManager;
import cn.sylarel.xinangou.lib.base.model.ProductImage;
import cn.sylarel.xinangou.lib.base.utils.Routers;
import cn.sylarel.xinangou.lib.base.widgets.HackyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

import static cn.sylarel.xinangou.app.main.LaunchFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    /**
     * Base URL of the images on ApiServer; file names are appended to it.
     */
    private static final String IMG = "http://127.0.0.1:18765/img/";

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ApiServer.start();
    }

    private ImagePagerActivity start(Intent intent) {
        return Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
    }

    /**
     * Polls until any toast exists and returns its text. A test that expects a second toast must
     * call ShadowToast.reset first, or the earlier toast ends the wait at once.
     */
    private static String awaitToast() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void previewShowsTheGivenPageAndSavesItAsJpeg() throws Exception {
        // Two URLs with start index 1 must open on the second page. A plain preview has no product
        // links, so the detail button stays hidden.
        Routers.openImagePreview(mApp, new ArrayList<>(Arrays.asList(IMG + "avatar.png", IMG + "product.png")), 1);
        ImagePagerActivity a = start(shadowOf(mApp).getNextStartedActivity());
        HackyViewPager pager = a.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, a.findViewById(R.id.btn_product_detail).getVisibility());

        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btn_save).performClick();
        String toast = awaitToast();
        // The success toast is this fixed prefix followed by the saved file's absolute path, so
        // the path is cut out of the toast and opened.
        String prefix = "图片保存到" + FileManager.getInstance().getDownloadDir().getAbsolutePath();
        assertTrue(toast, toast.startsWith(prefix));
        BitmapFactory.Options saved = new BitmapFactory.Options();
        // Only the bounds and MIME type are decoded. The saved file must be JPEG and 96 pixels
        // wide.
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new FileInputStream(toast.substring("图片保存到".length())), null, saved);
        assertEquals("image/jpeg", saved.outMimeType);
        assertEquals(96, saved.outWidth);
    }

    @Test
    public void productsShowTheDetailButtonOnlyForALinkedPageAndOpenIt() {
        // The first product has a null link and the second has a link, so the button is hidden on
        // page 0 and shown after moving to page 1.
        ArrayList<ProductImage> products = new ArrayList<>(Arrays.asList(new ProductImage(IMG + "avatar.png", null),
                new ProductImage(IMG + "product.png", "http://127.0.0.1/product/2")));
        ImagePagerActivity a = start(new Intent(mApp, ImagePagerActivity.class).putParcelableArrayListExtra("products", products));
        View detail = a.findViewById(R.id.btn_product_detail);
        assertEquals(View.GONE, detail.getVisibility());

        ((HackyViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, detail.getVisibility());
        detail.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The click opens WebActivity with the product's link passed unchanged under KEY_URL.
        assertEquals("http://127.0.0.1/product/2", web.getStringExtra(WebActivity.KEY_URL));
    }

    @Test
    public void saveToastsARefusalAndAFailedDownload() throws Exception {
        ImagePagerActivity a = start(new Intent(mApp, ImagePagerActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(IMG + "missing.png"))));
        // With the permission denied, the click only requests it, and the request is answered by
        // hand with PERMISSION_DENIED to reach the refusal toast.
        shadowOf(mApp).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btn_save).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未授权，请在手机设置中允许西南购使用", awaitToast());

        // Clears the refusal toast so awaitToast waits for the next one.
        ShadowToast.reset();
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btn_save).performClick();
        // The only page points at missing.png. With permission granted, the save must end in the
        // failure toast rather than a saved path.
        assertEquals("保存失败", awaitToast());
    }
}
