/*
 * Carries one integer result; equality and hashing use only that value.
 */
package com.quavovo.solrivo.live.bean

data class ApplyOrder(val result : Int)
