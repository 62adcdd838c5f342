package app.navigation

import androidx.annotation.StringRes
import app.util.LocalizedStrings

/** The text of a string resource in the app language. */
fun stringOf(@StringRes resId: Int): String = LocalizedStrings.getInstance().getString(resId)
