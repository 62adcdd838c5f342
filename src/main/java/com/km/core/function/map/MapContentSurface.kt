package com.km.core.function.map

import androidx.compose.runtime.Applier
import a2.j_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.j3_2
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import i1.b_2
import androidx.compose.ui.node.ComposeUiNode
import loading.LoadingDialog

/**
 * Shows a loading dialog while searchState.isLoading is true, otherwise the results list. It holds
 * only the captured state and callbacks.
 */
internal class MapContentSurface(
    private val searchState: FansContent.LocationSearchState,
    private val columnScope: ColumnScope,
    private val commentState: LazyListState,
    private val controller: j3_2,
    private val onSearchResult: (FansContent.SearchLocationResult) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Worked: with changed = 6, 6 and 3 = 2, so the body is skipped only when composer.j() is
        // also true. Any other low-bit value always runs the body.
        if ((changed and 3) != 2 || !composer.j()) {
            a1.j_2.b(
                searchState.isLoading,
                columnScope.a(q_2.f(d_2.a_5, 0f, 1, null), 1.0f, false),
                null,
                "",
                i2.c_2.e(
                    141975459,
                    true,
                    { visible: Boolean, contentComposer: Composer, contentChanged: Int ->
                        val dirty = if ((contentChanged and 6) == 0) {
                            // The low bits are filled in only when the caller left them at zero: 4
                            // when contentComposer.a(visible) is true, else 2.
                            contentChanged or (if (contentComposer.a(visible)) 4 else 2)
                        } else {
                            contentChanged
                        }
                        // 19 masks bits 0, 1 and 4. The body is skipped only when they read
                        // exactly 18 and contentComposer.j() is true.
                        if ((dirty and 19) != 18 || !contentComposer.j()) {
                            val baseModifier = d_2.a_5
                            val fillModifier = q_2.f(baseModifier, 0f, 1, null)
                            val alignment = m2.c_2.a.e()
                            val listState = commentState
                            val state = searchState
                            val localController = controller
                            val callback = onSearchResult
                            val measurePolicy = androidx.compose.foundation.layout.d_2.h(alignment, false)

                            val keyHash = j_2.a(contentComposer, 0)

                            val localMap = contentComposer.q()

                            val materialized = androidx.compose.ui.c_2.e(contentComposer, fillModifier)


                            val nodeCompanion = ComposeUiNode.q0

                            val factory = nodeCompanion.a()

                            if (contentComposer.k() !is Applier<*>) {
                                j_2.c()
                            }

                            contentComposer.H()

                            if (contentComposer.f()) {
                                contentComposer.J(factory)
                            } else {
                                contentComposer.r()
                            }

                            val updater = Updater.a(contentComposer)

                            Updater.c(updater, measurePolicy, nodeCompanion.c())

                            Updater.c(updater, localMap, nodeCompanion.e())

                            val setKeyHash = nodeCompanion.b()

                            if (updater.f() || updater.B() != keyHash) {
                                updater.s(keyHash)

                                updater.o(keyHash, setKeyHash)
                            }

                            Updater.c(updater, materialized, nodeCompanion.d())

                            val boxScope = androidx.compose.foundation.layout.f_2.a

                            if (visible) {
                                // Each branch opens its own group under a distinct key and closes
                                // it with O(), so the two branches never share slots.
                                contentComposer.U(-1966711843)
                                LoadingDialog(
                                    q_2.s(baseModifier, Dp.k(25f)),
                                    false,
                                    contentComposer,
                                    6,
                                    2,
                                )
                                contentComposer.O()
                            } else {
                                contentComposer.U(-1966557742)
                                val listModifier = q_2.f(baseModifier, 0f, 1, null)
                                // Only the fourth padding value is non-zero (40).
                                val contentPadding = o_2.e(0f, 0f, 0f, Dp.k(40f), 7, null)
                                // The list builder is rebuilt only when state, localController or
                                // callback is reported changed, or nothing is stored yet.
                                // Otherwise the stored builder is reused.
                                contentComposer.U(-1587448017)
                                val invalid = contentComposer.T(state) or contentComposer.T(localController) or
                                    contentComposer.T(callback)
                                var cached = contentComposer.B()
                                if (invalid || cached == Composer.a.a()) {
                                    cached = LazyColumnBuilder(state, localController, callback)
                                    contentComposer.s(cached)
                                }
                                val listContent = cached as (Any?) -> Unit
                                contentComposer.O()
                                b_2.a(
                                    listModifier,
                                    listState,
                                    contentPadding,
                                    false,
                                    null,
                                    null,
                                    null,
                                    false,
                                    listContent,
                                    contentComposer,
                                    390,
                                    248,
                                )
                                contentComposer.O()
                            }

                            contentComposer.u()
                        } else {
                            contentComposer.K()
                        }
                    },
                    composer,
                    54,
                ),
                composer,
                27648,
                4,
            )
        } else {
            composer.K()
        }
    }
}
