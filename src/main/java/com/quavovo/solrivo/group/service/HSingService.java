/*
 * Bound service that watches connectivity and call events while it exists. onCreate seeds the
 * stored network and registers a connectivity receiver, which updates NetworkUtils and notifies
 * ProtoInterface on a real change. It also registers a receiver that mutes the music stream on an
 * outgoing call. Clients in the same process get the service object through LocalBinder. onDestroy
 * unregisters both receivers and clears pendingObjects.
 */
package com.quavovo.solrivo.group.service;

import JNI.pack.ProtoInterface;

import android.app.Service;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import app.http2.NetworkInfoBean;
import app.http2.NetworkUtils;
import app.util.AppLogger;

import java.util.ArrayList;

public class HSingService extends Service {
    private final String tag = "HSingService";

    /**
     * Set in onCreate. Receivers registered without a handler run on the main thread after
     * onCreate returns, so it is non-null when HeadsetReceiver reads it.
     */
    private AudioManager audioManager;

    public class LocalBinder extends Binder {
        public HSingService getService() {
            return HSingService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final HeadsetReceiver headsetReceiver = new HeadsetReceiver();
    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action == null) {
                return;
            }
            // Only the outgoing-call branch acts: ADJUST_MUTE on STREAM_MUSIC with flags 0 mutes
            // music without showing volume UI.
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // no action on bluetooth headset changes
            } else if(action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // no action on wired headset changes
            } else if(action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                //呼出电话，把扬声器音量设置为0
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            }
        }
    };

    private void registerHeadsetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG); // 有线耳机
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED); // 蓝牙耳机

        // From Android 14 a receiver registered at runtime must declare whether other apps may
        // send to it; this one is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(headsetReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(headsetReceiver, filter);
        }
    }

    private void unregisterHeadsetReceiver() {
        unregisterReceiver(headsetReceiver);
    }


    private NetworkReceiver networkReceiver = null;
    /**
     * Compares a fresh detection with the stored network. With no network it stores null and does
     * not notify. If the result equals the stored one, it only logs. Otherwise, for example stored
     * Wi-Fi and new mobile, it stores the new one and calls onLoginStateChanged if a
     * ProtoInterface instance exists.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                AppLogger.logInfo(tag, "network changed.");
                NetworkInfoBean newNtw = NetworkUtils.detectNetwork();
                NetworkInfoBean oldNtw = NetworkUtils.getCurrentNetwork();
                if (newNtw == null) {
                    AppLogger.logInfo(tag, "network broken.");
                    NetworkUtils.setCurrentNetwork(newNtw);
                } else if (oldNtw != null && oldNtw.equals(newNtw)) {
                    AppLogger.logInfo(tag, "network repeat.");
                } else {
                    NetworkUtils.setCurrentNetwork(newNtw);
                    ProtoInterface pi = ProtoInterface.getInstance();
                    if (pi != null) {
                        AppLogger.logInfo(tag, "network available --changed.");
                        pi.onLoginStateChanged();
                    }
                }
            }
        }
    }

    /**
     * The null check and reset make repeated calls harmless, and unregister failures are logged
     * instead of thrown.
     */
    private void unregisterNetworkReceiver() {
        AppLogger.logInfo(tag, "Unregister network receiver");
        try {
            if(networkReceiver != null) {
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        }
        catch (Exception e) {
            AppLogger.logError(tag, "Exception - unregister network receiver");
        }
    }

    public void registerNetworkReceiver() {
        // Seeds the stored network before registering, so a broadcast that reports the same
        // network is logged as a repeat instead of triggering onLoginStateChanged.
        NetworkUtils.setCurrentNetwork(NetworkUtils.detectNetwork());
        ConnectivityManager cm = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
        cm.getActiveNetworkInfo();
        AppLogger.logInfo(tag, "Start monitor network in service");
        IntentFilter filter=new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A new receiver replaces the field on each call; only the latest one can be unregistered
        // through it.
        networkReceiver = new NetworkReceiver();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(networkReceiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.logInfo(tag, "RcService onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.logInfo(tag, "==========RcService=======onCreate===========");
        registerNetworkReceiver();
        registerHeadsetReceiver();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logInfo(tag, "==========RcService=======onDestroy===========");
        // Unregisters and nulls the field here, so the later unregisterNetworkReceiver call only
        // logs.
        if(networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        // pendingObjects is public and becomes null after destroy, so outside users must check for
        // null.
        if(pendingObjects != null) {
            pendingObjects.clear();
            pendingObjects = null;
        }
        unregisterHeadsetReceiver();
        unregisterNetworkReceiver();


        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate the service after killing it unless new start requests
        // arrive.
        return START_NOT_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        AppLogger.logInfo(tag, "==========RcService=======onRebind===========");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppLogger.logInfo(tag, "==========RcService=======OnUbind===========");
        return super.onUnbind(intent);
    }

    public ArrayList<Object> pendingObjects = new ArrayList<>();
}
