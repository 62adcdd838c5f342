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

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.km.core.base.BasicFragment
import com.quavovo.solrivo.live.bean.PrileTecInviteInfo

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import mo.PkInviteAdapter

import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider as ViewModelStoreProducer

import utils.ViewUtils

import util.ViewStyler

import vo.InviteViewModel
import viewmodel.LiveDialogViewModel
import vo.LiveViewModel
import vo.PkInviteViewModel

import yj.PrileTecInviteBinding

class PrileTecInviteReceiveDialog : BasicFragment(), View.OnClickListener {
    private val pkViewModel by ViewModelLazy(PkInviteViewModel::class, ViewModelStoreProducer, ViewModelFactoryProvider)
    private val inviteViewModel by ViewModelLazy(InviteViewModel::class, ViewModelStoreProducer, ViewModelFactoryProvider)
    private val linkViewModel by ViewModelLazy(LiveViewModel::class, ViewModelStoreProducer, ViewModelFactoryProvider)
    private val officialViewModel by ViewModelLazy(LiveDialogViewModel::class, ViewModelStoreProducer, ViewModelFactoryProvider)
    private lateinit var adapter: PkInviteAdapter
    private lateinit var binding: PrileTecInviteBinding
    private var countdownJob: Job? = null

    private fun observeInviteCounts() {
        pkViewModel.inviteCount.observe(viewLifecycleOwner) { refreshList(true) }
        pkViewModel.inviteState.observe(viewLifecycleOwner) { refreshList(true) }
    }

