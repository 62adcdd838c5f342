package com.quavovo.solrivo.activity;

import android.os.Bundle;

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
     * Each onCreate makes a new OfficialRankFragment and hands it to the fragment manager for
     * activity_official_rank_container.
     */
    private void init() {
        rankFragment = new OfficialRankFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction
                .add(R.id.activity_official_rank_container, rankFragment);

        fragmentTransaction.commitAllowingStateLoss();
    }
}
