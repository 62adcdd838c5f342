/*
 * Shows a minimized chat room as a floating bubble that is added straight to the system
 * WindowManager as an overlay window. Drags go through a GestureDetector: each scroll delta moves
 * a target position, which is clamped to the screen and handed to two spring animations. The
 * springs write the animated x and y into one shared layout params object and push it with
 * updateViewLayout. Lifting the finger after a drag snaps the bubble to the nearer side edge, and
 * a tap expands the room. Clicking the primary image leaves the room, asking first when the user
 * holds a seat.
 */
package com.km.core.function.chat.ui.mini

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import app.context.AppContextHolder
import com.bumptech.glide.Glide
import com.km.core.R
import com.km.core.function.chat.ui.dialog.ChatDialogLauncher
import com.km.core.function.chat.ui.dialog.ExitChatRoomConfirmDialogFragment.ExitType
import config.LimitConfig
import app.binding.TalkRoomMiniViewBinding
import app.navigation.dpToPx
import app.navigation.toRoundedPx
import com.bumptech.glide.request.RequestOptions
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.liveroom.LiveRoomController
import app.util.DisplayUtils
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class ChatRoomMiniView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Fetched from the application context on first use, so no window manager is looked up until
     * something moves, shows or hides the bubble.
     */
    private val windowManagerLazy = lazy { obtainWindowManager() }
    private val windowManger: WindowManager get() = windowManagerLazy.value
    /**
     * One params object shared by setup, both springs, show and updateViewLayout; the springs
     * change its x and y in place.
     */
    private val windowParams: WindowManager.LayoutParams = WindowManager.LayoutParams()

    /**
     * The springs animate a bare FloatValueHolder, not a view property, because the position lives
     * in windowParams rather than in the view's own translation.
     */
    private val springX = SpringAnimation(FloatValueHolder())
    private val springY = SpringAnimation(FloatValueHolder())

    /**
     * The last raw pointer position seen; onScroll moves it forward on every event, so each delta
     * covers only the step since the previous event.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var windowX = 0f
    private var windowY = 0f
    /**
     * Set by onScroll and cleared by snapToEdge, so a plain tap never triggers a snap.
     */
    private var dragging = false

    val gestureDetector: GestureDetector

    val binding: TalkRoomMiniViewBinding =
        TalkRoomMiniViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        initLayoutParams()

        binding.svgaImage.play("svga/talk_room_avatar_bg.svga")

        binding.primaryImage.setOnClickListener { onBackClick(it) }

        springX.setSpring(getSpringForce())
        springX.addUpdateListener(object : DynamicAnimation.OnAnimationUpdateListener {
            override fun onAnimationUpdate(animation: DynamicAnimation<*>, value: Float, velocity: Float) {
                windowParams.x = value.toInt()
                // updateViewLayout throws IllegalArgumentException when the view is not attached,
                // for example when a spring is still running after hide.
                try {
                    windowManger.updateViewLayout(this@ChatRoomMiniView, windowParams)
                } catch (e: Exception) {
                    // update failures are ignored
                }
            }
        })

        springY.setSpring(getSpringForce())
        springY.addUpdateListener(object : DynamicAnimation.OnAnimationUpdateListener {
            override fun onAnimationUpdate(animation: DynamicAnimation<*>, value: Float, velocity: Float) {
                windowParams.y = value.toInt()
                try {
                    windowManger.updateViewLayout(this@ChatRoomMiniView, windowParams)
                } catch (e: Exception) {
                    // update failures are ignored
                }
            }
        })

        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                // Cancels any running spring and reads the real window position, so a new drag
                // starts where the bubble is now and not at an old spring target. Returning true
                // keeps the detector receiving the rest of the gesture.
                override fun onDown(e: MotionEvent): Boolean {
                    downRawX = e.rawX
                    downRawY = e.rawY
                    springX.cancel()
                    springY.cancel()
                    windowX = windowParams.x.toFloat()
                    windowY = windowParams.y.toFloat()
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    dragging = true
                    // Example: down at rawX 300, then a move to 320 adds 20 to windowX and sets
                    // downRawX to 320 for the next step.
                    val deltaX = e2.rawX - downRawX
                    val deltaY = e2.rawY - downRawY
                    windowX += deltaX
                    // The x range runs from 0 to screen width minus 100dp, so on a 1080 px wide
                    // screen at density 3 the largest x is 780.
                    windowX = windowX.coerceIn(
                        0f, (DisplayUtils.getScreenWidth() - dpToPx(100)).toFloat()
                    )
                    windowY += deltaY
                    windowY = windowY.coerceIn(
                        0f, (DisplayUtils.getScreenHeight() - dpToPx(170)).toFloat()
                    )
                    springX.animateToFinalPosition(windowX)
                    springY.animateToFinalPosition(windowY)
                    downRawX = e2.rawX
                    downRawY = e2.rawY
                    return true
                }

                // Fires only for a tap that was not a scroll, so a drag never expands the room.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    LiveRoomController.expandRoom()
                    return true
                }
            })

        // Up and cancel are handled before the detector sees the event. The detector's result is
        // then returned as the listener's result.
        setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> snapToEdge()
            }
            gestureDetector.onTouchEvent(event)
        }

        // The first cover is loaded once, at construction, from the current room state.
        loadCover(LiveRoomController.roomState.user.token)
    }

    private fun getSpringForce(): SpringForce {
        val f = SpringForce()
        // A damping ratio of 1 is critical damping, so the bubble settles without overshoot.
        f.setStiffness(400f)
        f.setDampingRatio(1f)
        return f
    }

    private fun initLayoutParams() {
        windowParams.apply {
            // TYPE_APPLICATION_OVERLAY is required from API 26; older versions use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            width = LimitConfig.limit
            height = LimitConfig.limit
            // Starts near the bottom-right corner: 5dp in from the right edge, which matches
            // snapToEdge's right target, and 170dp plus the window height up from the bottom.
            x = DisplayUtils.getScreenWidth() - LimitConfig.limit - 5.toRoundedPx()
            windowX = x.toFloat()
            springX.setStartValue(windowX)
            y =
                DisplayUtils.getScreenHeight() - LimitConfig.limit - 170.toRoundedPx()
            windowY = y.toFloat()
            springY.setStartValue(windowY)
            format = PixelFormat.TRANSPARENT
            // With START or TOP gravity, x and y are offsets from the screen's top-left corner.
            gravity = Gravity.START or Gravity.TOP
            // Not focusable, so key input still goes to the window beneath.
            flags = flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
    }

    // After a drag, moves the view to the nearer horizontal screen edge
    private fun snapToEdge() {
        if (dragging) {
            dragging = false
            // This equals x plus half the window width, in integer math. Example: x 300 and limit
            // 150 give 375, which is below 540 on a 1080 px screen, so the bubble goes to the left
            // edge.
            val centerX = (windowParams.x * 2 + LimitConfig.limit) / 2
            val snapView5Dp = 5.toRoundedPx()
            if (centerX < DisplayUtils.getScreenWidth() / 2f) {
                springX.animateToFinalPosition(snapView5Dp.toFloat())
            } else {
                springX.animateToFinalPosition(
                    (DisplayUtils.getScreenWidth() - LimitConfig.limit - snapView5Dp).toFloat()
                )
            }
        }
    }

    fun show() {
        // Guards against adding the same view twice, which the window manager rejects.
        if (isAttachedToWindow) return
        windowManger.addView(this, windowParams)
    }

    fun loadCover(cover: String) {
        // The bitmap is circle-cropped and faded in; the same round drawable is shown while
        // loading and on error.
        Glide.with(context).asBitmap().load(cover).placeholder(R.drawable.login_ic_hp_round)
            .error(R.drawable.login_ic_hp_round).transition(BitmapTransitionOptions.withCrossFade())
            .apply(RequestOptions.bitmapTransform(CircleCrop())).into(binding.secondaryImage)
    }

    fun hide() {
        // Removing a view that is not attached would throw, so the call is skipped in that case.
        if (isAttachedToWindow) {
            windowManger.removeView(this)
        }
    }

    companion object {
        private fun obtainWindowManager(): WindowManager {
            return AppContextHolder.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }

        private fun onBackClick(view: View) {
            // The seat the local user holds (the room state keeps it as the selected seat).
            val mySeat = LiveRoomController.roomState.chat.selectedSeat
            // With no selected seat, the user leaves at once. A seat at position 0 gets the owner
            // exit prompt, and any other seat gets the on-mic prompt. The room is left only after
            // the user confirms.
            if (mySeat == null) {
                leaveRoom()
            } else {
                ChatDialogLauncher.showExitConfirmDialog(
                    if (mySeat.position == 0) {
                        ExitType.RoomOwnerExitRoom
                    } else {
                        ExitType.OnMicExitRoom
                    }
                ) {
                    onExitConfirmed()
                }
            }
        }

        private fun onExitConfirmed() {
            leaveRoom()
        }

        private fun leaveRoom() {
            // Clears the minimized state, releases the controller, then exits the room without
            // notification, in that order.
            LiveRoomController.setMinimized(false)
            LiveRoomController.release()
            LiveRoomController.exitRoom(notify = false)
        }
    }
}
