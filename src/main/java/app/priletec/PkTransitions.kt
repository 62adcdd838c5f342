/*
 * Pairs two composable lambdas scoped to AnimatedVisibilityScope: the enter content draws the red
 * go-ahead, the exit content the blue.
 */
package app.priletec

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.dice.drawGoAheadBlue
import app.dice.drawGoAheadRed

object PkTransitions {
    val enterContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        drawGoAheadRed()
    }

    val exitContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        drawGoAheadBlue()
    }
}
