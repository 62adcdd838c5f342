package dp;

import com.quavovo.solrivo.model.CoinProduct;

import java.util.ArrayList;

/**
 * The coin products last loaded for the web recharge page ({@link PaymentHelper}), kept so the page can
 * list them again without a new query; cleared after a payment, when offers such as first_pro change.
 */
public class PaymentCache {

    private ArrayList<CoinProduct> products;

    public static class Holder {
        private static final PaymentCache INSTANCE = new PaymentCache();

        public static PaymentCache getInstance() {
            return INSTANCE;
        }
    }

    public synchronized ArrayList<CoinProduct> getProducts() {
        return products;
    }

    public synchronized void setProducts(ArrayList<CoinProduct> products) {
        this.products = products;
    }

    public synchronized void clear() {
        products = null;
    }
}
