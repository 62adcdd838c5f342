package com.quavovo.solrivo.function.visit_page

import a2.j_2
import a2.p_2
import a2.s1_2
import a2.y3_2
import a2.y_2
import android.graphics.drawable.Drawable
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.c_2
import com.km.solrivo.R
import d4.h_2
import d4.w_2
import app.media.ui.r_2
import g4.f_2
import g4.l_2
import h1.p0_2
import h1.s0_2
import h1.t0_2
import i3.i0_2
import i3.k_2
import n1.g_2
import n3.i_2
import r3.u0_2
import t2.a2_2
import t2.o1_2
import t2.y1_2
import w3.b0_2

/**
 * Draws a cell's image, an optional new label, and, when clear, a bottom gradient with online dot
 * and name.
 */
class ConstrainedLayoutContent(
    private val recomposeTrigger: s1_2<Unit>,
    private val scope: l_2,
    private val onChanged: Function0<Unit>,
    private val bean: VisitViewModel.VisitBean,
    private val clear: Boolean
) : Function2<a2.m_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        `$composer`: a2.m_2,
        `$dirty`: Int
    ) {
        if ((`$dirty` and 3) == 2 && `$composer`.j()) {
            `$composer`.K()
        } else {
            if (p_2.J()) {
                p_2.S(
                    1200550679,
                    `$dirty`,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Written on every composition so the measure policy, which reads this value, runs
            // again.
            recomposeTrigger.value = Unit
            // Captured before any child is declared; the comparison at the end detects whether
            // declaring them changed the scope.
            val contentRevision = scope.c()
            scope.d()
            `$composer`.U(1892634754)
            val refs = scope.g()
            val labelRef: f_2 = refs.a()
            val gradientRef: f_2 = refs.b()
            val companion = androidx.compose.ui.d_2.a_5
            val modifier = q_2.f(companion, 0f, 1, null)
            val imageUrl: String = bean.imageUrl
            // The loading image is never the blurred variant; only the failure image follows
            // clear.
            val loading = c_2.i(R.drawable.login_ic_hp_nor)
            val failure = c_2.i(
                if (!clear) R.drawable.login_ic_hp_nor_blur else R.drawable.login_ic_hp_nor
            )
            val contentScale = k_2.a.a()
            `$composer`.U(-908758472)
            // The transform is rebuilt only when clear changes, so the image request keeps the
            // same function otherwise.
            val invalid = `$composer`.a(clear)
            var transform = `$composer`.B()
            if (invalid || transform === a2.m_2.a.a()) {
                transform = BlurRequestModifier(clear)
                `$composer`.s(transform)
            }
            `$composer`.O()
            val placeholderChanged = com.bumptech.glide.integration.compose.f_2.a
            c_2.a(
                imageUrl,
                null,
                modifier,
                null,
                contentScale,
                0f,
                null,
                loading,
                failure,
                null,
                transform as Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>>,
                `$composer`,
                (placeholderChanged shl 21) or 0x61b0 or (placeholderChanged shl 24),
                0,
                616
            )
            `$composer`.U(-908744805)
            // The new label appears whether or not the cell is clear.
            if (bean.isNew) {
                val labelModifier = o_2.j(
                    b_2.c(
                        q_2.i(companion, h_2.k(20f)),
                        di.a_2.a.a(`$composer`, di.a_2.b).b(),
                        g_2.c(h_2.k(5f))
                    ), h_2.k(4f), 0f, 2, null
                )
                val boxPolicy: i0_2 = androidx.compose.foundation.layout.d_2.h(m2.c_2.a.e(), false)
                val compositeKeyHash = j_2.a(`$composer`, 0)
                val localMap: y_2 = `$composer`.q()
                val materialized = androidx.compose.ui.c_2.e(`$composer`, labelModifier)
                val node = k3.g_2.q0
                val factory: Function0<k3.g_2> = node.a()
                if (`$composer`.k() !is a2.f_2) {
                    j_2.c()
                }
                `$composer`.H()
                if (`$composer`.f()) {
                    `$composer`.J(factory)
                } else {
                    `$composer`.r()
                }
                val updater = y3_2.a(`$composer`)
                y3_2.c(updater, boxPolicy, node.c())
                y3_2.c(updater, localMap, node.e())
                val setHash = node.b()
                // The hash is written on first insertion or when it differs from the stored one.
                if (updater.f() || updater.B() != compositeKeyHash) {
                    updater.s(compositeKeyHash)
                    updater.o(compositeKeyHash, setHash)
                }
                y3_2.c(updater, materialized, node.d())
                val boxScope = androidx.compose.foundation.layout.f_2.a
                val text = i_2.a(R.string.new_text, `$composer`, 0)
                val fontSize = w_2.d(11)
                val color = y1_2.b.i()
                val fontWeight = b0_2.c.a()
                val fontFamily = r_2.a()
                w1.d0_2.a(
                    text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    u0_2(
                        color, fontSize, fontWeight, null, null, fontFamily, null, 0L, null, null, null, 0L, null,
                        null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
                    ), `$composer`, 0, 0, 65534
                )
                `$composer`.u()
            }
            `$composer`.O()
            `$composer`.U(-908699262)
            // Blurred cells get neither gradient nor name, so only the image and new label show.
            if (clear) {
                val gradientModifier = scope.e(
                    q_2.i(q_2.h(companion, 0f, 1, null), h_2.k(34f)),
                    gradientRef,
                    ZeroMarginConstraintLambda
                )
                val brush = o1_2.b
                val colors = y1_2.b
                androidx.compose.foundation.layout.d_2.a(
                    b_2.b(
                        gradientModifier,
                        o1_2.a_2.f(
                            brush,
                            listOf(
                                y1_2.k(colors.g()),
                                y1_2.k(y1_2.o(colors.a(), 0.6f, 0f, 0f, 0f, 14, null))
                            ), 0f, 0f, 0, 14, null
                        ), null, 0f, 6, null
                    ), `$composer`, 0
                )
                val rowModifier = scope.e(companion, labelRef, OffsetConstraintLambda)
                val verticalAlignment: m2.c_2.c_3 = m2.c_2.a.i()
                val rowPolicy: i0_2 = p0_2.b(h1.b_2.a.g(), verticalAlignment, `$composer`, 48)
                val compositeKeyHash = j_2.a(`$composer`, 0)
                val localMap: y_2 = `$composer`.q()
                val materialized = androidx.compose.ui.c_2.e(`$composer`, rowModifier)
                val node = k3.g_2.q0
                val factory: Function0<k3.g_2> = node.a()
                if (`$composer`.k() !is a2.f_2) {
                    j_2.c()
                }
                `$composer`.H()
                if (`$composer`.f()) {
                    `$composer`.J(factory)
                } else {
                    `$composer`.r()
                }
                val updater = y3_2.a(`$composer`)
                y3_2.c(updater, rowPolicy, node.c())
                y3_2.c(updater, localMap, node.e())
                val setHash = node.b()
                if (updater.f() || updater.B() != compositeKeyHash) {
                    updater.s(compositeKeyHash)
                    updater.o(compositeKeyHash, setHash)
                }
                y3_2.c(updater, materialized, node.d())
                val rowScope = s0_2.a
                `$composer`.U(-2115426492)
                // The 7f dot is drawn only for online beans; the spacer and name follow in either
                // case.
                if (bean.isOnline) {
                    androidx.compose.foundation.layout.d_2.a(
                        b_2.c(q_2.s(companion, h_2.k(7f)), a2_2.d(4284343957L), g_2.f()),
                        `$composer`, 0
                    )
                }
                `$composer`.O()
                t0_2.a(q_2.x(companion, h_2.k(3.5f)), `$composer`, 6)
                val name: String = bean.name
                val fontSize = w_2.d(11)
                val color = colors.i()
                w1.d0_2.a(
                    name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    u0_2(
                        color, fontSize, null, null, null, null, null, 0L, null, null, null, 0L, null,
                        null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null
                    ), `$composer`, 0, 0, 65534
                )
                `$composer`.u()
            }
            `$composer`.O()
            `$composer`.O()
            // If the revision moved while the children were declared, onChanged is scheduled so
            // constraints are refreshed.
            if (scope.c() != contentRevision) {
                a2.p0_2.i(onChanged, `$composer`, 6)
            }
            if (p_2.J()) {
                p_2.R()
            }
        }
    }
}
