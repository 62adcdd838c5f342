/*
 * Shows a captured photo or a video preview and returns the chosen media to the caller through
 * setResult. The "action" extra picks the branch: "picture" loads the file at "path" into an image
 * view, and any other value builds an MvPlayer from the serialized MvData and renders it into a
 * TextureView. The next button appears only after the image has loaded or the player reports
 * prepared. A click then returns the photo path at once, or composes the video into a new mp4 in
 * the capture directory and returns that file's path once composing ends.
 */
package com.quavovo.solrivo.circle.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.km.core.base.BasicActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import mvsdk.MvComposer
import mvsdk.ComposeListener
import java.io.File
import mvsdk.MvPlayer
import mvsdk.MvData
import kotlinx.coroutines.launch
import util.BundleUtils
import utils.ViewUtils
import app.util.FileDirs
import com.km.core.view.LoadingDialogUtils
import app.util.ToolbarUtils
import util.ViewStyler
import app.image2.ImageLoaderStrategy
import app.image2.ImageLoader
import app.image2.ImageRequest
import yj.AcCapturePreviewBinding
import toast.ToastUtil

class CreationPreviewActivity : BasicActivity(), View.OnClickListener {
    private lateinit var mBinding: AcCapturePreviewBinding

    /**
     * Falls back to "picture" when the extra is absent, so only an explicit other value selects
     * the video branch.
     */
    private val actionType: String by lazy { intent?.getStringExtra("action") ?: "picture" }
    /**
     * The non-null assertion throws on first access if the "path" extra is missing.
     */
    private val mediaPath: String by lazy { intent?.getStringExtra("path")!! }
    /**
     * Read only on the video branch; a missing or non-MvData extra makes the cast throw on first
     * access.
     */
    private val mvData by lazy { intent?.getSerializableExtra("data") as MvData }
    private var player: MvPlayer? = null
    /**
     * Created on the first click and cleared by releaseComposer, so a click after a finished
     * compose builds a fresh composer.
     */
    private var composer: MvComposer? = null

    override fun finish() {
        super.finish()
        // Zero for both animation resources removes the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onClick(v: View?) {
        if (v == mBinding.tvNext) {
            if (actionType == "picture") {
                // A photo is returned as the original file, under the same "action" and "path"
                // keys the video branch uses.
                setResult(Activity.RESULT_OK, BundleUtils.intentOf("action" to actionType, "path" to mediaPath))
                finish()
            } else {
                showComposing()
                // Named from the current time in milliseconds, so separate clicks normally write
                // separate files.
                val canvasFile = File(FileDirs.getCaptureDir(), System.currentTimeMillis().toString() + ".mp4").absolutePath
                // If an earlier compose is still running, the existing composer and its listener
                // are reused and compose is called on it again.
                if (composer == null) {
                    composer = MvComposer(lifecycleScope, mvData)
                    composer?.setListener(object : ComposeListener {
                        override fun onComposeProgress(msg: Float, code: Int) {

                        }

                        override fun onComposeFinish(code: Int) {
                            // The listener may be called off the main thread; launching in
                            // lifecycleScope moves setResult and finish onto it. A failed compose
                            // shows an error and keeps the screen open.
                            lifecycleScope.launch {
                                releaseComposer()
                                if (code == MvComposer.CODE_FAILED) {
                                    ToastUtil.show(this@CreationPreviewActivity, com.km.solrivo.R.string.capture_error)
                                    return@launch
                                }
                                setResult(Activity.RESULT_OK, BundleUtils.intentOf("action" to actionType, "path" to canvasFile))
                                finish()
                            }
                        }
                    })
                }
                // The result arrives through onComposeFinish, which returns canvasFile rather than
                // mediaPath.
                composer?.compose(canvasFile)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before initView, which reaches every view through it.
        mBinding = DataBindingUtil.setContentView(this, com.km.solrivo.R.layout.ac_capture_preview)
        initView()
    }

    /** Blocks the screen while the video is composed. */
    private fun showComposing() {
        LoadingDialogUtils.show(this)
    }

    /** Drops the composer once its compose has ended, and the composing dialog with it. */
    private fun releaseComposer() {
        composer?.setListener(null)
        composer = null
        LoadingDialogUtils.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the GSY video manager paused and resumed in step with the activity.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    private fun initView() {
        getToolbar().setBackgroundColor(Color.TRANSPARENT)
        ToolbarUtils.configureToolbar(
            getToolbar(),
            this,
            "",
            ResourcesCompat.getDrawable(resources, com.km.solrivo.R.drawable.toolbar_back_white, null),
            navClickListener,
            0
        )
        ViewStyler(mBinding.tvNext).solid(
            ViewUtils.getColor(com.km.tim.R.color.menu_color), ViewUtils.dpToPx(19)
        )
        // Data binding routes the layout's clicks to onClick.
        mBinding.clickListener = this
        if (actionType == "picture") {
            ViewUtils.show(mBinding.ivPhoto)
            // Decodes the local file with CENTER_CROP; on failure the next button stays hidden, so
            // the photo cannot be confirmed.
            ImageLoader.getInstance().loadAsync(ImageRequest.Builder().setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFile(File(mediaPath))
                .build(),
                object : ImageLoaderStrategy.LoadListener {
                    override fun onLoadFailed(url: String?) {}
                    override fun onLoadStarted(url: String?) {}
                    override fun onLoadSucceeded(bitmap: Bitmap, url: String?) {
                        mBinding.ivPhoto.setImageBitmap(bitmap)
                        ViewUtils.show(mBinding.tvNext)
                    }
                })
        } else {
            player = MvPlayer(lifecycleScope, mvData)
            player?.attach(this)
            mBinding.surfaceView.isOpaque = true
            // Hands the clip's width and height to the view; a null videoInfo throws here.
            mBinding.surfaceView.setVideoSize(mvData.videoInfo()!!.width, mvData.videoInfo()!!.height)
            ViewUtils.show(mBinding.surfaceView)
            mBinding.surfaceView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    // The player gets its output surface and prepared callback only once the
                    // texture exists, not earlier in initView.
                    player?.setSurface(Surface(surface))
                    player?.setOnPrepared {
                        // Prepared may fire off the main thread; lifecycleScope runs the launch on
                        // the main dispatcher, where views can be touched.
                        lifecycleScope.launch {
                            ViewUtils.show(mBinding.tvNext)
                        }
                    }
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true
                }
            }
        }
    }
}
