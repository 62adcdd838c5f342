/*
 * Shows a draggable lyric panel that follows the song held in LiveLyricViewModel and draws its
 * lyrics through a LyricDrawer timed by PlaybackClock. Observers registered on first attach react
 * to song, visibility and reset events. A new song clears the cached lyrics and reloads them, and
 * the font button switches between a 100 dp and a 140 dp layout, loading each mode's lyrics once
 * per song. While a song is set and the view is attached, a ticker redraws the lyrics and
 * publishes playback progress. A ViewDragHelper lets the user drag the lyric layout up and down
 * inside the view.
 */
package com.quavovo.solrivo.live.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope

import com.km.core.model.Song
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.model.LyricObject
import com.quavovo.solrivo.widgets.views.LyricDrawer

import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider

import databinding.LayoutLiveLyricBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import player.PlaybackClock

import app.util.ClickThrottle
import util.ViewStyler
import app.navigation.dpToPxFloat as toPx

import utils.LifecycleUtils
import app.navigation.dpToPx
import app.navigation.dpToPxFloat as dpToPxF

import androidx.customview.widget.ViewDragHelper

import viewmodel.LiveDialogViewModel
import viewmodel.LiveLyricViewModel

class LiveLyricView : RelativeLayout {

    // inflate
    private val binding: LayoutLiveLyricBinding
    /**
     * Resolved lazily on first use from the store and factory providers; the song, visibility,
     * reset and progress data all go through this model.
     */
    private val mViewModel: LiveLyricViewModel by ViewModelLazy(LiveLyricViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    /**
     * Used only to open the lyric setting dialog from the setting button.
     */
    private val mDialogViewModel: LiveDialogViewModel by ViewModelLazy(LiveDialogViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)

    /**
     * Set by initDrawer, which skips edit mode, so every other use of the drawer must also be
     * skipped in edit mode or it throws on first access.
     */
    private lateinit var mDrawer: LyricDrawer
    /**
     * False means the 100 dp normal layout and true means the 140 dp expanded layout; onFontClick
     * toggles it.
     */
    private var expanded: Boolean = false

    /**
     * Filled by updateLyric while expanded is true and reused on later toggles; updateSong clears
     * it.
     */
    private var shrunkLyrics: List<LyricObject>? = null
    /**
     * Filled by updateLyric while expanded is false and reused on later toggles; updateSong clears
     * it.
     */
    private var magnifiedLyrics: List<LyricObject>? = null

    private val dragHelper: ViewDragHelper

    /**
     * Last non-null song; updateLyric does nothing until this is set.
     */
    private var song: Song? = null
    /**
     * Holds the pending lyric load so a newer toggle or song cancels an older one that is still
     * running.
     */
    private var lyricUpdateJob: Job? = null

    /**
     * Null means no ticker is running; every start path checks this first, so two tickers never
     * run together.
     */
    private var progressJob: Job? = null

    /**
     * onAttachedToWindow can run many times, and this flag keeps the LiveData observers from being
     * added more than once.
     */
    private var observing = false

    constructor(context: Context) : super(context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_live_lyric, this, true)
        // Both constructors build the same drag callback and then call initDrawer, which needs the
        // binding and so must run last.
        dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                super.onViewPositionChanged(changedView, left, top, dx, dy)

                // Re-anchors the dragged child to the top with topMargin equal to the new top, so
                // the next layout pass keeps it where the drag left it and does not pull it back
                // to the bottom.
                changedView.layoutParams = (changedView.layoutParams as LayoutParams).apply {
                    bottomMargin = 0
                    topMargin = top
                    removeRule(ALIGN_PARENT_BOTTOM)
                    addRule(ALIGN_PARENT_TOP)
                }
            }

            override fun onViewDragStateChanged(state: Int) {
                super.onViewDragStateChanged(state)
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                // Gives touch interception back to the parent, which tryCaptureView took away when
                // the drag began.
                parent.requestDisallowInterceptTouchEvent(false)
            }

            override fun getViewHorizontalDragRange(child: View): Int {
                // A zero horizontal range makes ViewDragHelper's touch-slop check ignore sideways
                // movement, so only vertical moves start a drag.
                return 0
            }

