/*
 * Coin wallet screen that shows localized labels and a coin product fragment, and runs purchases
 * through the shared BillingClient. It registers as the client's listener in onCreate, and removes
 * itself and releases the client in onDestroy. For a logged-in user, creation reloads the user and
 * queries products; without a current user nothing loads. Loaded products go to the fragment, a
 * selected product starts a purchase, and activity and permission results go to the billing client
 * first.
 */
package com.quavovo.solrivo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.ab.ConfigureService;
import app.ab.GlobalConfigHelper;
import app.navigation.NavigationKt;
import app.setup.BillingClient;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;
import app.util.UserManager;

import com.km.core.base.BasicActivity;
import com.km.core.model.UserInfo;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.fragment.WalletCoinFragment;
import com.quavovo.solrivo.model.CoinProduct;
import com.quavovo.solrivo.widgets.views.HSingWebView;

import java.util.ArrayList;

import org.json.JSONObject;

public class WalletActivity extends BasicActivity implements View.OnClickListener, WalletCoinFragment.WalletCoinListener, BillingClient.BillingListener {
    private TextView coinCountView;
    /**
     * Shared instance from BillingClient.holder; this activity releases it in onDestroy.
     */
    private BillingClient billingClient;
    private TextView uidView;
    /**
     * Created in initViews; it receives product lists and the loading state.
     */
    private WalletCoinFragment coinFragment;

    private void initViews() {
        coinCountView = findViewById(com.km.solrivo.R.id.wallet_coin_count);
        uidView = findViewById(com.km.solrivo.R.id.wallet_uid);
        String strUidFormat = LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.coin_tip_two);
        uidView.setText(strUidFormat);
        // Underlined to look like a link; tapping it opens the assistant's user page.
        uidView.getPaint().setUnderlineText(true);
        uidView.setOnClickListener(this);
        TextView tvChargeTip = findViewById(com.km.solrivo.R.id.charge_tip);
        tvChargeTip.setText(App.getStringRes(com.km.solrivo.R.string.charge_tip));
        ((TextView) findViewById(com.km.solrivo.R.id.wallet_coin_text)).setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.rainbow_coin));
        ((TextView) findViewById(com.km.solrivo.R.id.tv_coin_tip_one)).setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.coin_tip_one));
        ((TextView) findViewById(com.km.solrivo.R.id.tv_coin_tip_three)).setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.coin_tip_three));

        coinFragment = new WalletCoinFragment();
        // replace is used, so a fragment the manager restored after recreation is swapped for this
        // new one, which coinFragment refers to.
        getSupportFragmentManager().beginTransaction().replace(com.km.solrivo.R.id.lyContent, coinFragment).commit();

    }

    @Override
    public void onSendMsgResult(HSingWebView view, int id, String result, JSONObject jds) {

    }

    @Override
    public void onRefreshBean() {
        requestUserInfo();
    }

    public void requestUserInfo() {
        // Loads the current user; the result arrives in onUserInfoLoaded.
        UserManager.getInstance().loadCurrentUser(this::onUserInfoLoaded);
    }

    private void onUserInfoLoaded(UserInfo ui) {
    }

    @Override
    public void onRetry() {
        // A retry from the fragment reconnects the billing client.
        billingClient.reconnect();
    }

    @Override
    public void onWebPageFinished() {
        // Shows the fragment's loading state when the web purchase page finishes loading.
        coinFragment.showLoading();
    }

    @Override
    public void onWebResume() {
        // The purchase ended without coins: the products are loaded again, which also ends the
        // loading shown while it ran.
        queryBilling();
    }

    @Override
    public void onProductSelected(String id) {
        // Starts a purchase of the selected product id, with this activity as the host.
        billingClient.startPurchase(null, this, id, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("WalletActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The billing client handles the result first; only results it does not handle reach the
        // superclass.
        if (!billingClient.handleActivityResult(requestCode, resultCode, data, this)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d("WalletActivity", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the uid label is handled here.
        switch (v.getId()) {
            case com.km.solrivo.R.id.wallet_uid:
                // The current config value supplies the assistant uid that decides whose page
                // opens.
                ConfigureService.ConfigureResult config = GlobalConfigHelper.INSTANCE.getConfigFlow().getValue();
                NavigationKt.openUserPageFromActivity(this, config.getAssistantUid());
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.km.solrivo.R.layout.wallet);
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, com.km.solrivo.R.string.wallet, navClickListener);
        // The listener is added before initViews and the product query, so the query's results
        // reach this activity.
        billingClient = BillingClient.holder.get();
        billingClient.addListener(this);
        initViews();
        checkLoginAndRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed before release, so later callbacks no longer reach this destroyed activity.
        billingClient.removeListener(this);
        billingClient.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is passed to billing; other codes are dropped.
        switch (requestCode) {
            case 1:
                billingClient.handlePermissionResult(requestCode, permissions, grantResults, WalletActivity.this);
                break;
        }
    }

    @Override
    public void onBillingReady() {

    }

    @Override
    public void onProductsLoaded(ArrayList<CoinProduct> data) {
        // Guards against products arriving before initViews has created the fragment, since the
        // listener is registered first.
        if (coinFragment != null) {
            coinFragment.showProducts(data);
        }
    }

    private void checkLoginAndRefresh() {
        UserInfo info = UserManager.getInstance().getCurrentUser();
        if (info == null) {
            return;
        }
        requestUserInfo();
        queryBilling();
    }

    private void queryBilling() {
        billingClient.queryProducts();
    }
}
