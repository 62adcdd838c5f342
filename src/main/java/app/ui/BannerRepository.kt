package app.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.context.AppContextHolder
import app.evaluation.ProfileApi
import call.result.Result2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import datastore.userDrivenFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The VIP purchase wrapper over Google Play Billing: the VIP products the pay server lists
 * (productList.php), their Play prices ([SkuDetails], subscriptions), the purchase flow and its
 * acknowledgement. Results reach the VIP centre as [ResourceMarker] events: [ResourceFlag] while a
 * purchase is under way, [PurchaseSuccess], [PurchaseError] and [ErrorInfo] (billing service).
 *
 * The state is only touched on the main thread: the callers run there, and the billing callbacks
 * are posted there.
 */
object BannerRepository : PurchasesUpdatedListener {

    /** productList.php `type` of the VIP products. */
    private const val VIP_PRODUCT_TYPE = 2

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Buffered, so an event sent while the dialog is paused is shown when it resumes. */
    private val events = Channel<ResourceMarker>(Channel.UNLIMITED)

    private var banners: List<PurchaseItem> = emptyList()

    private var client: BillingClient? = null
    private var connecting = false

    /** Work waiting for the billing connection. */
    private val whenReady = mutableListOf<() -> Unit>()

    /** Set once the Play prices of [banners] are in. */
    private var pricesLoaded = false
    private val afterPrices = mutableListOf<() -> Unit>()

    fun purchaseEvents(): Flow<ResourceMarker> = events.receiveAsFlow()

    /** The products of the last [fetchBanners], with the Play price once known. */
    fun cachedBanners(): List<PurchaseItem> = banners

    /**
     * Loads the VIP products from the pay server, sorted by their sort order, and starts the
     * query of their Play prices. Null when the server can't be read.
     */
    suspend fun fetchBanners(): List<PurchaseItem>? {
        val result = ProfileApi.api.productList(type = VIP_PRODUCT_TYPE)
        val body = (result as? Result2.Success)?.body ?: return null
        val items = body.mapNotNull { (productId, value) ->
            val fields = value as? Map<*, *> ?: return@mapNotNull null
            PurchaseItem(
                productId = productId,
                money = fields["money"]?.toString().orEmpty(),
                alias = fields["alias"]?.toString().orEmpty(),
                sortOrder = (fields["sort"] as? Number)?.toInt() ?: 0,
            )
        }.sortedBy { it.sortOrder }
        banners = items
        pricesLoaded = false
        afterPrices.clear()
        queryPrices(items)
        return items
    }

    /**
     * Runs [block] on the main thread once the Play prices of the cached products are in; a failed
     * price query drops it (the failure is reported as [ErrorInfo]).
     */
    fun postToMain(block: () -> Unit) {
        if (pricesLoaded) {
            mainHandler.post(block)
        } else {
            afterPrices += block
        }
    }

    /**
     * Starts the Play purchase of [productId] for the signed-in user; [vipSource] (where the VIP
     * centre was opened from) goes with the purchase as its profile id.
     */
    fun purchase(activity: Activity, productId: String, vipSource: Int) {
        events.trySend(ResourceFlag(true))
        val cached = banners.firstOrNull { it.productId == productId }?.skuDetails
        whenConnected { billing ->
            if (cached != null) {
                launch(billing, activity, cached, vipSource)
            } else {
                querySkus(billing, listOf(productId)) { result, details ->
                    val sku = details.firstOrNull { it.sku == productId }
                    when {
                        sku != null -> launch(billing, activity, sku, vipSource)
                        result.responseCode != BillingClient.BillingResponseCode.OK ->
                            failPurchase(result.debugMessage, result.responseCode)
                        else -> failPurchase(
                            "$productId is not sold on Google Play",
                            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
                        )
                    }
                }
            }
        }
    }

