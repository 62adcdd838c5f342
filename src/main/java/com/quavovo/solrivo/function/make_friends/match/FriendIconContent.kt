package com.quavovo.solrivo.function.make_friends.match

import a2.m_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import compose.scrollable.d0_2
import com.km.solrivo.R
import d4.h_2
import n3.e_2
import lifecycle2.throttledClickable
import w1.r_2

internal class FriendIconContent(
    private val isWinked: () -> Boolean,
    private val liked: Boolean,
    private val winked: Boolean,
    private val onClick: () -> Unit
) : (Boolean, m_2, Int) -> Unit {
    override fun invoke(
        z: Boolean,
        composer: m_2,
        i: Int
    ) {
        iconContent(
            z,
            composer,
            i
        )
    }

    private fun iconContent(targetState: Boolean, composer: m_2, i: Int) {
        // Sets a bit only when bits 1 and 2 of i are both clear: 4 if composer.a(targetState) is
        // true, 2 if not.
        val i2 = if ((i and 6) == 0) {
            i or (if (composer.a(
                    targetState
                )
            ) 4 else 2)
        } else {
            i
        }
        // Worked: i = 0 with composer.a false gives i2 = 2, and 2 and 19 = 2, not 18, so the body
        // runs.
        if (!composer.j() || (i2 and 19) != 18) {
            val painterC = e_2.c(
                if (targetState) R.drawable.friend_icon_back_off else R.drawable.friend_icon_back_def,
                composer,
                0
            )
            val modifierS = q_2.s(d_2.a_5, h_2.k(52f))
            val rippleNoInteractionSource = r_2.c(
                false,
                0.0f,
                0L,
                6,
                null
            )
            // Read on each pass; its result sets enabled on the click modifier below.
            val booleanValue = isWinked()
            composer.U(1172589563)
            // Any change to liked, winked or onClick rebuilds the ClickCallbackAction, so it never
            // keeps old flags.
            val function = composer.a(liked) or composer.a(winked) or composer.T(onClick)
            val z2 = liked
            val z3 = winked
            val function1 = onClick
            var objB = composer.B()
            if (function || objB === m_2.a.a()) {
                objB = ClickCallbackAction(
                    z2,
                    z3,
                    function1
                )
                composer.s(objB)
            }
            val function0 =
                objB as () -> Unit
            composer.O()
            // The click is throttled and enabled only while isWinked() returned true on this pass.
            d0_2.a(
                painterC,
                null,
                modifierS.throttledClickable(
                    indication = rippleNoInteractionSource,
                    enabled = booleanValue,
                    onClick = function0
                ),
                null,
                null,
                0.0f,
                null,
                composer,
                48,
                120
            )
            return
        }
        composer.K()
    }
}
