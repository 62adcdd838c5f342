package com.km.core.function.room_common.room_side_tool_panel

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach
import app.ui.setTransparentBackground
import com.km.core.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * 房间侧边工具栏：从屏幕右侧滑出的面板，列出 [RoomSideToolPanelViewModel] 按房间类型和角色组好的工具。
 * 点击一项交给房间页处理（[setOnItemClickListener]），随后面板关闭。
 */
@AndroidEntryPoint
class RoomSideToolPanelDialogFragment : Hilt_RoomSideToolPanelDialogFragment() {

    private val viewModel: RoomSideToolPanelViewModel by viewModels()

    /** Not kept in the arguments: after the fragment is recreated a click only closes the panel. */
    private var onItemClick: ((ToolItem) -> Unit)? = null

    fun setOnItemClickListener(listener: (ToolItem) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                ProvideFixedDensity {
                    showTaskList(state = viewModel.panelState, onClick = ::onToolClick)
                }
            }
        }

    private fun onToolClick(item: ToolItem) {
        // The room page handles the tool while this panel is still attached, so it can use the
        // panel's fragment manager and host; the panel closes afterwards.
        onItemClick?.invoke(item)
        dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.END)
            setWindowAnimations(R.style.popEnd_animation_100)
        }
    }

    companion object {
        /** The view model reads [params] back from its SavedStateHandle under "params". */
        fun newInstance(params: RoomSideToolPanelParams): RoomSideToolPanelDialogFragment =
            RoomSideToolPanelDialogFragment().apply {
                arguments = bundleOf("params" to params)
            }
    }
}
