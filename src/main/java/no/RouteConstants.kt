package no

import JNI.pack.LiveRoomJNI
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import dialog.ConfirmDialog

/**
 * The older live room's (com.quavovo.solrivo.live) dialogs. An instance is the room screen's dialog
 * helper: its alerts and confirms, and the results of the screens it starts. The companion names the
 * room's dialogs and actions: the views and dialogs hand a route to the room's view models
 * (viewmodel.LiveDialogViewModel.showDialog and the like), which the room screen opens. No numeric id
 * or path for them appears in the code, so a route is the dialog's name.
 */
class RouteConstants(private val activity: FragmentActivity, @Suppress("unused") private val fragment: Fragment) {

    /** A message with one button; [onOk] runs on it. */
    fun showAlert(message: String, ok: String, onOk: () -> Unit) {
        if (activity.isFinishing) return
        ConfirmDialog(activity).apply {
            setMessage(message)
            setCancelable(false)
            setPositiveButton(ok) { _, _ -> onOk() }
            hideNegative()
        }.show()
    }

    /**
     * A question with two buttons: [callback] gets true for [positive] (the one that keeps things as
     * they are) and false for [negative]; [cancelable] lets the back key close it unanswered.
     */
    fun showConfirm(message: String, positive: String, cancelable: Boolean, negative: String, callback: (Boolean) -> Unit) {
        if (activity.isFinishing) return
        ConfirmDialog(activity).apply {
            setMessage(message)
            setCancelable(cancelable)
            setPositiveButton(positive) { _, _ -> callback(true) }
            setNegativeButton(negative) { _, _ -> callback(false) }
        }.show()
    }

    /** The room fragment's results: the helper's own dialogs start no screen, so none is awaited. */
    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /** A route as the views ask for it. */
    class Route(val name: String) {
        fun toRoute(): String = name
        override fun toString(): String = name
    }

    object DIALOG {
        fun confirm(): String = "dialog_confirm"
        fun close(): String = "dialog_close"
    }

    object official {
        @JvmStatic fun showLoading(): String = "official_loading_show"
        @JvmStatic fun dismissLoading(): String = "official_loading_dismiss"
        @JvmStatic fun tipDialog(): String = "official_tip"
    }

    object userActions {
        fun focusType(): String = "user_focus"
        fun managerType(): String = "user_manager"
    }

    object guard {
        fun payMonthEditDialog(): String = "guard_month_edit"
    }

    object liveDialog {
        fun dialogId(): String = "live_link_confirm"
    }

    object dialogTitles {
        @JvmStatic fun getTitle(): String = "cherish_buy"
    }

    companion object {
        const val LIVE_ROOM = "live_room"
        const val RECHARGE = "recharge"
        const val USER_PROFILE = "user_profile"
        const val USER_CARD = "user_card"
        const val ACTIVITY_ROUTE = "activity_web"

        /** The lyric panel's settings (LiveLyricView's setting button). */
        @JvmField val LYRIC_SETTING = Route("lyric_setting")

        /** The id of the room the connection is in (its owner's uid), 0 outside a room. */
        @JvmStatic fun getCurrentRoomId(): Int = LiveRoomJNI.parseRoomInfo()?.roomId ?: 0

        fun getCherishGiftKey(): String = "cherish_gift"
        fun linkPk(): String = "link_pk"
        fun officialRoomEnabled(): String = "official_room_enable"
        fun officialRoomDisabled(): String = "official_room_disable"
        fun mirrorRoute(): String = "mirror"
        fun shareRoute(): String = "share"
        fun redPacketRoute(): String = "red_packet"
        fun redPacketGiftRoute(): String = "red_packet_gift"
        fun giftRecordRoute(): String = "gift_record"
        fun awardRoute(): String = "award"
        fun fansRoute(): String = "fans"
        fun selectFriendsDialog(): String = "select_friends"
        fun gift(): String = "gift"
        fun linkStart(): String = "link_start"
        fun linkEnd(): String = "link_end"
        fun more(): String = "more"
        fun beauty(): String = "beauty"
        fun chooseSong(): String = "choose_song"
        fun game(): String = "game"
        fun pkInvite(): String = "pk_invite"
        fun pkDetail(): String = "pk_detail"
    }
}
