/*
 * Receives the outcome of registering the offline push token with the IM SDK and only logs it, at
 * error level for both outcomes.
 */
package app.im3;

import app.util.AppLogger;

import com.tencent.imsdk.v2.V2TIMCallback;

class BindPushCallback implements V2TIMCallback {
    final IMManager owner;

    BindPushCallback(IMManager im) {
        this.owner = im;
    }

    public void onSuccess() {
        AppLogger.logError("IMManager", "bindPush-onSuccess");
    }

    public void onError(int code, String desc) {
        AppLogger.logError("IMManager", "bindPush-onError");
    }
}
