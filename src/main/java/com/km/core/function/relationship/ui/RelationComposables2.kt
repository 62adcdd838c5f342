/*
 * Builds three composable lambdas once, when the object initializes. Each wraps one content object
 * with composableLambdaInstance under a fixed key. The getters return that same instance on every
 * call, so every caller passing one as item content shares a single object. The casts are
 * unchecked, so each wrapped object's Function3 shape must match the declared type.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import lorsatra.ScrollTab
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object RelationComposables2 {
    private var emptyList =
        composableLambdaInstance(-1065641503, false, EmptyListContent) as Function3<List<ScrollTab>, Composer, Int, Unit>

    val emptyListContent: Function3<List<ScrollTab>, Composer, Int, Unit>
        get() = emptyList

    private var cpItem =
        composableLambdaInstance(-1628050150, false, CpItemContent) as Function3<LazyItemScope, Composer, Int, Unit>

    val cpItemContent: Function3<LazyItemScope, Composer, Int, Unit>
        get() = cpItem

    private var sisterItem =
        composableLambdaInstance(-799991741, false, SisterNoMoreFooterContent) as Function3<LazyItemScope, Composer, Int, Unit>

    val sisterItemContent: Function3<LazyItemScope, Composer, Int, Unit>
        get() = sisterItem
}
