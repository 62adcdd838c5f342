/*
 * Web activity that keeps the base screen setup but sends permission results to the fragment's
 * onPermissionResult along with this activity. It also passes activity results to the fragment
 * without calling the superclass.
 */
package com.quavovo.solrivo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.quavovo.solrivo.fragment.WebFragment;

public class PaymentWebActivity extends BaseWebViewActivity {
    @Override
    protected void createWebFragment() {
        webFragment = new WebFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.km.solrivo.R.id.frame_layout, webFragment, "WebFragment");
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Replaces the base forwarding, so the fragment's onRequestPermissionsResult is not called
        // from here.
        webFragment.onPermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

}
