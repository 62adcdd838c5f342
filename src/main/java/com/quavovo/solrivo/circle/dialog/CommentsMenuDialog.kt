/*
 * Shows a menu of actions for one comment, pinned to the bottom of the screen. setArguments
 * records the comment's author, its text and the isMine flag. onViewCreated reads that state to
 * choose which of the copy, reply, delete and report rows are shown. onClick either copies the
 * text to the clipboard or passes a numeric code to the listener, and then closes the menu.
 * Arguments must be set before the view is created, because row visibility is decided only once,
 * in onViewCreated.
 */
package com.quavovo.solrivo.circle.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.ClipboardManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import com.km.core.base.BasicFragment
import session.UserSession
import utils.ViewUtils
import app.util.LocalizedStrings
import util.ViewStyler
import yj.CommentsMenuBinding

class CommentsMenuDialog : BasicFragment(), View.OnClickListener {

    private lateinit var binding: CommentsMenuBinding

    private var userId = 0
    private var commentText: String? = null
    /**
     * True when the comment's uid matches the logged-in uid; it hides report and allows delete.
     */
    private var isSelf = false

    /**
     * Taken from the "isMine" argument; on its own it is enough to show delete.
     */
    private var isMine = false

    companion object

    /** Receives the chosen action: 1 reply, 2 delete, 3 report. */
    fun interface OnMenuItemClickListener {
        fun onMenuItemClick(opc: Int)
    }

    private var listener: OnMenuItemClickListener? = null

    fun setListener(listener: OnMenuItemClickListener?) {
        this.listener = listener
    }

    /**
     * Every click ends in dismiss(), including a click on a view that is not one of the four rows;
     * copy notifies no listener.
     */
    override fun onClick(v: View?) {
        if (v == binding.tvCopy) {
            val cmb = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The copy row is hidden when the text is null or empty, so this only ever copies
            // non-empty text.
            cmb.text = commentText
            Toast.makeText(context, LocalizedStrings.getInstance().getString(com.km.core.R.string.copied), Toast.LENGTH_SHORT).show()
        } else if (v == binding.tvReply) {
            listener?.onMenuItemClick(1)
        } else if (v == binding.tvDel) {
            listener?.onMenuItemClick(2)//delete
        } else if (v == binding.tvReport) {
            listener?.onMenuItemClick(3)//report
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CommentsMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is dropped on dismiss, so a caller that shows the menu again must set it
        // again.
        setListener(null)
    }

    override fun onStart() {
        super.onStart()

        dialog ?: return
        // If there is no dialog or window, the size, bottom gravity and dim keep their style
        // defaults.
        val win = dialog!!.window ?: return
        val params = win.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        params.dimAmount = 0.3f
        win.attributes = params

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        ViewStyler(binding.lyRoot).solid(ViewUtils.getColor(com.km.tim.R.color.color_f0f0f0), 0f)
            .corners(ViewUtils.dpToPxF(10), ViewUtils.dpToPxF(10), 0f, 0f)

        // If isSelf is true, report is hidden and delete is shown; if isMine is true for another
        // user's comment, both are shown; if neither is true, only delete is hidden.
        binding.tvReport.isVisible = !isSelf
        binding.tvDel.isVisible = isMine || isSelf
        if (commentText.isNullOrEmpty()) {
            binding.tvCopy.isVisible = false
        }

        ViewStyler(binding.tvReply)
            .solid(UserSession.getColor(com.km.live.R.color.pure_white), ViewUtils.dpToPxF(10))
            .corners(ViewUtils.dpToPxF(10), ViewUtils.dpToPxF(10), 0f, 0f)

        binding.clickListener = this

    }


    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Missing keys give false and 0, so isSelf is true only when the session uid is also 0.
        isMine = args?.getBoolean("isMine") ?: false
        userId = args?.getInt("uid") ?: 0
        commentText = args?.getString("data")
        // This is computed once here, so a later change of the logged-in user is not reflected.
        isSelf = UserSession.getUid() == userId
    }
}
