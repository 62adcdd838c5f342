package dp;

import lifecycle2.EventBus;
import rh.LoginManager;

/**
 * The Facebook requests of the legacy friend finder: the user's Facebook friends (event 701) and
 * binding a Facebook account to the user's account (event 704). No action of the code or the backend
 * names either request, so each is answered at once as failed: the friends with code 404 (not bound)
 * while no Facebook login is kept, else with no code; the binding with no code.
 */
public final class FacebookApi {

    public static final int EVENT_FRIENDS = 701;
    public static final int EVENT_BIND = 704;
    /** The friends' failure code of an account with no Facebook account bound. */
    public static final int CODE_NOT_BOUND = 404;

    private FacebookApi() {
    }

    /** token is the Facebook access token to read the friends with; null takes the kept login. */
    public static void fetchFriends(String token) {
        EventBus.BusEvent event = new EventBus.BusEvent(EVENT_FRIENDS);
        if (token == null && LoginManager.getInstance().getFacebookInfo() == null) {
            event.payload = CODE_NOT_BOUND;
        }
        EventBus.getInstance().post(event);
    }

    public static void bindAccount(int uid, String token, String fbUid, String fbToken, String fbName) {
        EventBus.getInstance().post(new EventBus.BusEvent(EVENT_BIND));
    }
}
