/*
 * Adds a language prefix to an SVGA resource name based on the current app language.
 */
package app.util

import app.locale.LanguageManager
import app.locale.LanguageManager.AppLanguage

class SvgaResourceNamer {

    companion object LocalePrefix {
        fun svgaPrefixed(svgaName: String): String {
            // No else branch is needed because the three branches cover every AppLanguage. In
            // English, "gift" becomes "en_gift".
            val prefix = when (LanguageManager.currentLanguage) {
                AppLanguage.TAIWAN -> ""  // 中文无前缀
                AppLanguage.ENGLISH -> "en_"
                AppLanguage.VIETNAM -> "vi_"
            }
            return prefix + svgaName
        }
    }

}
