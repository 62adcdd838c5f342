/*
 * Sends a bare Unit signal into the publish activity's shared event flow.
 */
package com.quavovo.solrivo.function.moment.publish

internal class EventEmitter {
    suspend fun run() {
        CirclePublishActivity.eventFlowMutable.emit(Unit)
    }
}
