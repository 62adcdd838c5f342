/*
 * Shows the room games panel as a dialog fragment whose entire view is a ComposeView rendering
 * RoomGamesContent.renderDialog. The panel gets one HSingWebView, created the first time webView
 * is read. That view is bound to the host activity and given a WebFragmentCallback that dismisses
 * this dialog. newInstance stores the game list and the starting tab index in the arguments under
 * game_list_key and game_list_index.
 */
package com.quavovo.solrivo.function.room.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.km.core.model.GamesItem
import com.quavovo.solrivo.widgets.views.HSingWebView
import dagger.hilt.android.AndroidEntryPoint
import datastore.getUserDrivenFlow
import app.media.ui.LocalCount
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach

/**
 * 房间游戏面板（RoomGamesDialogFragment）— 纯 Compose 瘦壳 Dialog Fragment。
 *
 * 承载 [RoomGamesContent.renderDialog]，并提供懒创建的游戏 WebView 注入给面板渲染。
 */
@AndroidEntryPoint
class RoomGamesDialogFragment : Hilt_RoomGamesDialogFragment() {

    /** 供 RoomGamesContent 渲染游戏面板时注入的 WebView。 */
    val webView: HSingWebView by lazy { createWebView(this@RoomGamesDialogFragment) }

    /**
     * 游戏 WebView：绑定宿主 Activity，并设置关闭本弹窗的回调。
     */
    private fun createWebView(fragment: RoomGamesDialogFragment): HSingWebView {
        // requireContext throws if the fragment is not attached, so webView must first be read
        // while it is attached.
        val webView = HSingWebView(fragment.requireContext(), null)
        webView.attachHost(fragment.activity, null)
        webView.setWebCallback(WebFragmentCallback(fragment))
        return webView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(inflater.context)
        // The composition is disposed when the view detaches from the window.
        composeView.setDisposeOnDetach()
        composeView.setContent {
            // A null value from the user-driven flow is provided as 0.
            CompositionLocalProvider(LocalCount provides (getUserDrivenFlow().collectAsState().value ?: 0)) {
                ProvideFixedDensity {
                    RoomGamesContent.renderDialog(
                        onDismissRequest = { this@RoomGamesDialogFragment.dismissAllowingStateLoss() },
                        webView = webView
                    )
                }
            }
        }
        return composeView
    }

    companion object {
        /**
         * @param gameItem 游戏列表
         * @param pageIndex 打开时选中的 Tab 下标
         */
        fun newInstance(gameItem: List<GamesItem>, pageIndex: Int = 0): RoomGamesDialogFragment =
            RoomGamesDialogFragment().apply {
                // These keys must match the ones RoomGamesViewModel reads from its
                // SavedStateHandle.
                arguments = bundleOf(
                    "game_list_key" to gameItem,
                    "game_list_index" to pageIndex
                )
            }
    }
}
