/*
 * String helpers: one takes a bounded prefix, the other Base64-decodes to UTF-8 and passes the
 * result to Hashing.mix, keyed by the MD5 of the package name.
 */
package app.navigation

import app.context.AppContextHolder
import app.security.Hashing
import app.util.Base64Utils
import app.util.Md5Utils
import java.nio.charset.StandardCharsets

/** 取前 [n] 个字符 */
fun String.takeFirst(n: Int): String {
    // The end index is capped at the last char, so "abcdef".takeFirst(3) is 0..2, giving "abc",
    // and "ab".takeFirst(5) is 0..1, giving "ab".
    return substring(IntRange(0, Math.min(length - 1, n - 1)))
}

/** Base64 解码后与包名的 MD5 一起交给 [Hashing.mix] 处理, 失败时返回空串 */
fun String.decodeText(): String = try {
    // An error from decoding, from building the text or from mixing ends in the catch below, never
    // in the caller.
    val decode = Base64Utils.decode(this)
    val textString = String(decode, StandardCharsets.UTF_8)
    Hashing.mix(textString, Md5Utils.md5WithCharset(AppContextHolder.getContext().packageName, "utf-8"))
} catch (e: Exception) {
    ""
}
