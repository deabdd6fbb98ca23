package cn.sylarel.xinangou.lib.base.manager;

import android.content.Context;
import android.os.Environment;

import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import java.io.File;

/**
 * The app's folders: saved downloads (public Downloads/xinangou) and the cache.
 */
public class FileManager {
    private static final FileManager INSTANCE = new FileManager();

    private FileManager() {
    }

    public static FileManager getInstance() {
        return INSTANCE;
    }

    public File getDownloadDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "xinangou");
        dir.mkdirs();
        return dir;
    }

    /**
     * The external cache, or the internal one when no external storage is mounted.
     */
    public File getCacheDir() {
        Context context = InitUtils.getContext();
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
