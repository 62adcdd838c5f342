/*
 * Binds one FamilyRoom to a nullable room callback as a no-argument action; a null callback does
 * nothing.
 */
package com.km.core.function.family.home

internal class InvokeItemAction(

    private val callback: ((FamilyRoom) -> Unit)?,
    private val room: FamilyRoom

) : (() -> Unit) {

    private fun invokeWithItem() {

        callback?.invoke(room)
    }

    override fun invoke() {
        invokeWithItem()
    }
}
