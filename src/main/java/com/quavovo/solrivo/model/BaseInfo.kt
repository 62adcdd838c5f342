/*
 * Mutable data holder pairing an interval with tickets, both integers.
 */
package com.quavovo.solrivo.model

data class BaseInfo(
    var interval: Int,
    var tickets: Int
)
