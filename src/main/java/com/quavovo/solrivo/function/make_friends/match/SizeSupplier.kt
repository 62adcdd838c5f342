/*
 * Wraps the int state in a reader lambda that snapshotFlow can track.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.runtime.MutableIntState

internal fun SizeSupplier(pageSize: MutableIntState): () -> Int = { pageSize.intValue }
