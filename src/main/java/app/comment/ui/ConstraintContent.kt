package app.comment.ui

import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import app.comment.ui2.CommentEditorState
import app.comment.ui2.CommentUiState
import app.design.Theme
import app.media.ui.TopBar
import app.lorsatra.ScrollableTabState
import com.km.solrivo.R
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Applier
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.ripple
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.node.ComposeUiNode
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy

/**
 * Screen body: a column holding the top bar, the optional input dialog, the collapsing scaffold
 * and a bottom bar with the input field and mark button. bits and bits2 carry the change flags
 * tested at the cached click actions.
 */
class ConstraintContent(
    private val recomposeTrigger: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val sideEffect: Function0<Unit>,
    private val onNavigateBack: Function0<Unit>,
    private val bits: Int,
    private val bits2: Int,
    private val refreshState: CollapsingToolbarScaffoldState,
    private val commentState: CommentEditorState,
    private val onItemClick: Function1<CommentUiState, Unit>,
    private val expandedState: MutableState<Boolean>,
    private val submitHandler: Function2<*, *, *>,
    private val contentSlot: Function2<*, *, *>,
    private val collapseMode: PagerState,
    private val onHeaderClick: Function1<*, *>,
    private val onReplyClick: Function1<*, *>,
    private val onShareClick: Function0<Unit>,
    private val onBackClick: Function0<Unit>,
    private val tabState: ScrollableTabState,
    private val coroutineScope: CoroutineScope,
    private val flagState: MutableState<Boolean?>,
    private val onTabTap: Function1<Boolean, Unit>,
    private val onTabScroll: Function1<Boolean, Unit>,
    private val itemContent: Function2<*, *, *>,
    private val pageContent: Function3<*, *, *, *>,
    private val onA: Function1<Any, Unit>,
    private val onB: Function1<Any, Unit>,
    private val onC: Function1<Any, Unit>,
    private val onD: Function1<Any, Unit>,
    private val onE: Function1<Any, Unit>,
    private val onF: Function1<Any, Unit>,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The body is bypassed only when the low two bits of changed equal 2 and composer.skipping is
        // true; any other value always rebuilds everything below.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Paired with the traceEventEnd() call at the end, which sits behind the same isTraceInProgress() check.
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // Written on every run of the body, before any content is emitted.
            this.recomposeTrigger.value = Unit
            // Captured before scope.reset() so the check at the end can tell whether scope.helpersHashCode changed
            // while this body ran.
            val previousHelpers = this.scope.helpersHashCode
            scope.reset()
            composer.startReplaceGroup(-1287928774)
            val modifierCompanion = Modifier
            val columnModifier = modifierCompanion.fillMaxSize()
            val arrangement = Arrangement
            val verticalArrangement = Arrangement.Top
            val alignment = Alignment
            val columnPolicy = columnMeasurePolicy(verticalArrangement, Alignment.Start, composer, 0)
            val columnKey = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(columnModifier)
            val uiNode = ComposeUiNode.Companion
            val columnFactory = uiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // The same open, update and key sequence repeats for the column, bar, input and mark
            // nodes. Each composer.startReusableNode() is matched by a later composer.endNode(): input closes first,
            // then mark, bar and column in that order.
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater<ComposeUiNode>(composer)
            columnUpdater.set(columnPolicy, uiNode.SetMeasurePolicy)
            columnUpdater.set(columnLocals, uiNode.SetResolvedCompositionLocals)
            val columnSetKey = uiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKey) {
                composer.updateRememberedValue(columnKey)
                composer.apply(columnKey, columnSetKey)
            }
            columnUpdater.set(columnMaterialized, uiNode.SetModifier)
            // The top bar flags shift bits left by 6 and keep 0xE000. Bits 7 to 9 therefore land
            // in 13 to 15, so 0x380 becomes 0xE000.
            val columnScope = ColumnScopeInstance

            // Top bar with back navigation
            TopBar.WithNavigation(
                null,
                0L,
                rememberComposableLambda(1618769545, true, CommentItemContent(this.commentState, this.onItemClick, this.expandedState), composer, 54),
                null,
                this.onNavigateBack,
                composer,
                ((bits shl 6) and 0xe000) or 0x180 or (TopBar.NO_FLAGS shl 15),
                11,
            )

            composer.startReplaceGroup(-149304570)
            // Created only when the slot holds the a() sentinel, then stored with s(). Later runs
            // reuse the same object, which starts false and keeps the dialog's visibility between
            // runs.
            var showDialogSlot = composer.rememberedValue()
            val composerCompanion = Composer.Companion
            if (showDialogSlot === composerCompanion.Empty) {
                showDialogSlot = mutableStateOf(false)
                composer.updateRememberedValue(showDialogSlot)
            }
            val showCommentDialog = showDialogSlot as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-149302022)
            // Starts null. The dialog's dismiss and submit actions and ScaffoldContent all share
            // this one object.
            var replyTargetSlot = composer.rememberedValue()
            if (replyTargetSlot === composerCompanion.Empty) {
                replyTargetSlot = mutableStateOf(null)
                composer.updateRememberedValue(replyTargetSlot)
            }
            val replyTargetComment = replyTargetSlot as MutableState<CommentUiState?>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-149298216)
            // The dialog is composed only while showCommentDialog is true; replyTarget may still
            // be null here.
            if (isCommentDialogShown(showCommentDialog)) {
                val replyTarget = getReplyTarget(replyTargetComment)
                composer.startReplaceGroup(-149293082)
                var dismissSlot = composer.rememberedValue()
                if (dismissSlot === composerCompanion.Empty) {
                    // No change check is needed because the action captures only the two cached
                    // states above.
                    dismissSlot = ShowFlagActionHolder(showCommentDialog, replyTargetComment)
                    composer.updateRememberedValue(dismissSlot)
                }
                val onDismiss = dismissSlot as Function0<Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-149287468)
                // Mask 0xE000 covers bits 13 to 15. Only the value 16384 (0x4000) forces a
                // rebuild, so a new submitHandler is picked up without recreating the action on
                // every run.
                val submitChanged = (bits2 and 0xe000) == 16384
                var submitSlot = composer.rememberedValue()
                if (submitChanged || submitSlot === composerCompanion.Empty) {
                    submitSlot = SubmitAction(submitHandler, showCommentDialog, replyTargetComment)
                    composer.updateRememberedValue(submitSlot)
                }
                val onSubmit = submitSlot as Function2<*, *, *>
                composer.endReplaceGroup()
                CommentInputDialog.InputDialog(replyTarget, onDismiss, onSubmit, composer, 3120, 0)
            }
            composer.endReplaceGroup()

            // Collapsing scaffold filling the remaining height
            val scaffoldModifier = with(columnScope) { modifierCompanion.fillMaxSize().weight(1.0f, false) }
            // The same object goes to CollapsingToolbarScaffold and to VideoDetailContent, so the header and the
            // scaffold share one toolbar state.
            val toolbarState = this.refreshState
            CollapsingToolbarScaffold(
                scaffoldModifier,
                toolbarState,
                ScrollStrategy.ExitUntilCollapsed,
                false,
                null,
                false,
                rememberComposableLambda(2116926052, true, VideoDetailContent(this.commentState, toolbarState, this.contentSlot, this.collapseMode, this.onHeaderClick, this.onReplyClick, this.onShareClick, this.onBackClick, showCommentDialog), composer, 54),
                rememberComposableLambda(-310921703, true, ScaffoldContent(this.tabState, this.collapseMode, this.coroutineScope, this.flagState, this.commentState, this.onTabTap, this.onTabScroll, this.itemContent, this.pageContent, this.onItemClick, this.onA, this.onB, this.onC, this.onD, this.onE, this.onF, replyTargetComment, showCommentDialog), composer, 54),
                composer,
                14156160,
                56,
            )

            // Bottom bar
            val barModifier = modifierCompanion.fillMaxWidth().background(Color.White).height(50.0f.dp).padding(horizontal = 15.0f.dp)
            val barPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            val barKey = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val barLocals = composer.currentCompositionLocalMap
            val barMaterialized = composer.materialize(barModifier)
            val barFactory = uiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(barFactory)
            } else {
                composer.useNode()
            }
            val barUpdater = Updater<ComposeUiNode>(composer)
            barUpdater.set(barPolicy, uiNode.SetMeasurePolicy)
            barUpdater.set(barLocals, uiNode.SetResolvedCompositionLocals)
            val barSetKey = uiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != barKey) {
                composer.updateRememberedValue(barKey)
                composer.apply(barKey, barSetKey)
            }
            barUpdater.set(barMaterialized, uiNode.SetModifier)

            // Input field that opens the comment dialog
            val inputWeight = with(RowScopeInstance) { modifierCompanion.fillMaxWidth().weight(1.0f, false) }
            // 42 sets both the input field's height and the mark button's size inside the bar,
            // which is given 50.
            val buttonSize = 42.0f
            val inputModifier = inputWeight.height(buttonSize.dp).clip(RoundedCornerShape(50)).background(Color(4288256409L).copy(alpha = 0.1f))
            composer.startReplaceGroup(280743438)
            // Input and mark each keep their own cached object from MutableInteractionSource().
            var inputInteractionSlot = composer.rememberedValue()
            if (inputInteractionSlot === composerCompanion.Empty) {
                inputInteractionSlot = MutableInteractionSource()
                composer.updateRememberedValue(inputInteractionSlot)
            }
            val inputInteraction = inputInteractionSlot as MutableInteractionSource
            composer.endReplaceGroup()
            val inputIndication = ripple()
            composer.startReplaceGroup(280749589)
            // Cached with no change check; it captures only the cached showCommentDialog.
            var openDialogSlot = composer.rememberedValue()
            if (openDialogSlot === composerCompanion.Empty) {
                openDialogSlot = OpenCommentDialog(showCommentDialog)
                composer.updateRememberedValue(openDialogSlot)
            }
            val onInputClick = openDialogSlot as Function0<Unit>
            composer.endReplaceGroup()
            val inputClickable = inputModifier.clickable(interactionSource = inputInteraction, indication = inputIndication, onClick = onInputClick)
            val centerVertically = Alignment.CenterVertically
            val inputPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
            val inputKey = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val inputLocals = composer.currentCompositionLocalMap
            val inputMaterialized = composer.materialize(inputClickable)
            val inputFactory = uiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(inputFactory)
            } else {
                composer.useNode()
            }
            val inputUpdater = Updater<ComposeUiNode>(composer)
            inputUpdater.set(inputPolicy, uiNode.SetMeasurePolicy)
            inputUpdater.set(inputLocals, uiNode.SetResolvedCompositionLocals)
            val inputSetKey = uiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != inputKey) {
                composer.updateRememberedValue(inputKey)
                composer.apply(inputKey, inputSetKey)
            }
            inputUpdater.set(inputMaterialized, uiNode.SetModifier)
            Image(
                painterResource(R.drawable.user_icon_say, composer, 0),
                null,
                modifierCompanion.padding(start = 16.0f.dp, end = 5.0f.dp).size(18.0f.dp),
                null,
                null,
                0.0f,
                null,
                composer,
                432,
                120,
            )
            val hint = stringResource(R.string.write_something, composer, 0)
            val hintSize = 15.sp
            val hintColor = Theme.getColors(composer, Theme.stability).getHintText()
            val hintStyle = TextStyle(hintColor, hintSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null)
            Text(hint, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 65534)
            composer.endNode()
            // Emitted after the input node closes and before the mark node opens, so it sits
            // between the two inside the bar.
            Spacer(modifierCompanion.width(12.0f.dp), composer, 6)

            // Round mark button
            val markModifier = modifierCompanion.size(buttonSize.dp).clip(CircleShape).background(Color(4288256409L).copy(alpha = 0.1f))
            composer.startReplaceGroup(280789294)
            var markInteractionSlot = composer.rememberedValue()
            if (markInteractionSlot === composerCompanion.Empty) {
                markInteractionSlot = MutableInteractionSource()
                composer.updateRememberedValue(markInteractionSlot)
            }
            val markInteraction = markInteractionSlot as MutableInteractionSource
            composer.endReplaceGroup()
            val markIndication = ripple()
            composer.startReplaceGroup(280795506)
            // Mask 0x380000 covers bits 19 to 21, and only 1048576 (0x100000) forces a rebuild. A
            // click on the mark button runs onBackClick through MarkClickAction.
            val backClickChanged = (bits and 0x380000) == 1048576
            var markClickSlot = composer.rememberedValue()
            if (backClickChanged || markClickSlot === composerCompanion.Empty) {
                markClickSlot = MarkClickAction(this.onBackClick)
                composer.updateRememberedValue(markClickSlot)
            }
            val onMarkClick = markClickSlot as Function0<Unit>
            composer.endReplaceGroup()
            val markClickable = markModifier.clickable(interactionSource = markInteraction, indication = markIndication, onClick = onMarkClick)
            val markPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val markKey = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val markLocals = composer.currentCompositionLocalMap
            val markMaterialized = composer.materialize(markClickable)
            val markFactory = uiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(markFactory)
            } else {
                composer.useNode()
            }
            val markUpdater = Updater<ComposeUiNode>(composer)
            markUpdater.set(markPolicy, uiNode.SetMeasurePolicy)
            markUpdater.set(markLocals, uiNode.SetResolvedCompositionLocals)
            val markSetKey = uiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != markKey) {
                composer.updateRememberedValue(markKey)
                composer.apply(markKey, markSetKey)
            }
            markUpdater.set(markMaterialized, uiNode.SetModifier)
            val boxScope = BoxScopeInstance
            // The icon is re-read from isMarked() on every run of the body.
            Image(
                painterResource(if (this.commentState.isMarked()) R.drawable.comm_icon_mark_02 else R.drawable.comm_icon_mark, composer, 0),
                null,
                modifierCompanion.size(25.0f.dp),
                null,
                null,
                0.0f,
                null,
                composer,
                432,
                120,
            )
            composer.endNode()
            composer.endNode()
            composer.endNode()
            composer.endReplaceGroup()
            // sideEffect is scheduled only when scope.helpersHashCode now differs from the value captured
            // before scope.reset().
            if (scope.helpersHashCode != previousHelpers) {
                SideEffect(this.sideEffect, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
