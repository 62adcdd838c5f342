package navigation

import android.view.View
import androidx.fragment.app.FragmentActivity
import utils.LifecycleUtils

/** The FragmentActivity this view's context belongs to (through context wrappers), or null. */
fun View.findFragmentActivity(): FragmentActivity? = LifecycleUtils.getActivity(this)
