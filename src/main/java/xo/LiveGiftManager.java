package xo;

import com.quavovo.solrivo.model.PackGiftItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.GlobalConfig;
import app.http2.HttpRequests;
import lifecycle2.EventBus;
import util.ResponseUtils;

/**
 * Requests of the legacy gift screens. The backpack gift list arrives as event 6202 with the
 * requested pack type as extra and the list of {@link PackGiftItem} as data.
 */
public final class LiveGiftManager implements HttpRequests.ResponseCallback {

    public static final int EVENT_PACK_GIFT_LIST = 6202;
    private static final int REQ_PACK_GIFT_LIST = 1;

    private static final LiveGiftManager instance = new LiveGiftManager();

    private LiveGiftManager() {
    }

    public static LiveGiftManager getInstance() {
        return instance;
    }

    /** Asks for the backpack gifts of the given type; the answer is posted as event 6202. */
    public void requestPackGiftList(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "Gift.getPackageGift");
        params.put("type", type);
        HttpRequests.request(GlobalConfig.serverIndexUrl, "Gift.getPackageGift", HttpRequests.HttpMethod.POST,
                params, this, REQ_PACK_GIFT_LIST, type);
    }

    @Override
    public void onResult(int resultCode, String message, int reqId, Object requestObj) {
        if (reqId != REQ_PACK_GIFT_LIST) return;
        EventBus.BusEvent event = new EventBus.BusEvent(EVENT_PACK_GIFT_LIST);
        event.extra = requestObj;
        ArrayList<PackGiftItem> items = new ArrayList<>();
        try {
            JSONObject json = resultCode == 200 ? new JSONObject(message) : null;
            if (ResponseUtils.isSuccess(json)) {
                JSONArray list = ResponseUtils.getArray(json);
                for (int i = 0; list != null && i < list.length(); i++) {
                    items.add(PackGiftItem.parseFromJson(list.getJSONObject(i)));
                }
                event.success = true;
            }
        } catch (Exception e) {
            event.success = false;
        }
        event.data = items;
        EventBus.getInstance().post(event);
    }
}
