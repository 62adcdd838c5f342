package account

import android.app.Application
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import app.config.GlobalConfig
import app.locale.LanguageManager
import app.locale.toLanguageCode
import com.quavovo.solrivo.function.user_page.setting.PrivacyViewModel
import com.quavovo.solrivo.function.user_page.setting.SettingViewModel
import crypto.Hashing
import notifysettings.NotifySettingsRepository.NotifyFlag
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import privacy.PrivacyRepository
import privacy.PrivacyRepository.PrivacyOption
import services.PrivacyServiceModule
import start.BackendTest
import stub.backend.Store
import java.net.URL
import java.net.URLEncoder

/**
 * The settings pages' jobs through their view models (SettingViewModel, PrivacyViewModel) against
 * the backend stand-in, as a logged-in user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingViewModelTest : BackendTest(resultRules = false) {
    private lateinit var me: Store.Account

    @Before
    fun logIn() {
        me = logInNewAccount()
    }

    @Test
    fun blacklistListsTheBlockedUsersAndRemovesOne() {
        val a = server.store().createAccount(0).apply { profile.nick = "Ann" }
        val b = server.store().createAccount(0).apply { profile.nick = "Bob" }
        server.store().blacklist(me.uid).apply { put(a.uid, 1000L); put(b.uid, 2000L) }

        val vm = SettingViewModel()
        val list = vm.state.blackListState.blackList
        until { list.size == 2 }
        assertEquals(listOf("Bob", "Ann"), list.map { it.nick })

        vm.removeFromBlackList(a.uid)
        until { list.size == 1 }
        assertEquals(listOf("Bob"), list.map { it.nick })
        assertEquals(setOf(b.uid), server.store().blacklist(me.uid).keys)
    }

    @Test
    fun reloadingTheBlacklistKeepsItsFirstPage() {
        val a = server.store().createAccount(0).apply { profile.nick = "Ann" }
        server.store().blacklist(me.uid).put(a.uid, 1000L)

        val vm = SettingViewModel()
        val state = vm.state.blackListState
        until { state.blackList.size == 1 && !state.isLoadedOnce() }
        vm.refreshBlackList()
        until { !state.isLoadedOnce() }
        assertEquals(listOf("Ann"), state.blackList.map { it.nick })
    }

    @Test
    fun turningANoticeOffIsStoredAndReadBack() {
        val vm = SettingViewModel()
        vm.loadNotifySwitches()
        until { vm.state.loadingText == null && me.profile.msgFlags == 0 }
        vm.setNotifySwitch(NotifyFlag.LIKE_NOTIFY, false)
        until { me.profile.msgFlags == NotifyFlag.LIKE_NOTIFY.bit }

        val again = SettingViewModel()
        again.state.isLikeNotify = true
        again.loadNotifySwitches()
        until { !again.state.isLikeNotify }
        assertTrue(again.state.isCommentNotify)
    }

    @Test
    fun aPrivacySwitchIsSavedAndShownOnReload() {
        val vm = PrivacyViewModel(PrivacyRepository(PrivacyServiceModule.provide()))
        vm.refreshSettings()
        until { vm.state.label == null }
        vm.updateSetting(PrivacyOption.HideDistance, true)
        until { vm.state.privacySettings[PrivacyOption.HideDistance] == true }
        assertEquals(PrivacyOption.HideDistance.value, me.profile.settings)

        val reloaded = PrivacyViewModel(PrivacyRepository(PrivacyServiceModule.provide()))
        reloaded.refreshSettings()
        until { reloaded.state.privacySettings[PrivacyOption.HideDistance] == true }
        assertFalse(reloaded.state.privacySettings[PrivacyOption.HideIp]!!)
    }

    @Test
    fun bindingAVerifiedPhoneStoresIt() {
        val vm = SettingViewModel()
        vm.updateMobile("+86-13800000001", smsToken("86", "13800000001", 5))
        until { vm.state.mobile == "+86-13800000001" }
        assertEquals("+86-13800000001", me.mobile)
    }

    @Test
    fun changingThePasswordNeedsSixCharactersAndAVerifiedPhone() {
        me.mobile = "+86-13800000002"
        val vm = SettingViewModel()
        // too short: refused before any request
        vm.setBindInfo("13800000002", "86", smsToken("86", "13800000002", 3))
        vm.getPhoneState().birthdayRange = TextFieldValue("abc")
        vm.resetPassword()
        idle()
        assertEquals("secret1", me.passwd)

        vm.getPhoneState().birthdayRange = TextFieldValue("newpass7")
        vm.resetPassword()
        until { me.passwd != "secret1" }
        assertEquals(Hashing.digest("newpass7", "SHA-1"), me.passwd)

        // the token is used up: a second change with it fails and keeps the password
        vm.setBindInfo("13800000002", "86", "used-or-unknown")
        vm.getPhoneState().birthdayRange = TextFieldValue("another9")
        vm.resetPassword()
        until { !vm.getPhoneState().isLoading }
        assertEquals(Hashing.digest("newpass7", "SHA-1"), me.passwd)
    }

    @Test
    fun switchingTheLanguageTellsTheServerKeepsItAndRestartsTheApp() {
        val target = if (LanguageManager.readSavedLanguage() == LanguageManager.AppLanguage.VIETNAM)
            LanguageManager.AppLanguage.ENGLISH else LanguageManager.AppLanguage.VIETNAM
        SettingViewModel().switchLanguage(target)
        until { LanguageManager.currentLanguage == target }
        assertEquals(target, LanguageManager.readSavedLanguage())
        assertEquals(target.toLanguageCode(), me.lang)
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(restart.getBooleanExtra("restart", false))
    }

    /** The sms_kit page's two steps (send, then the code that was "sent"): the access token it hands the app. */
    private fun smsToken(country: String, mobile: String, scene: Int): String {
        fun get(step: String, extra: String = ""): JSONObject {
            val q = "step=$step&country=${URLEncoder.encode("+$country", "UTF-8")}&mobile=$mobile&sms_scene=$scene$extra"
            return JSONObject(URL("${GlobalConfig.smsKitUrl}?$q").readText())
        }
        get("send")
        val code = server.lastSmsCode("+$country-$mobile")
        return get("verify", "&code=$code").getJSONObject("response_data").getString("token")
    }

    private fun idle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
    }

    private fun until(condition: () -> Boolean) = check(start.waitFor(10, condition)) { "timed out" }
}
