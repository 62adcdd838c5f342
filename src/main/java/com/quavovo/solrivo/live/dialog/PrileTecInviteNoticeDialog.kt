/*
 * Shows the first pending invite from the invite view model's list in a bottom dialog, with the
 * sender's avatar, nickname and a countdown in seconds, and lets the user reject or accept it.
 * Binding happens from onActivityCreated, after onCreateView has set the lateinit binding. The
 * chosen invite is kept in pkInviteInfo, which both the countdown coroutine and the click handler
 * read. The countdown closes the dialog once the invite's expire time has passed. Rejecting or
 * accepting calls LiveRoomJNI with the sender's uid, removes the invite from the shared list and
 * dismisses.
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
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.km.core.base.BasicFragment
import com.km.core.view.ToastUtils
import com.quavovo.solrivo.live.bean.PrileTecInviteInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.km.live.ui.room.ViewModelFactoryProvider as ViewModelFactoryProducer
import com.km.live.ui.room.ViewModelStoreProvider as ViewModelStoreProducer
import app.util.TextFormatUtils
import util.ViewStyler
import vo.InviteViewModel
import vo.LiveViewModel
import vo.PkInviteViewModel
import app.image2.ImageLoader
import app.image2.ImageRequest
import yj.PrileTecInviteNoticeDialogBinding
import utils.ViewUtils

class PrileTecInviteNoticeDialog :BasicFragment(), View.OnClickListener {

   private lateinit var mBinding: PrileTecInviteNoticeDialogBinding
    private val pkViewModel :InviteViewModel by ViewModelLazy(InviteViewModel::class, ViewModelStoreProducer, ViewModelFactoryProducer)
    private val linkViewModel :LiveViewModel by ViewModelLazy(LiveViewModel::class, ViewModelStoreProducer, ViewModelFactoryProducer)
    private val inviteViewModel: PkInviteViewModel by ViewModelLazy(PkInviteViewModel::class, ViewModelStoreProducer, ViewModelFactoryProducer)
    /**
     * The running countdown loop. It is cancelled before each new launch, so at most one loop
     * updates the text.
     */
    private var countdownJob :Job?=null
    /**
     * The invite being shown. It stays null when the list was empty at bind time, and then both
     * buttons skip the JNI call and the list removal.
     */
    private var pkInviteInfo :PrileTecInviteInfo?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         mBinding = PrileTecInviteNoticeDialogBinding.inflate(inflater,container,false)
        return mBinding.root
    }

    private fun bindInviteInfo() {
        // Styles the root with a two-colour left-to-right gradient and rounded corners, and styles
        // the reject button through ViewStyler with 1 dp values and the color_e3e3e3 resource.
        ViewStyler(mBinding.root).gradient(intArrayOf(Color.parseColor("#2A2257"),
            Color.parseColor("#321338")
        ), GradientDrawable.Orientation.LEFT_RIGHT,0,0F,0,0)
            .corners(ViewUtils.dpToPxF(1),ViewUtils.dpToPxF(1),0F,0F)
        ViewStyler(mBinding.tvReject).solid(0, ViewUtils.dpToPxF(1),ViewUtils.dpToPx(1),ViewUtils.getColor(com.km.tim.R.color.color_e3e3e3))
        mBinding.setClickListener(this)
        // Only the head of the list is taken. With an empty list nothing is bound and no countdown
        // runs.
        if (inviteViewModel.pkInvites().isNotEmpty()){
            pkInviteInfo= inviteViewModel.pkInvites().first()
            pkInviteInfo?.let { info->
                ImageLoader.getInstance().load(mBinding.ivAvatar,
                    ImageRequest.Builder().setUrl(info.uinfo.avatar).setPlaceholderResId(com.km.tim.R.drawable.login_ic_hp_nor).setCircleCrop().build())
                mBinding.tvNick.text=info.uinfo.nick
                mBinding.tvCountdown.text=
                    TextFormatUtils.format2(ViewUtils.getString(com.km.solrivo.R.string.second_d), info.expire)
                startCountdown()
            }
        }
    }
    private fun startCountdown(){
        countdownJob?.cancel()
        // Refreshes the remaining seconds every second and closes the dialog once the invite has expired.
        countdownJob=lifecycleScope.launch {
            while (isActive){
                val time=System.currentTimeMillis()
                // expire is compared with System.currentTimeMillis, so it is an epoch time in
                // milliseconds. Cancelling the job makes the following delay throw, which ends the
                // loop after dismiss.
                if (pkInviteInfo==null||pkInviteInfo!!.expire<=time){
                    countdownJob?.cancel()
                    dismiss()
                }else{
                    // Integer division truncates. With expire 5,500 ms ahead the text shows 5, and
                    // at 999 ms ahead it shows 0 before the next tick dismisses.
                    mBinding.tvCountdown.text=
                        TextFormatUtils.format2(ViewUtils.getString(com.km.solrivo.R.string.second_d),
                            (pkInviteInfo!!.expire-System.currentTimeMillis())/1000)
                }
                delay(1000)
            }
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindInviteInfo()
    }

    override fun onStart() {
        super.onStart()
        // Anchors the window to the bottom at full width and 243 dp high, with a 0.2 dim behind.
        dialog?.window?.let { window->
           var layoutParams= window.attributes;
            layoutParams.dimAmount=0.2f
            layoutParams.flags=layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height=ViewUtils.dpToPx(243)
            layoutParams.gravity=Gravity.BOTTOM
            window.attributes=layoutParams
        }
    }

    override fun onClick(v: View?) {
        // Reject refuses the invite by the sender's uid and drops it from the shared list. The
        // dialog closes even if no invite was bound.
        if (v == mBinding.tvReject) {
            pkInviteInfo?.let { info->
                LiveRoomJNI.refusePKInvite(info.uinfo.uid)
                inviteViewModel.pkInvites().remove(info)
            }
            dismiss()
        }else if (v==mBinding.tvAccept){
            // Accept is blocked while pkViewModel.isLinkMode() or linkViewModel.isOffice() is
            // true. A toast explains, and the early return leaves the invite pending, the
            // countdown running and the dialog open.
            if (pkViewModel.isLinkMode()){
                ToastUtils.show(requireActivity(),ViewUtils.getString(com.km.solrivo.R.string.please_close_link_mode))
                return
            }
            if (linkViewModel.isOffice()){
                ToastUtils.show(requireActivity(),ViewUtils.getString(com.km.solrivo.R.string.please_leave_official_room))
                return
            }
            pkInviteInfo?.apply {
                LiveRoomJNI.confirmPKInvite(uinfo.uid)
                inviteViewModel.pkInvites().remove(this)
            }
            dismiss()
        }
    }
}
