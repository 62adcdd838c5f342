/*
 * Bridges a web page's JavaScript payment calls to PaymentHelper and writes the results back into
 * the page. JsBridge.handle stores the pending call for "getProductList" or "payProduct", then
 * starts the product fetch or payment on the UI thread. PaymentHelper answers through the listener
 * methods, which run the stored call's callback script and clear it. The helper is created in
 * onActivityCreated, receives activity and permission results, and is released in onDestroy.
 */
package com.quavovo.solrivo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.quavovo.solrivo.activity.DialogWebActivity;
import com.quavovo.solrivo.model.CoinProduct;
import com.quavovo.solrivo.model.WebCallApp;
import com.quavovo.solrivo.widgets.views.HSingWebView;

import dp.PaymentCache;
import dp.PaymentHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentWebFragment extends WebFragment implements PaymentHelper.Listener {
    private PaymentHelper paymentHelper;
    /**
     * The pending getProductList call, answered and cleared by onProductList. A new request
     * replaces an unanswered one.
     */
    private WebCallApp productListCall;
    /**
     * The pending payProduct call, answered and cleared by onCallbackResult.
     */
    private WebCallApp payCall;

    /**
     * Each product becomes {productId, productName, price}. The page function finishProductList
     * always receives the array as a quoted JSON string. A pending call also gets
     * {"data":{"list":[...]},"ret":...}, where ret is 1 when the product list is null, else 0.
     */
    @Override
    public void onProductList(ArrayList<CoinProduct> products) {
        if (webView != null)
            webView.hideLoading();
        JSONArray productArray = new JSONArray();
        if (products != null)
            for (CoinProduct product : products) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("productId", product.mProductId);
                    obj.put("productName", product.mProductName);
                    obj.put("price", product.mProductPrice);
                } catch (JSONException ignored) {
                }
                productArray.put(obj);
            }
        if (webView != null) {
            webView.runJs("javascript:finishProductList(" + JSONObject.quote(productArray.toString()) + ")");
            if (productListCall != null) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("list", productArray);
                    JSONObject data1 = new JSONObject();
                    data1.put("data", data);
                    data1.put("ret", products != null ? 0 : 1);
                    productListCall.data = data1;
                    webView.runJs(productListCall.getCallbackString());
                    productListCall = null;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        webView.reloadWebView();
    }

    @Override
    public HSingWebView.WebCallHandler createWebCallHandler(HSingWebView webView) {
        return new JsBridge(webView);
    }

    /**
     * Results for any other web view are ignored. ret, msg and data are added to the data object
     * the page sent with the call, then its callback runs. Any exception leaves payCall set.
     */
    @Override
    public void onCallbackResult(HSingWebView webView, int ret, String msg, JSONObject data) {
        if (webView != this.webView)
            return;
        if (payCall != null) {
            try {
                payCall.data.put("ret", ret);
                if (msg != null)
                    payCall.data.put("msg", msg);
                if (data != null)
                    payCall.data.put("data", data);
                this.webView.runJs(payCall.getCallbackString());
                payCall = null;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        // Only request code 1 is passed to the helper.
        if (requestCode == 1)
            paymentHelper.handlePermissionResult(requestCode, permissions, grantResults, getActivity());
    }

    /**
     * Tells the page to refresh its bean count. It finishes the host activity only when its class
     * is exactly DialogWebActivity, then clears the payment cache.
     */
    @Override
    public void onPaymentFinished() {
        if (webView != null)
            webView.runJs("javascript:refreshBean()");

        if (getActivity() != null) {
            if (getActivity().getClass() == DialogWebActivity.class)
                getActivity().finish();
        }
        PaymentCache.Holder.getInstance().clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        paymentHelper = new PaymentHelper(getActivity());
        paymentHelper.setListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the result first, and only results it does not handle reach the
        // superclass.
        if (!paymentHelper.handleActivityResult(requestCode, resultCode, data, getActivity()))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (paymentHelper != null) {
            paymentHelper.removeListener(this);
            paymentHelper.release();
        }
    }

    public class JsBridge extends HSingWebView.WebCallHandler {

        public JsBridge(HSingWebView webView) {
            webView.super();
        }

        @Override
        protected void handle(WebCallApp app) {
            super.handle(app);
            // Other method names get only the base handling.
            switch (app.method) {
                case "getProductList":
                    productListCall = app;
                    onGetProductList();
                    break;
                case "payProduct":
                    payCall = app;
                    onPayProduct(app.data.optString("id"));
                    break;
            }
        }

        /**
         * JavascriptInterface methods are called off the main thread, so the work is posted to the
         * UI thread.
         */
        @JavascriptInterface
        public void onGetProductList() {
            PaymentWebFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    paymentHelper.fetchProductList();
                }
            });
        }

        @JavascriptInterface
        public void onPayProduct(final String productId) {
            PaymentWebFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    paymentHelper.pay(PaymentWebFragment.this.webView, PaymentWebFragment.this.getActivity(), productId);
                }
            });
        }

    }
}
