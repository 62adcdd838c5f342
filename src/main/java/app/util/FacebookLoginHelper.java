/*
 * Runs a Facebook login and turns it into an id, name and access token for a LoginListener. The
 * constructor sets the read permissions, audience and login behaviour on the shared LoginManager
 * and registers one callback on the CallbackManager. login() opens the flow, and the host activity
 * must pass its results to onActivityResult so that callback fires. On success, and also on
 * cancel, fetchProfile sends an asynchronous Graph "me" request. onProfileFetched then reports
 * success or failure to whatever listener is set at that moment.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Facebook API登录相关帮助类
 */
public class FacebookLoginHelper {

    /**
     * The same instance is registered with the LoginManager and fed by onActivityResult; any other
     * manager would never see the login result.
     */
    private final CallbackManager callbackManager;
    private LoginManager loginManager;
    private LoginListener listener;
    private JSONObject userProfile;
    /**
     * Read permissions requested on every login, filled once in the constructor.
     */
    private final ArrayList<String> permissions = new ArrayList<>();

    /**
     * Joined once into a comma-separated list and sent as the Graph "fields" parameter of each
     * profile request.
     */
    private static final String PROFILE_FIELDS = TextUtils.join(",", new String[]{"id", "name", "email", "timezone", "picture", "first_name", "gender", "age_range"});

    public FacebookLoginHelper() {
        this(CallbackManager.Factory.create());
    }

    public FacebookLoginHelper(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
        permissions.add("public_profile");
        permissions.add("user_friends");
        permissions.add("email");
        // LoginManager.getInstance() is process-wide, so the audience and behaviour set here apply
        // to every other user of it.
        loginManager = getLoginManager();
        loginManager.setDefaultAudience(DefaultAudience.FRIENDS);
        loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                fetchProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // A cancel still falls back to the SDK's current token and goes on to the profile
                // fetch; with no token, fetchProfile reports failure.
                fetchProfile(AccessToken.getCurrentAccessToken());
            }

            @Override
            public void onError(FacebookException e) {
                if (listener != null) {
                    listener.onLoginFailed();
                }
            }
        });
    }

    /**
     * A null token goes straight to onLoginFailed; otherwise the request is only queued, and the
     * outcome is reported later from onProfileFetched.
     */
    private void fetchProfile(final AccessToken currentAccessToken) {
        if(null != currentAccessToken) {
            GraphRequest meRequest = GraphRequest.newMeRequest(
                    currentAccessToken,
                    (jsonObject, graphResponse) -> onProfileFetched(currentAccessToken, jsonObject, graphResponse));
            Bundle parameters = new Bundle();
            parameters.putString("fields", PROFILE_FIELDS);
            meRequest.setParameters(parameters);
            GraphRequest.executeBatchAsync(meRequest);
        } else if(listener != null){
            listener.onLoginFailed();
        }
    }

    private LoginManager getLoginManager(){
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }

    private void onProfileFetched(AccessToken currentAccessToken, JSONObject jsonObject, GraphResponse graphResponse) {
        userProfile = jsonObject;
        if (userProfile != null) {
            // optString gives an empty string, not null, when "id" or "name" is absent, so the
            // listener never receives null for them.
            final String FUId = userProfile.optString("id");
            final String FUName = userProfile.optString("name");
            final String FUAccessToken = currentAccessToken.getToken();
            if (listener != null) {
                listener.onLoginSuccess(FUId, FUName, FUAccessToken);
            }
        } else {
            final FacebookRequestError e = graphResponse.getError();
            if (e != null) {
                final int errorCode = e.getErrorCode();
                final String errorMessage = e.getErrorMessage();
            }
            if (listener != null) {
                listener.onLoginFailed();
            }
        }
    }


    /**
     * onLoginStart fires before the login UI opens; the outcome comes back only through
     * onActivityResult and the registered callback.
     */
    public void login(Activity activity) {
        if (listener != null) {
            listener.onLoginStart();
        }
        // 登录
        loginManager.logInWithReadPermissions(activity, permissions);
    }

    /**
     * Must be called from the host activity's onActivityResult with its arguments unchanged, or
     * the login callback never runs.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, responseCode, data);
        }
    }

    /**
     * A null argument is ignored, so an existing listener stays in place.
     */
    public void setListener(LoginListener listener) {
        if (listener != null)
            this.listener = listener;
    }

    public interface LoginListener {
        void onLoginStart();
        void onLoginFailed();
        void onLoginSuccess(String id,String nick,String accessToken);
    }
}
