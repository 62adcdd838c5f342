package request;

import java.util.HashMap;

import app.util.UserManager;
import network.HttpApi;

/**
 * Saves one field of the signed-in user's profile (User.updateUinfo with the field as its parameter, as the
 * first-profile page sends its zone) and posts event 401; a saved zone becomes the current user's.
 * [type] and [id] name the field's kind and the picked entry's id, which the action does not take.
 */
public class ModifyUserInfoRequest extends BusRequest {

    public static final int EVENT = 401;

    private final String key;
    private final String value;

    public ModifyUserInfoRequest(int type, String key, int id, String value) {
        super(EVENT);
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        call("User.updateUinfo", HttpApi.HttpMethod.GET, params, (json, event) -> {
            if ("zone".equals(key)) {
                UserManager.getInstance().getCurrentUser().zone = value;
            }
            event.data = value;
            return true;
        });
    }
}
