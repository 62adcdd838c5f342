/*
 * Turns a Base64 string into text by XORing its bytes with the app's package name. It returns the
 * input unchanged when decoding fails, yields no bytes, or produces malformed UTF-8.
 */
package decoder

import android.util.Base64
import android.util.Log
import app.context.AppContextHolder

object XorBase64Decoder {

    // XORs the data with the app's package name, repeated to the data's length
    private fun xorWithPackageKey(bytes: ByteArray?, returnBase64: Boolean): String {
        // Null input returns an empty string before the context is read.
        val keyBytes = bytes ?: return ""
        val context = AppContextHolder.getContext()
        val packageName = context.packageName
        val keyPattern = packageName.toByteArray(Charsets.UTF_8)
        val xorKey = ByteArray(keyBytes.size)
        for (i in keyBytes.indices) {
            // The index modulo the key length repeats the key; with a 5-byte name, data byte 7
            // uses key byte 2.
            xorKey[i] = keyPattern[i % keyPattern.size]
        }
        val resultBytes = ByteArray(keyBytes.size)
        for (i in keyBytes.indices) {
            resultBytes[i] = (keyBytes[i].toInt() xor xorKey[i].toInt()).toByte()
        }
        return if (returnBase64) {
            Base64.encodeToString(resultBytes, Base64.DEFAULT)
        } else {
            String(resultBytes, Charsets.UTF_8)
        }
    }

    private fun isValidText(text: String): Boolean {
        // U+FFFD appears when UTF-8 decoding meets malformed bytes, so its presence rejects the
        // XOR result.
        return !text.contains("\uFFFD")
    }

    fun decode(base64Str: String): String {
        Log.d("PyDecoderUtil", "解密前: $base64Str")
        try {
            val decodedBytes = Base64.decode(base64Str, Base64.DEFAULT)
            // Zero decoded bytes returns the input unchanged rather than an empty result.
            if (decodedBytes != null && decodedBytes.size == 0) {
                return base64Str
            }
            val decodedText = xorWithPackageKey(decodedBytes, false)
            var ret = base64Str
            if (isValidText(decodedText)) {
                ret = decodedText
                Log.d("PyDecoderUtil", "解密后ret: $ret")
            } else {
                Log.d("PyDecoderUtil", "解密后buffer: $base64Str")
            }
            return ret
        } catch (e: Exception) {
            Log.d("PyDecoderUtil", "解密后Exception: $base64Str")
            return base64Str
        }
    }
}
