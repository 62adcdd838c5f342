/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * Reads exactly 16 bytes, the MD5 digest length. Each byte gives two digits, high nibble
     * first, so byte -1 (0xff) becomes "ff" because the unsigned shift and mask drop the sign
     * bits.
     */
    private static String toHex(byte[] arr) {
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuilder sb = new StringBuilder();
        int b;
        for (int i = 0; i < 16; i++) {
            b = arr[i];
            sb.append(hexDigits[(b >>> 4) & 0xf]).append(hexDigits[b & 0xf]);
        }
        return sb.toString();
    }

    public static String md5(String input) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return md5WithCharset(input, null);
    }

    public static String md5WithCharset(String input, String charset)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] arrString;
        // A null or empty charset falls back to the platform default charset, which is what md5
        // always uses.
        if (charset != null && !"".equals(charset)) {
            arrString = input.getBytes(charset);
        } else {
            arrString = input.getBytes();
        }
        MessageDigest messageDigest = getDigest();
        messageDigest.update(arrString);
        return toHex(messageDigest.digest());
    }

    private static MessageDigest getDigest() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("MD5");
    }

}
