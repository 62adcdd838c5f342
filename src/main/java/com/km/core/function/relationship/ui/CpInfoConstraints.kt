/*
 * Pins the element 5dp above the parent bottom, centered horizontally, with visibility set from
 * the CP entry.
 */
package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Visibility
import com.km.core.model.CPInfo

// 侧边 CP 信息约束类
// 没有 CP 信息时隐藏
internal class CpInfoConstraints(private val info: CPInfo?) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom, margin = 5.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            // Gone, unlike Invisible, frees the element's space; a null entry or a null inner info
            // both hide it.
            visibility = if (info?.info != null) {
                Visibility.Visible
            } else {
                Visibility.Gone
            }
        }
    }
}
