package app.locale

import java.text.SimpleDateFormat

object LocaleDateFormatCache {

    private val formatCache = LinkedHashMap<DatePatternStyle, SimpleDateFormat>()
    private val lock = Any()

    fun getFormat(langPattern: DatePatternStyle, slashDate: Boolean = false): SimpleDateFormat {
        // Keyed by style alone. slashDate and the language only matter on a miss, so later calls
        // reuse the first format built until clear().
        return formatCache[langPattern] ?: synchronized(lock) {
            val lang = LanguageManager.currentLanguage
            val pattern = langPattern.getPattern(lang, slashDate)
            SimpleDateFormat(pattern, lang.toLocale()).also {
                formatCache[langPattern] = it
            }
        }
    }

    /**
     * Called on a language switch so that formats are rebuilt for the new language.
     */
    fun clear() {
        synchronized(lock) {
            formatCache.clear()
        }
    }

}
