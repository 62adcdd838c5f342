/*
 * Fragment helpers for routing and toasts. Pages open through the fragment's context, route paths
 * become fragments through TheRouter, and toasts show only while an activity is attached.
 */
package app.navigation

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.therouter.router.Navigator
import toast.ToastUtil
import com.therouter.TheRouter

fun Fragment.openPage(page: String,
                      clearTopLevel: Int = -1,
                      bundleCallback: ((navigator: Navigator) -> Unit)? = null) {
    requireContext().openPageWithFragment(page, this, clearTopLevel, function = bundleCallback)
}

fun String.createFragment(args: Bundle? = null)  = TheRouter
    .build(this)
    .fillParams { outBundle ->
        args?.let {
            outBundle.putAll(it)
        }
    }
    .createFragment<Fragment>()

/**
 * 弹出toast
 */
fun Fragment.toastRes(@StringRes messageRes: Int) {
    activity?.let {
        // The name is qualified so that the top-level getString from this package runs instead of
        // Fragment's own member getString.
        ToastUtil.show(it, app.navigation.getString(messageRes))
    }
}

/**
 * 弹出toast
 */
fun Fragment.toast(msg: String) {
    activity?.let {
        ToastUtil.show(it, msg)
    }
}
