/*
 * Maps each date and time display style to a pattern string for an AppLanguage, which
 * LocaleDateFormatCache passes to SimpleDateFormat. Each style object picks a pattern by language.
 * TAIWAN gets year-first or month-first patterns with dashes, while VIETNAM and ENGLISH share
 * day-first patterns with slashes. The slashDate flag is read only on the TAIWAN branch, where
 * applySeparator can swap the dashes for slashes.
 */
package app.locale

import app.locale.LanguageManager.AppLanguage

interface DatePatternStyle {

    /**
     * HH:mm
     */
    object TimeOnly : DatePatternStyle {
        /**
         * The same pattern is used for every language, and both arguments are ignored.
         */
        override fun getPattern(lang: AppLanguage, slashDate: Boolean) = "HH:mm"
    }

    /**
     * dd/MM  台湾是 MM-dd
     */
    object MonthDay : DatePatternStyle {
        override fun getPattern(lang: AppLanguage, slashDate: Boolean) = when (lang) {
            // For example, slashDate true turns "MM-dd" into "MM/dd", and false returns "MM-dd"
            // unchanged.
            AppLanguage.TAIWAN -> "MM-dd".applySeparator(slashDate)
            // VIETNAM and ENGLISH return fixed slash patterns whatever slashDate is.
            AppLanguage.VIETNAM,
            AppLanguage.ENGLISH -> "dd/MM"
        }
    }

    /**
     * dd/MM HH:mm  台湾是 MM-dd HH:mm
     */
    object MonthDayTime : DatePatternStyle {
        override fun getPattern(lang: AppLanguage, slashDate: Boolean) = when (lang) {
            AppLanguage.TAIWAN -> "MM-dd HH:mm".applySeparator(slashDate)
            AppLanguage.VIETNAM,
            AppLanguage.ENGLISH -> "dd/MM HH:mm"
        }
    }

    /**
     * dd/MM/yyyy  台湾是 yyyy-MM-dd
     */
    object DateOnly : DatePatternStyle {
        override fun getPattern(lang: AppLanguage, slashDate: Boolean) = when (lang) {
            AppLanguage.TAIWAN -> "yyyy-MM-dd".applySeparator(slashDate)
            AppLanguage.VIETNAM,
            AppLanguage.ENGLISH -> "dd/MM/yyyy"
        }
    }

    /**
     * dd/MM/yyyy HH:mm:ss  台湾是 yyyy-MM-dd HH:mm:ss
     */
    object FullDateTime : DatePatternStyle {
        override fun getPattern(lang: AppLanguage, slashDate: Boolean) = when (lang) {
            // Only the date dashes change, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy/MM/dd HH:mm:ss"
            // and the time colons stay.
            AppLanguage.TAIWAN -> "yyyy-MM-dd HH:mm:ss".applySeparator(slashDate)
            AppLanguage.VIETNAM,
            AppLanguage.ENGLISH -> "dd/MM/yyyy HH:mm:ss"
        }
    }

    /**
     * dd/MM HH:mm:ss  台湾是 MM-dd HH:mm:ss
     */
    object MonthDayTimeSecond : DatePatternStyle {
        override fun getPattern(lang: AppLanguage, slashDate: Boolean) = when (lang) {
            AppLanguage.TAIWAN -> "MM-dd HH:mm:ss".applySeparator(slashDate)
            AppLanguage.VIETNAM,
            AppLanguage.ENGLISH -> "dd/MM HH:mm:ss"
        }
    }

    /**
     * Each language-dependent style switches on the language in an exhaustive when, so a new
     * AppLanguage needs a branch in each of those styles.
     */
    fun getPattern(lang: AppLanguage, slashDate: Boolean): String

    /**
     * 将所有 '-' 替换为 '/'
     */
    private fun String.toSlashes(): String {
        // Replaces every dash, not just the first one.
        return replace("-", "/")
    }

    /**
     * 应用分隔符
     * @param slashDate 是否使用斜线分隔
     * @return 处理后的模式
     */
    fun String.applySeparator(slashDate: Boolean): String {
        // It is public so the style objects can call it on their literals.
        return if (slashDate) toSlashes() else this
    }
}
