/*
 * Top-level helpers for strings, views, dp conversion and lists. String lookups go through
 * UserSession or LocalizedStrings. The Compose variants fall back to plain Context strings when
 * running in inspection mode and otherwise return the LocalizedStrings text.
 */
package app.navigation

import android.content.res.Resources
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import app.util.LocalizedStrings
import session.UserSession
import kotlin.math.roundToInt

// 定义顶级函数 getStatusBarHeight，返回状态栏高度
val statusBarHeight: Int
    get() = UserSession.getStatusBarHeight()


//========================================================================= Resource -- start
fun resolveIntRes(resId: Int) = UserSession.getIntById(resId)

/**
 * Resolves through UserSession, so the caller needs no Context.
 */
fun getString(resId: Int): String = UserSession.getString(resId)

@Composable
fun stringResource(resId: Int): String {
    val context = LocalContext.current
    return if (LocalInspectionMode.current) {
        context.getString(resId)
    } else {
        LocalizedStrings.getInstance().getTextCompat(resId, context)
    }
}

@Composable
fun stringResourceFormat(resId: Int, vararg formatArgs: Any): String {
    val context = LocalContext.current
    return if (LocalInspectionMode.current) {
        context.getString(resId, *(formatArgs))
    } else {
        // Formatting runs String.format with the default locale, after the localized template is
        // fetched.
        String.format(LocalizedStrings.getInstance().getTextCompat(resId, context), *(formatArgs))
    }
}
//========================================================================= Resource -- end


//========================================================================= View -- start
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * INVISIBLE keeps the view's layout space, unlike hide, which sets GONE and frees that space.
 */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}
//========================================================================= View -- end


//========================================================================= dp -- start

val Number.dpToPx: Float
    get() = (this.toFloat() * Resources.getSystem().displayMetrics.density)

/**
 * Uses the system display density rather than a context's. For example, 4 dp at density 2.625
 * gives 10.5 px, which roundToInt turns into 11.
 */
fun Number.roundToPx() = dpToPx.roundToInt()


//========================================================================= dp -- end

//========================================================================= list -- start
fun <T> MutableList<T>.replaceAll(newList: List<T>) {
    clear()
    addAll(newList)
}
//========================================================================= list -- end

//判断list所有元素是否相同
fun <T> List<T>.sameElements(otherList: List<T>): Boolean {
    // Order matters: [1, 2] against [2, 1] fails at index 0, while two empty lists compare equal.
    if (this.size != otherList.size) return false // 大小不一样，直接返回false
    for (i in this.indices) {
        if (this[i] != otherList[i]) {
            return false // 元素不同，返回false
        }
    }
    return true // 所有元素都相同
}
