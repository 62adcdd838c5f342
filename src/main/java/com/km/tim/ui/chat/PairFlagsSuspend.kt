/*
 * Builds a flag-and-mask Pair in a suspend function called by combine's transform.
 */
package com.km.tim.ui.chat

class PairFlagsSuspend {
    suspend fun createPair(a: Boolean, b: Int): Pair<Boolean, Int> = Pair(a, b)
}
