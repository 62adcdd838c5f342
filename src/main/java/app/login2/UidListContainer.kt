/*
 * Builds the drop-down list of uids: a padded, rounded Surface whose content is a column with one
 * clickable row per uid. UidListContainer only sets up the Surface and passes the nested
 * UidListItems object to rememberComposableLambda as its content; UidListItems does the row work.
 * Each row compares its uid with state.text to choose the highlight colour and to decide whether a
 * check image is shown. A tap passes that row's uid to onSelectUid. Each time the column is
 * positioned, its measured height is sent to UidSelector.scrollTo together with the shared offset
 * state.
 */
package app.login2

import androidx.compose.ui.Alignment
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.km.login.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.foundation.ImageKt
import kotlinx.collections.immutable.ImmutableList
import input.TextFieldValue
import androidx.compose.foundation.interaction.InteractionSourceKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import lambdas.ComposableLambdaKt
import layout.ContentScale
import layout.LayoutCoordinates
import linear.Arrangement
import linear.ColumnKt
import linear.ColumnScopeInstance
import linear.RowKt
import linear.RowScope
import linear.RowScopeInstance
import material.SurfaceKt
import material.TextKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Updater
import shape.RoundedCornerShapeKt
import text.TextStyle
import androidx.compose.ui.unit.dp
import unit.IntSize
import unit.TextUnitKt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable

/**
 * Holds the same four values as UidListItems and passes them straight through; it keeps no state
 * of its own.
 */
