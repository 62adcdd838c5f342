/*
 * Suspending block meant for a coroutine launch. It waits 100 ms before hiding the soft keyboard
 * for the EditText it was built with.
 */
package app.chat.input

import android.widget.EditText
import app.util.InputUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
/**
 * 关闭键盘
 */
class KeyboardHideLambda(private val editText: EditText): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // 延迟 100ms
        delay(100)
        // 隐藏输入法
        InputUtils.hideKeyboard(editText)
    }
}
