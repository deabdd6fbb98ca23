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

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePagerActivityTest {

    private static HttpServer sServer;
    private static String sBase;

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Serves /<width>.png as a width x 20 PNG; anything else is missing. */
    @BeforeClass
    public static void serveImages() throws IOException {
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(1);
                if (!name.matches("\\d+\\.png")) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(Integer.parseInt(name.replace(".png", "")), 20,
                        BufferedImage.TYPE_INT_RGB), "png", png);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            }
        });
        sServer.start();
        sBase = "http://127.0.0.1:" + sServer.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stop() {
        sServer.stop(0);
    }

    private ImagePagerActivity start(Intent intent) {
        return Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
    }

    private static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void previewShowsTheGivenPageAndSavesItAsJpeg() throws Exception {
        Routers.openImagePreview(mApp, new ArrayList<>(Arrays.asList(sBase + "30.png", sBase + "40.png")), 1);
        ImagePagerActivity a = start(shadowOf(mApp).getNextStartedActivity());
        HackyViewPager pager = a.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, a.findViewById(R.id.btn_product_detail).getVisibility());

        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btn_save).performClick();
        String toast = awaitToast();
        String prefix = "图片保存到" + FileManager.getInstance().getDownloadDir().getAbsolutePath();
        assertTrue(toast, toast.startsWith(prefix));
        BitmapFactory.Options saved = new BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new FileInputStream(toast.substring("图片保存到".length())), null, saved);
        assertEquals("image/jpeg", saved.outMimeType);
        assertEquals(40, saved.outWidth);
    }

    @Test
    public void productsShowTheDetailButtonOnlyForALinkedPageAndOpenIt() {
        ArrayList<ProductImage> products = new ArrayList<>(Arrays.asList(new ProductImage(sBase + "30.png", null),
                new ProductImage(sBase + "40.png", "http://127.0.0.1/product/2")));
        ImagePagerActivity a = start(new Intent(mApp, ImagePagerActivity.class).putParcelableArrayListExtra("products", products));
        View detail = a.findViewById(R.id.btn_product_detail);
        assertEquals(View.GONE, detail.getVisibility());

        ((HackyViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, detail.getVisibility());
        detail.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/product/2", web.getStringExtra(WebActivity.KEY_URL));
    }

    @Test
    public void saveToastsARefusalAndAFailedDownload() throws Exception {
        ImagePagerActivity a = start(new Intent(mApp, ImagePagerActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(sBase + "missing.png"))));
        shadowOf(mApp).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btn_save).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未授权，请在手机设置中允许西南购使用", awaitToast());

        ShadowToast.reset();
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("保存失败", awaitToast());
    }
}
