package app.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Soft keyboard show/hide for an input view. */
object InputUtils {

    private fun imm(view: View): InputMethodManager? =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    /** Focuses the view and opens the keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        imm(view)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** As [showKeyboard], after [delayMillis] (lets a dialog or activity finish its layout first). */
    @JvmStatic
    fun showKeyboardDelayed(view: View, delayMillis: Long) {
        view.postDelayed({ showKeyboard(view) }, delayMillis)
    }

    /** Closes the keyboard of the view's window. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        imm(view)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
