package app.locale

import java.text.SimpleDateFormat

object LocaleDateFormatCache {

    private val formatCache = LinkedHashMap<Pair<DatePatternStyle, Boolean>, SimpleDateFormat>()
    private val lock = Any()

    fun getFormat(langPattern: DatePatternStyle, slashDate: Boolean = false): SimpleDateFormat {
        // Keyed by style and slashDate. The language only matters on a miss, so later calls
        // reuse the format built until clear().
        return formatCache[langPattern to slashDate] ?: synchronized(lock) {
            val lang = LanguageManager.currentLanguage
            val pattern = langPattern.getPattern(lang, slashDate)
            SimpleDateFormat(pattern, lang.toLocale()).also {
                formatCache[langPattern to slashDate] = it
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
