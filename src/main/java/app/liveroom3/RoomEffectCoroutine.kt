package app.liveroom3

import e3.k0_2

/**
 * Running this block completes at once, without suspending or touching the receiver.
 */
internal val RoomEffectCoroutine: suspend k0_2.() -> Unit = {
    // Intentionally does nothing.
}
