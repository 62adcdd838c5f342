/*
 * Hosts a web page in a lazily loaded fragment and connects it to the shared billing client and
 * the app event bus. Page messages arrive through JsBridge.onJsMessage, which stores the pending
 * call and starts a purchase or product query on the UI thread. The billing client later calls
 * onSendMsgResult or onProductsLoaded, which answer the stored call by running JavaScript and then
 * clear it. onCreateView must produce the view before onActivityCreated binds arguments, registers
 * for events and fetches the billing client, and onDestroy undoes both; if inflation failed, setup
 * and teardown are skipped.
 */
package com.quavovo.solrivo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.km.core.base.BasicLazyLoadFragment;
import com.km.solrivo.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.activity.DialogWebActivity;
import com.quavovo.solrivo.model.CoinProduct;
import com.quavovo.solrivo.model.WebCallApp;
import com.quavovo.solrivo.widgets.views.HSingWebView;

import java.util.ArrayList;

import app.setup.BillingClient;

import lifecycle2.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts an HSingWebView and relays the page's payProduct and getProductList calls to the shared
 * BillingClient. Results go back to the page through javascript:onSendMsg.
 */
public class WebFragment extends BasicLazyLoadFragment implements ScreenAutoTracker, EventBus.EventListener, BillingClient.BillingListener {
    /**
     * Only getScreenUrl reads this, to pick a tracking label; it does not decide what page loads.
     */
    private String url;
    /**
     * Read from the "extra_menu_type" argument: 1 and 2 choose a menu, and any other value adds
     * none.
     */
    private int menuType;
    /**
     * Null until onActivityCreated, so JsBridge, onActivityResult and onPermissionResult must not
     * run before then.
     */
    private BillingClient webPresenter;
    protected PageListener pageListener;
    protected HSingWebView webView;
    /**
     * When true, webView is null and both onActivityCreated and onDestroy return early.
     */
    private boolean inflateFailed;


    /**
     * Pending payProduct request, kept until onSendMsgResult answers it; a second request before
     * then replaces the first, so only the latest gets an answer.
     */
    private WebCallApp payProductCall;
    /**
     * Pending getProductList request, answered and cleared by onProductsLoaded; a newer request
     * likewise replaces an older one.
     */
    private WebCallApp productListCall;


    /**
     * Passed to webView.setWebCallback in onActivityCreated, and only when arguments exist.
     */
    public interface PageListener {
        void onLoadingChanged(boolean isLoading);
        void onRequestRefresh();
        void onFinish();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    public void onEvent(EventBus.BusEvent message) {
        // Handles only the three codes registered in onActivityCreated; any other code falls
        // through with no effect.
        switch (message.code) {
            case 8018:
                if (message.success) {
                    if (webView != null) {
                        webView.runJs("javascript:onCreateFamilyComplete()");
                    }
                    // The host activity finishes on any successful 8018 event, even when there is
                    // no webView to notify.
                    getActivity().finish();
                }
                break;
            case 200001:
                if (App.getInstance().isInSession() && webView != null) {
                    webView.onReloadCallback();
                }
                break;
            case 8015:
                if (webView != null) {
                    webView.runJs("javascript:refreshHomePage()");
                }
                break;
        }
    }

    @Override
    public String getScreenUrl() {
        String pageUrl = null;
        if (webView != null && url != null) {
            if (url.contains("/html/global/announce.html")) {
                pageUrl = "官方公告";
            } else if (url.contains("/html/task/index.html")) {
                pageUrl = "赚豆任务";
            } else if (url.contains("/html/member_new/index.html")) {
                pageUrl = "会员中心";
            } else if (url.contains("/html/new_nobility/index.html")) {
                pageUrl = "贵族特权";
            } else if (url.contains("/html/auto/index.html")) {
                pageUrl = "进场座驾";
            } else if (url.contains("/html/rank/hgtitle.html")) {
                pageUrl = "歌手称号";
            } else if (url.contains("/html/rank/index.html")) {
                pageUrl = "歌手等级";
            } else if (url.contains("/html/member_new/joinvip.html")) {
                pageUrl = "开通会员页面";
            } else if (url.contains("family_explain/index.html")) {
                pageUrl = "家族守護說明頁訪問";
            }
        }
        return pageUrl;
    }

    /**
     * Default bridge used by createJsBridge; the view.super() call is needed because JsInterface
     * is an inner class of HSingWebView and must be tied to that view.
     */
    public class JsBridge extends HSingWebView.JsInterface {
        public JsBridge(HSingWebView view) {
            view.super();
        }

