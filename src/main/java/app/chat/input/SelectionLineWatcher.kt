/*
 * Mirrors an EditText's content into Compose states as both Editable and String, and keeps a state
 * holding the cursor's line.
 */
package app.chat.input

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText

/**
 * 监听文本变化并更新行索引
 */
class SelectionLineWatcher(
    private val editText: EditText,
    private val editableState: MutableState<Editable>,
    private val textState: MutableState<String>,
    private val lineState: MutableIntState
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /**
     * Only this callback does work. The text states are written only for a non-null Editable, but
     * the line update runs either way.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            editableState.value = s
            textState.value = s.toString()
        }

        // 光标偏移量及行索引变化
        val selectionStart = Selection.getSelectionStart(editText.text)
        // getSelectionStart gives -1 when the text has no cursor; the previous line value is then
        // kept.
        if (selectionStart != -1) {
            // Stores a 1-based line: a cursor on the first layout line gives 1, on the third gives
            // 3.
            lineState.intValue = editText.layout.getLineForOffset(selectionStart) + 1
        }
    }
}
