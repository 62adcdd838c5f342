package app.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.context.AppContextHolder
import app.locale.LanguageManager
import app.locale.toLocale

/**
 * Strings in the language the user picked in the app (LanguageManager.currentLanguage), which may
 * differ from the system locale. The localized Resources are built once and rebuilt after
 * refreshResources (called when the language is switched).
 */
class LocalizedStrings private constructor() {

    @Volatile
    private var resources: Resources? = null

    /** Resources configured for the app language. */
    fun getResources(): Resources {
        resources?.let { return it }
        synchronized(this) {
            resources?.let { return it }
            val context = AppContextHolder.getContext()
            val config = Configuration(context.resources.configuration)
            config.setLocale(LanguageManager.currentLanguage.toLocale())
            val built = context.createConfigurationContext(config).resources
            resources = built
            return built
        }
    }

    /** Drops the cached Resources so the next lookup uses the current app language. */
    fun refreshResources() {
        resources = null
    }

    fun getString(resId: Int): String = getResources().getString(resId)

    /** Like getString; [context] is used when the id is not in the app's own resources. */
    fun getTextCompat(resId: Int, context: Context?): String = try {
        getResources().getString(resId)
    } catch (e: Resources.NotFoundException) {
        context?.getString(resId) ?: throw e
    }

    fun getStringArray(resId: Int): Array<String> = getResources().getStringArray(resId)

    companion object {
        private val holder by lazy { LocalizedStrings() }

        @JvmStatic
        fun getInstance(): LocalizedStrings = holder
    }
}
