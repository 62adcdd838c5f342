package app.setup

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.context.AppContextHolder
import app.evaluation.ProfileApi
import app.util.AppLogger
import call.result.Result2
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.quavovo.solrivo.model.CoinProduct
import com.quavovo.solrivo.widgets.views.HSingWebView
import datastore.userDrivenFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.android.billingclient.api.BillingClient as PlayBilling

/**
 * The coin purchase wrapper over Google Play Billing, shared by the native wallet
 * (WalletActivity) and the web recharge pages (WebFragment): the coin products the pay server
 * lists (productList.php) with their Play prices, and the Play purchase of one of them.
 * Results reach the screens through [BillingListener].
 *
 * The coins of a Play purchase are credited by the pay server from its receipt (getReceipt.php,
 * [app.config.GlobalConfig.receiptUrl]). No caller or neighbour shows the request that endpoint
 * takes, so a purchase is reported as failed and left unacknowledged: Play refunds an
 * unacknowledged purchase by itself, and no coins are shown as bought that were not credited.
 *
 * The state is only touched on the main thread: the callers run there, and the billing callbacks
 * are posted there.
 */
class BillingClient private constructor() : PurchasesUpdatedListener {

    interface BillingListener {
        /** The Play billing connection is set up. */
        fun onBillingReady()

        /** The coin products with their Play prices, sorted; null when they can't be had. */
        fun onProductsLoaded(products: ArrayList<CoinProduct>?)

        /** The Play purchase sheet was opened for a purchase. */
        fun onWebPageFinished()

        /** A purchase ended without coins: cancelled, failed or still pending at Play. */
        fun onWebResume()

        /**
         * The answer to the purchase started for [view]: [code] 0 when the coins were credited,
         * else 1 with the reason in [message].
         */
        fun onSendMsgResult(view: HSingWebView?, code: Int, message: String?, data: JSONObject?)

        /** Coins were credited: the balance should be read again. */
        fun onRefreshBean()
    }

    /** Hands out the one instance the wallet and the web pages share. */
    class Holder internal constructor() {
        private val instance by lazy { BillingClient() }

        fun get(): BillingClient = instance
    }

    /** The purchase waiting for its Play result, and the web view its answer goes to. */
    private class PendingPurchase(val view: HSingWebView?, val productId: String)

    private val mainHandler = Handler(Looper.getMainLooper())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val listeners = mutableListOf<BillingListener>()

    private var client: PlayBilling? = null
    private var connecting = false

    /** Work waiting for the billing connection, with what to do when it can't be had. */
    private val whenReady = mutableListOf<Pair<(PlayBilling) -> Unit, (BillingResult) -> Unit>>()

    /** The products of the last [queryProducts], with their Play details. */
    private var products: List<CoinProduct> = emptyList()
    private var productsJob: Job? = null
    private var pending: PendingPurchase? = null

    fun addListener(listener: BillingListener) {
        if (listener !in listeners) listeners += listener
    }

    fun removeListener(listener: BillingListener) {
        listeners -= listener
    }

    /**
     * Loads the coin products from the pay server and their Play prices; the result goes to
     * [BillingListener.onProductsLoaded], null when the server or Play can't be read.
     */
    fun queryProducts() {
        productsJob?.cancel()
        productsJob = scope.launch {
            val result = ProfileApi.api.productList(type = COIN_PRODUCT_TYPE)
            val body = (result as? Result2.Success)?.body
            if (body == null) {
                deliverProducts(null)
                return@launch
            }
            val listed = body.mapNotNull { (productId, value) ->
                val fields = value as? Map<*, *> ?: return@mapNotNull null
                CoinProduct().apply {
                    mProductId = productId
                    mProductName = fields["alias"]?.toString().orEmpty()
                    mProductPrice = fields["money"]?.toString().orEmpty()
                    first_pro = (fields["first_pro"] as? Number)?.toInt() ?: 0
                    tips = fields["tips"]?.toString()
                } to ((fields["sort"] as? Number)?.toInt() ?: 0)
            }.sortedBy { it.second }.map { it.first }
            if (listed.isEmpty()) {
                products = listed
                deliverProducts(ArrayList(listed))
                return@launch
            }
            whenConnected(
                { billing ->
                    querySkus(billing, listed.map { it.mProductId }) { skuResult, details ->
                        if (skuResult.responseCode != PlayBilling.BillingResponseCode.OK) {
                            deliverProducts(null)
                            return@querySkus
                        }
                        // Only what Play sells can be bought; it gives the price in the user's currency.
                        val sold = listed.mapNotNull { product ->
                            details.firstOrNull { it.sku == product.mProductId }?.let { sku ->
                                product.mSku = sku
                                product.mProductPrice = sku.price
                                product
                            }
                        }
                        products = sold
                        deliverProducts(ArrayList(sold))
                    }
                },
                { deliverProducts(null) }
            )
        }
    }

    /** Closes the billing connection and loads the products again over a new one. */
    fun reconnect() {
        client?.endConnection()
        client = null
        connecting = false
        whenReady.clear()
        queryProducts()
    }

