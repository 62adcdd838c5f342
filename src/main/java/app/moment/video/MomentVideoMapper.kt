/*
 * Turns the bundle bean read from saved state into MomentVideoParams, grouping uid, head image and
 * nick into a MomentUser and passing the path through.
 */
package app.moment.video

import app.chat.nick.UserNickState
import app.moment.MomentUser
import app.userhead.UserHeadState
import com.km.core.common.extent.MomentVideoUserBundleBean

fun MomentVideoUserBundleBean.toMomentVideoParams(): MomentVideoParams {
    return MomentVideoParams(
        momentUser = MomentUser(
            uid = uid,
            userHeadState = UserHeadState(img = headImg),
            userNickState = UserNickState(nick = nick)
        ),
        momentContent = momentContent,
        path = videoPath
    )
}
