/*
 * Web page screen built on the base web activity. When the full-web-toolbar extra is off, it
 * styles the toolbar white with a black title and a back button that goes through the back-press
 * dispatcher; otherwise title setting falls back to the base.
 */
package com.quavovo.solrivo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.util.ToolbarUtils;

import com.quavovo.solrivo.fragment.WebFragment;

public class ActivityWebActivity extends BaseWebViewActivity {

    @Override
    protected void createWebFragment() {
        webFragment = new WebFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.km.solrivo.R.id.frame_layout, webFragment, "WebFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setTitleBar(String title) {
        if (!isFullWebToolbar) {
            applyToolbarStyle(Color.WHITE);
            // Reached from readIntentExtras and from title events; inside applyToolbarStyle the
            // white passed here is swapped for the color_fafafa resource.
            ToolbarUtils.configureToolbar(getToolbar(), this, title, getResources().getDrawable(com.km.solrivo.R.drawable.selector_ab_back_btn_web), this::finishOnBack, com.km.solrivo.R.style.BlackTitleStyle);
        } else {
            super.setTitleBar(title);
        }
    }

    private void finishOnBack(View v) {
        // The dispatcher runs any enabled back callbacks before it falls back to finishing the
        // activity.
        this.getOnBackPressedDispatcher().onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFullWebToolbar) {
            // Runs after the base onCreate, so plain white replaces the toolbar color that
            // applyToolbarStyle set there.
            getToolbar().setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
