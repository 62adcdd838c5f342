/*
 * Pairs an integer icon value with a name string.
 */
package com.quavovo.solrivo.live.bean

data class CherishFunctionBean(val icon: Int, val name: String)
