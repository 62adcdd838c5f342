/*
 * Returns null as the key for every index; indexing the list first still makes a bad index throw.
 */
package com.km.core.function.fans

import com.km.core.function.fans.FansContent.FanGroup

class NullItemKeyLambda(private  val list: List<FanGroup>):Function1<Int, Any?> {
    fun at(index: kotlin.Int): kotlin.Any? {
        list[index]
        return null
    }

    override fun invoke(p1: kotlin.Int): kotlin.Any? {
        return at(p1)
    }
}
