package com.km.core.function.dress_up_mall

import g4.e_2
import g4.w_2

/**
 * Stateless, so one shared instance serves every item. Both margins are zero.
 */
internal object TopLinkConstraint : Function1<e_2, Unit> {
    override fun invoke(it: e_2) {
        w_2.d(it.h(), it.k().c(), 0.0f, 0.0f, 6, null)
    }
}
