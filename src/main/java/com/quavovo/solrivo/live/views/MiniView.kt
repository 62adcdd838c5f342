/*
 * Shows a live room as a small floating card drawn over other apps through WindowManager. An event
 * bus event with code -20 carries a MiniInfo: the view checks overlay permission, adds itself as a
 * window and plays the shared player into its container. Touch handling drags the window and snaps
 * it to the nearer side on release, and a short tap reopens the room. The companion fields expose
 * the shown room's name and owner uid and are cleared whenever the window is removed. Full
 * teardown pairs removeWindow with release, which stops the player and leaves the room.
 */
package com.quavovo.solrivo.live.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import lifecycle2.EventBus
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.bean.MiniInfo
import utils.LifecycleUtils
import utils.ViewUtils
import utils.AppPreferences
import util.DensityUtils
import utils.Logger
import router.LiveRouter
import config.ApiConfig
import player.PlayerManager
import room.RoomListener
import databinding.LayoutLiveMiniBinding
import dialog.ConfirmDialog

class MiniView : CardView, View.OnTouchListener, EventBus.EventListener, RoomListener {

    private lateinit var binding: LayoutLiveMiniBinding
    /**
     * Distance in pixels below which a press-and-release counts as a tap rather than a drag.
     */
    private val touchSlop: Int
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null

    /**
     * Raw pointer position from the previous event, used to get each move's delta.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0
    /**
     * Raw position at ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a drag.
     */
    private var downRawX = 0
    private var downRawY = 0

    /**
     * Room currently shown; set by the -20 event and cleared by removeWindow, so null means
     * nothing to play.
     */
    private var miniInfo: MiniInfo? = null

    companion object {
        /**
         * Shared by every instance and set only after addView succeeds, so callers see values only
         * for a card on screen.
         */
        private var roomName = ""
        private var ownerUid = 0
        fun getRoomName(): String {
            return roomName
        }

        fun getOwnerUid(): Int {
            return ownerUid
        }
    }

