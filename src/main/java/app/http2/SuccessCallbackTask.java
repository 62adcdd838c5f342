/*
 * Runs on the main looper after a SendPostTask gets status 200, logging the body and passing it
 * with code 200 to the task's callback if one is set.
 */
package app.http2;

import app.util.AppLogger;

class SuccessCallbackTask implements Runnable {
    final SendPostTask sendPostTask;
    final String response;

    SuccessCallbackTask(SendPostTask sendPostTask, String response) {
        this.sendPostTask = sendPostTask;
        this.response = response;
    }

    @Override
    public void run() {
        AppLogger.logTrace("success --> " + response);
        if (sendPostTask.callback != null) {
            sendPostTask.callback.onResult(200, response, sendPostTask.reqId, sendPostTask.requestObj);
        }
    }
}
