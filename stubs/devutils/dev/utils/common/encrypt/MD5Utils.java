// Stand-in for the DevUtils library class dev.utils.common.encrypt.MD5Utils (io.github.afkt:DevJava,
// not served by Maven Central here): called members only.
package dev.utils.common.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {

    private MD5Utils() {
    }

    /**
     * The MD5 of data's bytes (platform charset) as 32 lower-case hex digits, or null for null.
     */
    public static String md5(final String data) {
        if (data == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes());
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
