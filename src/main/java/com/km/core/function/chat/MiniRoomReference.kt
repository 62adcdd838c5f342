/*
 * Function object that calls miniRoom on the held view model whenever invoked.
 */
package com.km.core.function.chat

class MiniRoomReference(
    private val receiver: ChatRoomViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.miniRoom()
    }
}
