/*
 * Shows a bottom sheet where the host picks one friend to send a PK invite to, or watches and
 * cancels an invite in flight. initView styles the sheet, builds a single-selection adapter and
 * asks LiveRoomJNI for the invite list. All four pkViewModel LiveData observers funnel into
 * refreshView, which rebuilds the screen from pkViewModel's currentInvite, receivedInvites,
 * inviteUsers and selectedUsers. While currentInvite is set, a coroutine ticks the remaining
 * seconds. The send button either sends an invite to the selected row or cancels the active one.
 */
package com.quavovo.solrivo.live.dialog

import JNI.pack.LiveRoomJNI

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope

import com.km.core.base.BasicFragment
import com.km.core.view.ToastUtils
import com.km.solrivo.R
import com.quavovo.solrivo.model.LRoomUserInfo

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import mo.PkInviteAdapter
import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import utils.ViewUtils
import app.util.TextFormatUtils
import util.ViewStyler
import viewmodel.LiveDialogViewModel
import vo.LiveViewModel
import vo.PkInviteViewModel
import app.image2.ImageLoader
import app.image2.ImageRequest
import yj.PkInviteSendBinding

/**
 * PK 邀请单选 Sheet
 */
class PrileTecInviteSendDialog : BasicFragment(), View.OnClickListener {
    /**
     * Inflated in onCreateView; every other method reads it, so none may run before the view
     * exists.
     */
    private lateinit var mBinding: PkInviteSendBinding

    /**
     * Created in initView; refreshView touches it, so initView must run before any refresh.
     */
    private lateinit var mAdapter: PkInviteAdapter

