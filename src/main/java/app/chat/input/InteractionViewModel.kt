/*
 * Exposes chat-input settings to the UI: two prices taken from the global config, and values read
 * from the saved-state handle by string keys, each with a fallback when the key is missing.
 * Saved-state getters re-read on every access, except the tool list, which is wrapped in a
 * ToolConfig once at construction.
 */
package app.chat.input

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ab.GlobalConfigHelper

/**
 * Prices are read once on first access from the app configuration, then cached.
 */
class InteractionViewModel (
    private val savedState: SavedStateHandle
) : ViewModel() {
    companion object

    /**
     * 发言价格
     */
    val sendCount by lazy {
        GlobalConfigHelper.getConfigFlow().value.barrage_normal_price
    }
    /**
     * 弹幕价格
     */
    val barrageCount by lazy {
        GlobalConfigHelper.getConfigFlow().value.barrage_platform_price
    }
    /**
     * 输入框初始值
     */
    val storeText: CharSequence?
        get() = savedState.get<CharSequence>("初始值")
    /**
     * 是否可以互动
     */
    val interactionToolEnable: Boolean
        get() = savedState.get<Boolean>("interaction_tool_enable")?:false
    /**
     * 功能列表
     */
    val functionConfig = ToolConfig(
        savedState.get<List<ToolCategory>>("功能列表")?: emptyList()
    )

    /**
     * Falls back to barrage mode (true) when the key is absent.
     */
    val isBarrageMode: Boolean
        get() = savedState.get<Boolean>("is_barrage_mode_key")?:true
    /**
     * Holds a MessageMode code and falls back to SEND_MSG's code, 0, when absent.
     */
    val sendMsgMode: Int
        get() = savedState.get<Int>("is_send_msg_mode_key")?: MessageMode.SEND_MSG.code
}
