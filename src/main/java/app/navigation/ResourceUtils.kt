package app.navigation

import app.context.AppContextHolder
import app.util.LocalizedStrings

/** Resource lookups by name: a prefix plus a number, e.g. ("guard_star_", 3) -> R.drawable.guard_star_3. */
object ResourceUtils {

    @JvmStatic
    fun getString(resId: Int): String = LocalizedStrings.getInstance().getString(resId)

    /** Id of the drawable named prefix + number, 0 when there is none. */
    @JvmStatic
    fun getDrawableId(prefix: String, number: Int): Int = identifier(prefix + number, "drawable")

    private fun identifier(name: String, type: String): Int {
        val context = AppContextHolder.getContext()
        return context.resources.getIdentifier(name, type, context.packageName)
    }
}