        @Override
        protected boolean onJsMessage(String method, String uniqueCode, JSONObject data) {
            // The result is false for unknown methods and for a payProduct payload with no "data"
            // object.
            boolean handled = true;
            WebCallApp app = new WebCallApp();
            app.callback = uniqueCode;
            app.method = method;
            app.data = data;
            switch (method) {
                case "payProduct":
                    // Stored before parsing, so a malformed payProduct still replaces the pending
                    // call.
                    payProductCall = app;
                    try {
                        JSONObject paramsData = app.data.getJSONObject("data");
                        // Missing fields fall back to "" and 0, so {"data":{"id":"p1"}} starts a
                        // purchase of "p1" with first_pro 0 and source_id 0.
                        payProductOnUiThread(paramsData.optString("id"), paramsData.optInt("first_pro"), paramsData.optInt("source_id"));
                    } catch (JSONException e) {
                        handled = false;
                    }
                    break;
                case "getProductList":
                    productListCall = app;
                    requestProductList();
                    break;
                default:
                    handled = false;
                    break;
            }
            return handled;
        }

        public void requestProductList() {
            // Posts the query to the UI thread; the reply comes back through onProductsLoaded,
            // which answers productListCall.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webPresenter.queryProducts();
                }
            });
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The host to tell when the page closes, has loaded or hides its banner; set before the page loads. */
    public void setWebFragmentListener(PageListener listener) {
        pageListener = listener;
    }

    @Override
    protected void onLazyVisibilityChanged(boolean show) {
    }

    /**
     * Subclass hook that initWebView calls after arguments are bound and before the page loads.
     */
    protected void onWebViewReady() {

    }

    protected void releaseWebView() {
        if (webView != null) {
            webView.onDestroy();
        }
    }


    /** A page's own bridge in the WebCallApp form, used in place of {@link JsBridge} when given. */
    public HSingWebView.WebCallHandler createWebCallHandler(HSingWebView webView) {
        return null;
    }

