// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file encodes the
// configure.get payload.
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The configure.get payload, in the form app.ab.GlobalConfigHelper.fetchConfig reads it:
 * {@code json = Hashing.decrypt(String(Base64Utils.decode(payload), UTF-8), Md5Utils.md5WithCharset(packageName, "utf-8"))}.
 *
 * <p>So the payload is Base64 of a text, and that text is the encrypted JSON, keyed by the 32
 * lower-case hex digits of the MD5 of the package name. The encryption (the app's
 * {@code crypto.Hashing.decrypt(text, key)} must be its inverse): AES/ECB/PKCS5Padding with the key's
 * 32 UTF-8 bytes as an AES-256 key, the cipher bytes written as standard Base64 text.
 * In one line: {@code payload = Base64(Base64(AES-256-ECB-PKCS5(json, md5hex(pkg))))}.
 */
final class ConfigCodec {

    private ConfigCodec() {
    }

    static String encode(String json, String packageName) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(packageName), "AES"));
            byte[] sealed = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            String text = Base64.getEncoder().encodeToString(sealed);
            return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is part of every JDK", e);
        }
    }

    /** The UTF-8 bytes of md5hex(packageName), as Md5Utils.md5WithCharset(packageName, "utf-8") gives it. */
    static byte[] key(String packageName) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(packageName.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b));
        return hex.toString().getBytes(StandardCharsets.UTF_8);
    }
}
