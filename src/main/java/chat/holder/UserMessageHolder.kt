/*
 * Base holder for rows sent by the other party. bindTime runs the inherited time logic, then
 * bindRevoke. For a live message it sends a read receipt, binds the sender's portrait and the
 * quote, and finally attaches the long-press menu. The portrait comes from the message's head
 * image unless setUserInfo has stored a UserInfo, which then takes precedence on every later bind.
 * Views are found by id, and a feature is skipped when its view is absent.
 */
package chat.holder

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.ui.gson
import app.state.MessageRelay
import app.userhead.UserHeadState
import app.im3.IMMessageManager
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import com.km.core.composewidget.user_widget.user_head.UserHeadView
import com.km.core.model.UserInfo
import com.km.core.view.emoji.EmojiUtil
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import com.km.tim.model.MessageExtra
import com.km.tim.ui.chat.holder.MsgPopupToolView
import session.UserSession
import app.report.ReportConfig
import app.navigation.getTagLong
import app.navigation.replaceAll
import app.navigation.setTagLong
import com.google.gson.reflect.TypeToken

abstract class UserMessageHolder(
    binding: ViewDataBinding,
) : MessageTimeHolder(binding) {
    /**
     * Once set, it is used for every subsequent portrait instead of the message's head image.
     */
    private var userInfo: UserInfo? = null

    abstract val popupView: View?

    abstract val menuItems:List<MsgPopupBean>?

    private fun setupPopupMenu() {
        // Same shape as the own-message popup binding but sets no timestamp; a null menuItems
        // keeps the list already in the compose view.
        val view = popupView ?: return
        val compose =
            mBinding.root.findViewById<MsgPopupToolView>(R.id.compose_view_msg_popup) ?: return
        menuItems?.let { list ->
            compose.list.replaceAll(list)
        }
        view.setOnLongClickListener {
            compose.state.checked = true
            true
        }
    }

    /**
     * Returns true when the revoked layout is shown so bindTime skips content work. The revoked
     * text uses the for_other string, and there is no re-edit action here.
     */
    private fun bindRevoke(messageBean: IMWrapTimMessage?): Boolean {
        val revokeView = mBinding.root.findViewById<View>(R.id.clRevoke) ?: return false
        val contentView = mBinding.root.findViewById<View>(R.id.clContent) ?: return false
        if (messageBean == null || !messageBean.revoke) {
            revokeView.visibility = View.GONE
            contentView.visibility = View.VISIBLE
            return false
        }
        revokeView.visibility = View.VISIBLE
        contentView.visibility = View.GONE
        val revokeText = mBinding.root.findViewById<TextView>(R.id.tvRevokeText) ?: return true
        revokeText.text = UserSession.getString(R.string.revoker_msg_for_other)
        return true
    }

    override fun bindTime(
        position: Int,
        data: List<IMWrapTimMessage>
    ) {
        super.bindTime(position, data)
        if (!bindRevoke(data.getOrNull(position))) {
            // This return leaves bindTime entirely, so a missing message also skips setupPopupMenu
            // below.
            val messageBean = data.getOrNull(position) ?: return
            if (messageBean.mMessage != null) {
                // Sent on every bind, including rebinds of the same row while scrolling.
                IMMessageManager.getInstance().sendReadReceipts(listOf(messageBean.mMessage))
            }
            val userHeadView =
                mBinding.root.findViewById<UserHeadView>(R.id.item_private_chat_portrait)
            if (userHeadView != null) {
                if (userInfo == null) {
                    // Relative paths get the image host prepended: "avatar/1.png" becomes
                    // imageHost + "avatar/1.png". A value starting with "http" (case-sensitive) is
                    // used as is, and null passes through.
                    val imageUrl = messageBean.headImage
                    // relative paths get the image host prepended
                    val renderImageUrl =
                        if (imageUrl != null && !imageUrl.startsWith("http")) {
                            ReportConfig.getInstance().imageHost + imageUrl
                        } else {
                            imageUrl
                        }
                    userHeadView.bindState(UserHeadState(renderImageUrl))
                } else {
                    userHeadView.bindUserInfo(userInfo!!)
                }
                // Tapping the portrait passes the message's oppositeId, not a UserInfo field.
                userHeadView.onClick = { _ ->
                    onUserClick(messageBean.oppositeId)
                }
            }
            bindQuote(data.getOrNull(position))
        }
        setupPopupMenu()
    }

    private fun bindQuote(messageBean: IMWrapTimMessage?) {
        // The rounded 8 dp background is reapplied on each bind.
        val quoteText = mBinding.root.findViewById<TextView>(R.id.tvQuote) ?: return
        BackgroundBuilder(quoteText).setBackgroundColor(
            UserSession.getColor(
                R.color.color_999999_a10
            ), DisplayUtils.dpToPxFloat(8f)
        )
        // Reset to hidden first so recycled rows drop an old quote.
        quoteText.visibility = View.GONE
        messageBean?.mMessage?.cloudCustomData?.let {
            try {
                // A quote shows only if cloudCustomData parses and qoute is non-empty; a parse
                // exception is swallowed and the quote stays hidden.
                val messageExtra: MessageExtra? =
                    gson.fromJson<MessageExtra?>(it, object : TypeToken<MessageExtra>() {}.type)
                        .takeIf { (it?.qoute?.length ?: 0) > 0 }
                if (messageExtra != null) {
                    quoteText.visibility = View.VISIBLE
                    quoteText.text = EmojiUtil.renderSmiles(
                        quoteText.context,
                        messageExtra.qoute, 24
                    )
                    quoteText.setOnClickListener(QuoteTapThrottle(quoteText, 700, messageExtra))
                }
            } catch (e: Exception) {
                // unparsable custom data: the quote stays hidden
            }
        }
    }

    /**
     * Must be called before binding to affect the portrait; a bind that ran earlier keeps its
     * URL-based image.
     */
    fun setUserInfo(userInfo: UserInfo) {
        this.userInfo = userInfo
    }

    /**
     * Per-view tap throttle keyed on the time stored in the view's tag. Example with 700 ms: last
     * accepted 2000, tap at 2600 gives elapsed 600, ignored; tap at 2701 gives 701, relays msgId
     * and stores 2701.
     */
    class QuoteTapThrottle(
        private val view: View,
        private val throttleMs: Long,
        private val extra: MessageExtra,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            val lastTapTime = view.getTagLong()
            val elapsed = now - lastTapTime
            // A Checkable view always passes, whatever the elapsed time.
            val shouldHandle = elapsed > throttleMs || view is Checkable
            if (shouldHandle) {
                view.setTagLong(now)
                MessageRelay.send(extra.msgId)
            }
        }

    }
}
