/*
 * Trampoline that reads its launch extras, opens the wallet or recharge screen through
 * ActivityUtil, and finishes at once.
 */
package com.quavovo.solrivo.activity;

import android.content.Intent;
import android.os.Bundle;

import app.setup.ActivityUtil;

import com.km.core.base.BasicActivity;

public class StartWalletActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String entrance = "";
        if (intent != null && intent.hasExtra("extra_entrance")) {
            entrance = intent.getStringExtra("extra_entrance");
        }
        int tab = 0;
        if (intent != null && intent.hasExtra("extra_source_id")) {
            // The tab defaults to 0 when the extra is missing. For example, extra_source_id 2
            // passes tab 2, while fromSourceId stays 0.
            tab = intent.getIntExtra("extra_source_id", 0);
        }
        String params= intent.getStringExtra("extra_params");
        int fromSourceId = 0;
        boolean isPanel = intent.getBooleanExtra("extra_panel", false);
        ActivityUtil.openWalletOrRecharge(this, fromSourceId, isPanel,tab);
        finish();
    }
}
