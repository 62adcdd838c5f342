package start

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.config.GlobalConfig
import app.login.LoginManager2
import com.km.login.ui.LoginActivity
import com.km.solrivo.R
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.geometry.Offset
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.activity.StartActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stub.backend.BackendServer
import java.io.File

/**
 * The screens within three touches of the start on a 360x740 dp phone: each visible control (a clickable view, a
 * Compose node that can be clicked) has a size, lies inside its window (or in a list that scrolls) and is what a
 * touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ScreenWalkTest {
    companion object {
        lateinit var server: BackendServer.Handle

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start(0).routeDomain("solrivo.test")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val faults = mutableListOf<String>()
    private val png = System.getProperty("walk.png")

    @Test
    fun controlsOnTheScreensNearTheStartCanBeTouched() {
        Host.install(app)
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
        val login = startFromLauncher() as LoginActivity
        val root = login.window.decorView
        check("login", login)
        // The icons under "More login type": phone first (then LINE, or uid when the app offers it).
        val more = composeNode(root, app.getString(R.string.more_login_type))!!.boundsInWindow
        val below = nodesWithClick(root).map { it.second }.filter { it.boundsInWindow.top >= more.bottom }
        tap(below.filter { it.boundsInWindow.top == below.minOf { n -> n.boundsInWindow.top } }.minBy { it.boundsInWindow.left })
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { agreement ->
            check("login-agreement", login)
            click(agreement.window!!.decorView, app.getString(R.string.agree_and_continue2))
            Host.idle(2)
        }
        check("login-phone", login)
        val account = server.store().createAccount(0).apply { passwd = "walk1" }
        drainStarted()
        if (composeNode(root, app.getString(R.string.login_by_uid_title)) != null) {
            val fields = allNodes(root).map { it.second }.filter { it.config.contains(SemanticsActions.SetText) }
            listOf(account.uid.toString(), "walk1").zip(fields) { text, f -> f.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)) }
            Host.idle(1)
            click(root, app.getString(R.string.login_login))
            Host.idle(5)
        }
        val main = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == MainActivity::class.java.name }
            ?.let { Robolectric.buildActivity(MainActivity::class.java, it).setup().get().also { Host.idle(5) } }
            ?: run {
                println("walk: not signed in by touch; signing in as the start runner does")
                val result = runBlocking { LoginManager2.loginSuspend(account.uid.toString(), "walk1", 2) }
                assertTrue(result.errorMsg, result.success)
                startFromLauncher() as MainActivity
            }
        check("main", main)
        for (i in 0 until 5) {
            tap(bottomTabs(main)[i], 3)
            check("main-tab$i", main)
        }
        // From the Mine tab, its wallet entry opens a screen of views.
        drainStarted()
        click(main.window.decorView, app.getString(R.string.wallet))
        follow("wallet")
        assertTrue("faulty controls:\n" + faults.joinToString("\n"), faults.isEmpty())
    }

    private fun tap(node: SemanticsNode, seconds: Long = 2) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        Host.idle(seconds)
    }

    /** Shows the screen the app started last and checks it. */
    private fun follow(screen: String) {
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull() ?: error("nothing started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        Host.idle(5)
        check(screen, activity)
    }

    /** Runs the splash and the screen it opens, shown. */
    private fun startFromLauncher(): Activity {
        drainStarted()
        Robolectric.buildActivity(StartActivity::class.java).create().start().postCreate(null).resume()
        Host.idle(5)
        val next = shadowOf(app).nextStartedActivity ?: error("the splash opened nothing")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get().also { Host.idle(5) }
    }

    /** The main screen's bottom tabs: its lowest clickable Compose nodes, left to right. */
    private fun bottomTabs(main: Activity): List<SemanticsNode> {
        val nav = main.findViewById<View>(R.id.bottom_nav)!!
        val nodes = nodesWithClick(nav).map { it.second }
        val y = nodes.maxOf { it.boundsInWindow.bottom }
        return nodes.filter { y - it.boundsInWindow.bottom < 40 }.sortedBy { it.boundsInWindow.left }
    }

    /** Checks the screen of [activity] and the dialogs shown over it. */
    private fun check(screen: String, activity: Activity) {
        val windows = mutableListOf(screen to activity.window.decorView)
        (activity as? FragmentActivity)?.supportFragmentManager?.let { dialogs(it) }
            ?.forEachIndexed { i, d -> windows += "$screen-dialog$i" to d }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { windows += "$screen-alert" to it.window!!.decorView }
        for ((name, root) in windows.distinctBy { it.second }) {
            println("walk: $name")
            if (png != null) picture(name, root)
            checkWindow(name, root)
        }
    }

    private fun dialogs(fm: FragmentManager): List<View> = fm.fragments.flatMap { f ->
        listOfNotNull((f as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView) +
            (if (f.isAdded) dialogs(f.childFragmentManager) else emptyList())
    }

    private fun checkWindow(screen: String, root: View) {
        val w = root.width
        val h = root.height
        fun fault(what: String, desc: String, l: Int, t: Int, r: Int, b: Int) {
            faults += "$screen: $what $desc [$l,$t][$r,$b]"
        }
        for (v in controls(root)) {
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            val (l, t) = at[0] to at[1]
            val (r, b) = l + v.width to t + v.height
            val inList = scrolls(v)
            val desc = "${v.javaClass.simpleName} ${idOf(v)} ${label(v)}"
            if (png != null) println("walk:   view $desc [$l,$t][$r,$b]${if (inList) " list" else ""}")
            if (inList && (r <= 0 || l >= w || b <= 0 || t >= h)) continue // scrolled away
            when {
                v.width <= 0 || v.height <= 0 -> fault("0 px", desc, l, t, r, b)
                !inList && (l < 0 || t < 0 || r > w || b > h) -> fault("off the window", desc, l, t, r, b)
                else -> {
                    val x = (l + r) / 2
                    val y = (maxOf(t, 0) + minOf(b, h)) / 2
                    val hit = hit(root, x, y)
                    if (hit == null || !inside(hit, v)) fault("covered by ${hit?.javaClass?.simpleName} ${hit?.let { idOf(it) }}", desc, l, t, r, b)
                }
            }
        }
        for ((host, n) in nodesWithClick(root)) {
            val bx = n.boundsInWindow
            val desc = "Compose ${nodeLabel(n)}"
            val (l, t, r, b) = listOf(bx.left, bx.top, bx.right, bx.bottom).map { it.toInt() }
            val inList = scrolls(host) || generateSequence(n) { it.parent }.any {
                it.config.contains(SemanticsProperties.VerticalScrollAxisRange) ||
                    it.config.contains(SemanticsProperties.HorizontalScrollAxisRange)
            }
            if (png != null) println("walk:   node $desc [$l,$t][$r,$b]${if (inList) " list" else ""}")
            if (inList && (r <= 0 || l >= w || b <= 0 || t >= h)) continue
            when {
                n.size.width <= 0 || n.size.height <= 0 -> fault("0 px", desc, l, t, r, b)
                !inList && (l < -1 || t < -1 || r > w + 1 || b > h + 1) -> fault("off the window", desc, l, t, r, b)
                else -> {
                    val hit = hit(root, (l + r) / 2, (maxOf(t, 0) + minOf(b, h)) / 2)
                    if (hit == null || !inside(hit, host))
                        fault("covered by ${hit?.javaClass?.simpleName} ${hit?.let { idOf(it) }}", desc, l, t, r, b)
                }
            }
        }
    }

    /** The visible clickable views under [root], those inside a Compose view left to its nodes. */
    private fun controls(root: View): List<View> {
        if (root.visibility != View.VISIBLE || root is ViewRootForTest) return emptyList()
        val own = if (root.isClickable && root.parent is View) listOf(root) else emptyList()
        return own + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { controls(g.getChildAt(it)) } } ?: emptyList())
    }

    /** The view a touch at window point ([x], [y]) goes to: the topmost clickable one (or a Compose view) there. */
    private fun hit(v: View, x: Int, y: Int): View? {
        if (v.visibility != View.VISIBLE) return null
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
        if (v is ViewRootForTest) return v.takeIf { _ ->
            // a Compose view takes the touch where one of its nodes can be clicked or scrolled
            allNodes(v).any { (_, n) -> (n.config.contains(SemanticsActions.OnClick) || n.config.contains(SemanticsActions.ScrollBy)) && n.boundsInWindow.contains(Offset(x.toFloat(), y.toFloat())) }
        }
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) hit(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf { it.isClickable || it is ViewRootForTest }
    }

    private fun inside(v: View, outer: View): Boolean = generateSequence(v) { it.parent as? View }.any { it === outer }

    private fun scrolls(v: View) = generateSequence(v.parent as? View) { it.parent as? View }.any {
        it is RecyclerView || it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is AbsListView || it is ViewPager
    }

    private fun nodesWithClick(v: View) = allNodes(v).filter { it.second.config.contains(SemanticsActions.OnClick) }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun allNodes(v: View): List<Pair<View, SemanticsNode>> {
        if (v.visibility != View.VISIBLE) return emptyList()
        if (v is ViewRootForTest) {
            if (!v.view.isAttachedToWindow) return emptyList()
            v.measureAndLayoutForTest()
            return v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).map { v.view to it }
        }
        return (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allNodes(g.getChildAt(it)) } } ?: emptyList()
    }

    private fun idOf(v: View): String = if (v is ViewRootForTest) "in " + idOf(v.parent as View) else if (v.id == View.NO_ID) "" else runCatching { "#" + v.resources.getResourceEntryName(v.id) }.getOrDefault("#${v.id}")
    private fun label(v: View) = texts(v).firstOrNull()?.let { "\"$it\"" } ?: v.contentDescription?.let { "($it)" } ?: ""
    private fun nodeLabel(n: SemanticsNode): String {
        val t = generateSequence(listOf(n)) { l -> l.flatMap { it.children }.takeIf { it.isNotEmpty() } }.take(4).flatten()
            .firstNotNullOfOrNull { c -> c.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text ?: c.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() }
        return "\"${t.orEmpty()}\""
    }

    private fun picture(name: String, root: View) {
        if (root.width <= 0 || root.height <= 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(png).apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
