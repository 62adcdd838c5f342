/*
 * Draws a 52 dp icon button whose image swaps between two drawables with the Boolean target state,
 * and whose throttled click vibrates and runs onClick only when liked or winked is true. isWinked
 * is called on each composition to enable or disable clicking. The click handler is remembered and
 * rebuilt whenever liked, winked or onClick changes.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.runtime.Composer
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import com.km.solrivo.R
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.res.painterResource
import app.media.ui.throttledClickable
import androidx.compose.material3.ripple

internal class FriendIconContent(
    private val isWinked: () -> Boolean,
    private val liked: Boolean,
    private val winked: Boolean,
    private val onClick: () -> Unit
) : (Boolean, Composer, Int) -> Unit {
    override fun invoke(
        z: Boolean,
        composer: Composer,
        i: Int
    ) {
        iconContent(
            z,
            composer,
            i
        )
    }

    private fun iconContent(targetState: Boolean, composer: Composer, i: Int) {
        // Sets a bit only when bits 1 and 2 of i are both clear: 4 if composer.changed(targetState) is
        // true, 2 if not.
        val i2 = if ((i and 6) == 0) {
            i or (if (composer.changed(
                    targetState
                )
            ) 4 else 2)
        } else {
            i
        }
        // Worked: i = 0 with composer.changed false gives i2 = 2, and 2 and 19 = 2, not 18, so the body
        // runs.
        if (!composer.skipping || (i2 and 19) != 18) {
            val painterC = painterResource(
                if (targetState) R.drawable.friend_icon_back_off else R.drawable.friend_icon_back_def
            )
            val modifierS = Modifier.size(Dp(52f))
            // Unbounded ripple, so the press indication is not clipped to the 52 dp icon bounds.
            val rippleNoInteractionSource = ripple(
                bounded = false
            )
            // Called during composition, so enabled reflects the value isWinked returns on this
            // pass.
            val booleanValue = isWinked()
            composer.startReplaceGroup(1172589563)
            // Uses non-short-circuit or, so changed() is called for all three values on every pass
            // and the composer's change records for each stay in step.
            val function = composer.changed(liked) or composer.changed(winked) or composer.changed(onClick)
            val z2 = liked
            val z3 = winked
            val function1 = onClick
            var objB = composer.rememberedValue()
            if (function || objB === Composer.Empty) {
                objB = ClickCallbackAction(
                    z2,
                    z3,
                    function1
                )
                composer.updateRememberedValue(objB)
            }
            val function0 =
                objB as () -> Unit
            composer.endReplaceGroup()
            Image(
                painter = painterC,
                contentDescription = null,
                modifier = modifierS.throttledClickable(
                    indication = rippleNoInteractionSource,
                    enabled = booleanValue,
                    onClick = function0
                )
            )
            // Returning here keeps skipToGroupEnd() for the skipped path only.
            return
        }
        composer.skipToGroupEnd()
    }
}
