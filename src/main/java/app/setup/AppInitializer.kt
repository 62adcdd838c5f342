/*
 * Starts the app's services once per process. initialize guards initServices with a synchronized
 * flag, and onUserChanged goes through the same guard before logging the analytics user out.
 * initServices runs in a fixed order: the SVGA parser, analytics (set up by initSensorsAnalytics),
 * crash reporting, the event bus, the renderer, and last a reflective change to the process's
 * ActivityThread. Analytics must be started before trackFragmentAppViewScreen and logout use its
 * shared instance.
 */
package app.setup

import app.config.GlobalConfig
import app.util.FileDirs
import com.km.solrivo.R
import com.opensource.svgaplayer.SVGAParser
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.bugly.crashreport.CrashReport
import com.quavovo.solrivo.App
import digest.FuRenderer
import lifecycle2.EventBus

/**
 * app初始化配置处理
 */
object AppInitializer {
        /**
         * 禁用隐藏API警告
         */
        private fun disableHiddenApiWarning() {
            // Any reflection failure is swallowed, so the call does nothing where these members
            // are missing or access is refused. This covers a missing class, method or field.
            try {
                val cls = Class.forName("android.app.ActivityThread")
                val currentActivityThread = cls.getDeclaredMethod("currentActivityThread")
                currentActivityThread.setAccessible(true)
                // currentActivityThread is static, so invoke takes null as its receiver and
                // returns the process's ActivityThread object.
                val activityThread = currentActivityThread.invoke(null)
                val f_mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown")
                f_mHiddenApiWarningShown.setAccessible(true)
                // Setting the flag to true marks the hidden-API warning as already shown for this
                // process.
                f_mHiddenApiWarningShown.setBoolean(activityThread, true)
            } catch (e: Exception) {
                // 忽略异常
            }
        }

        /**
         * 初始化神策数据分析
         */
        fun initSensorsAnalytics() {
            // The analytics server URL is read from a string resource rather than written here.
            val configOptions = SAConfigOptions(
                App.getStringRes(R.string.SA_SERVER_URL)
            )
            configOptions.enableLog(false)
            configOptions.enableJavaScriptBridge(true)
            configOptions.enableVisualizedAutoTrack(true)
            configOptions.enableTrackAppCrash()
            // The four event types are bit flags OR-ed into one mask, so only clicks, app start,
            // app end and screen views are auto-tracked.
            configOptions.setAutoTrackEventType(
                SensorsAnalyticsAutoTrackEventType.APP_CLICK or
                        SensorsAnalyticsAutoTrackEventType.APP_START or
                        SensorsAnalyticsAutoTrackEventType.APP_END or
                        SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN
            )
            // In the test environment the SDK is disabled, but startWithConfigOptions still runs
            // so the shared instance exists.
            configOptions.disableSDK(GlobalConfig.isTestEnv)
            SensorsDataAPI.startWithConfigOptions(App.getInstance(), configOptions)
        }

        private var initialized = false

        /**
         * Starts the services once per process; StartActivity calls it on each cold start.
         */
        @Synchronized
        fun initialize() {
            // The flag is set before initServices runs, so if initServices throws, later calls do
            // not retry.
            if (initialized) return
            initialized = true
            initServices()
        }

        /**
         * The stored uid differs from the analytics login: the previous user's analytics identity
         * is dropped, and the services are started if this process has not started them yet (a push
         * can arrive before any screen did).
         */
        fun onUserChanged() {
            // After the first call initialize returns at once, so only the logout has an effect;
            // on an early push it first makes sure the analytics instance was started.
            initialize()
            SensorsDataAPI.sharedInstance().logout()
        }

        /**
         * 初始化服务
         */
        fun initServices() {
            SVGAParser.shareParser().init(App.getInstance())
            initSensorsAnalytics()
            // This depends on startWithConfigOptions above having run; it adds screen-view
            // tracking for fragments.
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
            CrashReport.initCrashReport(App.getInstance(), GlobalConfig.buglyAppId, false)
            // 启动EventBus
            EventBus.getInstance().start()
            // The renderer's files are kept under a "v1" subdirectory of the root storage path.
            FuRenderer.initialize(
                App.getInstance(),
                FileDirs.getRootStorage() + "/v1"
            )
            // Runs last, after every service above has been started.
            disableHiddenApiWarning()
        }
}
