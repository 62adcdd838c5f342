/*
 * Supplies a default spring animation spec for color values in a Boolean-keyed transition,
 * whatever the segment.
 */
package com.quavovo.solrivo.function.make_friends

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private object ColorSpecFactory {
    @Composable
    fun spec(segment: Transition.Segment<Boolean>): FiniteAnimationSpec<Color> = spring()
}