internal class UidListContainer(
    private val offset: MutableIntState,
    private val uids: ImmutableList<String>,
    private val onSelectUid: (String) -> Unit,
    private val state: TextFieldValue
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    public fun Content(composer: Composer, i: Int) {
        // Uses the same change-flag rule as the other Content methods. Bits equal to 2 with
        // skipping allowed leave the Surface untouched.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The Surface spans the full width less 25dp on each side, so a 360dp wide parent
            // leaves 310dp for the list.
            val modifier = Modifier.Companion.fillMaxWidth().padding(horizontal = 25.0f.dp)
            val shadowElevation = 3.0f.dp
            // Shape, the 3dp shadow and the content are passed by position. The content goes
            // through rememberComposableLambda with a fixed key, so the Surface receives a
            // remembered lambda whose body is the UidListItems built on this pass.
            SurfaceKt.Surface(
                modifier,
                RoundedCornerShape(18.0f.dp),
                0L,
                0L,
                0.0f,
                shadowElevation,
                null,
                ComposableLambdaKt.rememberComposableLambda(
                    -1989450845,
                    true,
                    UidListItems(offset, uids, onSelectUid, state),
                    composer,
                    54
                ) as (Composer, Int) -> Unit,
                composer,
                12779526,
                92
            )
        }
    }

    /**
     * Lets an instance serve as the (Composer, Int) -> Unit content body.
     */
    override fun invoke(p1: Composer, p2: Int) {
        Content(p1, p2)
    }

    /**
     * Row content of the list. A new instance is built each time the outer Content runs, and it
     * reads its constructor values during composition.
     */
    private class UidListItems(
        private val offset: MutableIntState,
        private val uids: ImmutableList<String>,
        private val onSelectUid: (String) -> Unit,
        private val state: TextFieldValue
    ) : (Composer, Int) -> Unit {
        /**
         * Forwards the column's laid-out height in pixels, not its position, to
         * UidSelector.scrollTo together with the shared offset state.
         */
        private fun updateOffset(offset: MutableIntState, coordinates: LayoutCoordinates) {
            UidSelector.scrollTo(offset, coordinates.size.height)
        }

        private fun invokeSelect(onSelectUid: (String) -> Unit, uid: String) {
            onSelectUid.invoke(uid)
        }

        @Suppress("UNCHECKED_CAST")
        public fun Content(composer: Composer, i: Int) {
            if ((i and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Inside the Surface's own 25dp margins, the rows get a further 20dp at the start
                // and 15dp at the end.
                val modifier = Modifier.Companion.fillMaxWidth().padding(start = 20.0f.dp, end = 15.0f.dp)
                composer.startReplaceGroup(-648932459)
                val offsetState = offset
                // The positioned callback is remembered with no keys. It is built on first
                // composition, captures the offset state of that pass, and is reused on every
                // later pass.
                var positioned = composer.rememberedValue()
                if (positioned === Composer.Empty) {
                    positioned = { coordinates: LayoutCoordinates -> updateOffset(offsetState, coordinates) }
                    composer.updateRememberedValue(positioned)
                }
                composer.endReplaceGroup()
                // The callback is attached to the column itself, so the reported height covers all
                // rows and dividers. For example, three 55dp rows plus two 1dp dividers give
                // 167dp, reported in pixels.
                val measuredModifier = modifier.onGloballyPositioned(positioned as (LayoutCoordinates) -> Unit)

                // Emit the column node
                val columnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.Top,
                    Alignment.Start,
                    composer,
                    0
                )
                val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(measuredModifier)
                val node = ComposeUiNode.Companion
                val factory = node.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                // The column node opened here stays open until the final endNode, so every row and
                // divider emitted below becomes its child, in list order.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(columnPolicy, node.SetMeasurePolicy)
                updater.set(localMap, node.SetResolvedCompositionLocals)
                val setKeyHash = node.SetCompositeKeyHash
                if (updater.inserting || updater.rememberedValue() != keyHash) {
                    updater.updateRememberedValue(keyHash)
                    updater.apply(keyHash, setKeyHash)
                }
                updater.set(materialized, node.SetModifier)
                val columnScope = ColumnScopeInstance.INSTANCE

                // The selected and normal text colours are fixed for the pass and shared by every
                // row.
                val selectedColor = Color(4293927990L)
                val normalColor = Color(4286940819L)

                // One clickable row per uid, separated by thin dividers
                composer.startReplaceGroup(-385281399)
                // No key wraps each item, so remembered values such as the interaction source and
                // the click lambda belong to a row's position. If the list is reordered, position
                // 0 keeps its interaction source and rebuilds its click lambda for the uid now
                // shown there.
                uids.forEachIndexed { index, uid ->
                    val companion = Modifier.Companion
                    // Every row has a fixed height of 55dp.
                    val rowHeight = companion.height(55.0f.dp)
                    composer.startReplaceGroup(562788635)
                    var source = composer.rememberedValue()
                    if (source === Composer.Empty) {
                        source = InteractionSourceKt.MutableInteractionSource()
                        composer.updateRememberedValue(source)
                    }
                    val interactionSource = source as MutableInteractionSource
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(562793256)
                    // The tap lambda is rebuilt when the callback, or the uid at this position,
                    // changes. A tap therefore always reports the uid currently shown in that row.
                    val clickChanged = composer.changed(onSelectUid) or composer.changed(uid)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === Composer.Empty) {
                        onClick = { invokeSelect(onSelectUid, uid) }
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    val modifier1 = rowHeight.clickable(interactionSource = interactionSource, indication = null, onClick = onClick as () -> Unit)

                    // Emit the row node
                    val verticalAlignment = Alignment.CenterVertically
                    // Rows centre their children vertically, which keeps the text and the 17dp
                    // check image aligned within the 55dp height.
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.g(), verticalAlignment, composer, 48)
                    val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(modifier1)
                    val rowNode = ComposeUiNode.Companion
                    val rowFactory = rowNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    val rowUpdater = Updater<ComposeUiNode>(composer)
                    rowUpdater.set(rowPolicy, rowNode.SetMeasurePolicy)
                    rowUpdater.set(rowLocalMap, rowNode.SetResolvedCompositionLocals)
                    val setRowKeyHash = rowNode.SetCompositeKeyHash
                    if (rowUpdater.inserting || rowUpdater.rememberedValue() != rowKeyHash) {
                        rowUpdater.updateRememberedValue(rowKeyHash)
                        rowUpdater.apply(rowKeyHash, setRowKeyHash)
                    }
                    rowUpdater.set(rowMaterialized, rowNode.SetModifier)
                    val rowScope = RowScopeInstance.INSTANCE

                    // An exact string match with the field's current text decides the highlight.
                    // With state.text "abc" and uids ["abc", "def"], only the first row is
                    // highlighted. If uids holds duplicates, every matching row is highlighted; if
                    // nothing matches, no row is.
                    val isEqual = uid == state.text

                    // A weight of 1 gives the text the width left over after the check image is
                    // measured, so a long uid does not push the image out of the row.
                    TextKt.Text(
                        uid,
                        with(rowScope) { companion.fillMaxWidth().weight(1.0f) },
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        0,
                        null,
                        TextStyle(
                            if (isEqual) selectedColor else normalColor,
                            18.sp,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0,
                            0,
                            0L,
                            null,
                            null,
                            null,
                            0,
                            0,
                            null,
                            16777212,
                            null
                        ),
                        composer,
                        0,
                        3072,
                        57340
                    )

                    // The check image appears only on the matching row. It has its own replace
                    // group, so rows that switch between selected and unselected keep their slots
                    // in line.
                    composer.startReplaceGroup(-638615923)
                    if (isEqual) {
                        ImageKt.Image(
                            PainterResources_androidKt.painterResource(R.drawable.comm_uid_selected, composer, 0),
                            null,
                            companion.size(17.0f.dp),
                            null,
                            ContentScale.Fit,
                            0.0f,
                            null,
                            composer,
                            25008,
                            104
                        )
                    }
                    composer.endReplaceGroup()
                    // Closes the row node. The divider below is emitted as a sibling in the
                    // column, not inside the row.
                    composer.endNode()

                    composer.startReplaceGroup(-385223831)
                    // A divider follows every row except the last. With three uids, dividers
                    // follow indices 0 and 1 only, and a single uid gets none.
                    if (index != uids.size - 1) {
                        BoxKt.Box(
                            companion.fillMaxWidth().height(1.0f.dp).background(Color(4288581797L).copy(alpha = 0.08f)), composer, 6
                        )
                    }
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                // Closes the column node. An empty uid list leaves an empty column, and a height
                // of zero is still reported to scrollTo.
                composer.endNode()
            }
        }

        /**
         * Lets an instance serve as the Surface's (Composer, Int) -> Unit content body.
         */
        override fun invoke(p1: Composer, p2: Int) {
            Content(p1, p2)
        }
    }
}
