/*
 * Shows a full-width, bottom-anchored chat input dialog whose Compose ChatInputPanel works on one
 * shared EditText and an InteractionViewModel. Factory methods pack the options into arguments and
 * attach the InputCallback directly to the instance. Stored text is rendered into the EditText
 * before the panel is composed. On dismissal, onDismiss hands the callback empty input after a
 * send, or the unsent draft otherwise.
 */
package com.km.core.composewidget.dialog.input

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.chat.input.ChatInputPanel
import app.chat.input.InteractionViewModel
import app.chat.input.MessageMode
import app.chat.input.ToolCategory
import app.chat.input.inputModeFromCode
import app.live.model.AtUserInfo
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach
import app.mention.MentionSpans
import app.ui.setTransparentBackground
import com.km.core.view.emoji.EmojiUtil

class InputBarDialogFragment : DialogFragment() {

    /**
     * Set from the panel's dismiss request; when true, onDismiss reports empty input instead of
     * the leftover draft.
     */
    private var sent = false

    private val viewModel: InteractionViewModel by viewModels()

    /**
     * Held as Compose state so that replacing it recomposes the panel with the new callback. It is
     * not kept in the arguments, so an instance the system recreates falls back to the no-op
     * callback.
     */
    var callback by mutableStateOf<InputCallback>(getNoOp())

    // 普通的 lazy
    private val editText by lazy { EditText(requireContext()) }

    companion object {

        private const val ARG_INITIAL_TEXT = "初始值"
        private const val ARG_FUNCTION_LIST = "功能列表"
        private const val IS_SEND_MSG_MODE = "is_send_msg_mode_key"
        private const val IS_BARRAGE_MODE = "is_barrage_mode_key"
        private const val TOOL_ENABLE = "interaction_tool_enable"

        /**
         * 创建聊天输入框（支持 @用户 或 初始文字）
         *
         * @param initialText 可选，MentionText 或任意 CharSequence
         * @param messageModeCode 消息模式（默认发送消息）
         * @param barrageMode 是否为弹幕模式
         */
        fun newInstance(
            initialText: CharSequence? = null,
            toolCategories: List<ToolCategory> = listOf(ToolCategory.Emoji),
            callback: InputCallback,
            messageModeCode: Int = MessageMode.SEND_MSG.code,
            barrageMode: Boolean,
            interactionToolEnable: Boolean = false
        ): InputBarDialogFragment {
            val fragment = InputBarDialogFragment().apply {
                arguments = bundleOf(
                    ARG_INITIAL_TEXT to initialText,
                    ARG_FUNCTION_LIST to toolCategories,
                    IS_SEND_MSG_MODE to messageModeCode,
                    IS_BARRAGE_MODE to barrageMode,
                    TOOL_ENABLE to interactionToolEnable
                )
            }
            // Set on the instance rather than in the arguments bundle, so it lives only as long as
            // this object.
            fragment.callback = callback
            return fragment
        }

        /**
         * 创建聊天输入框，自动插入 @用户 文本
         */
        fun newInstanceForUser(
            user: AtUserInfo,
            toolCategories: List<ToolCategory> = listOf(ToolCategory.Emoji),
            callback: InputCallback,
            messageModeCode: Int = MessageMode.SEND_MSG.code,
            barrageMode: Boolean = true,
            interactionToolEnable: Boolean = false
        ): InputBarDialogFragment {
            // Differs from newInstance only in prefilling a mention of the user and defaulting
            // barrageMode to true.
            return newInstance(
                initialText = MentionSpans.createMentionText(user),
                toolCategories = toolCategories,
                callback = callback,
                messageModeCode = messageModeCode,
                barrageMode = barrageMode,
                interactionToolEnable = interactionToolEnable,
            )
        }
    }

    private fun applyInitialTextIfExists() {
        // Nothing is written when the stored text is null or empty, so the EditText keeps whatever
        // it already holds.
        val initialText = viewModel.storeText ?: return
        if (initialText.isEmpty()) return

        // 渲染到 EditText（可接表情）
        val rendered = EmojiUtil.renderSmiles(requireContext(), initialText, 24)
        editText.setText(rendered)
        // Puts the cursor after the last rendered character.
        editText.setSelection(rendered.length)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            // Runs before setContent so the panel's first composition already sees the prefilled
            // EditText; every new view re-applies the stored text.
            applyInitialTextIfExists()
            setContent {
                ProvideFixedDensity {
                    ChatInputPanel(
                        editText = editText,
                        state = viewModel.functionConfig.apply {
                            // Mutates the shared config on each composition, mapping missing
                            // counts to 0.
                            firstCount = viewModel.sendCount ?: 0
                            secondCount = viewModel.barrageCount ?: 0
                        },
                        callback = callback,
                        onDismissRequest = remember {
                            {
                                // The panel passes whether the close follows a send; allowing
                                // state loss keeps dismissal from throwing after the state is
                                // saved.
                                sent = it
                                dismissAllowingStateLoss()
                            }
                        },
                        initialMode = inputModeFromCode(viewModel.sendMsgMode),
                        isRoomBarrage = viewModel.isBarrageMode,
                        showTools = viewModel.interactionToolEnable,
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the caller's callback so the destroyed fragment keeps no reference to it; any
        // later call reaches the no-op.
        callback = getNoOp()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Example: closing after a send reports "", while closing any other way with "hi" typed
        // reports "hi".
        callback.onInputFinished(if (sent) "" else editText.text)
    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
        // Full width, bottom gravity and zero dim place the panel along the screen's bottom edge;
        // each !! throws if there is no dialog or window.
        dialog!!.window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog!!.window!!.setDimAmount(0F)
    }

}