    constructor(context: Context) : super(context) {
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_live_mini, this, true)

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        radius = ViewUtils.dp2pxFloat(2)
        cardElevation = ViewUtils.dp2pxFloat(1)
        setCardBackgroundColor(0)
        // Close both detaches the window and stops the player and room, unlike a tap, which only
        // removes the window.
        binding.closeButton.setOnClickListener {
            removeWindow()
            release()
            LiveRouter.setMiniShowing(false)
        }
        initLayoutParams()
    }

    private fun showWindow() {
        try {
            // addView throws when the view is already attached or overlay permission is missing,
            // and the catch then undoes all state.
            windowManager?.addView(this, layoutParams!!)
            registerListeners()
            LiveRouter.setMiniShowing(true)
            ownerUid = miniInfo?.ownerUid ?: 0
            roomName = miniInfo?.roomName ?: ""
        } catch (e: Exception) {
            Logger.e("MiniView", e.toString())
            removeWindow()
            release()
            LiveRouter.setMiniShowing(false)
        }

    }

    private fun onMiniClicked() {
        // Only the window is removed afterwards, not the player; with no owner uid the room is not
        // entered but the card still closes.
        PlayerManager.getPlayer().setMiniMode(false)
        miniInfo?.ownerUid?.let {
            LiveRouter.getInstance().enterRoom(
                it,
                8
            )
        }
        removeWindow()
    }

    private fun initLayoutParams() {
        // The manager and params are created once from the application context, while type and
        // position are recomputed on every call.
        if (null == windowManager) {
            windowManager = App.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            layoutParams = WindowManager.LayoutParams()
        }
        // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams?.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        layoutParams?.width = ViewUtils.dp2px(92)
        layoutParams?.height = ViewUtils.dp2px(163)
        // Places the card 10dp from the trailing edge; at density 3 on a 1080px screen, LTR gives
        // 1080 - 276 - 30 = 774, RTL gives 30.
        layoutParams?.x = if (ApiConfig.isRtl()) {
            ViewUtils.dp2px(10)
        } else {
            DensityUtils.getScreenWidth() - ViewUtils.dp2px(92) - ViewUtils.dp2px(10)
        }
        // At density 3 on a 2340px screen: 2340 - 489 - 300 = 1551, so the card sits 100dp above
        // the bottom.
        layoutParams?.y =
            DensityUtils.getScreenHeight() - ViewUtils.dp2px(163) - ViewUtils.dp2px(100)
        layoutParams?.format = PixelFormat.TRANSLUCENT
        // With START|TOP the x and y values are offsets from the top-start corner.
        layoutParams?.gravity = Gravity.START or Gravity.TOP
        layoutParams?.let {
            // Not focusable, so key input keeps going to the windows behind the card.
            it.flags = it.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
    }

    private fun registerListeners() {
        miniInfo?.let {
            // Runs only when miniInfo is set; removing before adding keeps a single listener
            // registration when the card is shown again.
            PlayerManager.getPlayer().setMiniMode(true)
            PlayerManager.getPlayer().setMuted(false)
            PlayerManager.getPlayer().startPlay(binding.playerContainer, it.status.livingUid)
            PlayerManager.getPlayer().removeListener(this)
            PlayerManager.getPlayer().addListener(this)
        }
    }

    override fun onEvent(event: EventBus.BusEvent) {
        when (event.code) {
            // hide the mini window
            -21 -> {
                removeWindow()
                LiveRouter.setMiniShowing(false)
            }
            // show the mini window for the given room
            -20 -> {
                // Replaces any earlier room before the permission check.
                miniInfo = event.payload as MiniInfo
                checkOverlayPermissionAndShow()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        event.run {
            // Raw coordinates are screen based, so they stay stable while the window itself moves
            // under the finger.
            val action = event.action
            val curTouchX = event.rawX.toInt()
            val curTouchY = event.rawY.toInt()
            if (action == MotionEvent.ACTION_DOWN) {
                downRawX = curTouchX
                downRawY = curTouchY
                lastTouchX = event.rawX.toInt()
                lastTouchY = event.rawY.toInt()
            } else if (action == MotionEvent.ACTION_UP) {
                val dx = event.rawX.toInt() - downRawX
                val dy = event.rawY.toInt() - downRawY
                // Example: dx 3 and dy 4 give distance 5, a tap when touchSlop is 8.
                val distance = Math.sqrt((dx * dx + dy * dy).toDouble()).toInt()
                if (distance < touchSlop) {
                    onMiniClicked()
                }
                // snap to the nearest horizontal edge
                if (event.rawX.toInt() > DensityUtils.getScreenWidth() / 2) {
                    // The snap also runs after a tap; if the tap already removed the window, the
                    // failing update is ignored below.
                    layoutParams?.x =
                        DensityUtils.getScreenWidth() - ViewUtils.dp2px(92) - ViewUtils.dp2px(10)
                } else {
                    layoutParams?.x = ViewUtils.dp2px(10)
                }
                windowManager?.apply {
                    try {
                        updateViewLayout(this@MiniView, layoutParams)
                    } catch (e: Exception) {
                    }
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                val curX = event.rawX.toInt()
                val curY = event.rawY.toInt()
                // A finger moving 20px right gives offsetX -20, so x grows by 20 and the card
                // follows the finger.
                val offsetX = lastTouchX - curX
                val offsetY = lastTouchY - curY
                layoutParams?.x = (layoutParams?.x ?: 0) - offsetX
                layoutParams?.y = (layoutParams?.y ?: 0) - offsetY
                windowManager?.apply {
                    try {
                        updateViewLayout(this@MiniView, layoutParams)
                    } catch (e: Exception) {
                    }
                }
                lastTouchX = curX
                lastTouchY = curY
            }
        }
        // Every event is consumed, so child views get no touches while this listener is in use.
        return true
    }

    /**
     * Destroys the shared player and leaves the room but keeps the window attached, so callers
     * pair it with removeWindow.
     */
    fun release() {
        PlayerManager.getPlayer().removeListener(this)
        PlayerManager.getPlayer().stopPlay()
        PlayerManager.getPlayer().destroy()
        LiveRouter.getInstance().leaveRoom()
    }

    fun removeWindow() {
        try {
            // removeView throws when the view is not attached; catching it lets removeWindow run
            // repeatedly.
            windowManager?.removeView(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PlayerManager.getPlayer().removeListener(this)
        miniInfo = null
        roomName = ""
        ownerUid = 0
    }

    fun checkOverlayPermissionAndShow() {
        // With no activity host, the permission cannot be requested, so everything is torn down.
        val activity: FragmentActivity? = LifecycleUtils.getActivity(this)
        activity?.apply {
            // Before Android M the overlay permission is granted at install time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    showWindow()
                } else {
                    try {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:${packageName}")
                        )
                        // This path never shows the window; it stays hidden until
                        // checkOverlayPermissionAndShow runs again.
                        startActivityForResult(intent, 101)
                    } catch (e: Exception) {
                        // Reached when the settings screen cannot be opened.
                        showOverlayPermissionTip()
                        removeWindow()
                        release()
                        LiveRouter.setMiniShowing(false)
                    }
                }
            } else {
                showWindow()
            }
        } ?: run {
            removeWindow()
            release()
            LiveRouter.setMiniShowing(false)
        }
    }

    override fun onUserLeft(roomId: Long) {
        super.onUserLeft(roomId)
        miniInfo?.apply {
            // Closes only when the user who left is the one being played.
            if (roomId == status.livingUid) {
                removeWindow()
                release()
                LiveRouter.setMiniShowing(false)
            }
        }
    }

    fun showOverlayPermissionTip() {
        // The tip repeats until the user confirms once, because dismissing by cancel or outside
        // touch does not set the flag.
        if (!AppPreferences.getInstance().isMiniTipShown()) {
            val activity = LifecycleUtils.getActivity(this)
            activity?.run {
                ConfirmDialog(this).apply {
                    setMessageGravity(Gravity.CENTER)
                    setTitle(ViewUtils.getString(com.km.login.R.string.tip))
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    setMessage(ViewUtils.getString(com.km.tim.R.string.mini_tip))
                    setPositiveButton(ViewUtils.getString(R.string.confirm)) { _, _ ->
                        cancel()
                        AppPreferences.getInstance().setMiniTipShown(true)
                    }
                    show()
                }
            }
        }
    }
}
