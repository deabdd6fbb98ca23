/*
 * Writes a smaller JPEG copy of an image file to the app cache dir. A caller chains getInstance,
 * load and putGear, then subscribes to asObservable, which captures the file and size limit at
 * that call and does the work on subscription. compress first reads only the bounds, doubles the
 * sample size until the longest side fits, decodes at that size and writes it at quality 75.
 */
package cn.sylarel.xinangou.lib.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Writes a JPEG copy of an image into the cache dir, its longest side brought under 3840 / gear
 * pixels (gear 3: 1280) by halving.
 */
public class ImageCompress {

    private static final int MAX_SIDE = 3840;
    private static final int QUALITY = 75;
    /**
     * One shared instance, so the file and gear from load and putGear stay set for later callers
     * until they are changed.
     */
    private static ImageCompress sInstance;

    private final Context mContext;
    private File mFile;
    private int mGear = 1;

    private ImageCompress(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ImageCompress getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageCompress(context);
        }
        return sInstance;
    }

    public ImageCompress load(File file) {
        mFile = file;
        return this;
    }

    /**
     * A gear below 1 becomes 1, so the limit never exceeds 3840 and the division in asObservable
     * never divides by zero.
     */
    public ImageCompress putGear(int gear) {
        mGear = Math.max(1, gear);
        return this;
    }

    public Observable<File> asObservable() {
        // Copies the current settings into finals, so later load or putGear calls on the shared
        // instance do not change the work of this observable.
        final File file = mFile;
        final int maxSide = MAX_SIDE / mGear;
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return compress(file, maxSide);
            }
        });
    }

    private File compress(File file, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Integer division against a power-of-two sample size. Example: a 4000-pixel side with
        // gear 3 (limit 1280) gives 4000, then 2000, then 1000 at size 4, where the loop stops.
        while (side / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(file, options);
        // A null bitmap means the file could not be decoded; fromCallable hands the IOException to
        // the subscriber's onError.
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        // The file name comes from the current time in milliseconds, so each call writes a new
        // file.
        File out = new File(mContext.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } finally {
            // Once the stream is open, it is closed and the bitmap recycled even when writing the
            // JPEG fails.
            os.close();
            bitmap.recycle();
        }
        return out;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            is.close();
        }
    }
}
