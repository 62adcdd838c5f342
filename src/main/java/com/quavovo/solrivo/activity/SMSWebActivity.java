package com.quavovo.solrivo.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.quavovo.solrivo.App;
import com.quavovo.solrivo.fragment.SMSWebFragment;

public class SMSWebActivity extends BaseWebViewActivity {
    @Override
    protected void createWebFragment() {
        webFragment = new SMSWebFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.km.solrivo.R.id.frame_layout, webFragment, "WebFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the base onCreate and readIntentExtras, so this transparent toolbar overrides any
        // color set there, also when a restored fragment is kept.
        getToolbar().setBackgroundColor(App.getColorRes(com.km.solrivo.R.color.transparent));
    }

    @Override
    protected void setTitleBar(String title) {
        super.setTitleBar(title);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so the screen closes without a transition animation.
        overridePendingTransition(0, 0);
    }
}
