/*
 * Defines a shared coroutine block that does nothing when run.
 */
package com.quavovo.solrivo.function.make_friends

import kotlinx.coroutines.CoroutineScope

internal val emptySuspendLambda: suspend CoroutineScope.() -> Unit = {
    // 这是一个空的挂起函数，不做任何事情
}
