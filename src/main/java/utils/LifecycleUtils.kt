package utils

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import app.navigation.bindMagicIndicator
import net.lucode.hackware.magicindicator.MagicIndicator

/** Lifecycle and host lookups for views, and small view-state helpers. */
object LifecycleUtils {

    /** The activity the view's context belongs to (through context wrappers), or null. */
    @JvmStatic
    fun getActivity(view: View): FragmentActivity? {
        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is FragmentActivity) return context
            context = context.baseContext
        }
        return null
    }

    /**
     * The view's lifecycle owner: the view tree's (a fragment's view lifecycle, for example), else
     * its activity. Throws when the view belongs to neither.
     */
    @JvmStatic
    fun getLifecycleOwner(view: View): LifecycleOwner =
        view.findViewTreeLifecycleOwner() ?: getActivity(view)
        ?: throw IllegalStateException("View $view has no LifecycleOwner")

    /** Time of the view's last accepted click, in ms (0 when none yet); kept in the view's tag. */
    @JvmStatic
    fun getLastClickTime(view: View): Long = view.getTag(LAST_CLICK_TAG) as? Long ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        view.setTag(LAST_CLICK_TAG, time)
    }

    /** Keeps the indicator in step with the pager (see [bindMagicIndicator]). */
    @JvmStatic
    fun bindIndicator(indicator: MagicIndicator, viewPager: ViewPager2) = indicator.bindMagicIndicator(viewPager)

    /** The same tag key as View.getTagLong/setTagLong, so both read the same time. */
    private const val LAST_CLICK_TAG = 1099233488
}
