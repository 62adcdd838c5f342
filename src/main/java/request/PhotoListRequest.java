package request;

import com.km.core.model.Photo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import network.HttpApi;

/**
 * A page of a user's album (Photo.getPhotoList, which answers the album from its start up to a limit):
 * asks for offset + count pictures and posts event 106 with the ArrayList of Photo from offset on.
 */
public class PhotoListRequest extends BusRequest {

    public static final int EVENT = 106;

    private final int uid;
    private final int offset;
    private final int count;

    public PhotoListRequest(int uid, int offset, int count) {
        this(EVENT, uid, offset, count);
    }

    PhotoListRequest(int code, int uid, int offset, int count) {
        super(code);
        this.uid = uid;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("target_uid", uid);
        params.put("limit", offset + count);
        call("Photo.getPhotoList", HttpApi.HttpMethod.GET, params, (json, event) -> {
            JSONArray list = json.optJSONArray("response_data");
            ArrayList<Photo> photos = new ArrayList<>();
            for (int i = offset; list != null && i < list.length(); i++) {
                photos.add(toPhoto(list.getJSONObject(i), uid));
            }
            event.data = photos;
            event.empty = photos.isEmpty();
            return true;
        });
    }

    /** A PhotoBean of the reply (id, url) as the legacy Photo, its url as the path. */
    static Photo toPhoto(JSONObject item, int uid) {
        Photo photo = new Photo();
        photo.id = item.optInt("id");
        photo.uid = uid;
        photo.path = item.optString("url");
        return photo;
    }
}
