package momentadapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image2.ImageLoader
import app.network.LoadMoreAdapter
import com.km.core.view.emoji.EmojiUtil
import com.km.solrivo.R
import com.quavovo.solrivo.circle.model.CircleCommentReply
import com.quavovo.solrivo.circle.model.DynamicComment
import listener.CommentActionListener
import listener.ReplyListener
import util.DensityUtils

/**
 * Top-level comments of a moment, each with its replies (ccList) under it. A tap on a comment or a
 * reply asks the [ReplyListener] to answer it; a long press on a reply goes to the
 * [CommentActionListener] (a long press on the comment row goes to the adapter's item long-click
 * listener). A comment with an emoticon shows its image (thumb, else gif_url) instead of text.
 */
class MomentCommentsAdapter(
    private val context: Context,
    items: ArrayList<DynamicComment>
) : LoadMoreAdapter<DynamicComment>() {

    private var commentListener: CommentActionListener? = null
    private var replyListener: ReplyListener? = null
    private var recyclerView: RecyclerView? = null

    init {
        setItems(items)
    }

    fun setCommentListener(listener: CommentActionListener?) {
        commentListener = listener
    }

    fun setReplyListener(listener: ReplyListener?) {
        replyListener = listener
    }

    /** The list the adapter shows; a new top-level comment is scrolled into view there. */
    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * commentId 0: the new comment goes on top of the list. Otherwise it is a reply and is added
     * at the end of the replies of the comment with that id.
     */
    fun insertComment(commentId: Int, comment: DynamicComment?) {
        if (comment == null) return
        val list = items ?: ArrayList<DynamicComment>().also { setItems(it) }
        if (commentId == 0) {
            list.add(0, comment)
            notifyDataSetChanged()
            recyclerView?.scrollToPosition(0)
            return
        }
        val index = list.indexOfFirst { it.id == commentId }
        if (index < 0) return
        val parent = list[index]
        val replies = ArrayList(parent.ccList ?: emptyList())
        replies.add(toReply(comment))
        parent.ccList = replies
        notifyItemChanged(index)
    }

    /** replyId 0 removes the comment with commentId; otherwise only that reply of it. */
    fun removeComment(commentId: Int, replyId: Int) {
        val list = items ?: return
        val index = list.indexOfFirst { it.id == commentId }
        if (index < 0) return
        if (replyId == 0) {
            list.removeAt(index)
            notifyDataSetChanged()
        } else {
            val parent = list[index]
            parent.ccList = (parent.ccList ?: emptyList()).filter { it.id != replyId }
            notifyItemChanged(index)
        }
    }

    private fun toReply(comment: DynamicComment): CircleCommentReply {
        val reply = CircleCommentReply()
        reply.id = comment.id
        reply.cc_from_info = comment.from_info
        reply.cc_to_info = comment.to_info
        reply.sc_from = comment.from_info?.uid ?: 0
        reply.sc_to = comment.sc_to
        reply.sc_content = comment.sc_content
        reply.emoticon_id = comment.emoticon_id
        reply.gif_url = comment.gif_url
        reply.svg_url = comment.svg_url
        reply.thumb = comment.thumb
        reply.sc_time = comment.sc_time
        reply.to_sc_id = comment.to_sc_id
        return reply
    }

    override fun getItemType(position: Int): Int = 0

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_comment, parent, false)
        return CommentHolder(view)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val comment = getItem(position) ?: return
        val h = holder as CommentHolder
        val from = comment.from_info
        ImageLoader.getInstance().displayUrl(h.avatar, from?.getSmallHeadImg())
        h.nick.text = from?.nick ?: ""
        bindBody(h.content, h.emoticon, comment.emoticon_id, comment.sc_content, comment.thumb ?: comment.gif_url)
        // Set here, after the base class has installed its click listeners, so the base keeps
        // its long-click handling of the row.
        h.itemView.setOnClickListener {
            replyListener?.onReply(from?.nick, from?.uid ?: 0, comment.id, 0)
        }
        h.replies.removeAllViews()
        val replies = comment.ccList ?: emptyList()
        h.replies.visibility = if (replies.isEmpty()) View.GONE else View.VISIBLE
        for (reply in replies) {
            h.replies.addView(replyView(comment, reply))
        }
    }

    private fun bindBody(text: TextView, image: ImageView, emoticonId: String?, content: String?, imageUrl: String?) {
        if (!emoticonId.isNullOrEmpty() && !imageUrl.isNullOrEmpty()) {
            text.visibility = View.GONE
            image.visibility = View.VISIBLE
            ImageLoader.getInstance().displayUrl(image, imageUrl)
        } else {
            image.visibility = View.GONE
            text.visibility = View.VISIBLE
            text.text = EmojiUtil.renderSmiles(context, content ?: "", DensityUtils.dp2px(18f))
        }
    }

    /** "nick: content" (or the emoticon image) of one reply. */
    private fun replyView(comment: DynamicComment, reply: CircleCommentReply): View {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.setPadding(0, DensityUtils.dp2px(3f), 0, DensityUtils.dp2px(3f))
        val from = reply.cc_from_info
        val text = TextView(context)
        text.textSize = 13f
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        row.addView(text, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        row.addView(image, LinearLayout.LayoutParams(DensityUtils.dp2px(60f), DensityUtils.dp2px(60f)))
        bindBody(text, image, reply.emoticon_id, reply.sc_content, reply.thumb ?: reply.gif_url)
        val nick = (from?.nick ?: "") + ": "
        if (text.visibility == View.VISIBLE) {
            text.text = SpannableStringBuilder(nick).append(text.text)
        } else {
            // Emoticon replies keep the author's name above the image.
            text.visibility = View.VISIBLE
            text.text = nick
        }
        row.setOnClickListener {
            replyListener?.onReply(from?.nick, from?.uid ?: 0, comment.id, reply.id)
        }
        row.setOnLongClickListener {
            commentListener?.onCommentLongClick(comment, reply)
            commentListener != null
        }
        return row
    }

    private class CommentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_portrait)!!
        val nick: TextView = view.findViewById(R.id.tv_nick)!!
        val content: TextView = view.findViewById(R.id.tv_content)!!
        val emoticon: ImageView = view.findViewById(R.id.iv_emoji)!!
        val replies: LinearLayout = view.findViewById(R.id.ll_content)!!
    }
}
