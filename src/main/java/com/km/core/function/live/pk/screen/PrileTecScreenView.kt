/*
 * Renders the PK panel from PkMatchManager's state flow inside a Compose view and hands it two
 * TextureViews owned by this view. A blocking dialog shows while the manager is busy, and a
 * confirm dialog shows while it is loading. The two ready flows are packed into a PrileTecMicState
 * and provided through muteStateHolder, so the panel reads them from composition locals rather
 * than as parameters.
 */
package com.km.core.function.live.pk.screen

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.dialog3.BasicDialog
import app.live.pk.PrileTecMicState
import app.live.pk.PkMatchManager
import app.priletec.DualTextureSource
import app.priletec.PkCallbacks
import app.priletec.PkConfirmCancelContent
import app.priletec.muteStateHolder
import app.priletec.noOpListener
import app.priletec.renderPrileTecPanel
import app.media.ui.ProvideFixedDensity
import app.model.ConfirmDialog

class PrileTecScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {
    /**
     * Each texture view is built once per screen view from the same attrs and is public, so code
     * outside the view can reach the same instances the panel draws with.
     */
    val hostTextureView = TextureView(context, attrs)
    val competitorTextureView = TextureView(context, attrs)

    /**
     * Held in Compose state, so assigning prileTecInterface recomposes the panel with the new
     * callbacks. It starts as noOpListener, so there is always a listener.
     */
    private val listener = mutableStateOf<PkCallbacks>(noOpListener)
    var prileTecInterface: PkCallbacks
        get() = listener.value
        set(value) {
            listener.value = value
        }

    private val textureProvider = TextureProvider()

    @Composable
    override fun Content() = ProvideFixedDensity {
        // While busy, BasicDialog gets an empty lambda as its first argument, and the panel below
        // still renders.
        if (PkMatchManager.isBusy) {
            BasicDialog({})
        }

        // When the flow's value is null, nothing below is composed: no confirm dialog and no
        // panel.
        PkMatchManager.stateFlow.collectAsState().value?.apply {
            if (PkMatchManager.isLoading) {
                // Only the dismiss action rejects the invite. Confirming and dismissing by request
                // both just clear the loading flag.
                ConfirmDialog.show(
                    title = PkConfirmCancelContent.content,
                    onDismissRequest = { PkMatchManager.setLoading(false) },
                    dismissAction = {
                        PkMatchManager.setLoading(false)
                        PkMatchManager.rejectInvite()
                    },
                    confirmAction = { PkMatchManager.setLoading(false) },
                )
            }

            val competitorReady = PkMatchManager.competitorReadyFlow.collectAsState().value
            val hostReady = PkMatchManager.hostReadyFlow.collectAsState().value
            // Competitor readiness becomes competitorMicIsClose and host readiness becomes
            // competitorCloseMyMic.
            CompositionLocalProvider(
                muteStateHolder provides PrileTecMicState(
                    competitorMicIsClose = competitorReady,
                    competitorCloseMyMic = hostReady,
                )
            ) {
                renderPrileTecPanel(
                    feeds = this,
                    listener = prileTecInterface,
                    textureProvider = textureProvider
                )
            }
        }
    }

    inner class TextureProvider : DualTextureSource {
        /**
         * Primary maps to the competitor view and secondary to the host view. Each getter reads
         * the outer field on every access.
         */
        override val primaryTexture: TextureView get() = competitorTextureView
        override val secondaryTexture: TextureView get() = hostTextureView
    }
}
