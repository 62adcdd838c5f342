/*
 * Shows its layout, reads an integer uid from the launch extras, asks the shared LiveRouter to
 * enter that room and then closes itself at once.
 */
package com.quavovo.solrivo.live;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.km.solrivo.R;

import router.LiveRouter;
import app.util.StatusBarUtils;

public final class LiveRoomActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        StatusBarUtils.setLightStatusBar(this, true);
        // Stays 0 when the intent has no extras; Bundle.getInt also gives 0 for a missing key.
        int uid = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getInt("uid");
        }
        LiveRouter.Companion.getInstance().enterRoom(uid, 5);
        finish();
    }
}