    /**
     * Starts the Play purchase of [productId] for the signed-in user; [sourceId] (where the
     * recharge was opened from) goes with the purchase as its profile id. The answer goes to
     * [BillingListener.onSendMsgResult] with [view].
     */
    fun startPurchase(view: HSingWebView?, activity: Activity, productId: String, firstPro: Int, sourceId: Int) {
        AppLogger.logDebug(TAG, "startPurchase $productId first_pro=$firstPro source=$sourceId")
        pending = PendingPurchase(view, productId)
        val cached = products.firstOrNull { it.mProductId == productId }?.mSku
        whenConnected(
            { billing ->
                if (cached != null) {
                    launch(billing, activity, cached, sourceId)
                } else {
                    querySkus(billing, listOf(productId)) { result, details ->
                        val sku = details.firstOrNull { it.sku == productId }
                        when {
                            sku != null -> launch(billing, activity, sku, sourceId)
                            result.responseCode != PlayBilling.BillingResponseCode.OK ->
                                failPurchase(result.debugMessage)
                            else -> failPurchase("$productId is not sold on Google Play")
                        }
                    }
                }
            },
            { result -> failPurchase(result.debugMessage) }
        )
    }

    /**
     * Play Billing delivers its results to [onPurchasesUpdated], not as activity results, so no
     * activity result is this client's: false lets the caller handle it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity): Boolean = false

    /**
     * Play Billing needs no runtime permission and this client asks for none, so no permission
     * result is its: false tells the caller it was not handled.
     */
    @Suppress("UNUSED_PARAMETER")
    fun handlePermissionResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray, activity: Activity
    ): Boolean = false

    /**
     * Called by each screen leaving; once no screen listens any more the billing connection is
     * closed and the products, any product load and the waiting purchase are dropped.
     */
    fun release() {
        if (listeners.isNotEmpty()) return
        productsJob?.cancel()
        productsJob = null
        client?.endConnection()
        client = null
        connecting = false
        whenReady.clear()
        products = emptyList()
        pending = null
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        mainHandler.post {
            when (result.responseCode) {
                PlayBilling.BillingResponseCode.OK ->
                    if (purchases.isNullOrEmpty()) {
                        failPurchase(result.debugMessage)
                    } else {
                        purchases.forEach(::handlePurchase)
                    }

                else -> failPurchase(result.debugMessage)
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            // A pending purchase is finished by Play later and reported again through this listener.
            failPurchase("purchase ${purchase.orderId} is pending")
            return
        }
        // The coins come from the pay server's check of the receipt, whose request is not known
        // here (see the class comment): nothing is credited, the purchase stays unacknowledged
        // and Play refunds it.
        AppLogger.logError(TAG, "purchase ${purchase.orderId} of ${purchase.products} not verified")
        failPurchase("the receipt of ${purchase.orderId} can't be verified")
    }

    private fun launch(billing: PlayBilling, activity: Activity, sku: SkuDetails, sourceId: Int) {
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(sku)
            .setObfuscatedProfileId(sourceId.toString())
            .apply { userDrivenFlow.value?.let { setObfuscatedAccountId(it.toString()) } }
            .build()
        val result = billing.launchBillingFlow(activity, params)
        if (result.responseCode == PlayBilling.BillingResponseCode.OK) {
            listeners.toList().forEach { it.onWebPageFinished() }
        } else {
            failPurchase(result.debugMessage)
        }
    }

    /** Answers the waiting purchase with a failure: unpaid. */
    private fun failPurchase(message: String) {
        val view = pending?.view
        pending = null
        listeners.toList().forEach {
            it.onWebResume()
            it.onSendMsgResult(view, 1, message, null)
        }
    }

    private fun deliverProducts(list: ArrayList<CoinProduct>?) {
        listeners.toList().forEach { it.onProductsLoaded(list) }
    }

    private fun querySkus(
        billing: PlayBilling,
        productIds: List<String>,
        onResult: (BillingResult, List<SkuDetails>) -> Unit
    ) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(productIds)
            .setType(PlayBilling.SkuType.INAPP)
            .build()
        billing.querySkuDetailsAsync(params) { result, details ->
            mainHandler.post {
                // A reconnect or release in the meantime closed this client: its answer is no longer wanted.
                if (billing === client) onResult(result, details.orEmpty())
            }
        }
    }

    /**
     * Runs [action] with a connected client, connecting first if needed. A failed connection runs
     * [onFailed] of each waiting piece of work instead.
     */
    private fun whenConnected(action: (PlayBilling) -> Unit, onFailed: (BillingResult) -> Unit) {
        val billing = client ?: PlayBilling.newBuilder(AppContextHolder.getContext())
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { client = it }
        if (billing.isReady) {
            action(billing)
            return
        }
        whenReady += action to onFailed
        if (connecting) return
        connecting = true
        billing.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                mainHandler.post {
                    if (billing !== client) return@post
                    connecting = false
                    val waiting = whenReady.toList()
                    whenReady.clear()
                    if (result.responseCode == PlayBilling.BillingResponseCode.OK) {
                        listeners.toList().forEach { it.onBillingReady() }
                        waiting.forEach { it.first(billing) }
                    } else {
                        waiting.forEach { it.second(result) }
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

    companion object {
        private const val TAG = "BillingClient"

        /** productList.php `type` of the coin products (the VIP products are type 2, see BannerRepository). */
        private const val COIN_PRODUCT_TYPE = 1

        @JvmField
        val holder = Holder()
    }
}
