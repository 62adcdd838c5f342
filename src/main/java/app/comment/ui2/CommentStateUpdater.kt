/*
 * Copies a fetched moment's pictures, video, counters, average score, text and creation time into
 * an editor state, mapping each bean field onto a differently named property.
 */
package app.comment.ui2

import app.util.TimeFormatter.formatRelativeTime

fun CommentEditorState.applyNetworkBean(
    networkBean: MomentApi.MomentBean
) {
    commentList.addAll(networkBean.pics.orEmpty())
    attachmentState = networkBean.video
    scrollIndex = networkBean.likeNum
    count = networkBean.commentNum
    offset = networkBean.shareNum
    alphaState = networkBean.avgScore
    selectedIndex = networkBean.scoreNum
    draftText = networkBean.content
    hintText = formatRelativeTime(networkBean.createTime * 1000)
}
