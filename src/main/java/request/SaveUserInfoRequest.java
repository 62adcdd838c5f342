package request;


import app.util.UserManager;
import lifecycle2.EventBus;
import profile.UserInfoEditor;

/**
 * Saves the portrait the image picker cropped last (User.uploadAvatar) and posts event 104 with its url,
 * which becomes the current user's head image; the event is marked cancelled when the editor was
 * released (its screen closed) before the answer came.
 */
public class SaveUserInfoRequest extends BusRequest {

    public static final int EVENT = 104;

    public SaveUserInfoRequest() {
        super(EVENT);
    }

    @Override
    public void run() {
        UserInfoEditor.begin(this);
        uploadLastImage("User.uploadAvatar", (json, event) -> {
            String url = json.getJSONObject("response_data").getString("url");
            UserManager.getInstance().getCurrentUser().headImg = url;
            event.data = url;
            return true;
        });
    }

    @Override
    protected void post(EventBus.BusEvent event) {
        event.cancelled = !UserInfoEditor.isCurrent(this);
        super.post(event);
    }
}
