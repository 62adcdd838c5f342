/*
 * Routes an incoming link, then closes itself without showing anything. A link whose scheme
 * matches the app's configured scheme is stored as pending with DeepLinkManager. It is then either
 * dispatched after an already running task rooted at MainActivity is brought forward, or left
 * pending while StartActivity launches. Separately from the scheme check, a link whose host is
 * "adl" is also handed to Adjust.
 */
package com.quavovo.solrivo.activity.notify;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustDeeplink;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.activity.MainActivity;
import com.quavovo.solrivo.activity.StartActivity;

import java.util.List;

public class NotifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            if (App.getStringRes(R.string.scheme).equalsIgnoreCase(scheme)) {
                DeepLinkManager.INSTANCE.savePending(uri);
                ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
                // Scans every running task and keeps the first one whose base activity is
                // MainActivity. savePending has already run, so the link is stored on both
                // branches below.
                List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);
                ActivityManager.RunningTaskInfo mainInfo = null;
                for (ActivityManager.RunningTaskInfo info : list) {
                    if (info.baseActivity != null && info.baseActivity.getClassName().equals(MainActivity.class.getName())) {
                        mainInfo = info;
                        break;
                    }
                }
                if (mainInfo != null) {
                    //move task to front
                    am.moveTaskToFront(mainInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    DeepLinkManager.INSTANCE.dispatchPending();
                } else {
                    // No MainActivity task was found, so StartActivity is launched and the saved
                    // link is not dispatched here.
                    startActivity(new Intent(this, StartActivity.class));
                }
            }

            String host = uri.getHost();
            if ("adl".equals(host)) {
                //Deeplink for adjust
                Adjust.processDeeplink(new AdjustDeeplink(uri), getApplicationContext());
            }

        }
        // Runs on every path, including a null link or one with an unmatched scheme.
        finish();
    }
}
