package resources

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.context.AppContextHolder
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Every data-binding class of the build inflates its layout: the binding's generated Impl looks its views
 * up by id and casts them, so the layout must hold those ids with views of those classes and the right root.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    /** The binding classes (ViewDataBinding subclasses) of the class path's directories. */
    private fun bindingClasses(): List<Class<*>> {
        val names = sortedSetOf<String>()
        // the class path's directories, and the app's classes directory found through a class of it
        // (Maven's surefire hides the class path behind a manifest jar)
        val mapper = "com/km/solrivo/DataBinderMapperImpl.class"
        val appDir = ClassLoader.getSystemResource(mapper)?.takeIf { it.protocol == "file" }
            ?.let { File(File(it.toURI()).path.removeSuffix(mapper)) }
        val dirs = System.getProperty("java.class.path").split(File.pathSeparator).map(::File) + listOfNotNull(appDir)
        for (dir in dirs.filter { it.isDirectory }.distinct()) {
            dir.walk().filter { it.isFile && it.name.endsWith(".class") && "Binding" in it.name && '$' !in it.name }.forEach {
                names += it.relativeTo(dir).path.removeSuffix(".class").replace(File.separatorChar, '.')
            }
        }
        val loader = javaClass.classLoader!!
        return names.mapNotNull { runCatching { Class.forName(it, false, loader) }.getOrNull() }
            .filter { ViewDataBinding::class.java.isAssignableFrom(it) }
    }

    /**
     * Binding classes whose layout the mappers bind to another class (a second name of one binding) or
     * not at all, so their static inflate cannot work; none is used by a file of the build (their users
     * are kept out). Whoever brings such a user in points it at the mapper's class.
     */
    private val unusedSecondBindings = setOf(
        "app.databinding.RefreshBinding", // layout_refresh -> databinding.LayoutRefreshBinding
        "databinding.ActivityLiveRoomSettingBinding", // -> app.live.databinding.LiveInfoBindingImpl
        "app.binding.WinkListBinding", // activity_wink_total -> databinding.ActivityWinkTotalBinding
        "databinding.ItemLiveFunctionBinding", // -> app.live.databinding.IconLabelItemBinding
        "databinding.LayoutLiveBottomLayoutBinding", // -> app.live.databinding.GamePlayBarBinding
        "ei.DialogAtListBinding", // -> app.databinding.ListPageBindingImpl
        "yj.FragmentLiveBlackListBinding", // -> app.live.databinding.ListBindingImpl
        // layouts no mapper lists
        "databinding.DialogLiveFuncMoreBinding", "databinding.DialogLiveFunctionBinding",
        "databinding.DialogLiveUserCardBinding", "databinding.FragmentLiveGiftPanelBinding",
        "ei.DialogLiveGiftBinding", "xf.DialogCenterWheelBinding",
    )

    /** The layouts the build's data-binding mappers bind (their tag lookups), for the bindings made only through them. */
    private fun mapperLayouts(): Set<Int> = listOf(
        "com.km.solrivo", "com.km.core", "com.km.live", "com.km.login", "com.km.tim", "solrivo",
    ).flatMap { pkg ->
        val keys = Class.forName("$pkg.DataBinderMapperImpl\$InnerLayoutIdLookup").getDeclaredField("sKeys")
        keys.isAccessible = true
        (keys.get(null) as Map<*, *>).values.map { it as Int }
    }.toSortedSet()

    private fun describe(e: Throwable): String {
        val cause = (e as? InvocationTargetException)?.targetException ?: e
        val root = generateSequence(cause) { it.cause }.last()
        val own = root.stackTrace.firstOrNull { f -> listOf("android.", "java", "jdk.", "kotlin.", "org.").none { f.className.startsWith(it) } }
        return "$cause" + (if (root !== cause) " <- $root" else "") + (own?.let { " at $it" } ?: "")
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        // an activity's inflater, as the screens use: it makes FragmentContainerViews (position_share_layout)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.km.solrivo.R.style.AppTheme)
        val context = controller.setup().get()
        val inflater = context.layoutInflater
        val failures = mutableListOf<String>()
        for (layout in mapperLayouts()) {
            try {
                val merge = app.resources.getLayout(layout).use { x ->
                    while (x.next() != org.xmlpull.v1.XmlPullParser.START_TAG) Unit
                    x.name == "merge"
                }
                // a <merge> root inflates only into its parent
                if (DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, FrameLayout(context), merge) == null) {
                    failures += "layout ${app.resources.getResourceEntryName(layout)}: no mapper binds it"
                }
            } catch (e: Throwable) {
                failures += "layout ${app.resources.getResourceEntryName(layout)}: ${describe(e)}"
            }
        }
        val classes = bindingClasses()
        assertTrue("no binding classes found", classes.size > 100)
        for (c in classes.filter { it.name !in unusedSecondBindings }) {
            val parent = FrameLayout(context)
            try {
                val three = c.declaredMethods.firstOrNull {
                    it.name == "inflate" && Modifier.isStatic(it.modifiers) &&
                        it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java))
                }
                val two = c.declaredMethods.firstOrNull {
                    it.name == "inflate" && Modifier.isStatic(it.modifiers) &&
                        it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java))
                }
                // bindings with neither are made only through the mappers (checked above)
                val binding = if (three != null) three.invoke(null, inflater, parent, false)
                else two?.invoke(null, inflater, parent) ?: continue
                if (binding == null) failures += "${c.name}: inflate gave null"
            } catch (e: Throwable) {
                // a layout that fails to inflate is listed once, by its mapper case above
                val layout = Regex("layout/(\\w+)").find(describe(e))?.groupValues?.get(1)
                if (layout == null || failures.none { it.startsWith("layout $layout:") }) failures += "${c.name}: ${describe(e)}"
            }
        }
        assertTrue("${failures.size} failures (${classes.size} binding classes):\n" + failures.joinToString("\n"), failures.isEmpty())
    }
}
