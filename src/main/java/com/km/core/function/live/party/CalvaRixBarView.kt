/*
 * Hosts the party panel's Compose UI inside a classic Android view and owns the four TextureViews
 * that the panel renders video into. Content wraps showPartyPanel in a fixed density and supplies
 * the current user id through LocalCount. The panel reaches its views through a BarTextureSource
 * built on this view, so indices 0 to 2 map to the small views and the preview uses
 * bigTextureView. barInterface is backed by Compose state, so assigning it recomposes the panel
 * with the new callback.
 */
package com.km.core.function.live.party

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.invite.CallListeners
import app.invite.CallViewCallback
import app.invite.PartyHostManager
import app.live.ui2.showPartyPanel
import app.media.ui.LocalCount
import app.media.ui.ProvideFixedDensity
import session.UserSession

/**
 * 派对面板容器
 */
class CalvaRixBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    //  四个视频视图
    private val firstTextureView = TextureView(context, attrs)
    private val secondTextureView = TextureView(context, attrs)
    private val thirdTextureView = TextureView(context, attrs)
    val bigTextureView = TextureView(context, attrs)

    //  纹理视图源
    private val barTextureSource = BarTextureSource(this)

    //  面板控制接口
    private val barInterfaceState = mutableStateOf<CallViewCallback>(CallListeners.noOp)
    /**
     * Starts as CallListeners.noOp until a caller assigns a callback, and the read in Content
     * makes the composition track later assignments.
     */
    var barInterface by barInterfaceState

    /**
    * 创建UI
    */
    @Composable
    override fun Content() {
        ProvideFixedDensity {
            CompositionLocalProvider(
                LocalCount provides UserSession.getUid(),
            ) {
                showPartyPanel(
                    state = PartyHostManager.stateHolder,
                    viewGetter = barTextureSource,
                    barInterface = barInterface
                )
            }
        }
    }

    /**
     * Any index outside 0..2 throws IllegalStateException through error, and bigTextureView is
     * never returned here, only through getPreviewView.
     */
    fun textureViewAt(index: Int): TextureView {
        return when (index) {
            0 -> firstTextureView
            1 -> secondTextureView
            2 -> thirdTextureView
            else -> error("没有这个TextureView")
        }

    }
}