    private val roomViewModel: LiveViewModel by ViewModelLazy(
        LiveViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    private val dialogViewModel: LiveDialogViewModel by ViewModelLazy(
        LiveDialogViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    private val pkViewModel: PkInviteViewModel by ViewModelLazy(
        PkInviteViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    /**
     * Requests the same LiveDialogViewModel class through the same store and factory providers as
     * dialogViewModel.
     */
    private val inviteViewModel: LiveDialogViewModel by ViewModelLazy(
        LiveDialogViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    /**
     * The running countdown loop; startCountdown cancels it before launching a new one, so only
     * one loop ticks at a time.
     */
    private var countdownJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created.
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog)
    }

    override fun onStart() {
        super.onStart()
        // There is no window when no dialog has been created, so layout tweaks are skipped.
        val window = dialog?.window ?: return
        val layoutParams = window.attributes
        layoutParams.apply {
            dimAmount = 0.2f
            // ORs in the dim flag so flags already set on the window are kept.
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = ViewUtils.dpToPx(381)
            gravity = Gravity.BOTTOM
        }

        // Reassigning attributes is what makes the window apply the edited params.
        window.attributes = layoutParams

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = PkInviteSendBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView runs first because it creates mAdapter, which the observers' refreshView calls
        // use.
        initView()
        observeViewModels()
    }

    private fun observeViewModels() {
        pkViewModel.statusLiveData.observe(viewLifecycleOwner) {
            refreshView()
        }

        pkViewModel.inviteListLiveData.observe(viewLifecycleOwner) {
            refreshView()
        }

        pkViewModel.userLiveData.observe(viewLifecycleOwner) {
            val user = it.first
            val tips = it.second
            // Only a pair with both a user and non-empty tips triggers the removal and confirm
            // dialog. Every other emission just refreshes.
            if (user != null && !tips.isNullOrEmpty()) {
                pkViewModel.inviteUsers?.remove(user)
                inviteViewModel.showDialog(
                    RouteConstants.DIALOG.confirm(),
                    tips,
                    ViewUtils.getString(R.string.confirm), false, null
                ) {
                    // Confirming re-requests the invite list. Declining leaves it with the user
                    // removed.
                    if (it) {
                        LiveRoomJNI.openInvitePKList()

                    }
                }
            }

            refreshView()
        }

        pkViewModel.resetLiveData.observe(viewLifecycleOwner) {
            refreshView()
        }
    }

    private fun bindAvatar(imageView: ImageView, uinfo: LRoomUserInfo?) {
        // A null user hides the slot. Otherwise it loads a circle-cropped avatar with a
        // placeholder and shows the view.
        if (uinfo == null) {
            ViewUtils.hide(imageView)
        } else {
            ImageLoader.getInstance().load(
                imageView,
                ImageRequest.Builder()
                    .setUrl(uinfo.avatar)
                    .setPlaceholderResId(com.km.tim.R.drawable.login_ic_hp_nor)
                    .setCircleCrop()
                    .build()
            )
            ViewUtils.show(imageView)
        }
    }

    private fun initView() {
        ViewStyler(mBinding.root)
            .gradient(
                intArrayOf(
                    Color.parseColor("#2A2257"),
                    Color.parseColor("#321338")
                ),
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0f,
                0,
                0
            )
            .corners(ViewUtils.dpToPx(1), ViewUtils.dpToPx(1), 0f, 0f)

        val clText = mBinding.lyReceive
        ViewStyler(clText)
            .stroke(Color.parseColor("#339A6DAC"), ViewUtils.dpToPx(1))

        mAdapter = PkInviteAdapter()
        // Toggles single selection. With row 2 selected, tapping 2 sets -1 and tapping 4 selects
        // 4. The full notify redraws the old row as well, so it shows as unselected.
        mAdapter.setOnItemClickListener { _, position ->
            if (mAdapter.selectedPosition == position) {
                mAdapter.selectedPosition = -1
            } else {
                mAdapter.selectedPosition = position
            }
            mAdapter.notifyDataSetChanged()
        }

        mBinding.clickListener = this
        mBinding.rvInvite.adapter = mAdapter

        refreshView()

        // Runs after the first refresh, so the sheet shows its empty state until the list arrives
        // through the observers.
        LiveRoomJNI.openInvitePKList()
    }

    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = lifecycleScope.launch {
            while (isActive) {
                val currentInvite = pkViewModel.currentInvite
                if (currentInvite != null) {
                    val now = System.currentTimeMillis()
                    // Integer division truncates: an expire 12,500 ms after now shows 12. Expire
                    // is read as epoch milliseconds, because it is compared with
                    // currentTimeMillis.
                    mBinding.tvCountdown.text = TextFormatUtils.format2(
                        ViewUtils.getString(R.string.second_d),
                        (currentInvite.expire - now) / 1000
                    )
                } else {
                    // Once the invite is gone the loop cancels itself and refreshes into the
                    // normal state. Cancellation takes effect at the following delay.
                    countdownJob?.cancel()
                    refreshView()
                }
                delay(1000L)
            }
        }
    }

    /**
     * Derives every visible state from pkViewModel: the normal group when there is no current
     * invite, the inviting group otherwise.
     */
    private fun refreshView() {
        val currentInvite = pkViewModel.currentInvite
        val receivedList = pkViewModel.receivedInvites
        val inviteList = pkViewModel.inviteUsers
        if (currentInvite == null) {
            ViewUtils.show(mBinding.groupNormal)
            ViewUtils.invisible(mBinding.groupInviting)
            ViewUtils.invisible(mBinding.groupHadReceive)
            if (receivedList.isNullOrEmpty()) {
                bindAvatar(mBinding.ivUser1, null)
                bindAvatar(mBinding.ivUser2, null)
                bindAvatar(mBinding.ivUser3, null)
                ViewUtils.invisible(mBinding.tvInviteCount)
                ViewUtils.show(mBinding.tvEmptyReceive)
            } else {
                // Shows up to the first three received invites. Each slot binds that entry's
                // uinfo, or is hidden when the lookup yields null.
                bindAvatar(mBinding.ivUser1, ViewUtils.getItemOrNull(receivedList, 0)?.uinfo)
                bindAvatar(mBinding.ivUser2, ViewUtils.getItemOrNull(receivedList, 1)?.uinfo)
                bindAvatar(mBinding.ivUser3, ViewUtils.getItemOrNull(receivedList, 2)?.uinfo)
                // The count uses the full list size, so 5 received invites show 5 even though only
                // three avatars fit.
                mBinding.tvInviteCount.text = TextFormatUtils.format2(
                    ViewUtils.getString(R.string.pk_link_invite_count),
                    receivedList.size
                )
                ViewUtils.show(mBinding.tvInviteCount)
                ViewUtils.invisible(mBinding.tvEmptyReceive)
            }
            // The adapter is updated even when the list is null, and the empty label below follows
            // the same null-or-empty test.
            mAdapter.updateList(inviteList)

            if (inviteList.isNullOrEmpty()) {
                ViewUtils.show(mBinding.tvEmptyInvite)
            } else {
                ViewUtils.invisible(mBinding.tvEmptyInvite)
            }

            mBinding.tvSendInvite.text = ViewUtils.getString(R.string.send_invite)
            mBinding.loadingView.stopAnimation()
            // There is no invite to count down, so any running loop is stopped.
            countdownJob?.cancel()
        } else {
            ViewUtils.invisible(mBinding.groupNormal)
            ViewUtils.show(mBinding.groupInviting)
            mBinding.loadingView.startAnimation()
            // The left avatar is the room owner, looked up by ownerUid. The right avatar is the
            // invitee.
            bindAvatar(mBinding.ivMe, LiveRoomJNI.getRoomUserInfo(roomViewModel.ownerUid()))
            bindAvatar(mBinding.ivOther, currentInvite.uinfo)

            mBinding.tvInviteNum.text = pkViewModel.selectedUsers.size.toString()
            // A selection count of zero hides the badge rather than showing 0.
            mBinding.tvInviteNum.isVisible = pkViewModel.selectedUsers.size != 0
            // Every refresh in the inviting state restarts the countdown, which cancels the
            // previous loop first.
            startCountdown()

            mBinding.tvSendInvite.text = ViewUtils.getString(R.string.cancel_invite)
        }
    }

    override fun onClick(v: View?) {
        // Views are matched by identity against the binding, which routes clicks here through
        // clickListener.
        when (v) {
            mBinding.btnClose -> {
                dialogViewModel.showDialog(
                    RouteConstants.DIALOG.close()
                )
            }

            mBinding.lyInvite, mBinding.lyReceive -> {
                // Clearing the selection and posting 1 to resetLiveData triggers refreshView
                // through its observer, before the friend picker opens.
                pkViewModel.selectedUsers.clear()
                pkViewModel.resetLiveData.value = 1
                dialogViewModel.showDialog(
                    RouteConstants.selectFriendsDialog()
                )
            }

            mBinding.tvSendInvite -> {
                // The same button sends when no invite is active and cancels when one is; its
                // label is set in refreshView to match.
                if (pkViewModel.currentInvite == null) {
                    // Without a selected row (-1) only a toast is shown.
                    if (mAdapter.selectedPosition == -1) {
                        ToastUtils.show(requireActivity(), R.string.please_select_friends)
                    } else {
                        val uinfo = mAdapter.getItem(mAdapter.selectedPosition)
                        if (uinfo != null) {
                            // Sending does not set currentInvite here, so the sheet switches to
                            // the inviting state only when observed state changes.
                            LiveRoomJNI.sendPKInvite(uinfo.uid)
                        }
                    }
                } else {
                    // Clearing currentInvite before the native cancel lets the following
                    // refreshView show the normal state, and makes the countdown loop exit on its
                    // next tick.
                    pkViewModel.currentInvite = null
                    LiveRoomJNI.cancelPKInvite()

                    ToastUtils.show(requireActivity(), R.string.pk_invite_cancel)

                    LiveRoomJNI.openInvitePKList()
                    refreshView()
                }
            }
        }
    }
}