            override fun getViewVerticalDragRange(child: View): Int {
                // The free vertical space; for a 300 px view holding a 100 px child this is 200.
                return measuredHeight - child.measuredHeight
            }

            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // Only the lyric layout can be dragged, and while it is held the parent may not
                // intercept, so a scrolling container cannot take the gesture.
                val value = (child == binding.lyricLayout)
                if (value) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                return value
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                // Keeps the child between the left padding and the right edge.
                return if (paddingLeft > left) {
                    paddingLeft
                } else if (width - child.width < left) {
                    width - child.width
                } else {
                    left
                }
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                // With paddingTop 0, a 300 px parent and a 100 px child, top -20 becomes 0, top
                // 250 becomes 200 and top 120 stays 120.
                return if (paddingTop > top) {
                    paddingTop
                } else if (height - child.height < top) {
                    height - child.height
                } else {
                    top
                }
            }

        })

        initDrawer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_live_lyric, this, true)
        dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {

            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                super.onViewPositionChanged(changedView, left, top, dx, dy)

                changedView.layoutParams = (changedView.layoutParams as LayoutParams).apply {
                    bottomMargin = 0
                    topMargin = top
                    removeRule(ALIGN_PARENT_BOTTOM)
                    addRule(ALIGN_PARENT_TOP)
                }
            }

            override fun onViewDragStateChanged(state: Int) {
                super.onViewDragStateChanged(state)
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            override fun getViewHorizontalDragRange(child: View): Int {
                return 0
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return measuredHeight - child.measuredHeight
            }

            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                val value = (child == binding.lyricLayout)
                if (value) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                return value
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                return if (paddingLeft > left) {
                    paddingLeft
                } else if (width - child.width < left) {
                    width - child.width
                } else {
                    left
                }
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                return if (paddingTop > top) {
                    paddingTop
                } else if (height - child.height < top) {
                    height - child.height
                } else {
                    top
                }
            }
        })

        initDrawer()
    }

    private fun getCurrentTime(): Long {
        // The drawer's time provider, so highlighting follows the shared playback clock.
        return PlaybackClock.get().currentTime()
    }

    private fun startProgress() {
        // The ticker lives in viewModelScope, not the view, and is cancelled on a null song,
        // on detach and on release.
        progressJob = mViewModel.viewModelScope.launch {
            // redraw every 100 ms, publish the playback time every fifth tick
            var count = 0
            while (isActive) {
                binding.lyricView.invalidate()
                delay(100)
                // With count starting at 0, the fifth pass publishes the time, so progress goes
                // out about every 500 ms plus drawing time.
                if (++count >= 5) {
                    mViewModel.getProgress().value = PlaybackClock.get().currentTime()
                    count = 0
                }
            }
        }
    }


    /**
     * Runs from onAttachedToWindow; it needs a lifecycle owner for this view.
     */
    private fun observeViewModels() {
        if (isInEditMode) {
            return
        }

        if (observing) {
            return
        }

        observing = true

        // updateSong ignores null, so a null song hides the view and stops the ticker but leaves
        // the cached lyrics in place.
        mViewModel.getSong().observe(LifecycleUtils.getLifecycleOwner(this)) { song ->
            updateSong(song)
            if (song == null) {
                this@LiveLyricView.visibility = View.GONE
            } else {
                this@LiveLyricView.visibility = View.VISIBLE
            }
            if (song == null) {
                progressJob?.cancel()
                progressJob = null
            } else if (progressJob == null && isAttachedToWindow) {
                startProgress()
            }
        }

        // Showing the lyrics also shows the font button, resets the text size to 20 dp and seeks
        // back to the start.
        mViewModel.getLyricVisible().observe(LifecycleUtils.getLifecycleOwner(this)) {
            binding.lyricView.visibility = if (it) VISIBLE else GONE
            binding.ivFont.visibility = if (it) VISIBLE else GONE
            if(it){
                mDrawer.setTextSize(20.0f.toPx())
                mDrawer.seekTo(0)
                binding.lyricView.invalidate()
            }
        }

        // Applies the same size and position reset as the visibility observer, whatever value is
        // emitted.
        mViewModel.getLyricReset().observe(LifecycleUtils.getLifecycleOwner(this)) {
            mDrawer.setTextSize(20.0f.toPx())
            mDrawer.seekTo(0)
            binding.lyricView.invalidate()
        }
    }

    private fun initDrawer() {

        if (isInEditMode) {
            return
        }

        // 获取drawer对象
        mDrawer = binding.lyricView.getDrawer()

        // Connects the drawer to PlaybackClock through getCurrentTime; this must happen before
        // drawing so highlighting uses playback time.
        mDrawer.setTimeProvider { getCurrentTime() }

        mDrawer.setHighlightColor(Color.parseColor("#FFAD38"))
        mDrawer.useNormalMode()
        mDrawer.setLineMode(0, 2)
        mDrawer.setLineSpacing(4f)
        mDrawer.setTextSize(20.0f.toPx())
        mDrawer.setDragEnabled(true)

        mDrawer.setShadow(1.dpToPxF(), 0f, 1.dpToPxF(), App.getColorRes(com.km.tim.R.color.black_60))

        mDrawer.setLineColor(1, App.getColorRes(com.km.tim.R.color.pure_white_60))

        binding.tvSetting.setOnClickListener {
            onSettingClick(it)
        }

        binding.ivFont.setOnClickListener {
            onFontClick(it)
        }

        ViewStyler(binding.tvSetting).solid(App.getColorRes(com.km.tim.R.color.black_30), 4f.toPx())
    }


    /**
     * Opens the lyric setting dialog through the dialog view model rather than by starting it
     * here.
     */
    private fun onSettingClick(view: View) {
        mDialogViewModel.showDialog(RouteConstants.LYRIC_SETTING.toRoute())
    }

    private fun onFontClick(view: View) {
        // Rapid taps are dropped so a burst does not start and cancel several lyric loads.
        if (ClickThrottle.isRapidClick()) {
            return
        }

        expanded = !expanded

        updateLyric()
    }

    /**
     * Clears both caches before updateLyric so the new song's lyrics are loaded rather than the
     * previous song's being reused; song is set first because updateLyric returns when it is null.
     */
    private fun updateSong(song: Song?) {
        if (song == null) {
            return
        }
        this.shrunkLyrics = null
        this.magnifiedLyrics = null
        this.song = song

        updateLyric()

        mDrawer.setTextSize(20.0f.toPx())
        mDrawer.seekTo(0)
    }

    private fun updateLyric() {
        if (song == null) {
            return
        }

        // Cancelling first means only the latest mode and song get applied.
        lyricUpdateJob?.cancel()
        // viewModelScope runs on the main dispatcher, so the view and drawer can be touched
        // directly inside this coroutine.
        lyricUpdateJob = mViewModel.viewModelScope.launch {
            val song = song!!
            val isChorus = song.mChorusId != 0;
            val lp = binding.lyricView.layoutParams

            val height = if (expanded) {
                140.dpToPx()
            } else {
                100.dpToPx()
            }

            if (expanded) {
                binding.ivFont.setImageResource(R.drawable.live_lyric_shrink)

                mDrawer.useExpandedMode()

                // Each mode loads through the drawer at most once per song, using the current text
                // size and the lyric view's measured width, and later toggles assign the cached
                // list instead.
                if (this@LiveLyricView.shrunkLyrics != null) {
                    mDrawer.lyrics = this@LiveLyricView.shrunkLyrics
                } else {
                    mDrawer.loadLyric(song.songId, isChorus, mDrawer.getTextSize(), song.area, binding.lyricView.measuredWidth)
                    this@LiveLyricView.shrunkLyrics = mDrawer.lyrics
                }
            } else {
                binding.ivFont.setImageResource(R.drawable.live_lyric_magnify)

                mDrawer.useNormalMode()

                if (this@LiveLyricView.magnifiedLyrics != null) {
                    mDrawer.lyrics = this@LiveLyricView.magnifiedLyrics
                } else {
                    mDrawer.loadLyric(song.songId, isChorus, mDrawer.getTextSize(), song.area, binding.lyricView.measuredWidth)
                    this@LiveLyricView.magnifiedLyrics = mDrawer.lyrics
                }
            }

            // Layout params are reassigned only when the height really changes, so toggling to the
            // same size causes no extra layout.
            if (lp.height != height) {
                lp.height = height
                binding.lyricView.layoutParams = lp
                mDrawer.L()
            }

            binding.lyricView.invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeViewModels()
        // Restarts the ticker after reattachment when a song is already present, because the song
        // observer does not start it while detached.
        if (!isInEditMode && progressJob == null && mViewModel.getSong().value != null) {
            startProgress()
        }
    }

    override fun onDetachedFromWindow() {
        // The ticker lives in viewModelScope, which outlives the view, so it has to be stopped
        // here.
        progressJob?.cancel()
        progressJob = null
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Lets the drag helper take over the gesture from child views once it detects a drag on
        // the lyric layout.
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event is passed to the drag helper before deciding whether to keep the gesture.
        dragHelper.processTouchEvent(event)
        // a press is only taken when it lands on a visible child
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragHelper.findTopChildUnder(event.x.toInt(), event.y.toInt())?.visibility == View.VISIBLE
            }

            else -> true
        }
    }

    /**
     * Stops the ticker and releases the lyric view; attaching again can start a new ticker when a
     * song is present.
     */
    fun release() {
        progressJob?.cancel()
        progressJob = null
        binding.lyricView.release()
    }
}
