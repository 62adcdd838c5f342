/*
 * Launch screen that keeps the system splash visible while it starts setup, then sends the user to
 * the main screen or to login. A restart intent jumps straight to main. Otherwise init subscribes
 * to login results, runs storage, preference, database and app setup on a pool thread, starts
 * keep-live and calls checkAutoLogin. checkAutoLogin uses a global config value, plus one stored
 * phone number, to decide whether login is forced. If it is not, it logs in with the stored
 * credentials and goes through banners to main. Every navigation finishes this activity when it
 * arrives.
 */
package com.quavovo.solrivo.activity

import JNI.pack.ProtoInterface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.therouter.router.interceptor.NavigationCallback
import com.km.core.function.banner.BannerManager
import com.km.login.model.LoginCallback
import com.quavovo.solrivo.App
import app.ab.GlobalConfigHelper
import session.UserSession
import app.db.DbHelperManager
import app.navigation.openFullScreenBanner
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.places.LocationHelper
import app.login.LoginManager2
import org.json.JSONObject
import app.config.StoragePaths
import app.preferences.AppPreferences
import com.therouter.router.Navigator
import com.therouter.TheRouter
import app.setup.AppInitializer
import app.setup.QueuedWorkFlusher
import storage.DatabaseProvider
import app.download.ThreadPools
import app.util.FileDirs
import app.util.FileUtils
import app.util.RefreshThrottle
import app.util.StatusBarUtils

open class StartActivity : AppCompatActivity() {

    private var initialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        val splash = installSplashScreen()
        super.onCreate(savedInstanceState)
        // The condition never turns false, so the splash stays until this activity is finished by
        // a navigation.
        splash.setKeepOnScreenCondition { true }
        val startTime = System.currentTimeMillis()

        // The count is bumped before the restart check, so restarts are counted too.
        UserSession.startCount++
        if (intent.getBooleanExtra("restart", false)) {
            navigateToMain(restart = true)
            return
        }

