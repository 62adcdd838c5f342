/*
 * Hosts one web fragment under a toolbar whose look the launch intent extras choose: a transparent
 * dialog-style page, a page with no toolbar, a page drawn under a transparent toolbar, or a page
 * below a tinted toolbar. onCreate sets the layout, registers for title events and reads the
 * extras. It then reuses the fragment restored under the tag "WebFragment", or creates one through
 * the overridable createWebFragment and gives it all intent extras as arguments. Activity results,
 * permission results and home clicks are passed to that fragment, and title events aimed at this
 * instance update the toolbar title.
 */
package com.quavovo.solrivo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import app.util.KeyboardResizeHelper;
import app.util.LocalizedStrings;
import app.util.StatusBarUtils;
import app.util.ToolbarUtils;

import com.km.core.base.BasicActivity;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.fragment.WebFragment;

import lifecycle2.EventBus;

public class BaseWebViewActivity extends BasicActivity implements EventBus.EventListener, View.OnClickListener, OnVisibilityListener {
    /**
     * Set in onCreate; the forwarding methods below use it without a null check.
     */
    protected WebFragment webFragment;
    /**
     * Read from extra_full_web_toolbar; subclasses check it to choose their title styling.
     */
    protected boolean isFullWebToolbar;
    /**
     * Menu resource id from extra_option_menu; 0 or any id other than the two checked in
     * onCreateOptionsMenu inflates nothing.
     */
    private int optionMenuRes = 0;
    /**
     * Lazily cached frame_layout that holds the web fragment; the two style methods switch its top
     * constraint.
     */
    private FrameLayout toolbarContainer;
    private boolean isDialogWeb;

