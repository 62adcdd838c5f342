/*
 * Binds a single topic to a click handler, so runCallback passes that topic on.
 */
package app.comment.ui

import app.moment.MomentItemState

class ItemClickAction(
    private val onClick: (MomentItemState.MomentTopic) -> Unit,
    private val topic: MomentItemState.MomentTopic,
) {
    fun runCallback() {
        onClick.invoke(topic)
    }
}
