/*
 * Hosts an OfficialRankFragment in a container, under a toolbar titled with the official
 * recommendation string.
 */
package com.quavovo.solrivo.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.km.core.base.BasicActivity;
import com.km.solrivo.R;
import com.quavovo.solrivo.fragment.OfficialRankFragment;

import app.util.ToolbarUtils;

public class OfficialRankActivity extends BasicActivity {

    private OfficialRankFragment rankFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_official_rank);
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.official_recommend, navClickListener);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reuses an OfficialRankFragment already restored in activity_official_rank_container, or makes a
     * new one and hands it to the fragment manager for that container.
     */
    private void init() {
        // After recreation the fragment manager has already restored the fragment, so adding
        // another would put a second copy in the container.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.activity_official_rank_container);
        if (existing instanceof OfficialRankFragment) {
            rankFragment = (OfficialRankFragment) existing;
            return;
        }
        rankFragment = new OfficialRankFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction
                .add(R.id.activity_official_rank_container, rankFragment);

        // commitAllowingStateLoss lets the add go ahead even after state was saved, but then the
        // add may not be restored later.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
