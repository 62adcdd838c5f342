package app.navigation

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import toast.ToastUtil

// Toast calls in the forms the callers use next to the ones in ToastKt/FragmentExtKt. All go
// through ToastUtil: any thread, a null context means the application context, and a resource id
// is read in the app language.

fun showToast(context: Context?, @StringRes resId: Int) = ToastUtil.show(context, resId)

@JvmName("showToastOnContext")
fun Context.showToast(@StringRes resId: Int) = ToastUtil.show(this, resId)

fun showToast(@StringRes resId: Int) = ToastUtil.show(null, resId)

fun showToast(context: Context?, message: CharSequence?) = ToastUtil.show(context, message)

fun showToastRes(context: Context?, @StringRes resId: Int) = ToastUtil.show(context, resId)

fun showToastRes(@StringRes resId: Int) = ToastUtil.show(null, resId)

fun toast(context: Context?, @StringRes resId: Int) = ToastUtil.show(context, resId)

fun toast(context: Context?, message: CharSequence?) = ToastUtil.show(context, message)

fun toast(@StringRes resId: Int) = ToastUtil.show(null, resId)

fun toast(text: CharSequence?) = ToastUtil.show(null, text)

/** Shown only while the fragment is attached, like [Fragment.toastRes]. */
fun toastRes(fragment: Fragment?, @StringRes resId: Int) {
    fragment?.activity?.let { ToastUtil.show(it, resId) }
}

fun Int.showAppToastRes() = ToastUtil.show(null, this)
