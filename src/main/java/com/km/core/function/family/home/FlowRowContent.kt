package com.km.core.function.family.home

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import a2.j_2
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.Modifier
import com.km.core.R
import androidx.compose.ui.unit.Dp
import d4.w_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import h1.p0_2
import h1.t0_2
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import app.exitdialog.FamilyPanel
import q2.e_2
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import t2.a2_2
import app.design.Theme
import w1.d0_2

/**
 * Draws one chip per entry of state.filters, in list order, and draws nothing when the list is
 * empty. The NoSelection chip shows "NEW", and every other kind shows an icon followed by
 * filter.value.
 */
internal class FlowRowContent(

    private val state: FamilyHomeState

) : (FlowRowScope, Composer, Int) -> Unit {

    override fun invoke(
        flowRowScope: FlowRowScope,
        composer: Composer,
        changed: Int
    ) {

        // The body is replaced by composer.K() only when bit 0x10 of changed is set, bit 0x01 is
        // clear and composer.j() is true.
        if ((changed and 0x00000011) == 0x00000010
            && composer.j()
        ) {

            composer.K()

        } else {

            for (filter in state.filters) {

                var modifier: Modifier = e_2.a(
                    q_2.i(
                        Modifier,
                        Dp.k(16f)
                    ),
                    n1.g_2.a(50)
                )

                // Every U(key) in this loop is followed by O() on every path, including the branch
                // that throws. Keep the pairs balanced when adding cases.
                composer
                    .U(-1578589438)

                // This when covers all five ItemSelection kinds. Only NoSelection takes its colour
                // from Theme; the rest use fixed ARGB literals.
                val background = when (filter) {

                    is FamilyPanel.ItemSelection.IndexSelection -> {
                        a2_2
                            .d(0xffff6a9e)
                    }

                    is FamilyPanel.ItemSelection.PageSelection -> {
                        a2_2
                            .d(0xffffa856)
                    }

                    FamilyPanel.ItemSelection.NoSelection -> {
                        Theme.getColors(composer, 6)
                            .b()
                    }

                    is FamilyPanel.ItemSelection.CountSelection -> {
                        a2_2
                            .d(0xff5fd1d2)
                    }

                    is FamilyPanel.ItemSelection.RangeSelection -> {
                        a2_2
                            .d(0xff61abff)
                    }
                }

                composer
                    .O()

                // The background wraps the modifier built above, so it is chained after the 16dp
                // and 50 settings.
                modifier = androidx.compose.foundation.b_2.d(
                    modifier,
                    background,
                    null,
                    2,
                    null
                )

                val alignment = Alignment
                    .i()

                val measurePolicy: MeasurePolicy = p0_2.b(
                    Arrangement.g(),
                    alignment,
                    composer,
                    48
                )

                val compositeKeyHash = j_2
                    .a(composer, 0)

                val localStateList = composer
                    .q()

                val materializedModifier = androidx.compose.ui.c_2
                    .e(composer, modifier)

                val factory = ComposeUiNode
                    .a()

                // j_2.c() is reached only when composer.k() is not an Applier, before any node
                // work starts.
                if (composer.k() !is Applier<*>) {
                    j_2.c()
                }

                composer
                    .H()

                // The factory is passed only when composer.f() is true. Otherwise composer.r() is
                // called instead.
                if (composer.f()) {
                    composer.J(factory)
                } else {
                    composer.r()
                }

                Updater.a(composer)
                    .apply {

                        Updater.c(
                            this,
                            measurePolicy,
                            ComposeUiNode
                                .c()
                        )

                        Updater.c(
                            this,
                            localStateList,
                            ComposeUiNode
                                .e()
                        )

                        val block = ComposeUiNode
                            .b()

                        // The hash is written only on first creation or when it differs from B();
                        // otherwise the stored value stays.
                        if (f()
                            || B() != compositeKeyHash
                        ) {

                            s(compositeKeyHash)

                            o(
                                compositeKeyHash,
                                block
                            )
                        }

                        Updater.c(
                            this,
                            materializedModifier,
                            ComposeUiNode
                                .d()
                        )
                    }

                // This chain must match the when above. An added ItemSelection kind needs both a
                // colour and a content branch.
                if (filter == FamilyPanel.ItemSelection.NoSelection) {

                    composer
                        .U(971221829)

                    val style = TextStyle(
                        color = Color.i(),
                        fontSize = w_2.d(11)
                    )

                    // "NEW" uses size 11 with a 4dp horizontal inset, while the count chips below
                    // use size 12.
                    d0_2.a(
                        "NEW",
                        o_2.j(
                            Modifier,
                            Dp.k(4f),
                            0.0f,
                            2,
                            null
                        ),
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style,
                        composer,
                        54,
                        1572864,
                        65532
                    )

                    composer.O()

                } else if (filter is FamilyPanel.ItemSelection.IndexSelection) {

                    composer
                        .U(971787300)

                    // Each count chip is laid out as a 4dp spacer, a 12dp icon, a 1dp spacer, the
                    // value text and a 4dp spacer.
                    t0_2.a(
                        q_2.x(Modifier, Dp.k(4f)),
                        composer,
                        6
                    )

                    c1.d0_2.a(
                        n3.e_2.c(R.drawable.jz_icon_mljz_default, composer, 0),
                        null,
                        q_2.s(Modifier, Dp.k(12f)),
                        null, null, 0.0f, null,
                        composer,
                        432,
                        120
                    )

                    t0_2.a(
                        q_2.x(Modifier, Dp.k(1f)),
                        composer,
                        6
                    )

                    // The number shown is filter.value turned into text by toString, with no
                    // formatting.
                    d0_2.a(
                        filter.value
                            .toString(),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyle(
                            color = Color.i(),
                            fontSize = w_2.d(12)
                        ),
                        composer,
                        0,
                        0,
                        65534
                    )

                    t0_2.a(
                        q_2.x(Modifier, Dp.k(4f)),
                        composer,
                        6
                    )

                    composer.O()

                } else if (filter is FamilyPanel.ItemSelection.PageSelection) {

                    composer
                        .U(973091780)

                    t0_2.a(
                        q_2.x(Modifier, Dp.k(4f)),
                        composer,
                        6
                    )

                    c1.d0_2.a(
                        n3.e_2.c(R.drawable.jz_icon_shjz_default, composer, 0),
                        null,
                        q_2.s(Modifier, Dp.k(12f)),
                        null, null, 0.0f, null,
                        composer,
                        432,
                        120
                    )

                    t0_2.a(
                        q_2.x(Modifier, Dp.k(1f)),
                        composer,
                        6
                    )

                    d0_2.a(
                        filter.value
                            .toString(),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyle(
                            color = Color.i(),
                            fontSize = w_2.d(12)
                        ),
                        composer,
                        0,
                        0,
                        65534
                    )

                    t0_2.a(
                        q_2.x(Modifier, Dp.k(4f)),
                        composer,
                        6
                    )

                    composer.O()

                } else if (filter is FamilyPanel.ItemSelection.CountSelection) {

                    composer
                        .U(974399236)

                    t0_2.a(
                        q_2.x(Modifier, Dp.k(4f)),
                        composer,
                        6
                    )

                    c1.d0_2.a(
                        n3.e_2.c(R.drawable.jz_icon_hljz_default, composer, 0),
                        null,
                        q_2.s(Modifier, Dp.k(12f)),
                        null, null, 0.0f, null,
                        composer,
                        432,
                        120
                    )

                    t0_2.a(
                        q_2.x(Modifier, Dp.k(1f)),
                        composer,
                        6
                    )

                    d0_2.a(
                        filter.value
                            .toString(),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyle(
                            color = Color.i(),
                            fontSize = w_2.d(12)
                        ),
                        composer,
                        0,
                        0,
                        65534
                    )

                    t0_2.a(
                        q_2.x(Modifier, Dp.k(4f)),
                        composer,
                        6
                    )

                    composer.O()

                } else if (filter is FamilyPanel.ItemSelection.RangeSelection) {

                    composer
                        .U(975709668)

                    t0_2.a(
                        q_2.x(Modifier, Dp.k(4f)),
                        composer,
                        6
                    )

                    c1.d0_2.a(
                        n3.e_2.c(R.drawable.jz_icon_zmjz_default, composer, 0),
                        null,
                        q_2.s(Modifier, Dp.k(12f)),
                        null, null, 0.0f, null,
                        composer,
                        432,
                        120
                    )

                    t0_2.a(
                        q_2.x(Modifier, Dp.k(1f)),
                        composer,
                        6
                    )

                    d0_2.a(
                        filter.value
                            .toString(),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyle(
                            color = Color.i(),
                            fontSize = w_2.d(12)
                        ),
                        composer,
                        0,
                        0,
                        65534
                    )

                    t0_2.a(
                        q_2.x(Modifier, Dp.k(4f)),
                        composer,
                        6
                    )

                    composer.O()

                } else {

                    composer
                        .U(724068833)

                    composer
                        .O()

                    // For the five kinds shown this branch cannot be reached. It still closes its
                    // U/O pair before throwing.
                    throw NoWhenBranchMatchedException()
                }

                // This runs once per filter after its content branch. The throwing branch never
                // reaches it.
                composer.u()
            }
        }
    }
}
