/*
 * Holds one record's fields under snake_case names, including nested ToFamily and ToUser targets,
 * a PackageItem list and a CpList; every property is non-null.
 */
package com.quavovo.solrivo.model

data class TransactionRecord(
    val amount: Int,
    val bean_consumed: Int,
    val coin_consumed: Int,
    val created_date: String,
    val days: Int,
    val expired_date: String,
    val id: Int,
    val item_id: Int,
    val item_type: Int,
    val item_type_name: String,
    val name: String,
    val package_item_list: List<PackageItem>,
    val preview_img: String,
    val price: Int,
    val store_item_id: Int,
    val to_family: ToFamily,
    val to_user: ToUser,
    val uid: Int,
    val cp_item_list: CpList,
    val vip_plus: Int
)