    /**
     * Runs once from onCreate after setContentView, because it looks up views. Precedence is
     * dialog, then full web, then full-web toolbar, then titled toolbar. For example, a url
     * containing "panel=1" forces full web and hides the toolbar even when extra_full_web is
     * false, unless extra_dialog_web is set. The back button is set in every case.
     */
    private void readIntentExtras(Intent intent) {
        String actionbarTitle = intent.getStringExtra("actionbar_title");
        optionMenuRes = intent.getIntExtra("extra_option_menu", 0);
        isFullWebToolbar = intent.getBooleanExtra("extra_full_web_toolbar", false);
        boolean isFullWebView = intent.getBooleanExtra("extra_full_web", false);
        isDialogWeb = intent.getBooleanExtra("extra_dialog_web", false);
        ToolbarUtils.setBackButton(getToolbar(), this, actionbarTitle, navClickListener);
        // applyToolbarStyle treats this value as a color resource id, except the white default,
        // which it swaps for the color_fafafa resource.
        int actionColor = intent.getIntExtra("extra_color_res", Color.WHITE);
        String url = intent.getStringExtra("base_webview_url");
        if (!TextUtils.isEmpty(url) && (url.contains("naviHidden=1") || url.contains("panel=1"))) {
            isFullWebView = true;
        }
        if (isDialogWeb) {
            findViewById(com.km.solrivo.R.id.main_layout).setBackgroundColor(Color.TRANSPARENT);
            findViewById(com.km.solrivo.R.id.tool_bar).setVisibility(View.GONE);
            // Zero enter and exit animations, so the page appears in place like a dialog.
            overridePendingTransition(0, 0);
        } else if (isFullWebView) {
            findViewById(com.km.solrivo.R.id.tool_bar).setVisibility(View.GONE);
        } else {
            if (isFullWebToolbar) {
                applyFullScreenWebStyle();
            } else {
                // Without a title the toolbar keeps its default style.
                if (!TextUtils.isEmpty(actionbarTitle)) {
                    setTitleBar(actionbarTitle);
                    applyToolbarStyle(actionColor);
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Posted to the decor view so the change runs later on the UI thread; visible is passed as
        // the light-status-bar flag.
        getWindow().getDecorView().post(() -> BaseWebViewActivity.this.applyStatusBarStyle(visible));
    }

    private void applyStatusBarStyle(boolean lightMode) {
        StatusBarUtils.setLightStatusBar(getWindow(), lightMode);
    }

    @Override
    public void onHomeClick() {
        // A home click reloads the page instead of navigating.
        webFragment.reloadWebView();
    }

    /**
     * create web fragment
     */
    protected void createWebFragment() {
        webFragment = new WebFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.km.solrivo.R.id.frame_layout, webFragment, "WebFragment");
        transaction.commitAllowingStateLoss();
    }

    public void applyFullScreenWebStyle() {
        if (toolbarContainer == null) {
            toolbarContainer = (FrameLayout) findViewById(com.km.solrivo.R.id.frame_layout);
        }
        // Pins the container's top to the parent (0 is the parent id) and clears topToBottom (-1
        // means unset), so the page draws under the now transparent toolbar.
        ConstraintLayout.LayoutParams mParam = (ConstraintLayout.LayoutParams) toolbarContainer.getLayoutParams();
        mParam.topToTop = 0;
        mParam.topToBottom = -1;
        toolbarContainer.setLayoutParams(mParam);
        getToolbar().setBackgroundColor(android.graphics.Color.TRANSPARENT);
        getToolbar().setNavigationIcon(getResources().getDrawable(com.km.solrivo.R.drawable.back_btn_white));
        ToolbarUtils.setTitleColor(getToolbar(), App.getColorRes(com.km.solrivo.R.color.pure_white));
        StatusBarUtils.setLightStatusBar(getWindow(), false);
    }

    /**
     * Base title setter that subclasses override to restyle the toolbar; readIntentExtras and
     * title events both go through it.
     */
    protected void setTitleBar(String title) {
        ToolbarUtils.setTitle(getToolbar(), title);
    }

    public void applyToolbarStyle(int tintColor) {
        if (toolbarContainer == null) {
            toolbarContainer = (FrameLayout) findViewById(com.km.solrivo.R.id.frame_layout);
        }
        // tintColor is used below as a color resource id. Color.WHITE, the default from
        // readIntentExtras, is replaced by the color_fafafa resource.
        int colorReb = tintColor;
        if (colorReb == Color.WHITE) {
            colorReb = com.km.solrivo.R.color.color_fafafa;
        }
        ConstraintLayout.LayoutParams mParam = (ConstraintLayout.LayoutParams) toolbarContainer.getLayoutParams();
        // The reverse of applyFullScreenWebStyle: the container starts below the toolbar, so the
        // toolbar does not cover the page.
        mParam.topToBottom = com.km.solrivo.R.id.tool_bar;
        mParam.topToTop = -1;
        toolbarContainer.setLayoutParams(mParam);
        getToolbar().setBackgroundColor(App.getColorRes(colorReb));
        getToolbar().setNavigationIcon(getResources().getDrawable(com.km.solrivo.R.drawable.selector_ab_back_btn));
        ToolbarUtils.setTitleColor(getToolbar(), App.getColorRes(com.km.solrivo.R.color.font_black));
        StatusBarUtils.setLightStatusBar(getWindow(), true);
    }

    @Override
    public void onEvent(EventBus.BusEvent msg) {
        switch (msg.code) {
            case 6401:
                // The payload must be this exact activity, so a title event meant for another open
                // web screen is ignored. The data is cast to String.
                if (this == msg.payload) {
                    String title = (String) msg.data;
                    setTitleBar(title);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Only the empty_area view closes the screen; other clicks are ignored.
        if (resId == com.km.solrivo.R.id.empty_area) {
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.km.solrivo.R.layout.activity_base_webview);
        // Registers for code 6401, the only code onEvent acts on; onDestroy undoes this.
        KeyboardResizeHelper.attach(this, true);
        EventBus.getInstance().register(this, 6401);
        Intent i = getIntent();
        readIntentExtras(i);
        // After recreation the fragment manager has already re-added the fragment, so reusing it
        // by tag avoids stacking a second copy in frame_layout.
        if (savedInstanceState != null) {
            webFragment = (WebFragment) getSupportFragmentManager().findFragmentByTag("WebFragment");
        }
        if (webFragment == null) {
            createWebFragment();
            // Every intent extra, including base_webview_url, reaches the new fragment as its
            // arguments.
            webFragment.setArguments(i.getExtras());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only these two menu ids inflate a menu, and the transaction-record item gets a localized
        // title.
        if (optionMenuRes == com.km.solrivo.R.menu.menu_prop_transaction) {
            getMenuInflater().inflate(com.km.solrivo.R.menu.menu_prop_transaction, menu);
            MenuItem transactionRecord = menu.findItem(com.km.solrivo.R.id.menu_prop_transaction);
            transactionRecord.setTitle(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.mall_transaction_record));
        } else if (optionMenuRes == com.km.solrivo.R.menu.menu_earnings_help) {
            getMenuInflater().inflate(com.km.solrivo.R.menu.menu_earnings_help, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so the web fragment sees every permission result.
        webFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
