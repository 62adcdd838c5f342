/*
 * Shows a full-screen dialog, anchored to the bottom, with the sender's avatar and a fixed
 * treasure-candidate message, and closes it three seconds after it is shown. setArguments must run
 * before the view is built, because it sets the flag and message items that onCreateView reads to
 * choose which avatar binding to use. The root view is cached in a field, so a later onCreateView
 * reuses it rather than inflating again.
 */
package com.quavovo.solrivo.group.treasure

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.km.core.base.BasicFragment
import com.km.tim.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.bean.LiveMsgItem
import com.quavovo.solrivo.model.MsgItem
import app.download.ThreadPools as ThreadHelper
import yj.BeTreasureCandidateBinding

class BeTreasureCandidateDialog : BasicFragment() {

    private var rootView: View? = null
    private lateinit var binding: BeTreasureCandidateBinding
    /**
     * Filled by setArguments; isKRoom decides whether this or msgItem supplies the avatar user.
     */
    private var liveMsgItem: LiveMsgItem? = null
    private var msgItem: MsgItem? = null
    private var isKRoom = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.KRoomModeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first call inflates the layout; later calls rebind to the cached root, so views and
        // their state persist between calls.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.dialog_be_treasure_candidate, container, false)
            rootView = binding.root
        } else {
            // Reuse the cached view: detach it from its old parent first
            (rootView!!.parent as ViewGroup).removeView(rootView)
            // The cached root came from DataBindingUtil.inflate, so a binding is expected to exist
            // for it.
            binding = DataBindingUtil.getBinding(rootView!!)!!
        }
        // Only the item matching the room type is read; if it is missing, null is passed as the
        // user.
        if (isKRoom) {
            binding.headPortraitView.bindKRoomUser(msgItem?.fromUser)
        } else {
            binding.headPortraitView.bindLRoomUser(liveMsgItem?.fromUser)
        }
        binding.tvCandidate.text = App.getStringRes(com.km.solrivo.R.string.room_be_treasure_candidate)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog == null || dialog.window == null) return
        val window = dialog.window
        val lp = window!!.attributes
        // Both flags are ORed in, so flags already set on the window are kept.
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Requires a non-null bundle; isKRoom defaults to false when the key is absent.
        isKRoom = args!!.getBoolean("isKRoom", false)
        liveMsgItem = args.getSerializable("mLiveMsgItem") as LiveMsgItem?
        msgItem = args.getSerializable("mMsgItem") as MsgItem?
    }

    /**
     * Dismissal uses the allowing-state-loss variant, so it does not throw if the host's state was
     * saved during the delay.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Dismiss automatically after three seconds
        ThreadHelper.getInstance().handler.postDelayed(Runnable { dismissDialog(this@BeTreasureCandidateDialog) }, 3000)
    }

    private fun dismissDialog(candidateDialog: BeTreasureCandidateDialog) {
        candidateDialog.dismissAllowingStateLoss()
    }
}
