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

/** Which UI language the system's language tag maps to (the switch itself: account/SettingViewModelTest). */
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
}
