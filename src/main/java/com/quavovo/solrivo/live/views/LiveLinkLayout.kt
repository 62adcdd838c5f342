/*
 * Shows a draggable overlay for a live room's co-host link, with either the local camera preview
 * or a remote user's stream, and a hang-up button. Construction inflates the binding, sets up the
 * drag callback and registers the view as the session's link listener. Attaching to a window
 * registers, once, a lifecycle observer and observers on liveState and linkStatus. A nonzero
 * linkStatus value routes to applyLinkStatus, and zero tears the link down. Foreground and
 * background events restart or stop streaming while linking, and touches go through the drag
 * helper, which turns child movement into layout margin changes.
 */
package com.quavovo.solrivo.live.views

import JNI.pack.LiveRoomJNI

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelLazy

import com.km.core.model.room.LiveRoomConstants
import com.km.solrivo.R

import dp.DragHelper

import java.util.Locale

import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider

import app.navigation.getString
import app.navigation.hide
import pe.lifecycleOwner
import pe.request
import app.navigation.show

import ro.RoomManager

import app.ui.ActivityTracker

import vo.LinkViewModel
import viewmodel.LiveDialogViewModel
import vo.LiveViewModel
import vo.PkViewModel

import config.ApiConfig

import yg.LinkListener

import yj.LayoutLiveLinkBinding

import session.UserSession

class LiveLinkLayout : ConstraintLayout, View.OnClickListener, LinkListener {

    /**
     * Set by registerObservers so that attaching to a window again does not add duplicate
     * lifecycle or LiveData observers.
     */
    private var lifeCycleRegister = false
    /**
     * Each view model is created lazily on first access through ViewModelStoreProvider and
     * ViewModelFactoryProvider.
     */
    private val liveViewModel by ViewModelLazy(LiveViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val linkViewModel by ViewModelLazy(LinkViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val dialogViewModel by ViewModelLazy(LiveDialogViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val pkViewModel by ViewModelLazy(PkViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    /**
     * Starts at 0 and is set to the current user id by startLinking. observerLinkState compares it
     * with the user id to tell whether this device was the one streaming when the link ends.
     */
    private var callType = 0
    private lateinit var binding: LayoutLiveLinkBinding
    /**
     * Passed to startLocalPreview. It is true before the first preview, then false, and is reset
     * to true when a non-anchor's link ends.
     */
    private var pickLocalView = true

    //拖拽处理
    private lateinit var helper: DragHelper

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        pickLocalView = true
        binding = LayoutLiveLinkBinding.inflate(LayoutInflater.from(context), this, true)
        //拖拽处理
        helper = DragHelper.create(this, 1.0f, object : DragHelper.Callback() {
            // Keeps the child's left edge between paddingLeft and width - child.width. With width
            // 1080, child width 300 and left 900, the result is 780.
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                return when {
                    paddingLeft > left -> paddingLeft
                    width - child.width < left -> width - child.width
                    else -> left
                }
            }

            // Keeps the child's top edge between paddingTop and height - child.height, so it
            // cannot leave the layout.
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                return when {
                    paddingTop > top -> paddingTop
                    // 不能移动到布局外
                    height - child.height < top -> height - child.height
                    else -> top
                }
            }

            // Reports the parent's free horizontal space as the drag range. A child as wide as the
            // parent gets 0.
            override fun getViewHorizontalDragRange(child: View): Int {
                return measuredWidth - child.measuredWidth
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return measuredHeight - child.measuredHeight
            }

            override fun onViewDragStateChanged(state: Int) {
                super.onViewDragStateChanged(state)
            }

            // Shows the mask while a child is held. Asking the parent not to intercept keeps a
            // scrolling ancestor from taking the drag gesture.
            override fun onViewCaptured(captView: View?) {
                binding.mask.show()
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            // Every child except the hang-up button can be captured, so the button stays a tap
            // target.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return child != binding.ivHangup
            }

            // Undoes the capture state: the mask is hidden and the parent may intercept touches
            // again.
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                binding.mask.hide()
                parent?.requestDisallowInterceptTouchEvent(false)
            }

            // Turns the helper's new position into margins and then reassigns layoutParams so the
            // change is applied. In RTL, left is added to marginEnd; otherwise it is subtracted.
            // top is always subtracted from bottomMargin.
            override fun onViewPositionChanged(changedView: View?, left: Int, top: Int) {
                changedView?.apply {
                    val layout = changedView.layoutParams as LayoutParams
                    if (ApiConfig.isRtl()) {
                        layout.marginEnd += left
                    } else {
                        layout.marginEnd -= left
                    }
                    layout.bottomMargin -= top
                    changedView.layoutParams = layout
                }
            }
        })
        binding.attachTo(this)
        // Registers this view as the session's LinkListener.
        RoomManager.session().setListener(this)
    }

