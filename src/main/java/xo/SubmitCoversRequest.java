package xo;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.LinkedHashSet;

import network.HttpApi;
import request.BusRequest;
import session.UserSession;

/**
 * Makes the picked pictures the covers of the signed-in user's space: they go first in the album, in the
 * order given, the others after them in their order (Photo.getPhotoList, then Photo.movePhoto with the
 * whole order); posts event 10212.
 */
public class SubmitCoversRequest extends BusRequest {

    public static final int EVENT = 10212;

    private String photoIds = "";

    public SubmitCoversRequest() {
        super(EVENT);
    }

    /** [photoIds]: the picked ids joined with commas, "" for none. */
    public void submit(String photoIds) {
        this.photoIds = photoIds;
        run();
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("target_uid", UserSession.getUid());
        call("Photo.getPhotoList", HttpApi.HttpMethod.GET, params, (json, event) -> {
            LinkedHashSet<String> order = new LinkedHashSet<>();
            for (String id : photoIds.split(",")) {
                if (!id.trim().isEmpty()) {
                    order.add(id.trim());
                }
            }
            JSONArray list = json.optJSONArray("response_data");
            for (int i = 0; list != null && i < list.length(); i++) {
                order.add(String.valueOf(list.getJSONObject(i).optInt("id")));
            }
            HashMap<String, Object> move = new HashMap<>();
            move.put("ids", String.join(",", order));
            call("Photo.movePhoto", HttpApi.HttpMethod.GET, move, (reply, done) -> true);
            return false;
        });
    }
}
