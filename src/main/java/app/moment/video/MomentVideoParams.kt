/*
 * Carries a moment's author and text, and wraps the raw video path in a VideoState.
 */
package app.moment.video

import app.moment.MomentUser
import app.moment.video.MomentVideoContent.VideoState

class MomentVideoParams(
    val momentUser: MomentUser,
    val momentContent: String,
    path: String,
) {
    val videoSource = VideoState(path)
}
