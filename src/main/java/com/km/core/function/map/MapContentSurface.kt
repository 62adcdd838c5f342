/*
 * Fills the column's leftover space with either a loading indicator or the search results list,
 * crossfading whenever searchState.isLoading flips. invoke hands isLoading to Crossfade as its
 * target; the remembered composable lambda receives that boolean and emits one centered Box node
 * holding either LoadingDialog or a LazyColumn. The list's content builder is remembered against
 * the search state, keyboard controller and result callback, and its scroll state is the
 * commentState field, so the list position is held outside this object.
 */
package com.km.core.function.map

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.node.ComposeUiNode
import app.dialog3.LoadingDialog
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp

/**
 * searchState drives both the crossfade target and the list content, while onSearchResult and
 * controller are only passed through to the list builder.
 */
internal class MapContentSurface(
    private val searchState: FansContent.LocationSearchState,
    private val columnScope: ColumnScope,
    private val commentState: LazyListState,
    private val controller: SoftwareKeyboardController,
    private val onSearchResult: (FansContent.SearchLocationResult) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Worked: with changed = 6, 6 and 3 = 2, so the body is skipped only when composer.skipping is
        // also true. Any other low-bit value always runs the body.
        if ((changed and 3) != 2 || !composer.skipping) {
            // Crossfade fades between the two views on each change of isLoading. fillMaxSize
            // inside weight(1f, false) makes the surface take all of the leftover height it is
            // offered, and rememberComposableLambda under its fixed key keeps one lambda instance
            // across recompositions.
            Crossfade(searchState.isLoading, with(columnScope) { Modifier.fillMaxSize().weight(1.0f, false) }, null, "", rememberComposableLambda(141975459, true, { visible: Boolean, contentComposer: Composer, contentChanged: Int ->
                        val dirty = if ((contentChanged and 6) == 0) {
                            // The low bits are filled in only when the caller left them at zero: 4
                            // when contentComposer.changed(visible) is true, else 2.
                            contentChanged or (if (contentComposer.changed(visible)) 4 else 2)
                        } else {
                            contentChanged
                        }
                        // 19 masks bits 0, 1 and 4. The body is skipped only when they read
                        // exactly 18 and contentComposer.skipping is true.
                        if ((dirty and 19) != 18 || !contentComposer.skipping) {
                            // Fields are copied to locals before the node is built; the remember
                            // check in the list branch compares these same values.
                            val baseModifier = Modifier
                            val fillModifier = baseModifier.fillMaxSize()
                            val alignment = Alignment.Center
                            val listState = commentState
                            val state = searchState
                            val localController = controller
                            val callback = onSearchResult
                            // A Box policy centering its child, so the 25dp loading indicator sits
                            // in the middle of the full surface.
                            val measurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)

                            val keyHash = contentComposer.compoundKeyHash

                            val localMap = contentComposer.currentCompositionLocalMap

                            // materialize resolves composed modifiers against this composer's
                            // locals before the chain reaches the node.
                            val materialized = contentComposer.materialize(fillModifier)


                            val nodeCompanion = ComposeUiNode.Companion

                            val factory = nodeCompanion.Constructor

                            if (contentComposer.applier !is Applier<*>) {
                                invalidApplier()
                            }

                            contentComposer.startReusableNode()

                            // Created on the first composition of this content, reused on later
                            // passes with only changed values pushed.
                            if (contentComposer.inserting) {
                                contentComposer.createNode(factory)
                            } else {
                                contentComposer.useNode()
                            }

                            val updater = Updater<ComposeUiNode>(contentComposer)

                            updater.set(measurePolicy, nodeCompanion.SetMeasurePolicy)

                            updater.set(localMap, nodeCompanion.SetResolvedCompositionLocals)

                            val setKeyHash = nodeCompanion.SetCompositeKeyHash

                            // The key hash is remembered and applied only on insert or when it
                            // differs from the stored one.
                            if (contentComposer.inserting || contentComposer.rememberedValue() != keyHash) {
                                contentComposer.updateRememberedValue(keyHash)

                                contentComposer.apply(keyHash, setKeyHash)
                            }

                            updater.set(materialized, nodeCompanion.SetModifier)

                            val boxScope = BoxScopeInstance

                            if (visible) {
                                // Each branch opens its own group under a distinct key and closes
                                // it with endReplaceGroup(), so the two branches never share slots.
                                contentComposer.startReplaceGroup(-1966711843)
                                // Sized to 25dp and centered by the box policy above.
                                LoadingDialog(
                                    baseModifier.size(25.dp),
                                    false,
                                    contentComposer,
                                    6,
                                    2,
                                )
                                contentComposer.endReplaceGroup()
                            } else {
                                contentComposer.startReplaceGroup(-1966557742)
                                val listModifier = baseModifier.fillMaxSize()
                                // 40dp of bottom padding lets the last item scroll clear of the
                                // bottom edge.
                                val contentPadding = PaddingValues(bottom = 40.dp)
                                contentComposer.startReplaceGroup(-1587448017)
                                // Written with or rather than ||, so all three changed calls run
                                // every time; each reads and updates its own slot, and skipping
                                // one would shift the slots that follow.
                                val invalid = contentComposer.changed(state) or contentComposer.changed(localController) or
                                    contentComposer.changed(callback)
                                var cached = contentComposer.rememberedValue()
                                if (invalid || cached == Composer.Empty) {
                                    // Rebuilt when the state, controller or callback changes and
                                    // reused otherwise, so LazyColumn receives a stable content
                                    // lambda.
                                    cached = LazyColumnBuilder(state, localController, callback)
                                    contentComposer.updateRememberedValue(cached)
                                }
                                val listContent = cached as (Any?) -> Unit
                                contentComposer.endReplaceGroup()
                                // The scroll state is a field, not remembered here, so it outlives
                                // this branch: when loading ends, the list returns with the
                                // position kept in commentState.
                                LazyColumn(listModifier, listState, contentPadding, false, null, null, null, false, listContent, contentComposer, 390, 248)
                                contentComposer.endReplaceGroup()
                            }

                            // Closes the box after whichever branch ran.
                            contentComposer.endNode()
                        } else {
                            // A skipped pass leaves the previously emitted box and child in place.
                            contentComposer.skipToGroupEnd()
                        }
                    }, composer, 54), composer, 27648, 4)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
