/*
 * Payment web page shown as a transparent dialog. It marks the launch intent as dialog web before
 * the base onCreate reads it, and as transparent before the fragment is created. Permission and
 * activity results go straight to the fragment.
 */
package com.quavovo.solrivo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.quavovo.solrivo.fragment.WebFragment;

/**
 * Just like transparent dialog.
 */
public class TransparentPaymentWebActivity extends BaseWebViewActivity {

    @Override
    protected void createWebFragment() {
        webFragment = new WebFragment();
        // Set on the activity intent before onCreate copies its extras into the fragment
        // arguments, so the fragment sees this flag.
        getIntent().putExtra("web_isTransparent", true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.km.solrivo.R.id.frame_layout, webFragment, "WebFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which reads extra_dialog_web to hide the toolbar and
        // clear the background.
        getIntent().putExtra("extra_dialog_web", true);// use the same theme
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        webFragment.onPermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

}
