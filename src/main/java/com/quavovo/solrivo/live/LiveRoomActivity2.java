package com.quavovo.solrivo.live;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.km.solrivo.R;

import router.LiveRouter;
import ui.StatusBarHelper;

public final class LiveRoomActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        StatusBarHelper.setLightStatusBar(this, true);
        // uid stays 0 when the intent has no extras; getInt also returns 0 when the key is absent.
        int uid = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getInt("uid");
        }
        // Default-argument call: mask 4 leaves the third argument at its default value
        LiveRouter.enterRoom$default(LiveRouter.Companion.getInstance(), uid, 5, 0, 4, null);
        // This activity finishes right after routing, so it never stays on the back stack.
        finish();
    }
}
