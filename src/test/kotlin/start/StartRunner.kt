package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import app.config.GlobalConfig
import app.login.LoginManager2
import stub.backend.BackendServer
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): the host's part only. Robolectric creates the manifest's Application; this
 * launches the launcher activity, or the activity class, route or deep link given as -Dstart.target, lets
 * the looper run, follows the activities the app starts, then prints the texts on screen and writes a PNG
 * of the window to -Dstart.shots (default target/shots). The backend stand-in answers for the app's
 * domain; with -Dstart.login=true a new account first logs in through the app's LoginManager2, so the
 * start finds it stored. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartRunner {
    companion object {
        private lateinit var server: BackendServer.Handle
        /** The system's permission dialog, which the host shows over the screen that asks. */
        private const val PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
        private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"

        /** Before the Application is created, whose clients capture the routing when they are built. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start(0).routeDomain("solrivo.test")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("start: application ${app.javaClass.name}")
        Host.install(app)
        // The app's own test environment: plain http to t.act.<real_domain>, which the stand-in answers.
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
        if (System.getProperty("start.login").toBoolean()) {
            val account = server.store().createAccount(0).apply { passwd = "start1" }
            val result = kotlinx.coroutines.runBlocking {
                LoginManager2.loginSuspend(account.uid.toString(), "start1", 2)
            }
            println("start: logged in as ${account.uid}: ${result.success} ${result.errorMsg.orEmpty()}")
        }
        val target = System.getProperty("start.target").orEmpty()
        val seconds = (System.getProperty("start.seconds") ?: "5").toLong()
        if (target.isNotEmpty()) {
            // The splash runs first, as the app's own restart does: a screen opened in a process the
            // splash has not run in restarts the app (BasicActivity) and ends the process.
            launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, seconds)
            while (shadowOf(app).nextStartedActivity != null) Unit
        }
        val first: Intent = when {
            target.isEmpty() -> app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no launcher activity in the manifest")
            target.contains("://") -> Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(app.packageName)
            target.startsWith("/") || !target.contains('.') -> {
                // a route: the app's router starts the screen
                Class.forName("com.therouter.TheRouter").getMethod("build", String::class.java)
                    .invoke(null, target).let { nav ->
                        nav.javaClass.getMethod("navigation", android.content.Context::class.java).invoke(nav, app)
                    }
                Host.idle(seconds)
                shadowOf(app).nextStartedActivity ?: error("route $target started no activity")
            }
            else -> Intent(app, Class.forName(target))
        }
        var activity = launch(first, seconds)
        // follow the activities the app starts by itself (splash -> login/main ...)
        repeat(5) {
            val next = shadowOf(app).nextStartedActivity ?: return@repeat
            if (next.action == PERMISSIONS) println("start: asks for ${next.getStringArrayExtra(PERMISSION_NAMES)?.toList()}")
            else activity = launch(next, seconds)
        }
        report(activity, (target.ifEmpty { "launcher" }).replace(Regex("[^A-Za-z0-9._-]+"), "_"))
    }

    private fun launch(intent: Intent, seconds: Long): Activity {
        val resolved = intent.component?.className
            ?: ApplicationProvider.getApplicationContext<android.app.Application>().packageManager
                .resolveActivity(intent, 0)?.activityInfo?.name
            ?: error("no activity handles $intent")
        println("start: launching $resolved ${intent.data ?: ""}")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(resolved) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent.setClassName(intent.`package` ?: 
            ApplicationProvider.getApplicationContext<android.app.Application>().packageName, resolved))
        controller.create().start().postCreate(null).resume()
        Host.idle(seconds)
        val activity = controller.get()
        if (!activity.isFinishing && shadowOf(activity).peekNextStartedActivity().let { it == null || it.action == PERMISSIONS }) {
            // It stays: shown the way ActivityController.visible() does, with the looper run for a
            // bounded time, since a splash that holds its first frame back redraws without end. A Compose
            // screen or a ViewPager2 page loads only once it is attached and laid out, so the shown
            // screen runs for the same seconds before it is read.
            Activity::class.java.getDeclaredField("mDecor").apply { isAccessible = true }.set(activity, activity.window.decorView)
            Activity::class.java.getDeclaredMethod("makeVisible").apply { isAccessible = true }.invoke(activity)
            Host.idle(seconds)
        }
        return activity
    }

    private fun report(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("start: on screen ${activity.javaClass.name}")
        texts(root).forEach { println("start: text: $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val dir = File(System.getProperty("start.shots") ?: "target/shots").apply { mkdirs() }
            val file = File(dir, "$name.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("start: screenshot ${file.absolutePath}")
        }
    }
}
