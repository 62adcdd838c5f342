package rh;

import com.facebook.AccessToken;

/**
 * The sign-ins of the account that the legacy screens ask about: the Facebook login is the one the
 * Facebook SDK keeps (its current access token), none while no Facebook account is signed in.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /** The Facebook login, or null when none is kept. */
    public AccessToken getFacebookInfo() {
        return AccessToken.getCurrentAccessToken();
    }
}
