/*
 * Base holder for the local user's own private-chat rows. bindTime is the single entry point: it
 * runs the inherited time binding, then bindRevoke. Only when the message is not revoked does it
 * bind portrait, read label, quote and send-failure icon. The popup menu is bound in every case.
 * Each step finds its view by id and returns early if the layout lacks it, so a layout enables a
 * feature just by including that id. Subclasses supply popupView and menuItems, and callers
 * register the resend callback through setListener.
 */
package chat.holder

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.im3.ImMessageFlow
import app.state.MessageRelay
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import app.util.UserManager
import com.km.core.composewidget.user_widget.user_head.UserHeadView
import com.km.core.view.emoji.EmojiUtil
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import com.km.tim.model.MessageExtra
import com.km.tim.ui.chat.holder.MsgPopupToolView
import session.UserSession
import im.callback.MessageReceiveListener
import app.ui.gson
import app.navigation.getTagLong
import app.navigation.replaceAll
import app.navigation.resolveIntRes
import app.navigation.setTagLong
import com.google.gson.reflect.TypeToken

/**
 * 私信base  holder
 * bindTime: 时间 status 标识
 * bindRevoke: 撤销 edit /查看
 * bindPopup： 弹出菜单
 * */
abstract class PrivateChatMessageHolder(
    binding: ViewDataBinding,
) : MessageTimeHolder(binding) {
    /**
     * Stays null until setListener is called; until then, tapping the failure icon does nothing.
     */
    private var resendListener: MessageReceiveListener? = null

    /**
     * View whose long press opens the menu; returning null makes bindPopup exit before touching
     * the menu.
     */
    abstract val popupView: View?

    abstract val menuItems: List<MsgPopupBean>?

    private fun bindPopup(messageBean: IMWrapTimMessage?) {
        // Needs both popupView and a MsgPopupToolView in the layout. A null menuItems leaves
        // whatever list the recycled compose view already held.
        val view = popupView ?: return
        val compose =
            mBinding.root.findViewById<MsgPopupToolView>(R.id.compose_view_msg_popup) ?: return
        menuItems?.let {
            compose.list.replaceAll(it)
        }
        compose.timestamp = messageBean?.timestamp // 长按弹出菜单使用消息 IMWrapTimMessage 的 timestamp
        // Long press only flips the compose state to checked and returns true, consuming the event
        // so no click follows.
        view.setOnLongClickListener {
            compose.state.checked = true
            true
        }
    }

    private fun bindPortrait() {
        val userHeadView =
            mBinding.root.findViewById<UserHeadView>(R.id.item_private_chat_portrait) ?: return
        // The portrait always shows the signed-in user, not anything from the message; the !!
        // throws if there is no current user.
        val user = UserManager.getInstance().currentUser!!
        userHeadView.bindUserInfo(user)
        userHeadView.onClick = { _ ->
            onUserClick(user.uid.toString())
        }
    }

    private fun bindQuote(messageBean: IMWrapTimMessage?) {
        val quoteText = mBinding.root.findViewById<TextView>(R.id.tvQuote) ?: return
        BackgroundBuilder(quoteText).setBackgroundColor(
            UserSession.getColor(
                R.color.color_999999_a10
            ), DisplayUtils.dpToPxFloat(8f)
        )
        // Hidden before parsing so a recycled row never keeps an earlier message's quote.
        quoteText.visibility = View.GONE
        messageBean?.mMessage?.cloudCustomData?.let {
            try {
                // takeIf keeps the parsed extra only when qoute has at least one character, so a
                // null or "" qoute leaves the view hidden; a parse exception is caught below with
                // the same result.
                val messageExtra: MessageExtra? =
                    gson.fromJson<MessageExtra>(it, object : TypeToken<MessageExtra>() {}.type)
                        .takeIf { (it?.qoute?.length ?: 0) > 0 }
                if (messageExtra != null) {
                    quoteText.visibility = View.VISIBLE
                    quoteText.text = EmojiUtil.renderSmiles(
                        quoteText.context,
                        messageExtra.qoute,
                        24
                    )
                    // Taps on the quote are throttled to one per 700 ms per view.
                    quoteText.setOnClickListener(QuoteTapListener(quoteText, 700, messageExtra))
                }
            } catch (e: Exception) {
                // unparsable custom data: the quote stays hidden
            }
        }
    }

    private fun bindReadStatus(messageBean: IMWrapTimMessage?) {
        val readStatus = mBinding.root.findViewById<TextView>(R.id.ivRead) ?: return
        // Status 3 hides this label and is the same value that shows the failure icon in
        // bindSendFailed, so for a given message only one of the two is visible.
        readStatus.takeIf { messageBean?.status != 3 }?.let {
            it.visibility = View.VISIBLE
            it.text = UserSession.getString(if (messageBean?.peerRead!!) R.string.read else R.string.unread)
        } ?: run {
            readStatus.visibility = View.GONE
        }
    }


    private fun bindSendFailed(position: Int, messageBean: IMWrapTimMessage?) {
        val failView =
            mBinding.root.findViewById<ImageView>(R.id.item_private_chat_text_send_failed)
        // If the view or message is missing, the icon keeps its previous visibility.
        if (failView != null && messageBean != null) {
            failView.takeIf { messageBean?.status == 3 }?.let {
                failView.visibility = View.VISIBLE
                // Resend is delegated with both the message and its adapter position.
                failView.setOnClickListener { _ ->
                    resendListener?.onMessageReceived(messageBean, position)
                }
            } ?: let { failView.visibility = View.GONE }
        }

    }

    /**
     * Returns true when the revoked layout is shown, which tells bindTime to skip the content
     * bindings. If clRevoke or clContent is absent it returns false, so layouts without them bind
     * normally.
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
        // These later early returns still return true, because the visibility swap has already
        // happened.
        val revokeText = mBinding.root.findViewById<TextView>(R.id.tvRevokeText) ?: return true
        revokeText.text = UserSession.getString(R.string.revoker_msg_for_myself)
        val reEdit = mBinding.root.findViewById<TextView>(R.id.tvReEdit) ?: return true
        reEdit.text = UserSession.getString(R.string.revoker_msg_reedit)
        BackgroundBuilder(reEdit).setBackgroundColor(resolveIntRes(R.color.pure_black_10), 30f)
        // Re-edit pushes the revoked message's body into ImMessageFlow.
        reEdit.setOnClickListener { _ ->
            ImMessageFlow.emitString(messageBean.body)
        }
        return true
    }

    override fun bindTime(
        position: Int,
        data: List<IMWrapTimMessage>
    ) {
        super.bindTime(position, data)
        // getOrNull makes an out-of-range position behave like a missing message, not throw.
        if (!bindRevoke(data.getOrNull(position))) {
            bindPortrait()
            bindReadStatus(data.getOrNull(position))
            bindQuote(data.getOrNull(position))
            bindSendFailed(position, data.getOrNull(position))
        }
        // Runs even for revoked rows, so their menu list and timestamp are still refreshed.
        bindPopup(data.getOrNull(position))
    }

    /**
     * Throttles quote taps using the last accepted time stored in the view's tag, so the limit
     * survives when rebinding replaces the listener. Example with throttleMs 700: last accepted at
     * 1000, tap at 1500 gives 500, dropped; tap at 1800 gives 800, sent.
     */
    class QuoteTapListener(
        private val view: View,
        private val throttleMs: Long,
        private val extra: MessageExtra,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = view.getTagLong()
            val shouldExecute =
                ((currentTime - lastClickTime) > throttleMs
                        || (view is Checkable))
            if (shouldExecute) {
                view.setTagLong(currentTime)
                MessageRelay.send(extra.msgId)
            }
        }

    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setListener(listener: MessageReceiveListener) {
        this.resendListener = listener
    }
}
