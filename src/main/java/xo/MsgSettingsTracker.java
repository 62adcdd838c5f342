package xo;

import java.util.HashMap;

import app.config.GlobalConfig;
import lifecycle2.EventBus;
import network.HttpApi;

/**
 * Sends one message-notification switch of the legacy message settings to the server
 * (Setting.setMsgButton) and tells the page when the call is over with event 4102.
 */
public final class MsgSettingsTracker {

    /** Posted once a switch change was answered (or failed); success is true when the HTTP call went through. */
    public static final int EVENT_DONE = 4102;

    private static final MsgSettingsTracker instance = new MsgSettingsTracker();

    private MsgSettingsTracker() {
    }

    public static MsgSettingsTracker getInstance() {
        return instance;
    }

    /**
     * @param oper 0 turns the notice on, 1 turns it off
     * @param flag the notice's bit
     */
    public void track(int oper, int flag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "Setting.setMsgButton");
        params.put("flag", flag);
        params.put("oper", oper);
        HttpApi.request(GlobalConfig.serverIndexUrl, "Setting.setMsgButton", HttpApi.HttpMethod.POST, params,
                (code, response, requestId, extra) -> {
                    EventBus.BusEvent event = new EventBus.BusEvent(EVENT_DONE);
                    event.success = code == 200;
                    EventBus.getInstance().post(event);
                }, 0, null);
    }
}
