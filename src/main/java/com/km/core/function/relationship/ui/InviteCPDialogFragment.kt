/*
 * Shows a full-screen, dimmed invite-CP gift panel in Compose, with its content and countdown
 * taken from InviteCPViewModel. Accepting is forwarded to the ViewModel. Its answer comes back
 * through the events flow collected in onStart, which may call the onDismiss callback and then
 * closes the dialog.
 */
package com.km.core.function.relationship.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.km.core.function.relationship.viewmodel.InviteCPViewModel
import dagger.hilt.android.AndroidEntryPoint
import flags.FlagHolder
import app.gift.model.GiveMsgItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.media.ui.ProvideFixedDensity

/**
 * 邀请 CP 对话框
 */
@AndroidEntryPoint
class InviteCPDialogFragment : Hilt_InviteCPDialogFragment() {

    // ViewModel
    private val viewModel by viewModels<InviteCPViewModel>()

    /**
     * Kept so onStart can cancel the previous collector. lifecycleScope lives until destroy, so
     * without this each restart would add another collector.
     */
    private var eventsJob: Job? = null

    // 事件回调
    var onDismiss by mutableStateOf<() -> Unit>({ })

    // 创建视图
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.context.let {
            ComposeView(it).apply {
                setContent {
                    ProvideFixedDensity {
                        // onAccept only calls the ViewModel, and the dialog closes later when a
                        // FlagHolder event arrives. Think-again dismisses at once without calling
                        // onDismiss.
                        RelationshipGiftPanel(
                            giftMsg = viewModel.cpInfo,
                            remainingSeconds = viewModel.remainingSeconds,
                            onAccept = viewModel::acceptInvite,
                            onThinkAgain = {
                                dismissAllowingStateLoss()
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        eventsJob?.cancel()
        eventsJob = lifecycleScope.launch {
            viewModel.events.collect {
                // Only FlagHolder events act. A true flag runs the caller's onDismiss before
                // closing, a false flag just closes, and other events are ignored.
                if (it is FlagHolder) {
                    if (it.flag) {
                        onDismiss()
                    }
                    // 对话框消失
                    dismissAllowingStateLoss()
                }
            }
        }
        dialog?.window?.apply {
            // 设置背景为透明
            setBackgroundDrawableResource(android.R.color.transparent)
            // 设置宽度和高度
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            // 设置对话框外的背景灰度
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // 设置对话框位置
            setGravity(Gravity.CENTER)
        }
    }

    companion object {
        /**
         * bundleOf throws IllegalArgumentException unless GiveMsgItem is Parcelable or
         * Serializable. The viewModels() delegate passes these arguments to the ViewModel as
         * default saved state.
         */
        fun newInstance(roomId: Int, item: GiveMsgItem, scene: Int) = InviteCPDialogFragment().apply {
            arguments = bundleOf("roomId" to roomId, "data" to item, "scene" to scene)
        }
    }
}
