package request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

import app.config.GlobalConfig;
import app.imagepick.ImagePicker;
import lifecycle2.EventBus;
import network.HttpApi;
import util.ResponseUtils;

/**
 * A legacy request that answers on the bus: it sends its action through {@link HttpApi} and posts the
 * reply as an event of its code, with success, networkError (no reply came) or parseError (the reply
 * could not be read), and the data the request reads from response_data. run() sends it, so it can be
 * handed to a thread pool as well.
 */
public abstract class BusRequest implements Runnable {

    /** Reads a successful reply into the event (or sends the next call and returns false). */
    protected interface Reply {
        boolean onSuccess(JSONObject json, EventBus.BusEvent event) throws JSONException;
    }

    protected final int code;

    protected BusRequest(int code) {
        this.code = code;
    }

    /** Sends [action]; a failed reply is posted at once, a successful one when [reply] says it is done. */
    protected void call(String action, HttpApi.HttpMethod method, HashMap<String, Object> params, Reply reply) {
        params.put("action", action);
        HttpApi.request(GlobalConfig.serverIndexUrl, action, method, params, (status, body, id, extra) -> {
            EventBus.BusEvent event = new EventBus.BusEvent(code);
            if (status != 200 || body == null) {
                event.networkError = true;
            } else {
                try {
                    JSONObject json = new JSONObject(body);
                    event.success = ResponseUtils.isSuccess(json);
                    if (event.success && !reply.onSuccess(json, event)) {
                        return;
                    }
                } catch (JSONException e) {
                    event.success = false;
                    event.parseError = true;
                }
            }
            post(event);
        }, 0, null);
    }

    /** Sends the picture the image picker delivered last as "photo" with [action]; without one, posts a failure. */
    protected void uploadLastImage(String action, Reply reply) {
        File file = ImagePicker.getLastImage();
        if (file == null || !file.exists()) {
            post(new EventBus.BusEvent(code));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("photo", file);
        call(action, HttpApi.HttpMethod.POST, params, reply);
    }

    protected void post(EventBus.BusEvent event) {
        EventBus.getInstance().post(event);
    }
}
