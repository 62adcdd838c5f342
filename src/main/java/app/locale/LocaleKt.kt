/*
 * Maps each app language to a bare language code, a language tag and a Locale. The when
 * expressions are exhaustive, so adding an AppLanguage value breaks compilation until every
 * mapping handles it.
 */
@file:JvmName("LocaleKt")

package app.locale

import java.util.Locale

fun LanguageManager.AppLanguage.toLanguageCode(): String = when (this) {
    LanguageManager.AppLanguage.TAIWAN -> "zh"
    LanguageManager.AppLanguage.VIETNAM -> "vi"
    LanguageManager.AppLanguage.ENGLISH -> "en"
}

fun LanguageManager.AppLanguage.toLanguageTag(): String = when (this) {
    LanguageManager.AppLanguage.TAIWAN -> "zh-Hant"
    LanguageManager.AppLanguage.VIETNAM -> "vi"
    LanguageManager.AppLanguage.ENGLISH -> "en"
}

fun LanguageManager.AppLanguage.toLocale(): Locale = when (this) {
    // Only TAIWAN gets a region, so its Locale is zh_TW while its tag is zh-Hant.
    LanguageManager.AppLanguage.TAIWAN -> Locale(toLanguageCode(), "TW")
    LanguageManager.AppLanguage.VIETNAM,
    LanguageManager.AppLanguage.ENGLISH -> Locale(toLanguageCode())
}
