package crypto

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import util.Base64Utils

/**
 * Password digests sent to the backend and the decryption of its encrypted payloads
 * (configure.get, GlobalConfigHelper.fetchConfig).
 */
object Hashing {

    /**
     * The lower-case hex digest of the UTF-8 bytes of [text] with [algorithm] ("SHA-1", "MD5"...),
     * or null when this runtime has no such algorithm.
     */
    @JvmStatic
    fun digest(text: String, algorithm: String): String? {
        return try {
            val bytes = MessageDigest.getInstance(algorithm).digest(text.toByteArray(StandardCharsets.UTF_8))
            val hex = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                val v = b.toInt() and 0xff
                if (v < 0x10) hex.append('0')
                hex.append(Integer.toHexString(v))
            }
            hex.toString()
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }

    /**
     * [text] is the Base64 of AES/ECB/PKCS5Padding cipher bytes; the key is the UTF-8 bytes of
     * [key] (32 for an md5 hex string, so AES-256). Returns the plain UTF-8 text; a bad key or
     * payload throws.
     */
    @JvmStatic
    fun decrypt(text: String, key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES"))
        val plain = cipher.doFinal(Base64Utils.decode(text))
        return String(plain, StandardCharsets.UTF_8)
    }
}
