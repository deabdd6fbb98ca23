/*
 * Static helpers that start the system gallery picker or camera for an activity result, then turn
 * the result into a file in the app's cache. Callers start with openGallery or openCamera. The
 * activity's onActivityResult must then pass its arguments to handleActivityResult, which matches
 * the request code and reports a one-file list to a DefaultCallback. The camera file's path is
 * kept in default shared preferences between the two calls.
 */
package cn.sylarel.xinangou.lib.takephoto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import cn.sylarel.android.utils.FileUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Starts the system camera or gallery and turns their result into a file.
 */
public final class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    /**
     * Request codes that come back to the hosting activity. REQ_TAKE_PICTURE is also the
     * permission request code in openCamera.
     */
    public static final int REQ_PICK_GALLERY = 7457;
    public static final int REQ_TAKE_PICTURE = 7458;
    private static final String KEY_CAMERA_FILE = "easyimage_camera_file";

    private EasyImage() {
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_PICK_GALLERY);
    }

    /**
     * Returns false, after asking for it, when the camera permission is not granted yet.
     */
    public static boolean openCamera(Activity activity) {
        // Without the camera permission it only asks and returns false, and the caller has to open
        // the camera again after a grant.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQ_TAKE_PICTURE);
            return false;
        }
        // The millisecond timestamp keeps successive shots apart, giving names like
        // camera_<millis>.jpg in the EasyImage cache folder.
        File file = new File(imageDir(activity), "camera_" + System.currentTimeMillis() + ".jpg");
        // Kept in preferences rather than a field, so the static handleActivityResult can still
        // find where the camera wrote even if the activity was recreated in between.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(KEY_CAMERA_FILE, file.getAbsolutePath()).apply();
        // getUriForFile throws unless a FileProvider is declared with this authority and paths
        // that cover the cache folder.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".takephoto.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
        return true;
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        // A cancelled or failed pick reports nothing, so the callback runs only on success.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQ_PICK_GALLERY && data != null && data.getData() != null) {
            // The gallery returns a content URI, so its bytes are copied into a new cache file
            // that the callback can read as a plain file.
            File file = new File(imageDir(activity), "gallery_" + System.currentTimeMillis() + ".jpg");
            try {
                InputStream is = activity.getContentResolver().openInputStream(data.getData());
                // The callback runs only when the stream opened and the copy reported success.
                if (is != null && FileUtils.writeFileFromIS(file, is, false)) {
                    callbacks.onImagesPicked(Collections.singletonList(file), ImageSource.GALLERY, 0);
                }
            } catch (IOException e) {
                Logger.e(e, "gallery image not read");
            }
        } else if (requestCode == REQ_TAKE_PICTURE) {
            String path = PreferenceManager.getDefaultSharedPreferences(activity).getString(KEY_CAMERA_FILE, null);
            if (path != null) {
                // Reports the path openCamera saved, which is where the camera app wrote the
                // photo.
                callbacks.onImagesPicked(Collections.singletonList(new File(path)), ImageSource.CAMERA, 0);
            }
        }
    }

    private static File imageDir(Context context) {
        File dir = new File(context.getCacheDir(), "EasyImage");
        // The mkdirs result is not checked, since it is also false when the folder already exists.
        dir.mkdirs();
        return dir;
    }
}
