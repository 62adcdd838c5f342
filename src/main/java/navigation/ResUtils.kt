package navigation

import androidx.core.content.ContextCompat
import app.context.AppContextHolder
import app.util.LocalizedStrings

/** String and colour lookups for code without a Context. */
object ResUtils {

    @JvmStatic
    fun getString(resId: Int): String = LocalizedStrings.getInstance().getString(resId)

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(AppContextHolder.getContext(), resId)

    /** True for a dotted IPv4 address such as "10.0.0.1". */
    @JvmStatic
    fun isIpAddress(text: String?): Boolean {
        val parts = text?.split('.') ?: return false
        return parts.size == 4 && parts.all { part ->
            part.isNotEmpty() && part.length <= 3 && part.all(Char::isDigit) && part.toInt() <= 255
        }
    }
}