    /** Closes the billing connection and forgets the products and any waiting work or events. */
    fun reset() {
        client?.endConnection()
        client = null
        connecting = false
        whenReady.clear()
        afterPrices.clear()
        pricesLoaded = false
        banners = emptyList()
        while (events.tryReceive().isSuccess) {
            // drop events nobody is left to show
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        mainHandler.post {
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK ->
                    if (purchases.isNullOrEmpty()) {
                        events.trySend(ResourceFlag(false))
                    } else {
                        purchases.forEach(::handlePurchase)
                    }

                BillingClient.BillingResponseCode.USER_CANCELED -> events.trySend(ResourceFlag(false))
                else -> failPurchase(result.debugMessage, result.responseCode)
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // A pending purchase is finished by Play later and reported again through this listener.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            events.trySend(ResourceFlag(false))
            return
        }
        banners.filter { it.productId in purchase.products }.forEach { it.orderId = purchase.orderId }
        if (purchase.isAcknowledged) {
            events.trySend(ResourceFlag(false))
            events.trySend(PurchaseSuccess)
            return
        }
        val billing = client ?: return failPurchase(
            "billing connection closed", BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
        )
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billing.acknowledgePurchase(params) { ack ->
            mainHandler.post {
                if (ack.responseCode == BillingClient.BillingResponseCode.OK) {
                    events.trySend(ResourceFlag(false))
                    events.trySend(PurchaseSuccess)
                } else {
                    failPurchase(ack.debugMessage, ack.responseCode)
                }
            }
        }
    }

    private fun launch(billing: BillingClient, activity: Activity, sku: SkuDetails, vipSource: Int) {
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(sku)
            .setObfuscatedProfileId(vipSource.toString())
            .apply { userDrivenFlow.value?.let { setObfuscatedAccountId(it.toString()) } }
            .build()
        val result = billing.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            failPurchase(result.debugMessage, result.responseCode)
        }
    }

    private fun failPurchase(message: String, code: Int) {
        events.trySend(ResourceFlag(false))
        events.trySend(PurchaseError(message, code))
    }

    /** Fills in the Play price of each listed product, then runs the [postToMain] blocks. */
    private fun queryPrices(items: List<PurchaseItem>) {
        if (items.isEmpty()) {
            onPricesLoaded()
            return
        }
        whenConnected { billing ->
            querySkus(billing, items.map { it.productId }) { result, details ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    details.forEach { sku ->
                        banners.firstOrNull { it.productId == sku.sku }?.let {
                            it.skuDetails = sku
                            it.money = sku.price
                        }
                    }
                    onPricesLoaded()
                } else {
                    afterPrices.clear()
                    events.trySend(ErrorInfo(result.debugMessage, result.responseCode))
                }
            }
        }
    }

    private fun onPricesLoaded() {
        pricesLoaded = true
        val blocks = afterPrices.toList()
        afterPrices.clear()
        blocks.forEach { it() }
    }

    private fun querySkus(
        billing: BillingClient,
        productIds: List<String>,
        onResult: (BillingResult, List<SkuDetails>) -> Unit
    ) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(productIds)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        billing.querySkuDetailsAsync(params) { result, details ->
            mainHandler.post {
                // A reset in the meantime closed this client: its answer is no longer wanted.
                if (billing === client) onResult(result, details.orEmpty())
            }
        }
    }

    /**
     * Runs [action] with a connected client, connecting first if needed. A failed connection is
     * reported as [ErrorInfo] and drops the waiting work.
     */
    private fun whenConnected(action: (BillingClient) -> Unit) {
        val billing = client ?: BillingClient.newBuilder(AppContextHolder.getContext())
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { client = it }
        if (billing.isReady) {
            action(billing)
            return
        }
        whenReady += { action(billing) }
        if (connecting) return
        connecting = true
        billing.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                mainHandler.post {
                    if (billing !== client) return@post
                    connecting = false
                    val waiting = whenReady.toList()
                    whenReady.clear()
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        waiting.forEach { it() }
                    } else {
                        afterPrices.clear()
                        events.trySend(ResourceFlag(false))
                        events.trySend(ErrorInfo(result.debugMessage, result.responseCode))
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                mainHandler.post {
                    if (billing === client) connecting = false
                }
            }
        })
    }
}
