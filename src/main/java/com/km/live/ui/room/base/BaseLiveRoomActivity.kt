/*
 * Base activity for a live room: it keeps the screen on, hosts the room fragment in one frame, and
 * finishes when the room manager's loadingState turns true. onCreate sets up the window before the
 * content, then registers the back callback and the loadingState observer. Cleanup runs once, from
 * onStop when the activity is finishing or from onDestroy, and removes the forever observer.
 */
package com.km.live.ui.room.base

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import app.liveroom2.LiveRoomManager
import app.util.StatusBarUtils
import com.km.core.base.BasicActivity
import com.km.live.model.LiveRoomContext

open class BaseLiveRoomActivity : BasicActivity() {

    /**
     * Guards releaseRoom so its cleanup runs only once, although both onStop (when finishing) and
     * onDestroy call it.
     */
    private var released = false

    /**
     * A true loadingState (the room was left or ended) finishes the activity; false (a join
     * finished) keeps it.
     */
    private val roomEndObserver = Observer<Boolean> {
        if (it == true) finishOnRoomEnd(this)
    }

    protected open fun getLayoutId(): Int = com.km.live.R.layout.activity_base_live_room

    private fun initViews() {}

    protected open fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBack()
                }
            }
        )
    }

    protected open fun handleBack() {}

    protected open fun observeRoomEnd() {
        // observeForever ignores the activity's lifecycle, so the observer stays registered until
        // releaseRoom removes it.
        LiveRoomManager.getInstance().loadingState.observeForever(roomEndObserver)
    }

    protected open fun setupWindow() {
        // OR-ing keeps any flags that are already set while adding keep-screen-on.
        window.attributes.flags = window.attributes.flags or
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        StatusBarUtils.setLightStatusBar(window, false)
    }

    protected open fun releaseRoom() {
        if (released) {
            return
        }

        released = true
        val manager = LiveRoomManager.getInstance()
        manager.setNeedsRefresh(true)
        manager.getRoomContextData().removeObservers(this)
        manager.loadingState.removeObserver(roomEndObserver)
    }

    /**
     * Replacing rather than adding leaves a single room fragment in the frame.
     * commitAllowingStateLoss lets the swap go through even after the activity state has been
     * saved.
     */
    protected fun showRoomFragment(roomContext: LiveRoomContext) {
        supportFragmentManager.beginTransaction()
            .replace(
                com.km.live.R.id.frame,
                roomContext.createRoomFragment(),
                "LiveRoomFragment"
            )
            .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(getLayoutId())
        initViews()
        registerBackCallback()
        observeRoomEnd()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseRoom()
    }

    override fun onStop() {
        super.onStop()

        if (isFinishing) {
            releaseRoom()
        }
    }

    companion object {
        private fun finishOnRoomEnd(activity: BaseLiveRoomActivity) {
            LiveRoomManager.getInstance().getRoomContextData().removeObservers(activity)
            activity.finish()
            // Passing zero for both resources turns off the closing animation.
            activity.overridePendingTransition(0, 0)
        }
    }
}
