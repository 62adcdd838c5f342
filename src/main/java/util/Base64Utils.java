package util;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648, '+' and '/', padding, line breaks tolerated) for payloads the
 * backend or the assets hand over as text.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static byte[] decode(byte[] text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
