package proto;

import org.json.JSONObject;

import app.util.AppLogger;
import session.UserSession;

/**
 * Handles the login-state callbacks (callback_type 1) of the long connection on the main thread,
 * after ProtoInterface has handled their failure and kick-out cases: sub_type 1 means the
 * connection logged in.
 */
public class ProtoMessageHandler {

    private static final ProtoMessageHandler instance = new ProtoMessageHandler();

    public static ProtoMessageHandler getInstance() {
        return instance;
    }

    public void onMessage(JSONObject message) {
        AppLogger.logInfo("ProtoMessageHandler", String.valueOf(message));
        if (message != null && message.optInt("sub_type", -1) == 1) {
            UserSession.setLoggedIn(true);
        }
    }
}
