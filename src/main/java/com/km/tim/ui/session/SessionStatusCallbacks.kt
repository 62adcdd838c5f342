package com.km.tim.ui.session

import app.util.AppLogger
import com.tencent.imsdk.v2.V2TIMCallback

/** Result of following the online state of the listed users; a failure is only logged. */
class SubscribeStatusCallback : V2TIMCallback {
    override fun onSuccess() {
        AppLogger.logDebug("SessionListFragment", "subscribeUserStatus-onSuccess")
    }

    override fun onError(code: Int, desc: String?) {
        AppLogger.logError("SessionListFragment", "subscribeUserStatus-onError:$code $desc")
    }
}

/** Result of no longer following the online state of the listed users; a failure is only logged. */
class UnsubscribeStatusCallback : V2TIMCallback {
    override fun onSuccess() {
        AppLogger.logDebug("SessionListFragment", "unsubscribeUserStatus-onSuccess")
    }

    override fun onError(code: Int, desc: String?) {
        AppLogger.logError("SessionListFragment", "unsubscribeUserStatus-onError:$code $desc")
    }
}
