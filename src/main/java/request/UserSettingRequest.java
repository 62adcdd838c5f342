package request;

import java.util.HashMap;

import app.config.GlobalConfig;
import app.http2.HttpRequests;

/**
 * Saves one field of the user's profile on the server (User.updateUinfo with the field as its
 * parameter), e.g. the language the language picker chose.
 */
public final class UserSettingRequest {

    private final int reqId;
    private final String key;
    private final String value;
    private final HttpRequests.ResponseCallback callback;

    public UserSettingRequest(int reqId, String key, String value, HttpRequests.ResponseCallback callback) {
        this.reqId = reqId;
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    public void send() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "User.updateUinfo");
        params.put(key, value);
        HttpRequests.request(GlobalConfig.serverIndexUrl, "User.updateUinfo", HttpRequests.HttpMethod.GET, params,
                callback != null ? callback : (resultCode, message, id, requestObj) -> { }, reqId, null);
    }
}
