/*
 * Pairs a gift with an observable text field value that starts empty, so readers recompose
 * whenever it is reassigned.
 */
package app.gift.model2

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

// 作用：持有礼物数据及其输入框的文本状态
class GiftItemHolder(
    val uiBean: GiftItemBean
) {
    private val stateHolder = mutableStateOf(TextFieldValue())
    var state: TextFieldValue
        get() = stateHolder.value
        set(value) {
            stateHolder.value = value
        }
}
