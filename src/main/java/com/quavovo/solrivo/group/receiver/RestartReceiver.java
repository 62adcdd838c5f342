/*
 * Restarts the app on any broadcast it receives: after a one-second pause it starts the package's
 * launch activity in a new task, then kills the current process.
 */
package com.quavovo.solrivo.group.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppLogger;

public class RestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignore) {
        }
        Intent intentRestart = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is required to start an activity from a receiver's context.
        intentRestart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentRestart);

        AppLogger.logDebug("RestartReceiver", "onReceive  app restart");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
