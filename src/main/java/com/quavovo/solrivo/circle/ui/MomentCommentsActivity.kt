/*
 * Shows one moment's comments in a paged list, with an input bar for posting text or emoji
 * comments and replies. onCreate reads a serialized Moment from the intent, styles the sheet, sets
 * the title, then wires the input layout and a ListPresenter that loads pages keyed by the
 * moment's usid. A long press opens a menu dialog whose choice leads to replying, deleting or
 * opening a web page. onReply stores the reply target in fields, and addComment reads them and
 * then resets them to a top-level comment. The comment count taken from send results is reported
 * in finish.
 */
package com.quavovo.solrivo.circle.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.network.LoadMoreAdapter
import binding.DialogMomentCommentsBinding
import com.km.core.base.BasicActivity
import com.km.core.model.UserInfo
import com.km.core.view.ChatInputLayout
import com.km.core.view.ToastUtils
import com.km.core.view.emoji.EmojiUtil
import com.quavovo.solrivo.circle.dialog.CommentsMenuDialog
import com.quavovo.solrivo.circle.model.CircleCommentReply
import com.quavovo.solrivo.circle.model.CommentBO
import com.quavovo.solrivo.circle.model.DynamicComment
import com.quavovo.solrivo.circle.model.Moment
import com.quavovo.solrivo.widgets.views.EmojiLayout
import app.util.TextFormatUtils
import util.ViewStyler
import config.ApiConfig
import kotlinx.coroutines.launch
import listener.CommentActionListener
import listener.ReplyListener
import momentadapter.MomentCommentsAdapter
import listview.ListPresenter
import reporting.MomentViewReporter
import repository.CommentRepository
import request.CommentPagingParams
import session.UserSession
import router.AppRouter
import utils.ViewUtils

