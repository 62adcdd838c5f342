package app.navigation

import android.view.View
import app.util.LocalizedStrings

/** A string in the app language. */
fun stringRes(resId: Int): String = LocalizedStrings.getInstance().getString(resId)

fun Int.resolveStringRes(): String = stringRes(this)

/** This string resource in the app language. */
fun Int.getString(): String = stringRes(this)

/** A Long kept on the view under the same key as getTagLong/setTagLong; 0 when unset. */
var View.tagLong: Long
    get() = getTag(1099233488) as? Long ?: 0L
    set(value) {
        setTag(1099233488, value)
    }
