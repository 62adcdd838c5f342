/*
 * Broadcasts added and removed FUTool values through two shared flows, emitting from a main-thread
 * scope so callers need not suspend.
 */
package com.km.core.function.live.sticker

import com.km.core.model.FUTool
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object StickerToolStore {
    /**
     * No replay or buffer, so emit waits for current collectors, and a tool emitted while none
     * collect is lost.
     */
    private val addedTools = MutableSharedFlow<FUTool>()
    private val removedTools = MutableSharedFlow<FUTool>()
    val addedToolsFlow: SharedFlow<FUTool> = addedTools.asSharedFlow()
    val removedToolsFlow: SharedFlow<FUTool> = removedTools.asSharedFlow()
    private val toolScope = MainScope()

    fun addTool(fuTool: FUTool) {
        toolScope.launch {
            addedTools.emit(fuTool)
        }
    }

    fun removeTool(fuTool: FUTool) {
        toolScope.launch {
            removedTools.emit(fuTool)
        }
    }
}
