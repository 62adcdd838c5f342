/*
 * Shows one picker Item full-page as a looping video, a zoomable fitted image, or a subsampled
 * large image, depending on the item. newInstance stores the Item in arguments, and onViewCreated
 * reads it back to pick and configure one of the three views. setUserVisibleHint records
 * visibility, which decides whether playback starts on view creation and whether pause or resume
 * reach the shared manager. A single tap on the fitted image reports onFinished to the host, when
 * the host implements Callback.
 */
package com.km.core.group.photopicker.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.ImageUtils
import com.davemorrissey.labs.subscaleview.ImageSource
import com.km.core.base.BasicFragment
import com.km.core.group.photopicker.entity.Item
import app.image2.ImageLoader
import app.image2.ImageRequest
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import app.callback.Callback
import com.shuyu.gsyvideoplayer.GSYVideoManager
import app.binding.ItemPreviewBinding
import app.navigation.hide
import app.navigation.show

/**
 * Pages one Item. Video items play through the shared GSYVideoManager only while this page is
 * user-visible.
 */
class PreviewItemFragment : BasicFragment() {
    /**
     * Set in onCreateView, so resetImageZoom called before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ItemPreviewBinding

    private var listener: Callback? = null

    private var userVisible: Boolean = false
    private var duration: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement Callback, and image taps then do nothing.
        listener = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showsDialog belongs to DialogFragment; false makes the fragment place its view in the
        // container instead of a dialog window.
        showsDialog = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        mBinding = ItemPreviewBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    override fun onPause() {
        super.onPause()
        // GSYVideoManager is shared, so only the visible page pauses or resumes it.
        if (userVisible)
            GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (userVisible) {
            GSYVideoManager.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a parcelled Item, all three views keep their layout defaults.
        val item = requireArguments().getParcelable<Item>(ARGS_ITEM) ?: return

        // Only isVideo picks the player branch; isGif is checked separately below.
        val isGif = item.isVideo
        if (isGif) {
            duration = item.duration.toInt()
            mBinding.video.setLooping(true)
            mBinding.video.setUp(item.uri.toString(), false, null)
            if (userVisible) {
                mBinding.video.startPlayLogic()
            }
            mBinding.video.visibility = View.VISIBLE
            mBinding.image.visibility = View.GONE
            mBinding.bigImage.hide()
        } else {
            val uri = item.uri
            // A failed size lookup falls back to 0×0, and that pair is also used as the load size.
            val pair = ImageUtils.getImageSize(uri) ?: Pair(0, 0)
            // GIFs always take the fitted-image branch, so only non-GIF images whose size fails
            // the check go to the subsampling view.
            if (!item.isGif && !ImageUtils.isImageSizeValid(pair.first, pair.second)) {
                mBinding.bigImage.show()
                mBinding.image.hide()
                mBinding.bigImage.setImage(ImageSource.uri(item.uri))
            } else {
                mBinding.image.show()
                mBinding.bigImage.hide()
                mBinding.image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
                mBinding.image.setSingleTapListener {
                    listener?.onFinished()
                }
                // Selected items load untransformed and without animation.
                if (item.selected) {
                    ImageLoader.getInstance().load(
                            mBinding.image, ImageRequest.Builder()
                            .setUri(item.uri)
                            .setSize(pair.first, pair.second)
                            .setDontTransform(true)
                            .setDontAnimate(true).build()
                    )
                } else {
                    ImageLoader.getInstance().load(
                            mBinding.image, ImageRequest.Builder()
                            .setUri(item.uri)
                            .setSize(pair.first, pair.second).build()
                    )
                }
            }
            mBinding.image.visibility = View.VISIBLE
            mBinding.video.visibility = View.GONE
            mBinding.video.visibility = View.GONE
        }
    }


    /**
     * This can run before onViewCreated, so the flag is kept for onViewCreated to decide whether
     * to start playback.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (!isVisibleToUser) {
            // The manager is shared, so leaving any page stops every video, not only this page's
            // video.
            GSYVideoManager.releaseAllVideos()
        }
    }

    fun resetImageZoom() {
        if (mBinding.image.visibility == View.VISIBLE) {
            mBinding.image.resetMatrix()
        }
    }

    companion object {
        private const val ARGS_ITEM = "args_item"
        fun newInstance(item: Item): PreviewItemFragment {
            val fragment = PreviewItemFragment()
            val args = Bundle()
            args.putParcelable(ARGS_ITEM, item)
            fragment.arguments = args
            return fragment
        }
    }
}
