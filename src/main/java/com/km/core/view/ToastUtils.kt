package com.km.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.context.AppContextHolder
import app.util.LocalizedStrings
import toast.ToastUtil

/** Short toasts; see [ToastUtil] (any thread, null context = application context). */
object ToastUtils {

    @JvmStatic
    fun show(context: Context?, message: CharSequence?) = ToastUtil.show(context, message)

    @JvmStatic
    fun show(context: Context?, @StringRes resId: Int) = ToastUtil.show(context, resId)

    /** With the application context. */
    @JvmStatic
    fun show(@StringRes resId: Int) = ToastUtil.show(null, resId)

    @JvmStatic
    fun showToast(context: Context?, message: CharSequence?) = ToastUtil.show(context, message)

    @JvmStatic
    fun showToast(context: Context?, @StringRes resId: Int) = ToastUtil.show(context, resId)

    /** From a fragment: its context, or the application's once it is detached. */
    @JvmStatic
    fun showToast(fragment: Fragment?, message: CharSequence?) = ToastUtil.show(fragment?.context, message)

    @JvmStatic
    fun showToast(fragment: Fragment?, @StringRes resId: Int) = ToastUtil.show(fragment?.context, resId)

    @JvmStatic
    fun showToastMessage(context: Context?, message: CharSequence?) = ToastUtil.show(context, message)

    @JvmStatic
    fun showToastRes(context: Context?, @StringRes resId: Int) = ToastUtil.show(context, resId)

    @JvmStatic
    fun showText(context: Context?, message: CharSequence?) = ToastUtil.show(context, message)

    /** A toast with the app-language text of [resId], not shown yet. */
    @SuppressLint("ShowToast")
    @JvmStatic
    fun makeText(context: Context?, @StringRes resId: Int, duration: Int): Toast =
        Toast.makeText(
            (context ?: AppContextHolder.getContext()).applicationContext,
            LocalizedStrings.getInstance().getString(resId),
            duration
        )
}