        handleForwardUrl()
        StatusBarUtils.setLightStatusBar(this, true)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            window.navigationBarColor = getColor(android.R.color.white)
        }
        Log.e("timeTest", "StartActivity onCreate--" + (System.currentTimeMillis() - startTime))

        // Registered as enabled, so the back press is swallowed while this screen is up.
        onBackPressedDispatcher.addCallback(StartActivityBackCallback())
        init()
    }

    // Ignores back presses on the start screen.
    class StartActivityBackCallback internal constructor() : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }

    private fun init() {
        // Collected in lifecycleScope, so the subscription ends when the activity is destroyed.
        lifecycleScope.launch {
            LoginManager2.loginCallbacks.collect(LoginResultCollector(this@StartActivity))
        }

        initialized = true

        // This runs in parallel with checkAutoLogin below, which does not wait for it.
        ThreadPools.getInstance().executeShort {
            QueuedWorkFlusher.installCallbackHook()
            AppPreferences.getInstance().ensureInitialized()
            setupAppConfig()
            DbHelperManager.getInstance(applicationContext).reopenIfClosed()
            AppInitializer.initialize()
        }

        ProtoInterface.getInstance().startKeepLive()
        checkAutoLogin()
    }

    private fun setupAppConfig() {
        // FileDirs paths are initialised before its getters are used below.
        FileDirs.initPaths()

        val externalDir = StoragePaths.externalDir
        FileUtils.makeDirs(externalDir)
        FileUtils.makeDirs(StoragePaths.appDir)
        FileUtils.makeDirs(StoragePaths.cacheDir)

        FileUtils.makeDirs(FileDirs.getDataDir())
        FileUtils.makeDirs(FileDirs.getTempDir())
        FileUtils.initDir(externalDir)
    }

    private fun checkAutoLogin() {
        lifecycleScope.launch {
            // true routes to the login screen instead of auto-login.
            var needLogin = false
            val audioState = GlobalConfigHelper.getConfigValue()
            val accountDao = DatabaseProvider.getAppDatabase().accountDao()
            val account = accountDao.fetchAccount()

            // For this one stored phone number the config is force-enabled. If the config value is
            // 0, the session uid is saved and login is required.
            if (account?.phone == "+886-0000000000") {
                GlobalConfigHelper.forceEnable(true)
                if (audioState == 0) {
                    accountDao.saveAccountId(UserSession.getUid())
                    needLogin = true
                }
            }

            // Fetching happens only when the config value is non-zero and nothing has
            // force-enabled it yet.
            if (audioState != 0 && !GlobalConfigHelper.isForceEnabled()) {
                var configState = -1
                var retryCount = 0
                // Fetch the config, retrying up to 3 times 2 seconds apart while it returns -1.
                while (isActive) {
                    configState = GlobalConfigHelper.fetchConfig(0)
                    // If every fetch returns -1, there are four fetch calls with three 2-second
                    // waits, about 6 s, and configState ends as -1.
                    if (configState != -1 || retryCount >= 3) {
                        break
                    }
                    retryCount++
                    delay(2000)
                }

                // A config that never loaded is force-enabled and requires login. A loaded config
                // that reported 0 also requires login.
                if (!GlobalConfigHelper.isConfigLoaded()) {
                    GlobalConfigHelper.forceEnable(true)
                    accountDao.saveAccountId(UserSession.getUid())
                    needLogin = true
                } else if (configState == 0) {
                    accountDao.saveAccountId(UserSession.getUid())
                    needLogin = true
                }
            }

            // Auto-login needs a stored account with a non-empty account and password. The stored
            // password is already hashed; a network failure is retried.
            if (!needLogin && account != null && account.account.isNotEmpty() && account.password.isNotEmpty()) {
                // Login failures are handled by LoginResultCollector. Here the session password
                // and uid are set once the call returns, a refresh starts, and banners decide the
                // next screen.
                LoginManager2.login(
                    account.account, account.password,
                    account.loginType, retry = true
                )
                UserSession.setPassword(account.password)
                UserSession.setUid(account.uid)
                RefreshThrottle.launchRefresh()
                loadBanners()
            } else {
                // The user goes to login without a ban message.
                navigateToLogin()
            }
        }
    }

    /**
     * A null list goes straight to main. bannerShown is read right after showFirstAlwaysOrUnseen
     * returns, so only a banner picked during that call stops the jump to main. That banner
     * finishes this activity through its callback.
     */
    private suspend fun loadBanners() {
        val bannerList = BannerManager.fetchBannerListWithTimeout(1)
        if (bannerList != null) {
            var bannerShown = false
            with(BannerManager) {
                bannerList.showFirstAlwaysOrUnseen { banner ->
                    bannerShown = true
                    this@StartActivity.openFullScreenBanner(banner) { finish() }
                }
            }
            if (!bannerShown) {
                navigateToMain()
            }
        } else {
            navigateToMain()
        }
    }

    /**
     * The location is refreshed before routing. The restart flag is passed through, and this
     * activity finishes on arrival so back does not return to it.
     */
    private fun navigateToMain(restart: Boolean = false) {
        LocationHelper.refreshLocation()
        TheRouter.build("/app/main")
            .withBoolean("restart", restart)
            .navigation(this, object : NavigationCallback() {
                override fun onArrival(navigator: Navigator) {
                    finish()
                }
            })
    }

    /**
     * The ban message is attached only when it is non-null, as it is when the login collector
     * passes errorMsg.
     */
    private fun navigateToLogin(banMessage: String? = null) {
        val builder = TheRouter.build("/login/login")
        if (banMessage != null) {
            builder.withString("banMessage", banMessage)
        }
        builder.navigation(this, object : NavigationCallback() {
            override fun onArrival(navigator: Navigator) {
                finish()
            }
        })
    }

    /**
     * Reads the "ext" extra as JSON and stores its appForwardUrl as the app's pending jump. Bad
     * JSON or a missing key leaves pendingJump unchanged.
     */
    private fun handleForwardUrl() {
        val bundle = intent.extras
        val ext = bundle?.getString("ext")
        if (ext != null && ext.isNotEmpty()) {
            try {
                val fwdUrl = JSONObject(ext).getString("appForwardUrl")
                App.getInstance().pendingJump = fwdUrl
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Ignores successes and errorType 0 or -1000001. Any other failure goes to login, with
     * errorMsg as the ban message.
     */
    private class LoginResultCollector(private val activity: StartActivity) :
        FlowCollector<LoginCallback> {
        override suspend fun emit(result: LoginCallback) {
            if (result.success) return
            val errType = result.errorType
            if (errType == 0 || errType == -1000001) return
            activity.navigateToLogin(result.errorMsg)
        }
    }
}
