/*
 * Fills a list dialog with the actions for one comment, drawn top to bottom: reply always, report
 * only for another user's comment, delete under the uid checks below, and cancel last. Each row
 * pairs a remembered interaction source, a ripple and a remembered click lambda in a 61 dp
 * clickable modifier, then hands fixed row content from CommentScreenSingletons to the ListSlots.
 * A divider is drawn before every row except the first, so for the user's own comment the dialog
 * shows reply, divider, delete, divider, cancel.
 */
package app.comment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog2.ListDialog
import app.media.ui.LocalDefaults
import app.comment.ui2.CommentUiState
import app.moment.MomentUserStateHolder

/**
 * Reply, report and delete callbacks receive the comment the dialog was built for;
 * onDismissRequest takes no argument and backs the cancel row.
 */
class CommentOptionsDialog(
    private val comment: CommentUiState?,
    private val onClickReply: (CommentUiState) -> Unit,
    private val onClickReport: (CommentUiState) -> Unit,
    private val onClickDelete: (CommentUiState) -> Unit,
    private val onDismissRequest: () -> Unit
) : Function3<ListDialog.ListSlots, Composer, Int, Unit> {

    override fun invoke(listSlots: ListDialog.ListSlots, composer: Composer, changed: Int) {
        // With no comment nothing is drawn at all, not even the cancel row.
        val currentComment = comment ?: return
        // Flags derived once from the incoming ones and passed unchanged to all four rows.
        val itemChanged = changed shl 6 and 0x380 or 0x30

        composer.startReplaceGroup(-1916583457)
        var replyInteractionSource = composer.rememberedValue()
        // Created once with no key, so the same source survives recompositions and keeps the row's
        // press state.
        if (replyInteractionSource === Composer.Empty) {
            replyInteractionSource = MutableInteractionSource()
            composer.updateRememberedValue(replyInteractionSource)
        }
        composer.endReplaceGroup()
        val replyIndication = ripple()
        composer.startReplaceGroup(-1916577867)
        // The non-short-circuit or makes both changed calls run every time; the lambda is rebuilt
        // if either the callback or the comment differs from the last composition.
        val replyChanged = composer.changed(onClickReply) or composer.changed(currentComment)
        var onReply = composer.rememberedValue()
        if (replyChanged || onReply === Composer.Empty) {
            onReply = { onClickReply(currentComment) }
            composer.updateRememberedValue(onReply)
        }
        composer.endReplaceGroup()
        val itemModifier = Modifier
            .height(61.dp)
            .clickable(
                interactionSource = replyInteractionSource as MutableInteractionSource,
                indication = replyIndication,
                onClick = onReply as () -> Unit
            )
        listSlots.renderListContent(
            modifier = itemModifier,
            content = CommentScreenSingletons.replyItemContent,
            composer = composer,
            changed = itemChanged
        )

        // Both values are read from composition locals and feed the two ownership checks below.
        val currentUserUid = composer.consume(LocalDefaults.getLocalUserInfo())
        val currentUserInfo = composer.consume(MomentUserStateHolder.getStateFlow())
        // Requires a non-null value from MomentUserStateHolder whose uid equals the local uid; the
        // comment itself is not consulted in this check.
        val isCurrentUserComment = currentUserInfo != null && currentUserUid == currentUserInfo.uid
        // Compares the comment author's uid with the local uid; for example, author 42 and local
        // 42 gives true, which hides the report row and shows the delete row.
        val isOwnerComment = currentComment.user.uid == currentUserUid

        // 只有别人的评论才可举报
        composer.startReplaceGroup(-1916564372)
        // The group opened just above wraps this conditional row so the slots that follow keep
        // their positions whether or not the report row is present.
        if (!isOwnerComment) {
            listSlots.renderDivider(composer, changed and 14)
            composer.startReplaceGroup(-1916556793)
            var reportInteractionSource = composer.rememberedValue()
            if (reportInteractionSource === Composer.Empty) {
                reportInteractionSource = MutableInteractionSource()
                composer.updateRememberedValue(reportInteractionSource)
            }
            composer.endReplaceGroup()
            val reportIndication = ripple()
            composer.startReplaceGroup(-1916550638)
            val reportChanged = composer.changed(onClickReport) or composer.changed(currentComment)
            var onReport = composer.rememberedValue()
            if (reportChanged || onReport === Composer.Empty) {
                onReport = { onClickReport(currentComment) }
                composer.updateRememberedValue(onReport)
            }
            composer.endReplaceGroup()
            val reportModifier = Modifier
                .height(61.dp)
                .clickable(
                    interactionSource = reportInteractionSource as MutableInteractionSource,
                    indication = reportIndication,
                    onClick = onReport as () -> Unit
                )
            listSlots.renderListContent(
                modifier = reportModifier,
                content = CommentScreenSingletons.reportItemContent,
                composer = composer,
                changed = itemChanged
            )
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(-1916539651)
        // Either uid check is enough to show delete; when isOwnerComment is true the report row
        // above has been left out.
        if (isCurrentUserComment || isOwnerComment) {
            listSlots.renderDivider(composer, changed and 14)
            composer.startReplaceGroup(-1916531609)
            var deleteInteractionSource = composer.rememberedValue()
            if (deleteInteractionSource === Composer.Empty) {
                deleteInteractionSource = MutableInteractionSource()
                composer.updateRememberedValue(deleteInteractionSource)
            }
            composer.endReplaceGroup()
            val deleteIndication = ripple()
            composer.startReplaceGroup(-1916525514)
            val deleteChanged = composer.changed(onClickDelete) or composer.changed(currentComment)
            var onDelete = composer.rememberedValue()
            if (deleteChanged || onDelete === Composer.Empty) {
                onDelete = { onClickDelete(currentComment) }
                composer.updateRememberedValue(onDelete)
            }
            composer.endReplaceGroup()
            val deleteModifier = Modifier
                .height(61.dp)
                .clickable(
                    interactionSource = deleteInteractionSource as MutableInteractionSource,
                    indication = deleteIndication,
                    onClick = onDelete as () -> Unit
                )
            listSlots.renderListContent(
                modifier = deleteModifier,
                content = CommentScreenSingletons.deleteItemContent,
                composer = composer,
                changed = itemChanged
            )
        }
        composer.endReplaceGroup()

        // The cancel row always gets a divider because the reply row is always drawn above it.
        listSlots.renderDivider(composer, changed and 14)
        composer.startReplaceGroup(-1916511873)
        var cancelInteractionSource = composer.rememberedValue()
        if (cancelInteractionSource === Composer.Empty) {
            cancelInteractionSource = MutableInteractionSource()
            composer.updateRememberedValue(cancelInteractionSource)
        }
        composer.endReplaceGroup()
        val cancelIndication = ripple()
        composer.startReplaceGroup(-1916506286)
        // Only the dismiss callback is a key here, since the cancel lambda does not capture the
        // comment.
        val dismissChanged = composer.changed(onDismissRequest)
        var onCancel = composer.rememberedValue()
        if (dismissChanged || onCancel === Composer.Empty) {
            onCancel = { onDismissRequest() }
            composer.updateRememberedValue(onCancel)
        }
        composer.endReplaceGroup()
        val cancelModifier = Modifier
            .height(61.dp)
            .clickable(
                interactionSource = cancelInteractionSource as MutableInteractionSource,
                indication = cancelIndication,
                onClick = onCancel as () -> Unit
            )
        // Unlike the other rows, cancel goes through renderContent instead of renderListContent,
        // with the same modifier shape and flags.
        listSlots.renderContent(
            modifier = cancelModifier,
            content = CommentScreenSingletons.dismissItemContent,
            composer = composer,
            changed = itemChanged
        )
    }
}
