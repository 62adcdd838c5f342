/*
 * Hosts the Compose discover page and routes its click callbacks to navigation, sharing, reporting
 * and a permission-gated publish screen. On the first resume, one-shot lifecycle observers tell
 * the view model to show page 0 and to start observing moment events, and every resume calls
 * RefreshThrottle.launchRefresh. Callbacks that receive a CommentItem act only when it is a
 * MomentItemState. Publishing first goes through checkOrRequestPermissions, which either confirms
 * the grants or asks the activity for them.
 */
package com.quavovo.solrivo.function.discover_page

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.comment.ui2.pickText
import app.media.ui.LocalCount
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach
import app.moment.CommentItem
import app.moment.MomentItemState
import app.navigation.MediaType
import app.navigation.navTo
import app.navigation.openUserPageWithSceneDefaults
import app.navigation.openMomentDetail
import app.navigation.withExtras
import app.report.EntrySource
import app.share2.SearchItem
import app.share2.ShareMomentHandler
import app.sharefriends.PopupMenu
import app.ui.ReportRequester
import app.util.RefreshThrottle
import datastore.userDrivenFlow
import discover.ui.DiscoverPageContent

class DiscoverFragment : Hilt_DiscoverFragment() {
    /**
     * Scoped to this fragment by the viewModels delegate, so the lifecycle observers and the
     * Compose page share one instance for the fragment's lifetime.
     */
    private val viewModel by viewModels<DiscoverViewModel>()

    companion object {
        // Passed to ActivityCompat.requestPermissions, so the grant result reaches the host
        // activity under this code rather than this fragment.
        private const val PERMISSION_REQUEST_CODE = 121314
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers run once, on the first resume, then unregister themselves
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Switches the view model to page 0 before anything else runs on that first
                // resume.
                viewModel.changePage(0)
                lifecycle.removeObserver(this)
            }
        })
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // The observer removes itself before the call, so it is already gone even if
                // observeMomentEvents throws.
                lifecycle.removeObserver(this)
                viewModel.observeMomentEvents()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                // Before userDrivenFlow holds a value, LocalCount falls back to 0.
                CompositionLocalProvider(LocalCount provides (userDrivenFlow.collectAsState().value ?: 0)) {
                    ProvideFixedDensity {
                        DiscoverPageContent.DiscoverPage(
                            onClickSearch = ::openCircleSearch,
                            onClickUser = ::openDiscoverPage,
                            onClickMoment = ::openItemDetail,
                            onClickQuickSnapshot = ::openPublish,
                            onClickOtherSnapshot = ::openVideoPlayer,
                            onClickShareMoment = ::showShareDialog,
                            onClickComplain = ::copyShareLink
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first one included, after the one-shot observers have been
        // registered.
        RefreshThrottle.launchRefresh()
    }

    /** 检查权限是否准备完毕，准备完毕则用户已授权 */
    private fun checkOrRequestPermissions(): Boolean {
        // When permissions are missing this returns false right after starting the request. The
        // tap that triggered it does nothing, and nothing in this class retries the action after a
        // grant, so the user must tap again.
        return if (hasRequiredPermissions()) true else {
            requestRequiredPermissions()
            false
        }
    }

    private fun hasRequiredPermissions(): Boolean {
        // The required set depends on the API level. Below API 33 it is camera plus read and write
        // storage; from 33 on it is camera plus RECORD_AUDIO. Every permission in the set must be
        // granted: for example, on API 34 with camera granted but audio denied, this returns
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val cameraPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            val writeStoragePermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val readStoragePermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
            return readStoragePermission == PackageManager.PERMISSION_GRANTED &&
                writeStoragePermission == PackageManager.PERMISSION_GRANTED &&
                cameraPermission == PackageManager.PERMISSION_GRANTED
        }
        val cameraPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        val micPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
        return cameraPermission == PackageManager.PERMISSION_GRANTED &&
            micPermission == PackageManager.PERMISSION_GRANTED
    }

    private fun requestRequiredPermissions() {
        // The requested set matches what hasRequiredPermissions checks for each API level, so
        // granting everything makes the next check pass.
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        }
        ActivityCompat.requestPermissions(
            requireActivity(),
            permissions,
            PERMISSION_REQUEST_CODE
        )
    }

    private fun openPublish() {
        if (checkOrRequestPermissions()) {
            // Opens the publish screen with the quick_snap_shot extra set to true, and only once
            // every required permission is granted.
            navTo(path = "/circle/publish") {
                withExtras(bundleOf("quick_snap_shot" to true))
            }
        }
    }

    private fun openCircleSearch() {
        navTo(path = "/circle/search")
    }

    private fun openDiscoverPage(userId: Int) {
        // The user id is passed along with the main discover page entry source code.
        requireActivity().openUserPageWithSceneDefaults(
            userId,
            EntrySource.MAIN_DISCOVER_PAGE.code,
        )
    }

    private fun openVideoPlayer(url: String) {
        // The url string is passed as the moment argument, and the media type is always Video.
        requireActivity().openMomentDetail(url, MediaType.Video)
    }

    private fun showShareDialog(item: CommentItem) {
        // Items that are not moments are silently ignored.
        if (item !is MomentItemState) return
        RefreshThrottle.launchRefresh()
        PopupMenu(
            activity = requireActivity(),
            handler = ShareMomentHandler(
                activity = requireActivity(),
                shareBean = SearchItem(
                    item.id,
                    item.subtitle,
                    when (item.type) {
                        MediaType.Pic -> item.images.firstOrNull()?.pickText(false) ?: ""
                        MediaType.Video -> item.media?.cover ?: ""
                    }
                ),
                shareType = 1,
            ),
            shareType = 2,
        ).show(requireActivity().window.decorView)
    }

    private fun copyShareLink(item: CommentItem) {
        if (item !is MomentItemState) return
        // Despite the method name, this reports the moment by its id; it does not copy anything.
        ReportRequester.reportMoment(requireContext(), item.id)
    }

    private fun openItemDetail(item: CommentItem) {
        (item as? MomentItemState)?.let {
            // The safe cast drops non-moment items. The detail screen gets the moment's id, type
            // and aspect ratio.
            requireContext().openMomentDetail(item.id, item.type, item.aspectRatio)
        }
    }
}
