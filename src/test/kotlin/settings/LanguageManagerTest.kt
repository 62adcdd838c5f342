package settings

import app.locale.*
import android.app.Application
import app.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Which UI language the system's language tag maps to, and the date formats kept for the language
 * (the switch itself: account/SettingViewModelTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageManagerTest {

    @Before
    fun initContext() = AppContextHolder.init(RuntimeEnvironment.getApplication())

    @Test
    fun systemTagsMapByScriptOrCountryAndOthersFallBackToEnglish() {
        assertEquals(LanguageManager.AppLanguage.TAIWAN, LanguageManager.parseLanguageTag("zh-Hant"))
        assertEquals(LanguageManager.AppLanguage.VIETNAM, LanguageManager.parseLanguageTag("vi-VN"))
        assertEquals(LanguageManager.AppLanguage.ENGLISH, LanguageManager.parseLanguageTag("zh-CN"))
    }

    @Test
    fun aSlashDateFormatIsGivenAfterTheDashedOneOfTheSameStyleWasKept() {
        val style = DatePatternStyle.DateOnly // TAIWAN, the language a fresh app starts in: yyyy-MM-dd, yyyy/MM/dd
        val lang = LanguageManager.currentLanguage
        LocaleDateFormatCache.clear()
        assertEquals(style.getPattern(lang, false), LocaleDateFormatCache.getFormat(style).toPattern())
        assertEquals(style.getPattern(lang, true), LocaleDateFormatCache.getFormat(style, slashDate = true).toPattern())
    }
}
