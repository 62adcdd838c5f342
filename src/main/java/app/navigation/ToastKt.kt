/*
 * Shows toasts through ToastUtil, either from a given Context or, for callers without one, from
 * AppContextHolder's context. Resource ids are first turned into text with stringOf.
 */
package app.navigation

import android.content.Context
import androidx.annotation.StringRes
import app.context.AppContextHolder
import toast.ToastUtil

fun Context.showToast(msg:String) = ToastUtil.show(this@showToast,msg)

fun Context.showToastRes(@StringRes  msg:Int) = ToastUtil.show(this@showToastRes,stringOf(msg))

fun showAppToast(content: String){
    AppContextHolder.getContext().showToast(content)
}

fun showAppToastRes(@StringRes text: Int){
    AppContextHolder.getContext().showToast(stringOf(text))
}
