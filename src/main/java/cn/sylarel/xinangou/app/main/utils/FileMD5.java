/*
 * Hashes a whole file with MD5 in 8 KB reads and writes the 16-byte digest out as hex text.
 */
package cn.sylarel.xinangou.app.main.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileMD5 {

    /**
     * The file's MD5 as 32 lower-case hex digits, or null when the file can't be read.
     */
    public static String getMd5ByFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            // Feeds the digest only the len bytes read each time.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns a negative byte into 0 to 255, and %02x pads it to two digits:
                // byte -1 gives ff and byte 10 gives 0a, so 16 bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as a missing file or a read error, gives null.
            return null;
        } finally {
            // The stream is closed quietly, so a close error does not change the result.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
