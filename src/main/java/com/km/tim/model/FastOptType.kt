/*
 * Enumerates three quick actions, each mapped to a fixed integer code.
 */
package com.km.tim.model

enum class FastOptType(val value: Int) {
    HI(1),
    SEND_GIFT(2),
    CHANGE_PHOTO(3)
}
