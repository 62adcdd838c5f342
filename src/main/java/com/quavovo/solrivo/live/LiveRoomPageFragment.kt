/*
 * Hosts one live room page and swaps its content as the current room changes. onCreate reads the
 * page's flags and its required LivePage from the arguments. Once the view exists, the content is
 * pushed below the status bar, and, unless the page is fake, the fragment observes the
 * activity-scoped view model's current rid. When that rid matches this page, a LiveRoomFragment
 * child is added under a fixed tag; otherwise the child is removed and a loading or cover
 * placeholder is shown. showLiveEnd and hideLoading are public and work on the same view and view
 * model.
 */
package com.quavovo.solrivo.live

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.km.core.base.BasicFragment
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.LiveEndInfo
import com.quavovo.solrivo.live.bean.LivePage
import com.quavovo.solrivo.live.ui.AudienceLiveEndFragment
import util.BundleUtils
import utils.ViewUtils
import app.util.StatusBarUtils
import to.RoomManager
import viewmodel.LiveRoomViewModel
import app.image2.ImageLoader as ImageManager
import app.image2.ImageRequest as ImageOptions
import yj.LiveRoomPageBinding

class LiveRoomPageFragment : BasicFragment(), View.OnClickListener {
    private lateinit var binding: LiveRoomPageBinding
    /**
     * Cached handle to the child room fragment, recovered by its tag when the field is null.
     */
    private var roomFragment: LiveRoomFragment? = null
    /**
     * Shared with the activity and assigned only in observeRoomChanges.
     */
    private lateinit var viewModel: LiveRoomViewModel

    private var isFirstPage: Boolean = false
    private var isFakePage: Boolean = false
    private var fromSource = 0
    private var startLive = true
    private lateinit var livePage: LivePage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the fragment embed into its container as a normal view instead of opening a dialog
        // window.
        showsDialog = false
        isFakePage = arguments?.getBoolean("extra_fake_page") ?: false
        isFirstPage = arguments?.getBoolean("extra_first_page") ?: false
        fromSource = arguments?.getInt("extra_from") ?: 0
        startLive = arguments?.getBoolean("extra_start_live") ?: true
        // The page cannot be created without this parcelable; a missing key throws here.
        livePage = arguments?.getParcelable<LivePage>("extra_live_simple")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LiveRoomPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view; the next rid emission looks up the existing child by tag.
        roomFragment = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("LivePage", "onViewCreated $this}")
        applyTopMargin()
        if (!isFakePage) {
            observeRoomChanges()
        }
    }

    /**
     * The first call on a first page shows the animated spinner; every other call shows the room
     * cover with the cancel click listener.
     */
    private fun updateLoadingView() {
        ViewUtils.show(binding.loadingView)
        if (isFirstPage) {
            ViewUtils.show(binding.groupLoading)
            ViewUtils.hide(binding.groupCover)
            val bg = binding.loadingImage.drawable as AnimationDrawable
            bg.start()
        } else {
            ViewUtils.show(binding.groupCover)
            ViewUtils.hide(binding.groupLoading)
            val page = livePage
            ImageManager.getInstance().displayUrl(
                binding.coverImage, page.cover,
                ImageOptions.Builder().setPlaceholderResId(com.km.tim.R.drawable.bg_home_live_default)
                    .setScaleType(ImageView.ScaleType.CENTER_CROP).build()
            )
            binding.clickListener = this
        }
        binding.lifecycleOwner = this.viewLifecycleOwner
        // Reset so later calls show the cover: a first page shows the spinner on its first call
        // and the cover after each later hide.
        isFirstPage = false
    }

    private fun observeRoomChanges() {
        viewModel = ViewModelProvider(requireActivity())[LiveRoomViewModel::class.java]
        // Observed with the view lifecycle, so the current value is delivered again after a view
        // rebuild and each change toggles the child.
        viewModel.getCurrentRid().observe(viewLifecycleOwner) {
            // For example, with page rid 42, an emission of 42 adds the room fragment and any
            // other value removes it.
            toggleRoomFragment(it == livePage.rid)
        }
    }

    private fun applyTopMargin() {
        val mlp = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        mlp.topMargin = StatusBarUtils.getStatusBarHeight(context)
        // The placeholder is shown at creation only when startLive is false and fromSource is not
        // 8.
        if (!startLive && fromSource != 8) {
            updateLoadingView()
        }
    }

    private fun toggleRoomFragment(show: Boolean) {
        Log.e("LivePage", "showLiveFragment-$show $this}")
        // After onDestroyView clears the field, this picks up an already-added child so it is not
        // added twice.
        if (roomFragment == null) {
            roomFragment = childFragmentManager.findFragmentByTag("LivePageFragment") as? LiveRoomFragment
        }
        if (show) {
            if (roomFragment == null) {
                LiveRoomFragment().apply {
                    // The child receives the same argument bundle as this page.
                    arguments = this@LiveRoomPageFragment.arguments
                    roomFragment = this
                }
                childFragmentManager.beginTransaction()
                    .add(R.id.frame_layout, roomFragment!!, "LivePageFragment").commit()
            }
        } else {
            roomFragment?.let {
                // Remove even if the add is still pending; the reference is cleared either way.
                childFragmentManager.beginTransaction()
                    .remove(it).commit()
                roomFragment = null
            }
            // Runs on every hide, even when no child existed, so the page always falls back to a
            // placeholder.
            updateLoadingView()
        }
    }

    fun hideLoading() {
        // Assumes the loading image's drawable is an AnimationDrawable; the animation is stopped
        // before the view is hidden.
        val bg = binding.loadingImage.drawable as AnimationDrawable
        bg.stop()
        ViewUtils.hide(binding.loadingView)
    }

    fun showLiveEnd(liveEndInfo: LiveEndInfo) {
        hideLoading()
        val fragment = AudienceLiveEndFragment()
        fragment.setArguments(BundleUtils.bundleOf("liveInfo" to liveEndInfo))
        // Added to the same container as the room fragment, under its own tag.
        childFragmentManager.beginTransaction().add(R.id.frame_layout, fragment, "AudienceLiveEndFragment").commit()
        viewModel.onLiveEnd(livePage)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivLoadingCancel -> {
                RoomManager.instance.close(true)
            }
        }
    }
}
