/*
 * Pairs exactly two non-null CpItem values as a_item and b_item.
 */
package com.quavovo.solrivo.model

data class CpList(val a_item: CpItem, val b_item: CpItem)
