/*
 * Copies an input stream into a file in 8 KB chunks and reports success as a boolean, closing both
 * streams once the copy has started.
 */
package cn.sylarel.android.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies the stream into the file (appending or replacing), creating missing parent folders,
     * and closes both. Returns false when anything fails.
     */
    public static boolean writeFileFromIS(File file, InputStream is, boolean append) {
        if (file == null || is == null) {
            return false;
        }
        File parent = file.getParentFile();
        // A bare file name has no parent and needs no folder; a folder that can't be made fails
        // before any stream is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int len;
            // Writes only the len bytes just read, since the last read usually fills only part of
            // the buffer.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // This runs after the return value is chosen, so a failed close does not change the
            // result.
            close(is);
            close(os);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
