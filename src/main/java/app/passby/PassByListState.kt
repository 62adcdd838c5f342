package app.passby

import a2.i3_2
import app.loadstate.LoadStateHolder
import k2.v_2

/**
 * Holds the users list; loading flags come from LoadStateHolder.
 */
class PassByListState : LoadStateHolder() {
    val users: v_2<PassByUser> = i3_2.f()
}
