package com.km.core.function.family.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

// After the child has scrolled, claims the remaining horizontal delta and leaves the vertical one untouched
internal fun horizontalPostScrollConnection(): NestedScrollConnection =
    object : NestedScrollConnection {
        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            // All leftover horizontal delta is reported as consumed, so outer parents never
            // receive it. Leftover vertical delta still propagates upward.
            return Offset(available.x, 0f)
        }
    }
