/*
 * A purchasable product with its price text, sort position and order details.
 */
package app.ui

import com.android.billingclient.api.SkuDetails

class PurchaseItem(
    val productId: String,
    var money: String,
    private val alias: String,
    val sortOrder: Int,
    var orderId: String? = null,
    var skuDetails: SkuDetails? = null
)
