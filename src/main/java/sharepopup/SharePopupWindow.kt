package sharepopup

import android.app.Activity
import app.sharefriends.PopupMenu
import share.LiveRoomShareHandler

/** The live room's share sheet: the share targets of [shareType], each handled by the room's [handler]. */
class SharePopupWindow(activity: Activity, handler: LiveRoomShareHandler, shareType: Int) :
    PopupMenu(activity, handler, shareType)
