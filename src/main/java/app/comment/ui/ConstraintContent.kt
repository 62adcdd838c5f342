package app.comment.ui

import a2.j_2
import androidx.compose.runtime.Composer
import a2.p_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import app.comment.ui2.CommentEditorState
import app.comment.ui2.CommentUiState
import app.design.Theme
import app.media.ui.TopBar
import app.lorsatra.ScrollableTabState
import compose.scrollable.d0_2
import com.km.solrivo.R
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.unit.dp
import d4.w_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.layout.Arrangement
import h1.g_2
import h1.p0_2
import androidx.compose.foundation.layout.RowScopeInstance
import h1.t0_2
import kh.k_2
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Alignment
import q2.e_2
import androidx.compose.ui.text.TextStyle
import t2.a2_2
import androidx.compose.ui.graphics.Color
import w1.r_2
import androidx.compose.runtime.mutableStateOf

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
            // Paired with the p_2.R() call at the end, which sits behind the same p_2.J() check.
            if (p_2.J()) {
                p_2.S(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // Written on every run of the body, before any content is emitted.
            this.recomposeTrigger.value = Unit
            // Captured before scope.d() so the check at the end can tell whether scope.c() changed
            // while this body ran.
            val previousHelpers = this.scope.c()
            scope.d()
            composer.startReplaceGroup(-1287928774)
            val modifierCompanion = d_2.a_5
            val columnModifier = q_2.f(modifierCompanion, 0.0f, 1, null)
            val arrangement = Arrangement.a
            val verticalArrangement = arrangement.h()
            val alignment = Alignment.a
            val columnPolicy = g_2.a(verticalArrangement, alignment.k(), composer, 0)
            val columnKey = j_2.a(composer, 0)
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = androidx.compose.ui.c_2.e(composer, columnModifier)
            val uiNode = k3.g_2.q0
            val columnFactory = uiNode.a()
            if (composer.applier !is a2.f_2<*>) {
                j_2.c()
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
            val columnUpdater = Updater.a(composer)
            Updater.c(columnUpdater, columnPolicy, uiNode.c())
            Updater.c(columnUpdater, columnLocals, uiNode.e())
            val columnSetKey = uiNode.b()
            if (columnUpdater.f() || columnUpdater.B() != columnKey) {
                columnUpdater.s(columnKey)
                columnUpdater.o(columnKey, columnSetKey)
            }
            Updater.c(columnUpdater, columnMaterialized, uiNode.d())
            // The top bar flags shift bits left by 6 and keep 0xE000. Bits 7 to 9 therefore land
            // in 13 to 15, so 0x380 becomes 0xE000.
            val columnScope = h1.j_2.a

            // Top bar with back navigation
            TopBar.WithNavigation(
                null,
                0L,
                i2.c_2.e(1618769545, true, CommentItemContent(this.commentState, this.onItemClick, this.expandedState), composer, 54),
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
            val composerCompanion = Composer.a
            if (showDialogSlot === composerCompanion.a()) {
                showDialogSlot = mutableStateOf(false)
                composer.updateRememberedValue(showDialogSlot)
            }
            val showCommentDialog = showDialogSlot as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-149302022)
            // Starts null. The dialog's dismiss and submit actions and ScaffoldContent all share
            // this one object.
            var replyTargetSlot = composer.rememberedValue()
            if (replyTargetSlot === composerCompanion.a()) {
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
                if (dismissSlot === composerCompanion.a()) {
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
                if (submitChanged || submitSlot === composerCompanion.a()) {
                    submitSlot = SubmitAction(submitHandler, showCommentDialog, replyTargetComment)
                    composer.updateRememberedValue(submitSlot)
                }
                val onSubmit = submitSlot as Function2<*, *, *>
                composer.endReplaceGroup()
                CommentInputDialog.InputDialog(replyTarget, onDismiss, onSubmit, composer, 3120, 0)
            }
            composer.endReplaceGroup()

            // Collapsing scaffold filling the remaining height
            val scaffoldModifier = columnScope.a(q_2.f(modifierCompanion, 0.0f, 1, null), 1.0f, false)
            // The same object goes to k_2.c and to VideoDetailContent, so the header and the
            // scaffold share one toolbar state.
            val toolbarState = this.refreshState
            k_2.c(
                scaffoldModifier,
                toolbarState,
                kh.c0_2.ExitUntilCollapsed,
                false,
                null,
                false,
                i2.c_2.e(2116926052, true, VideoDetailContent(this.commentState, toolbarState, this.contentSlot, this.collapseMode, this.onHeaderClick, this.onReplyClick, this.onShareClick, this.onBackClick, showCommentDialog), composer, 54),
                i2.c_2.e(-310921703, true, ScaffoldContent(this.tabState, this.collapseMode, this.coroutineScope, this.flagState, this.commentState, this.onTabTap, this.onTabScroll, this.itemContent, this.pageContent, this.onItemClick, this.onA, this.onB, this.onC, this.onD, this.onE, this.onF, replyTargetComment, showCommentDialog), composer, 54),
                composer,
                14156160,
                56,
            )

            // Bottom bar
            val barModifier = androidx.compose.foundation.layout.o_2.j(
                q_2.i(
                    androidx.compose.foundation.b_2.d(q_2.h(modifierCompanion, 0.0f, 1, null), Color.White, null, 2, null),
                    50.0f.dp,
                ),
                15.0f.dp,
                0.0f,
                2,
                null,
            )
            val barPolicy = p0_2.b(arrangement.g(), alignment.l(), composer, 0)
            val barKey = j_2.a(composer, 0)
            val barLocals = composer.currentCompositionLocalMap
            val barMaterialized = androidx.compose.ui.c_2.e(composer, barModifier)
            val barFactory = uiNode.a()
            if (composer.applier !is a2.f_2<*>) {
                j_2.c()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(barFactory)
            } else {
                composer.useNode()
            }
            val barUpdater = Updater.a(composer)
            Updater.c(barUpdater, barPolicy, uiNode.c())
            Updater.c(barUpdater, barLocals, uiNode.e())
            val barSetKey = uiNode.b()
            if (barUpdater.f() || barUpdater.B() != barKey) {
                barUpdater.s(barKey)
                barUpdater.o(barKey, barSetKey)
            }
            Updater.c(barUpdater, barMaterialized, uiNode.d())

            // Input field that opens the comment dialog
            val inputWeight = RowScopeInstance.a.a(q_2.h(modifierCompanion, 0.0f, 1, null), 1.0f, false)
            // 42 sets both the input field's height and the mark button's size inside the bar,
            // which is given 50.
            val buttonSize = 42.0f
            val inputModifier = androidx.compose.foundation.b_2.d(
                e_2.a(q_2.i(inputWeight, buttonSize.dp), n1.g_2.a(50)),
                Color.o(a2_2.d(4288256409L), 0.1f, 0.0f, 0.0f, 0.0f, 14, null),
                null,
                2,
                null,
            )
            composer.startReplaceGroup(280743438)
            // Input and mark each keep their own cached object from g1.j_2.a().
            var inputInteractionSlot = composer.rememberedValue()
            if (inputInteractionSlot === composerCompanion.a()) {
                inputInteractionSlot = g1.j_2.a()
                composer.updateRememberedValue(inputInteractionSlot)
            }
            val inputInteraction = inputInteractionSlot as g1.k_2
            composer.endReplaceGroup()
            val inputIndication = r_2.c(false, 0.0f, 0L, 7, null)
            composer.startReplaceGroup(280749589)
            // Cached with no change check; it captures only the cached showCommentDialog.
            var openDialogSlot = composer.rememberedValue()
            if (openDialogSlot === composerCompanion.a()) {
                openDialogSlot = OpenCommentDialog(showCommentDialog)
                composer.updateRememberedValue(openDialogSlot)
            }
            val onInputClick = openDialogSlot as Function0<Unit>
            composer.endReplaceGroup()
            val inputClickable = androidx.compose.foundation.e_2.b(inputModifier, inputInteraction, inputIndication, false, null, null, onInputClick, 28, null)
            val centerVertically = alignment.i()
            val inputPolicy = p0_2.b(arrangement.g(), centerVertically, composer, 48)
            val inputKey = j_2.a(composer, 0)
            val inputLocals = composer.currentCompositionLocalMap
            val inputMaterialized = androidx.compose.ui.c_2.e(composer, inputClickable)
            val inputFactory = uiNode.a()
            if (composer.applier !is a2.f_2<*>) {
                j_2.c()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(inputFactory)
            } else {
                composer.useNode()
            }
            val inputUpdater = Updater.a(composer)
            Updater.c(inputUpdater, inputPolicy, uiNode.c())
            Updater.c(inputUpdater, inputLocals, uiNode.e())
            val inputSetKey = uiNode.b()
            if (inputUpdater.f() || inputUpdater.B() != inputKey) {
                inputUpdater.s(inputKey)
                inputUpdater.o(inputKey, inputSetKey)
            }
            Updater.c(inputUpdater, inputMaterialized, uiNode.d())
            d0_2.a(
                n3.e_2.c(R.drawable.user_icon_say, composer, 0),
                null,
                q_2.s(androidx.compose.foundation.layout.o_2.l(modifierCompanion, 16.0f.dp, 0.0f, 5.0f.dp, 0.0f, 10, null), 18.0f.dp),
                null,
                null,
                0.0f,
                null,
                composer,
                432,
                120,
            )
            val hint = n3.i_2.a(R.string.write_something, composer, 0)
            val hintSize = w_2.d(15)
            val hintColor = Theme.getColors(composer, Theme.stability).getHintText()
            val hintStyle = TextStyle(hintColor, hintSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null)
            w1.d0_2.a(hint, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 65534)
            composer.endNode()
            // Emitted after the input node closes and before the mark node opens, so it sits
            // between the two inside the bar.
            t0_2.a(q_2.x(modifierCompanion, 12.0f.dp), composer, 6)

            // Round mark button
            val markModifier = androidx.compose.foundation.b_2.d(
                e_2.a(q_2.s(modifierCompanion, buttonSize.dp), n1.g_2.f()),
                Color.o(a2_2.d(4288256409L), 0.1f, 0.0f, 0.0f, 0.0f, 14, null),
                null,
                2,
                null,
            )
            composer.startReplaceGroup(280789294)
            var markInteractionSlot = composer.rememberedValue()
            if (markInteractionSlot === composerCompanion.a()) {
                markInteractionSlot = g1.j_2.a()
                composer.updateRememberedValue(markInteractionSlot)
            }
            val markInteraction = markInteractionSlot as g1.k_2
            composer.endReplaceGroup()
            val markIndication = r_2.c(false, 0.0f, 0L, 7, null)
            composer.startReplaceGroup(280795506)
            // Mask 0x380000 covers bits 19 to 21, and only 1048576 (0x100000) forces a rebuild. A
            // click on the mark button runs onBackClick through MarkClickAction.
            val backClickChanged = (bits and 0x380000) == 1048576
            var markClickSlot = composer.rememberedValue()
            if (backClickChanged || markClickSlot === composerCompanion.a()) {
                markClickSlot = MarkClickAction(this.onBackClick)
                composer.updateRememberedValue(markClickSlot)
            }
            val onMarkClick = markClickSlot as Function0<Unit>
            composer.endReplaceGroup()
            val markClickable = androidx.compose.foundation.e_2.b(markModifier, markInteraction, markIndication, false, null, null, onMarkClick, 28, null)
            val markPolicy = androidx.compose.foundation.layout.d_2.h(alignment.e(), false)
            val markKey = j_2.a(composer, 0)
            val markLocals = composer.currentCompositionLocalMap
            val markMaterialized = androidx.compose.ui.c_2.e(composer, markClickable)
            val markFactory = uiNode.a()
            if (composer.applier !is a2.f_2<*>) {
                j_2.c()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(markFactory)
            } else {
                composer.useNode()
            }
            val markUpdater = Updater.a(composer)
            Updater.c(markUpdater, markPolicy, uiNode.c())
            Updater.c(markUpdater, markLocals, uiNode.e())
            val markSetKey = uiNode.b()
            if (markUpdater.f() || markUpdater.B() != markKey) {
                markUpdater.s(markKey)
                markUpdater.o(markKey, markSetKey)
            }
            Updater.c(markUpdater, markMaterialized, uiNode.d())
            val boxScope = androidx.compose.foundation.layout.f_2.a
            // The icon is re-read from isMarked() on every run of the body.
            d0_2.a(
                n3.e_2.c(if (this.commentState.isMarked()) R.drawable.comm_icon_mark_02 else R.drawable.comm_icon_mark, composer, 0),
                null,
                q_2.s(modifierCompanion, 25.0f.dp),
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
            // sideEffect is scheduled only when scope.c() now differs from the value captured
            // before scope.d().
            if (scope.c() != previousHelpers) {
                a2.p0_2.i(this.sideEffect, composer, 6)
            }
            if (p_2.J()) {
                p_2.R()
            }
        }
    }
}