    private fun setupViews() {
        ViewStyler(binding.lyInviters).solid(Color.parseColor("#14FFFFFF"), ViewUtils.dpToPx(10))
        ViewStyler(binding.root).gradient(intArrayOf(Color.parseColor("#2A2257"), Color.parseColor("#321338")), GradientDrawable.Orientation.LEFT_RIGHT, 0, 0f, 0, 0).corners(ViewUtils.dpToPx(1).toFloat(), ViewUtils.dpToPx(1).toFloat(), 0f, 0f)
        ViewStyler(binding.tvReject).solid(0, ViewUtils.dpToPx(1), ViewUtils.dpToPx(1), ViewUtils.getColor(com.km.tim.R.color.color_e3e3e3))
        binding.setClickListener(this)
        adapter = PkInviteAdapter()
        binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(i: Int) {
                adapter.setCurrentIndex(i)
            }
        })
        binding.pager.adapter = adapter
        refreshList(true)
    }

    // Re-requests the invite list once per second while an invite is pending.
    private fun startCountdown() {
        // Cancelling any earlier job first keeps a single poller running, so the list is never
        // requested twice per tick.
        countdownJob?.cancel()
        countdownJob = lifecycleScope.launch {
            while (isActive) {
                if (adapter.hasPendingInvite()) {
                    LiveRoomJNI.getFriendInvitePKList()
                    refreshList(true)
                }
                delay(1000L)
            }
        }
    }

    private fun refreshList(reloadData: Boolean) {
        if (reloadData) {
            adapter.setData(pkViewModel.inviteList)
        }
        // The counter is hidden when no invites have been received.
        binding.tvInviteNum.visibility = if (pkViewModel.receivedInvites.isEmpty()) View.GONE else View.VISIBLE
        binding.tvInviteNum.text = pkViewModel.receivedInvites.size.toString()
        if (adapter.itemCount == 0) {
            ViewUtils.hide(binding.groupNormal)
            ViewUtils.show(binding.tvEmptyReceive)
        } else {
            ViewUtils.show(binding.groupNormal)
            ViewUtils.hide(binding.tvEmptyReceive)
        }
        // The arrows show only when there is more than one invite. INVISIBLE keeps their layout
        // space.
        binding.ivNext.visibility = if (adapter.itemCount > 1) View.VISIBLE else View.INVISIBLE
        binding.ivPre.visibility = if (adapter.itemCount > 1) View.VISIBLE else View.INVISIBLE
        // With no invites the poller is stopped and nulled, so the next non-empty refresh starts a
        // fresh one through the null check below.
        if (pkViewModel.inviteList.isNullOrEmpty()) {
            countdownJob?.cancel()
            countdownJob = null
            return
        }
        if (countdownJob == null) {
            startCountdown()
        }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Views must be set up first because the observers call refreshList, which reads the
        // lateinit adapter and binding.
        setupViews()
        observeInviteCounts()
    }

    override fun onClick(view: View?) {
        if (view == binding.ivPre) {
            // Steps back with wrap-around. With 3 items, page 0 goes to page 2.
            var currentItem = binding.pager.currentItem - 1
            if (currentItem < 0) {
                currentItem = binding.pager.adapter!!.itemCount - 1
            }
            binding.pager.currentItem = currentItem
        } else if (view == binding.ivNext) {
            // Steps forward with wrap-around. With 3 items, page 2 goes to page 0.
            binding.pager.currentItem = (binding.pager.currentItem + 1) % binding.pager.adapter!!.itemCount
        } else if (view == binding.tvReject) {
            val currentInvite = adapter.currentInvite()
            if (currentInvite != null) {
                LiveRoomJNI.refusePKInvite(currentInvite.uinfo.uid)
                // Only the first entry with the refused uid is removed from the view model list.
                // The loop breaks straight after removeAt, so the iterator is never advanced past
                // a modification.
                val list = pkViewModel.inviteList
                if (list != null) {
                    val it: MutableIterator<PrileTecInviteInfo> = list.iterator()
                    var i = 0
                    while (true) {
                        if (!it.hasNext()) {
                            break
                        } else if (it.next().uinfo.uid == currentInvite.uinfo.uid) {
                            list.removeAt(i)
                            break
                        } else {
                            i++
                        }
                    }
                }
                // The adapter holds its own copy of the data, so its current page is removed
                // separately from the view model list.
                adapter.removeAt(adapter.currentPosition())
            }
            // Passing false keeps the adapter's already-trimmed data instead of reloading it,
            // while still updating the counter, empty state and arrows.
            refreshList(false)
        } else if (view == binding.btnAccept) {
            // While link mode is on or this is an official room, accepting only shows a confirm
            // prompt and the dialog stays open.
            if (inviteViewModel.isLinkMode()) {
                officialViewModel.showDialog(RouteConstants.LIVE_ROOM, ViewUtils.getString(com.km.solrivo.R.string.please_close_link_mode), ViewUtils.getString(com.km.solrivo.R.string.confirm))
            } else if (linkViewModel.isOffice()) {
                officialViewModel.showDialog(RouteConstants.LIVE_ROOM, ViewUtils.getString(com.km.solrivo.R.string.please_leave_official_room), ViewUtils.getString(com.km.solrivo.R.string.confirm))
            } else {
                val currentInvite2 = adapter.currentInvite()
                if (currentInvite2 != null) {
                    LiveRoomJNI.confirmPKInvite(currentInvite2.uinfo.uid)
                }
                // Dismisses even when no invite is current.
                dismiss()
            }
        } else if (view == binding.btnClear) {
            pkViewModel.receivedInvites.clear()
            // Setting inviteState fires the observer, which reloads the adapter before the list is
            // requested again.
            pkViewModel.inviteState.value = 1
            LiveRoomJNI.getFriendInvitePKList()
        } else if (view == binding.ivClose) {
            dismiss()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        binding = PrileTecInviteBinding.inflate(inflater, viewGroup, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countdownJob?.cancel()
        countdownJob = null
    }

    override fun onStart() {
        super.onStart()
        val it = dialog ?: return
        val window = it.window ?: return
        val attributes = window.attributes
        attributes.dimAmount = 0.2f
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // The dialog spans the full width at the bottom.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewUtils.dpToPx(381)
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
    }
}
