package request;

import com.km.core.model.Photo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lifecycle2.EventBus;
import network.HttpApi;

/**
 * Deletes pictures of the signed-in user's album one after the other (Photo.deletePhoto) and posts event
 * 101 with the ArrayList of the ones deleted; it fails at the first picture the server refuses.
 */
public class DeletePhotosRequest extends BusRequest {

    public static final int EVENT = 101;

    private final List<Photo> photos;
    private final ArrayList<Photo> deleted = new ArrayList<>();

    public DeletePhotosRequest(List<Photo> photos) {
        super(EVENT);
        this.photos = new ArrayList<>(photos);
    }

    @Override
    public void run() {
        if (deleted.size() == photos.size()) {
            EventBus.BusEvent event = new EventBus.BusEvent(code);
            event.success = true;
            event.data = new ArrayList<>(deleted);
            post(event);
            return;
        }
        Photo photo = photos.get(deleted.size());
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", photo.id);
        call("Photo.deletePhoto", HttpApi.HttpMethod.GET, params, (json, event) -> {
            deleted.add(photo);
            run();
            return false;
        });
    }
}
