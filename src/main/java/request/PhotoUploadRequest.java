package request;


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

    @Override
    public void run() {
        uploadLastImage("Photo.uploadPhoto", (json, event) -> {
            event.data = PhotoListRequest.toPhoto(json.getJSONObject("response_data"), UserSession.getUid());
            return true;
        });
    }
}