    /**
     * A non-null handler from createWebCallHandler takes priority; the base version returns null,
     * so JsBridge is used unless a subclass supplies one.
     */
    public HSingWebView.JsInterface createJsBridge(HSingWebView webView) {
        HSingWebView.WebCallHandler handler = createWebCallHandler(webView);
        if (handler != null) {
            return handler;
        }
        return new JsBridge(webView);
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.goBackOrClose(true);
        }
    }
    /**
     * Passes this fragment's webView, which onSendMsgResult later compares against to ignore
     * results for any other view.
     */
    private void payProductOnUiThread(final String productId, final int firstPro, final int sourceId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webPresenter.startPurchase(webView, getActivity(), productId, firstPro, sourceId);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // webView is null here, so arguments, events and billing are all left unset.
        if (inflateFailed) {
            return;
        }
        Bundle args = getArguments();
        // Without arguments, no callback is set and no page loads, but event and billing
        // registration still happen.
        if (args != null) {
            menuType = args.getInt("extra_menu_type", 0);
            webView.setWebCallback(pageListener);
            initWebView(args);
        }
        EventBus.getInstance().register(this, 8015, 8018, 200001);
        // addListener makes this fragment receive the client's product, purchase and refresh
        // callbacks until onDestroy removes it.
        webPresenter = BillingClient.holder.get();
        webPresenter.addListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the first claim on the result; only results it does not handle reach the
        // WebView.
        if (webPresenter.handleActivityResult(requestCode, resultCode, data, getActivity())) return;
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        switch (menuType) {
            case 1:
                inflater.inflate(R.menu.menu_question, menu);
                break;
            case 2:
                inflater.inflate(R.menu.menu_vote_record, menu);
                break;
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The cast requires the layout root to be an HSingWebView; any exception, including a
            // failed cast, leaves webView null and returns no view.
            webView = (HSingWebView) inflater.inflate(R.layout.fragment_webview, container, false);
        } catch (Exception e) {
            inflateFailed = true;
        }
        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inflateFailed) {
            return;
        }
        // Teardown runs in the reverse order of setup: view, then event registration, then the
        // billing listener and client.
        releaseWebView();
        EventBus.getInstance().unregister(this);
        if(webPresenter != null){
            webPresenter.removeListener(this);
            webPresenter.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Runs on every resume, including the first one after onActivityCreated has loaded the
            // page.
            webView.onReloadCallback();
        }
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        // Code 1 goes to billing and 101 to the view's camera handling; other codes are ignored.
        switch (requestCode) {
            case 1:
                webPresenter.handlePermissionResult(requestCode, permissions, grantResults, getActivity());
                break;
            case 101:
                webView.handleCameraPermission(grantResults, getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onWebPageFinished() {
        webView.hideLoading();
    }

    @Override
    public void onWebResume() {
        if (webView != null) {
            webView.hideLoading();
        }
    }

    @Override
    public void onBillingReady() {
        // The page asks for the products itself (getProductList), so a ready connection needs no
        // action here.
    }

    protected void initWebView(Bundle args) {
        // Host and arguments are bound before onWebViewReady, and loading comes last so subclass
        // setup takes effect before the page starts.
        webView.attachHost(getActivity(), this);
        webView.bindArguments(args);
        onWebViewReady();
        webView.loadIfNeeded(true);
    }

    @Override
    public void onSendMsgResult(HSingWebView webView, int code, String message, JSONObject data) {
        // Results that carry a different HSingWebView are dropped.
        if (webView != this.webView) {
            return;
        }
        // With no pending payProduct the result is discarded; a null data becomes {} and a null
        // message becomes an empty object, so code 0 gives
        // {"method":"payProduct","callback":…,"data":{},"ret":0,"msg":{}}.
        if (payProductCall != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("method", payProductCall.method);
                obj.put("callback", payProductCall.callback);
                if (data == null) {
                    obj.put("data", new JSONObject());
                } else {
                    obj.put("data", data);
                }
                obj.put("ret", code);
                if (message == null) {
                    obj.put("msg", new JSONObject());
                } else {
                    obj.put("msg", message);
                }
                StringBuilder builder = new StringBuilder();
                // The JSON text is placed inside a single-quoted JavaScript string argument to
                // onSendMsg.
                builder.append("javascript:onSendMsg('");
                builder.append(obj);
                builder.append("')");
                this.webView.runJs(builder.toString());
                // Cleared only after the script runs, so a JSON failure above leaves the call
                // pending.
                payProductCall = null;
            } catch (Exception e) {
                //ignored
            }
        }
    }

    @Override
    public void onRefreshBean() {
        if (this.webView != null) {
            this.webView.runJs("javascript:refreshBean()");
        }
        // The getClass() comparison matches exactly DialogWebActivity, not its subclasses.
        if (getActivity() != null && getActivity().getClass() == DialogWebActivity.class) {
            getActivity().finish();
        }
    }

    @Override
    public void onProductsLoaded(ArrayList<CoinProduct> productList) {
        webView.hideLoading();
        JSONArray list = new JSONArray();
        if (productList != null) {
            // Each product becomes {productId, productName, price}; first_pro is added only when
            // non-zero and tips only when non-empty, and an item is added even if a put fails
            // partway.
            for (CoinProduct product : productList) {
                JSONObject item = new JSONObject();
                try {
                    item.put("productId", product.mProductId);
                    item.put("productName", product.mProductName);
                    item.put("price", product.mProductPrice);
                    if (product.first_pro != 0) {
                        item.put("first_pro", product.first_pro);
                    }
                    if(!TextUtils.isEmpty(product.tips)){
                        item.put("tips", product.tips);
                    }
                } catch (JSONException e) {
                }
				list.put(item);
            }	  
					  
        }
        if (this.webView != null) {
            // Every page receives the list through finishProductList; a page that asked through
            // getProductList also gets a matching onSendMsg answer.
            webView.runJs("javascript:finishProductList('" + list + "')");
            if (productListCall != null) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("list", list);
                    productListCall.data = data;
                    JSONObject obj = new JSONObject();
                    obj.put("method", productListCall.method);
                    obj.put("callback", productListCall.callback);
                    obj.put("data", productListCall.data);
                    // A null productList sends {"list":[]} with ret 1, while an empty non-null
                    // list sends the same data with ret 0.
                    obj.put("ret", productList != null ? 0 : 1);
                    obj.put("msg", "");
                    StringBuilder builder = new StringBuilder();
                    builder.append("javascript:onSendMsg('");
                    builder.append(obj);
                    builder.append("')");
                    webView.runJs(builder.toString());
                    productListCall = null;
                } catch (JSONException e) {
                	// Unlike the purchase path, a JSON error here is rethrown unchecked and the
                	// call stays pending.
                	throw new RuntimeException(e);
                }
            }
        }
    }

}
