/*
 * Runs on the main looper after a SendPostTask request fails, logging the status and passing it,
 * with a null message, to the task's callback if one is set.
 */
package app.http2;

import app.util.AppLogger;

class FailureCallbackTask implements Runnable {
    final SendPostTask sendPostTask;
    final int statusCode;

    FailureCallbackTask(SendPostTask sendPostTask, int statusCode) {
        this.sendPostTask = sendPostTask;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        AppLogger.logTrace("failed --> " + statusCode);
        if (sendPostTask.callback != null) {
            sendPostTask.callback.onResult(statusCode, null, sendPostTask.reqId, sendPostTask.requestObj);
        }
    }
}
