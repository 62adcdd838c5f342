/*
 * Receives the chat input dialog's events. Every method has an empty default body, so implementers
 * override only the events they need.
 */
package com.km.core.composewidget.dialog.input

import android.text.Spanned
import app.chat.input.GameType
import app.chat.input.MessageMode
import app.chat.input.ToolCategory

interface InputCallback {

    // 模式改变回调
    fun onModeChanged(mode: MessageMode, isBarrageMode: Boolean) {}

    // 发送回调
    fun onSend(input: Spanned, mode: MessageMode, isBarrageMode: Boolean) {}

    // 输入结束回调
    fun onInputFinished(input: CharSequence) {}

    fun onFunctionSelected(func: ToolCategory) {}
    fun onToolSelected(tool: GameType) {}

}
