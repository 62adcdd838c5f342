/*
 * Bottom-anchored dialog that shows ChatBubbleDialog, bound to a fragment-scoped
 * ChatBubbleViewModel. onViewCreated asks the view model to load bubbles for tab 1. onStart styles
 * the dialog window, and the dialog's dismiss request closes the fragment.
 */
package com.km.core.function.chat.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.km.core.R
import com.km.core.function.chat_bubble_page.ChatBubbleViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.media.ui.setDisposeOnDetach

@AndroidEntryPoint
class PropertySettingDialogFragment : Hilt_PropertySettingDialogFragment() {

    /**
     * viewModels() scopes this to the fragment, so each dialog instance has its own bubble state.
     */
    private val viewModel: ChatBubbleViewModel by viewModels()

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                ChatBubbleDialog.ShowBubbleDialog(model = viewModel,
                    onDismissRequest = { dismiss() },
                    onBubbleChnage = { },
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (dialog ?: return).run {
            window?.run {
                // 设置透明背景
                setBackgroundDrawableResource(android.R.color.transparent)
                // 设置动画
                attributes.windowAnimations = R.style.popWindow_animation
                // 设置对话框宽度为匹配父容器
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                // 设置对话框位置底部
                setGravity(Gravity.BOTTOM)
                // Darkens the content behind the dialog by 0.4, on a scale where 0 is no dimming
                // and 1 is fully dark.
                setDimAmount(0.4f)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so recreating the view requests the bubbles again.
        viewModel.loadBubbles(tab = 1)
    }
}
