package request;

import java.io.File;
import java.util.HashMap;

import app.imagepick.ImagePicker;
import lifecycle2.EventBus;
import network.HttpApi;
import session.UserSession;

/**
 * Uploads the picture the image picker delivered last to the signed-in user's album (Photo.uploadPhoto)
 * and posts event 107 with the new Photo.
 */
public class PhotoUploadRequest extends BusRequest {

    public static final int EVENT = 107;

    public PhotoUploadRequest() {
        super(EVENT);
    }

    public void start() {
        run();
    }

    @Override
    public void run() {
        File file = ImagePicker.getLastImage();
        if (file == null || !file.exists()) {
            post(new EventBus.BusEvent(code));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("photo", file);
        call("Photo.uploadPhoto", HttpApi.HttpMethod.POST, params, (json, event) -> {
            event.data = PhotoListRequest.toPhoto(json.getJSONObject("response_data"), UserSession.getUid());
            return true;
        });
    }
}
