/*
 * Immutable item record holding its id, type code and type name.
 */
package com.quavovo.solrivo.model

data class PackageItem(val item_id: Int, val item_type: Int, val item_type_name: String)
