/*
 * A lazily created singleton that also serves as an HTTP response callback; ShareHelper calls
 * reportShare with its label and a ShareItem type.
 */
package app.sharefriends;

import app.http2.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

import util.ResponseUtils;

public class ShareTracker implements HttpRequests.ResponseCallback {

    private static ShareTracker instance;

    private ShareTracker() {
    }

    public static ShareTracker getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ShareTracker.class) {
                if (instance == null) {
                    instance = new ShareTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void onResult(int code, String response, int type, Object args) {
        // Any status other than 200 is ignored before parsing, and a body that is not valid JSON
        // is caught and ignored.
        if (code != 200) {
            return;
        }

        try {
            JSONObject object = new JSONObject(response);
            boolean isOk = ResponseUtils.isSuccess(object);
            if (type == 1 && isOk) {
                JSONObject data = ResponseUtils.getData(object);
                if (data.has("msg") && data.getString("msg").equals("ok")) {
                }
            }
        } catch (JSONException e) {

        }
    }

    public void reportShare(String channel, int type) {
    }
}
