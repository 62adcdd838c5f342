/*
 * Supplies the room count, read from state.rooms on every call, as a no-argument function.
 */
package com.km.core.function.family.home

/**
 * 返回当前家族房间数量。
 */
internal class ItemCountGetter(private val state: FamilyHomeScreen.FamilyHomeState) :
    () -> Int {

    override fun invoke(): Int {
        return state.rooms.size
    }
}
