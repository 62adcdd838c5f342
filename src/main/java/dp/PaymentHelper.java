package dp;

import android.app.Activity;
import android.content.Intent;

import com.quavovo.solrivo.model.CoinProduct;
import com.quavovo.solrivo.widgets.views.HSingWebView;

import org.json.JSONObject;

import java.util.ArrayList;

import app.setup.BillingClient;

/**
 * The web recharge page's side of the shared billing client ({@link BillingClient}): lists the coin
 * products (kept in {@link PaymentCache}) and starts a purchase, and hands the client's answers to one
 * listener. Purchases go through the billing client alone.
 */
public class PaymentHelper implements BillingClient.BillingListener {

    public interface Listener {
        /** The coin products, null when they can't be had. */
        void onProductList(ArrayList<CoinProduct> products);

        void onRefresh();

        /** The answer to the purchase started for webView: ret 0 when the coins were credited. */
        void onCallbackResult(HSingWebView webView, int ret, String msg, JSONObject data);

        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity);

        /** Coins were credited. */
        void onPaymentFinished();
    }

    private final BillingClient billing = BillingClient.holder.get();
    private Listener listener;

    public PaymentHelper(Activity activity) {
        billing.addListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void removeListener(Listener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void release() {
        billing.removeListener(this);
        listener = null;
    }

    /** Answers from the cache when it holds the products, else asks the billing client. */
    public void fetchProductList() {
        ArrayList<CoinProduct> cached = PaymentCache.Holder.getInstance().getProducts();
        if (cached != null) {
            if (listener != null) {
                listener.onProductList(cached);
            }
        } else {
            billing.queryProducts();
        }
    }

    public void pay(HSingWebView webView, Activity activity, String productId) {
        billing.startPurchase(webView, activity, productId, 0, 0);
    }

    public boolean handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        return billing.handlePermissionResult(requestCode, permissions, grantResults, activity);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return billing.handleActivityResult(requestCode, resultCode, data, activity);
    }

    @Override
    public void onBillingReady() {
    }

    @Override
    public void onProductsLoaded(ArrayList<CoinProduct> products) {
        if (products != null) {
            PaymentCache.Holder.getInstance().setProducts(products);
        }
        if (listener != null) {
            listener.onProductList(products);
        }
    }

    @Override
    public void onWebPageFinished() {
    }

    @Override
    public void onWebResume() {
    }

    @Override
    public void onSendMsgResult(HSingWebView view, int code, String message, JSONObject data) {
        if (listener != null) {
            listener.onCallbackResult(view, code, message, data);
        }
    }

    @Override
    public void onRefreshBean() {
        if (listener != null) {
            listener.onPaymentFinished();
        }
    }
}
