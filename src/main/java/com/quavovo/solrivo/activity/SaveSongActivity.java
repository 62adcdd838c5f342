/*
 * Screen that only inflates the activity_save_song layout when created, on top of
 * BasicUmengReportActivity.
 */
package com.quavovo.solrivo.activity;

import android.os.Bundle;

import com.km.solrivo.R;

public class SaveSongActivity extends BasicUmengReportActivity {
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_song);
    }
}
