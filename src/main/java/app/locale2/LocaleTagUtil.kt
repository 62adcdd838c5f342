/*
 * Extension giving a Locale's BCP 47 tag through toLanguageTag; LocaleItem uses it for
 * languageTag.
 */
package app.locale2

import java.util.Locale

object LocaleTagUtil {
    fun Locale.toTag(): String {
        return toLanguageTag()
    }
}
