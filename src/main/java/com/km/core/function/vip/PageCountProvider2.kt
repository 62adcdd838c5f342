/*
 * Gives the page count as the current number of privilege items.
 */
package com.km.core.function.vip

internal object PageCountProvider2 : Function0<Int> {
    override fun invoke(): Int {
        return VipCenterScreen.privilegeItems.size
    }
}
