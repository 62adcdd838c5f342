package app.state

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.util.NotifyUtil
import com.km.core.R
import com.km.tim.model.IMWrapTimMessage
import com.km.tim.ui.chat.TimIMChatActivity

/**
 * System notifications for IM traffic that arrives while the app is in the background: one per
 * chat partner for private messages (tapping opens the chat), and one shared notification for the
 * interaction notices (followers, winks, mentions, likes, comments), which a notice page clears
 * when it is opened. The badge is the unread count passed in.
 */
object PushStateManager {
    /** The interaction notice notification; the message notifications start above it. */
    private const val NOTICE_ID = 9000
    private const val MESSAGE_ID_BASE = 9001

    @JvmStatic
    fun showMessageNotification(context: Context, message: IMWrapTimMessage, badge: String) {
        val intent = Intent(context, TimIMChatActivity::class.java)
            .putExtra("uid", message.oppositeId)
            .putExtra("name", message.oppositeName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val title = if (message.oppositeName.isNullOrEmpty()) message.oppositeId else message.oppositeName
        post(context, MESSAGE_ID_BASE + (message.oppositeId?.hashCode() ?: 0).and(0xFFFF), title, message.body, intent, badge)
    }

    @JvmStatic
    fun showNotification(context: Context, content: String, intent: Intent, badge: String) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        post(context, NOTICE_ID, context.getString(R.string.app), content, intent, badge)
    }

    /** Removes the interaction notice notification. */
    @JvmStatic
    fun reset() {
        NotifyUtil.cancel(NOTICE_ID)
    }

    private fun post(context: Context, id: Int, title: String?, content: String?, intent: Intent, badge: String) {
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val builder = NotificationCompat.Builder(context, NotifyUtil.getChannelId() ?: "")
            .setSmallIcon(R.drawable.small_logo)
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        badge.toIntOrNull()?.let { builder.setNumber(it) }
        NotifyUtil.postNotification(id, builder.build())
    }
}
