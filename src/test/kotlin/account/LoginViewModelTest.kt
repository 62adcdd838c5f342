package account

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.text.input.TextFieldValue
import app.account.LoginViewModel
import app.config.GlobalConfig
import app.login2.PlainMaxLengthHintContent
import app.network2.ApiConfig
import app.network2.NetworkModule
import app.photos.UserApi
import app.ui.WalletEvent
import crypto.Hashing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.UserSession
import start.BackendTest
import start.texts
import java.net.URL
import java.net.URLEncoder

/**
 * The login screen's jobs through its view model (app.account.LoginViewModel, as LoginActivity's
 * AuthNavHost calls it) against the backend stand-in: phone registration after the SMS check, phone
 * login, password reset, a sign-in SDK's account and the profile pages after a first login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest : BackendTest(resultRules = false) {
    private lateinit var vm: LoginViewModel
    private val events = mutableListOf<WalletEvent>()

    @Before
    fun setUp() {
        vm = LoginViewModel()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { events += it } }
    }

    @Test
    fun registeringAVerifiedPhoneCreatesTheAccountAndOpensTheProfilePages() {
        vm.startPhoneRegister("912000001", "886", smsToken("886", "912000001", 1))
        until { LoginViewModel.RefreshEvent in events }
        vm.resetState.birthdayRange = TextFieldValue("mypass12")
        vm.finishFlow()
        until { LoginViewModel.NavigateHomeEvent in events }

        val account = server.store().accountByMobile("+886-912000001")
        assertNotNull(account)
        assertEquals(Hashing.digest("mypass12", "SHA-1"), account!!.passwd)
        assertEquals(account.uid, UserSession.getUid())
        assertTrue(vm.registerState.isRegistering)
    }

    @Test
    fun phoneLoginOpensMainAndAWrongPasswordShowsTheServersRefusal() {
        val account = server.store().createAccount(0).apply {
            mobile = "+886-912000002"; passwd = Hashing.digest("mypass12", "SHA-1")
        }
        account.loginCount = 1
        vm.loginByPhone("886", "912000002", "wrong99")
        until { events.any { it is LoginViewModel.AccountBanned } }
        assertEquals(LoginViewModel.AccountBanned("Wrong password."), events.last())

        vm.loginByPhone("886", "912000002", "mypass12")
        until { LoginViewModel.NavigateBackEvent in events }
        assertEquals(account.uid, UserSession.getUid())
    }

    @Test
    fun checkPhoneTellsARegisteredPhoneFromANewOne() {
        server.store().createAccount(0).mobile = "+886-912000003"
        val answers = mutableListOf<Boolean>()
        vm.checkPhone("886", "912000003") { answers += it }
        until { answers.size == 1 }
        vm.checkPhone("886", "912000004") { answers += it }
        until { answers.size == 2 }
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun aForgottenPasswordIsResetAfterTheSmsCheck() {
        val account = server.store().createAccount(0).apply { mobile = "+886-912000005"; passwd = "old" }
        vm.startPhoneReset("912000005", "886", smsToken("886", "912000005", 3))
        until { LoginViewModel.ClearFormEvent in events }
        vm.editState.birthdayRange = TextFieldValue("short")
        vm.resetPasswordFlow()
        idle()
        assertEquals("old", account.passwd)

        vm.editState.birthdayRange = TextFieldValue("newpass99")
        vm.resetPasswordFlow()
        until { LoginViewModel.ResetSuccessEvent in events }
        assertEquals(Hashing.digest("newpass99", "SHA-1"), account.passwd)
    }

    @Test
    fun registrationAndResetSendThePasswordInTheBodyNotTheUrl() {
        val sent = mutableListOf<Request>()
        val client = NetworkModule.client.newBuilder()
            .addInterceptor { chain -> sent += chain.request(); chain.proceed(chain.request()) }.build()
        val api = ApiConfig.retrofit.newBuilder().client(client).build().create(UserApi::class.java)
        val mobile = "+886-912000006"
        runBlocking {
            api.mobileRegister("886", mobile, "hash1", smsToken("886", "912000006", 1))
            api.updatePassword(mobile, "hash2", smsToken("886", "912000006", 3))
        }
        assertEquals("hash2", server.store().accountByMobile(mobile)!!.passwd)
        assertEquals(2, sent.size)
        sent.forEach { assertNull(it.url.toString(), it.url.queryParameter("passwd")) }
    }

    @Test
    fun aSignInSdkAccountIsCreatedOnceThenLogsInAgain() {
        vm.loginWithAccount("google-user-1", "id-token", 5)
        until { LoginViewModel.NavigateHomeEvent in events }
        val uid = UserSession.getUid()
        assertEquals("google-user-1", server.store().account(uid)!!.socialId)

        vm.loginWithAccount("google-user-1", "id-token-2", 5)
        until { LoginViewModel.NavigateBackEvent in events }
        assertEquals(uid, UserSession.getUid())
    }

    @Test
    fun completingTheProfileSavesItAndEntersTheApp() {
        vm.loginWithAccount("google-user-2", "id-token", 5)
        until { LoginViewModel.NavigateHomeEvent in events }
        vm.updateNickname("Rika")
        vm.updateBirthday(Triple(1999, 4, 3))
        vm.saveProfile()
        until { LoginViewModel.NavigateBackEvent in events }
        val profile = server.store().account(UserSession.getUid())!!.profile
        assertEquals("Rika", profile.nick)
        assertEquals("1999-04-03", profile.birthday)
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

    /** The max-length hint names what to type and how long it may be. */
    @Test
    fun theMaxLengthHintNamesTheFieldAndItsLimit() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { PlainMaxLengthHintContent("nick", 12).Content() }
        until { texts(screen.window.decorView).contains("Please input nick with max 12 token") }
    }
}
