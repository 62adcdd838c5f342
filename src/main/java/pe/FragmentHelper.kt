package pe

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.navigation.openPage
import app.navigation.withExtras
import toast.ToastUtil

/** Route and toast calls of the legacy creation pages, from a fragment. */
object FragmentHelper {

    /**
     * Opens [page] with [extras] from the fragment's activity, so a result for [requestCode] comes
     * back to that activity; [popCurrentFragment] pops the fragment's own back stack entry.
     */
    fun navigate(
        fragment: Fragment,
        page: String,
        vararg extras: Pair<String, Any?>,
        requestCode: Int = -1,
        popCurrentFragment: Boolean = false,
    ) {
        val activity = fragment.activity ?: return
        activity.openPage(page, requestCode) { withExtras(bundleOf(*extras)) }
        if (popCurrentFragment && fragment.parentFragmentManager.backStackEntryCount > 0) {
            fragment.parentFragmentManager.popBackStack()
        }
    }

    fun showToast(fragment: Fragment, message: CharSequence?) = ToastUtil.show(fragment.context, message)

    fun showErrorToast(fragment: Fragment, @StringRes resId: Int) = ToastUtil.show(fragment.context, resId)
}
