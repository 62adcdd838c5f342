package proto;

import org.json.JSONObject;

import app.util.AppLogger;

/**
 * Receives the notices (callback_type 8) the long connection pushes. No screen of this build
 * listens to them, so they are logged.
 */
public class NoticeSender {

    private static final NoticeSender instance = new NoticeSender();

    public static NoticeSender getInstance() {
        return instance;
    }

    public void dispatch(JSONObject notice) {
        AppLogger.logInfo("NoticeSender", String.valueOf(notice));
    }
}
