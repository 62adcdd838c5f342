/*
 * Holds mutable, process-wide count limits that any code may reassign.
 */
package com.km.live.model

object LiveLimit {

    var LIMIT_ADMIN = 10
    var LIMIT_BLOCK = 100
    var LIMIT_BLACK = 50
    var LIMIT_NOTIFY_TEXT = 30
}
