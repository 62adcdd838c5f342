/*
 * Shows a banner as a dialog whose Compose content plays the image at imageUrl through ShowDialog.
 * It records when the banner was shown. When tapped, it routes to the banner's link, logs a click
 * event and closes. Callers build it with newInstance, which packs the values into arguments.
 * onCreateView reads them back, starts the shown-time save and passes dismiss and click callbacks
 * to ShowDialog.
 */
package com.km.core.function.home_banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import banner2.ShowDialog
import com.km.core.function.banner.BannerManager
import app.deeplink.UriDispatcher
import app.report.PositionType
import app.report.SensorsTracker
import kotlinx.coroutines.launch
import app.media.ui.ProvideFixedDensity

class BannerDialogFragment : Hilt_BannerDialogFragment() {

    companion object {
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_IMAGE = "extra_image"
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_SCENE = "extra_scene"

        /**
         * Values go into the arguments Bundle rather than fields so they survive the fragment
         * being recreated.
         */
        fun newInstance(
            id: String,
            image: String,
            url: String,
            scene: Int
        ): BannerDialogFragment {
            return BannerDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_ID, id)
                    putString(EXTRA_IMAGE, image)
                    putString(EXTRA_URL, url)
                    putInt(EXTRA_SCENE, scene)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val imageUrl = arguments?.getString(EXTRA_IMAGE).orEmpty()
        val url = arguments?.getString(EXTRA_URL).orEmpty()
        val id = arguments?.getString(EXTRA_ID).orEmpty()
        // A missing scene reads as 0, which onBannerClick reports as banner type 0.
        val sceneType = arguments?.getInt(EXTRA_SCENE) ?: 0

        // The key joins image and scene, so image a.svga in scene 2 is saved as a.svga_2. The save
        // runs each time the view is created and is skipped when the image is empty.
        lifecycleScope.launch {
            if (imageUrl.isNotEmpty()) {
                BannerManager.saveLastShownTime("${imageUrl}_$sceneType")
            }
        }

        return ComposeView(inflater.context).apply {
            setContent {
                ProvideFixedDensity {
                    ShowDialog(
                        svgaUrl = imageUrl,
                        onDismiss = { dismissDialog() },
                        onCheck = { onBannerClick(url, sceneType, id) },
                    )
                }
            }
        }
    }

    private fun dismissDialog() {
        // Unlike dismiss, this does not fail when the host state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun onBannerClick(
        url: String,
        sceneType: Int,
        id: String
    ) {
        UriDispatcher.route(url)

        // Scenes 1, 2, 4 and 8 map to their position types, and any other value, such as 3, is
        // reported as 0.
        val type = when (sceneType) {
            1 -> PositionType.MAKE_FRIENDS_AD.value
            2 -> PositionType.LIVE_PAGE_DIALOG.value
            4 -> PositionType.LIVE_ROOM_DIALOG.value
            8 -> PositionType.CHAT_ROOM_DIALOG.value
            else -> 0
        }
        SensorsTracker.trackEventPairs(
            "click_banner",
            "bannerType" to type,
            "bannerId" to id
        )
        dismissDialog()
    }

}