class MomentCommentsActivity : BasicActivity(), View.OnClickListener, ChatInputLayout.ChatCallback, ReplyListener,
    CommentActionListener, LoadMoreAdapter.OnItemLongClickListener, EmojiLayout.OnEmojiSelectListener {

    private lateinit var binding: DialogMomentCommentsBinding
    private lateinit var moment: Moment
    private var adapter: MomentCommentsAdapter? = null
    /**
     * Uid of the user being answered; onCreate sets it to the moment owner, and each send resets
     * it to the owner.
     */
    private var replyUid = 0
    /**
     * 0 means a top-level comment, otherwise the comment being answered.
     */
    private var commentId = 0
    private var replyId = 0
    /**
     * True when the signed-in user owns the moment; passed to the menu dialog as "isMine".
     */
    private var isMine = false
    /**
     * Stays 0 until a send result arrives, so a visit with no sends reports nothing.
     */
    private var commentCount = 0
    private var pager: ListPresenter<DynamicComment>? = null

    private fun initInputLayout() {
        binding.y.contentEditView.hint = ViewUtils.getString(com.km.tim.R.string.comment_in_dynamic)
        binding.y.setMaxWords(300)
        binding.y.setActionType(101)
        binding.y.setChatCallback(this)
        binding.y.setEnableFunction(false)
        binding.y.setBigEmojiCallBack(this)
        binding.y.setContextAndView(this)
        // The callback's state drives the cover view through onInputStateChanged.
        binding.y.setInputStateChangeCallback { state -> onInputStateChanged(state) }
    }

    // The cover view is only shown while the input panel is open.
    private fun onInputStateChanged(state: Any?) {
        // The state must be an Int, or the cast throws; any positive value counts as open.
        if (state as Int > 0) {
            binding.F.visibility = View.VISIBLE
        } else {
            binding.F.visibility = View.GONE
        }
    }

    private fun initAdapter() {
        val params = CommentPagingParams(moment!!.usid)
        val adapter = MomentCommentsAdapter(this, ArrayList<DynamicComment>())
        this.adapter = adapter
        adapter.setCommentListener(this)
        adapter.setReplyListener(this)
        adapter.setListeners(null, this)
        // The adapter is attached to the RecyclerView before the presenter takes the same list and
        // status views.
        adapter.attachRecyclerView(binding.C)
        val pager = ListPresenter<DynamicComment>(
            this,
            adapter,
            binding.C,
            binding.B,
            binding.z,
            binding.A,
            params
        )
        this.pager = pager
        // setupList must run before loadFirstPage so the first page has a configured list to fill.
        pager.setupList()
        pager.setEmptyTexts(UserSession.getString(com.km.live.R.string.no_data), null, 0)
        pager.loadFirstPage()
    }

    private fun reportMomentView() {
        if (commentCount == 0) return
        MomentViewReporter.report(moment.usid, commentCount)
    }

    private fun openWebPage(id: Int) {
        val b = Bundle()
        b.putInt("uid", moment!!.userInfo.uid)
        // The URL appends from_pos=3, the moment usid and the given comment or reply id to the
        // base URL.
        b.putString(
            "base_webview_url", (ApiConfig.WEB_BASE_URL
                    + "&from_pos=3&moment_id="
                    + moment!!.usid
                    + "&moment_c_id="
                    + id)
        )
        AppRouter.navigate(this, "/app/web", b)
    }

    private fun showCommentMenu(comment: DynamicComment, reply: CircleCommentReply?) {
        val dialog = CommentsMenuDialog()
        val b = Bundle()
        // The reply's author wins over the comment's author; the uid falls back to 0 when both are
        // null.
        val userInfo = reply?.cc_from_info ?: comment.from_info
        b.putInt("uid", userInfo?.uid ?: 0)
        val commentId = comment.id
        val replyId = reply?.id ?: 0
        b.putBoolean("isMine", isMine)
        val emoticonId = if (reply == null) comment.emoticon_id else reply.emoticon_id
        // Only text comments get "data"; for an emoji comment the dialog gets no text.
        if (emoticonId.isNullOrEmpty()
        ) {
            b.putString("data", reply?.sc_content ?: (comment.sc_content))
        }
        dialog.setArguments(b)
        // The ids and user are captured now, so later changes to the fields do not affect the
        // chosen action.
        dialog.setListener { opc ->
            onCommentMenuItemSelected(
                userInfo,
                commentId,
                replyId,
                opc
            )
        }
        dialog.show(supportFragmentManager, "CommentsMenuDialog")
    }

    // 1: reply, 2: delete, 3: open the web page for the comment
    private fun onCommentMenuItemSelected(userInfo: UserInfo?, commentId: Int, replyId: Int, opc: Any) {
        // Any value other than 1, 2 or 3 is ignored; a non-Int value throws on the cast.
        when (opc as Int) {
            // Throws if neither the reply nor the comment had author info.
            1 -> onReply(
                userInfo!!.nick,
                userInfo.uid,
                commentId,
                replyId
            )

            2 -> deleteComment(commentId, replyId)
            3 -> openWebPage(if (replyId != 0) replyId else commentId)
        }
    }

    override fun onCommentLongClick(comment: DynamicComment, reply: CircleCommentReply?) {
        showCommentMenu(comment, reply)
    }

    override fun onItemLongClick(
        adapter: LoadMoreAdapter<*>,
        position: Int
    ): Boolean {
        // A missing row is skipped, but true is still returned, so the long press always counts as
        // handled.
        val data = this.adapter?.items?.get(position)
        if (data != null) {
            showCommentMenu(data, null)
        }
        return true
    }

    override fun onReply(nick: String?, uid: Int, commentId: Int, replyId: Int) {
        replyUid = uid
        this.commentId = commentId
        this.replyId = replyId
        // An empty nick only restores the default hint and keeps typed text; a real nick clears
        // the input and shows a reply hint with that nick.
        val hint = if (TextUtils.isEmpty(nick)) ViewUtils.getString(com.km.tim.R.string.comment_in_dynamic)
        else {
            binding.y.clearInput()
            TextFormatUtils.format2(ViewUtils.getString(com.km.tim.R.string.reply_at_nick), nick)
        }
        binding.y.contentEditView.hint = hint
    }

    override fun onSendText(info: UserInfo?, texts: String?) {
        addComment(null, texts)
    }

    override fun onInputPanelClosed() {}

    override fun onEmojiSelected(item: EmojiUtil.BagEmoji?) {
        addComment(item?.emojiId?.toString(), null)
    }

    private fun addComment(emojiId: String?, texts: String?) {
        lifecycleScope.launch {
            // These copies are taken before onReply below resets the fields, so the callback
            // inserts under the target that was active at send time.
            val commentId = commentId
            val replyId = replyId
            binding.y.hideInput()
            CommentRepository.getInstance().sendComment(
                commentId, replyId, emojiId, moment!!.usid, replyUid,
                if (texts != null) texts.trim() else null
            ) { data ->
                lifecycleScope.launch {
                    val bo = data as CommentBO
                    moment = bo.moment
                    commentCount = moment.comments
                    if (adapter != null) {
                        adapter!!.insertComment(commentId, bo.comment)
                    }
                    binding.B.hide()
                    binding.D.text = TextFormatUtils.format2(
                        ViewUtils.getString(com.km.tim.R.string.number_comment),
                        commentCount
                    )
                }
            }
            // Runs right after the send is issued, without waiting for the result, and points the
            // input back at a top-level comment to the owner.
            onReply("", moment!!.us_uid, 0, 0)
        }
    }

    override fun finish() {
        // Reports before the activity finishes, so the count from the last send is included.
        reportMomentView()
        super.finish()
    }

    fun refreshComments() {
        if (pager != null) {
            pager!!.onRefresh()
        }
    }

    private fun deleteComment(commentId: Int, replyId: Int) {
        // The delete call uses the reply id when there is one: comment 7 with reply 0 deletes 7,
        // and comment 7 with reply 12 deletes 12.
        val targetId = if (replyId == 0) commentId else replyId
        CommentRepository.getInstance().deleteComment(targetId, moment!!.usid) { resp ->
            onDeleteCommentResult(
                commentId,
                replyId,
                resp
            )
        }
    }

    private fun onDeleteCommentResult(commentId: Int, replyId: Int, data: Any) {
        // Only a true result removes the row and shows a toast; a false result changes nothing.
        if (data as Boolean) {
            adapter?.removeComment(commentId, replyId)
            ToastUtils.show(this, UserSession.getString(com.km.solrivo.R.string.deleted_success))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Tapping the cover only closes the input panel, and the cancel view closes the
            // screen.
            com.km.tim.R.id.v_cover -> binding.y.hideInput()
            com.km.solrivo.R.id.v_cancel -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, com.km.solrivo.R.layout.dialog_moment_comments)
        // The cast throws if the extra is missing or is not a Moment.
        moment = intent.getSerializableExtra("moment") as Moment
        replyUid = moment.us_uid
        isMine = moment.us_uid == UserSession.getUid()
        binding.E.setOnClickListener(this)
        binding.F.setOnClickListener(this)
        ViewStyler(binding.x)
            .solid(ViewUtils.getColor(com.km.tim.R.color.pure_white_98), 0f)
            .corners(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0f, 0f)
        // With zero comments the title is the plain label; otherwise it shows the count, for
        // example 5 formatted into the number_comment string.
        val title = if (moment.comments == 0) {
            ViewUtils.getString(com.km.solrivo.R.string.comment)
        } else {
            TextFormatUtils.format2(
                ViewUtils.getString(com.km.tim.R.string.number_comment),
                moment.comments
            )
        }
        binding.D.text = title
        initInputLayout()
        initAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter's page loader, listeners and rows, so no late page reaches them.
        adapter?.clear()
    }
}