    private fun registerObservers() {
        if (lifeCycleRegister) return
        lifeCycleRegister = true
        // ON_START restarts the local preview if a link is still active, and ON_STOP stops the
        // session's streaming in that case.
        lifecycleOwner().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                //返回前台
                if (linkViewModel.isLinking()) {
                    startLinking()
                }
            } else if (event == Lifecycle.Event.ON_STOP) {
                //进入后台
                if (linkViewModel.isLinking()) {
                    stopStreaming()
                }
            }
        })
        liveViewModel.liveState.observe(lifecycleOwner(), ::observerLiveState)
        linkViewModel.linkStatus.observe(lifecycleOwner(), ::observerLinkState)
    }

    /**
     * Does nothing while a PK is active. When live, it hides the link view only for a viewer who
     * is not linking. When not live, it shows the link view if canLink() allows it.
     */
    private fun observerLiveState(isLive: Boolean) {
        //PK状态禁止合流显隐
        if (!pkViewModel.isPkActive()) {
            if (isLive) {
                //开播隐藏按钮
                if (!liveViewModel.isAnchor() && !linkViewModel.isLinking()) {
                    binding.linkView.hide()
                }
            } else {
                //下播后允许合流后显示按钮
                if (linkViewModel.canLink()) {
                    binding.linkView.show()
                }
            }
        }
    }

    /**
     * A nonzero state is treated as the id of the linked user and passed on as a Long. Zero means
     * the link ended.
     */
    private fun observerLinkState(state: Int?) {
        if (state != 0) {
            applyLinkStatus(state!!.toLong())
        } else {
            // Streaming is stopped only when this device started it (callType equals the user id)
            // and the user is not the anchor. pickLocalView is reset so the next preview starts
            // fresh.
            if (callType == UserSession.userId) {
                //非主播通过状态判断，进行推流关闭音视频处理
                if (!liveViewModel.isAnchor()) {
                    pickLocalView = true
                    stopStreaming()
                }
            }
            //收到合流状态后视图隐藏
            binding.linkView.hide()
            //恢复原始本地摄像头参数设置
            RoomManager.session().setResolution(liveViewModel.videoQuality)
        }
    }

    /**
     * 合流通知用户应用显隐消息
     */
    private fun applyLinkStatus(status: Long) {
        //主动合流方为连麦者
        if (status == UserSession.userId.toLong()) {
            // When the linked id is the current user, permissions are requested on the top
            // activity. Android 12 and above also requests the Bluetooth permissions. startLinking
            // runs only if all are granted. With no top activity, no preview starts, but the local
            // view is still shown.
            ActivityTracker.top()?.also { activity ->
                //android 12 及以上版本权限申请
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    request(
                        activity as FragmentActivity,
                        Manifest.permission.CAMERA,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                    ).onResult { allGranted, _, _ ->
                        if (allGranted) {
                            startLinking()
                        }
                    }
                } else {
                    //android 12 以下版本权限申请
                    request(activity as FragmentActivity, Manifest.permission.CAMERA).onResult { allGranted, _, _ ->
                        if (allGranted) {
                            startLinking()
                        }
                    }
                }
            }
            //显示本地
            binding.localTextureView.show()
            //隐藏远端
            binding.remoteTextureView.hide()
        } else {
            //切换拉流地址
            RoomManager.session().setRemoteView(binding.remoteTextureView, status)
            //主播可挂断连麦者
            binding.ivHangup.visibility = if (liveViewModel.isAnchor()) VISIBLE else GONE
            //显示远端
            binding.remoteTextureView.show()
            //隐藏本地
            binding.localTextureView.hide()
            //画质不超过480P
            if (liveViewModel.videoQuality > LiveRoomConstants.TYPE_PX.PX480.ordinal) {
                // Resolution levels are compared by enum ordinal. Any quality ordinal above PX480
                // is lowered to PX480 while watching a remote link.
                RoomManager.session().setResolution(LiveRoomConstants.TYPE_PX.PX480.ordinal)
            }
        }
        //显示视图
        binding.linkView.show()
    }

    /**
     * Records the current user as the streaming side and starts the preview on the local view.
     * pickLocalView is true only on the first call after a reset.
     */
    private fun startLinking() {
        callType = UserSession.userId
        RoomManager.session().startLocalPreview(binding.localTextureView, pickLocalView, false)
        this.pickLocalView = false
        binding.ivHangup.show()
    }

    private fun stopStreaming() {
        // Stops the session's streaming. The foreground handler and observerLinkState both use
        // this.
        RoomManager.session().stop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, but the lifeCycleRegister flag lets only the first call register
        // observers.
        registerObservers()
    }

    /**
     * Only the hang-up button is handled. Confirming sets linkStatus to 0, which triggers the
     * teardown in observerLinkState, and it resets the link duration.
     */
    override fun onClick(v: View?) {
        if (v == binding.ivHangup) {
            if (liveViewModel.isAnchor()) {
                // The anchor's confirmation text is formatted with the linked user's nick, or an
                // empty string when linkInfo is null.
                val confirm = String.format(Locale.US, getString(R.string.anchor_hangup_link_confirm), linkViewModel.linkInfo?.nick ?: "")
                dialogViewModel.showDialog(RouteConstants.liveDialog.dialogId(), confirm, getString(R.string.confirm), true, null, { result: Boolean ->
                    if (result) {
                        LiveRoomJNI.hangup()
                        linkViewModel.linkStatus.value = 0
                        linkViewModel.setLinkDuration(0)
                    }
                })
            } else {
                dialogViewModel.showDialog(
                    RouteConstants.liveDialog.dialogId(),
                    getString(R.string.caller_hangup_link_confirm),
                    getString(R.string.confirm),
                    true,
                    null,
                    { result: Boolean ->
                        if (result) {
                            LiveRoomJNI.hangup()
                            // The non-anchor side also notifies the session before resetting the
                            // link state.
                            RoomManager.session().notifyHangup(2)
                            linkViewModel.linkStatus.value = 0
                            linkViewModel.setLinkDuration(0)
                        }
                    }
                )
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The drag helper decides whether touches are taken from the children.
        return helper.shouldInterceptTouchEvent(ev)
    }

    /**
     * On ACTION_DOWN, the event is consumed only if a visible child lies under the touch point, so
     * touches on empty space go to views below. Other actions return true. Exceptions from the
     * helper are swallowed, and the event is still reported as handled.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            helper.processTouchEvent(event)
            if (event.action == MotionEvent.ACTION_DOWN) {
                val view = helper.findTopChildUnder(event.x.toInt(), event.y.toInt())
                return view != null && view.visibility == View.VISIBLE
            }
            return true
        } catch (e: Exception) {
        }
        return true
    }
}
