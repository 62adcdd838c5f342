package app.locale

import android.app.Application
import app.context.AppContextHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Picking a UI language in the settings: stored, applied, and the app restarted from its launcher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageManagerTest {

    @Before
    fun initContext() = AppContextHolder.init(RuntimeEnvironment.getApplication())

    @Test
    fun switchingStoresTheLanguageAndRestartsTheApp() = runBlocking {
        LanguageManager.switchLanguage(LanguageManager.AppLanguage.VIETNAM)
        assertEquals(LanguageManager.AppLanguage.VIETNAM, LanguageManager.currentLanguage)
        assertEquals(LanguageManager.AppLanguage.VIETNAM, LanguageManager.loadCurrentLanguage())
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(restart.getBooleanExtra("restart", false))
    }

    @Test
    fun systemTagsMapByScriptOrCountryAndOthersFallBackToEnglish() {
        assertEquals(LanguageManager.AppLanguage.TAIWAN, LanguageManager.parseLanguageTag("zh-Hant"))
        assertEquals(LanguageManager.AppLanguage.VIETNAM, LanguageManager.parseLanguageTag("vi-VN"))
        assertEquals(LanguageManager.AppLanguage.ENGLISH, LanguageManager.parseLanguageTag("zh-CN"))
    }
}
