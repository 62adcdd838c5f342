/*
 * Wraps Google Sign-In through a GoogleApiClient auto-managed by the given activity, requesting
 * the id, profile, email and an ID token for AppContextHolder.webClientId. setCallback stores the
 * callback and at once reports onCancel to it. It then disconnects, marks a sign-in pending and
 * connects. onConnected launches the sign-in screen. The host activity must pass its result to
 * onActivityResult, which maps it to onSuccess or onFailure.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.auth.api.Auth;
import app.context.AppContextHolder;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/**
 * Runs one sign-in per setCallback call. It waits for the onConnected callback, then starts the sign-in
 * screen under request code 101.
 */
public class GoogleLoginHolder implements
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    private final FragmentActivity activity;
    private final GoogleApiClient apiClient;

    private GoogleLoginCallback callback;

    /**
     * 1 means a sign-in is pending. onConnected moves it to 2, so repeated onConnected calls start the sign-in screen
     * only once.
     */
    private int state;

    public GoogleLoginHolder(FragmentActivity activity) {
        this.activity = activity;

        // requestIdToken is what makes acct.getIdToken() return a token for this web client id.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestProfile()
                .requestIdToken(AppContextHolder.webClientId)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to the activity's lifecycle and reports
        // connection failures to onConnectionFailed.
        apiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, this)
                .addConnectionCallbacks(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();
    }

    private void handleSignInResult(GoogleSignInResult result) {
        GoogleSignInAccount acct = result.getSignInAccount();
        // A null account covers every unsuccessful result, including the user backing out, and all
        // of them are reported as failure rather than cancel.
        if (acct != null) {
            String token = acct.getIdToken();
            onLoginSuccess(acct.getId(), token, acct.getEmail());
        } else {
            onLoginFailed();
        }
    }

    /**
     * Each outcome notifies the callback, if one is set, and then calls apiClient.disconnect(). A missing
     * callback still reaches that call.
     */
    private void onLoginFailed() {
        if (callback != null) {
            callback.onFailure();
        }
        apiClient.disconnect();
    }

    private void onLoginCancelled() {
        if (callback != null) {
            callback.onCancel();
        }
        apiClient.disconnect();
    }

    private void onLoginSuccess(String uid, String idToken, String email) {
        if (callback != null) {
            callback.onSuccess(uid, idToken, email);
        }
        apiClient.disconnect();
    }

    public void setCallback(GoogleLoginCallback callback) {
        this.callback = callback;

        // The new callback hears onCancel before every attempt, and disconnecting first makes the
        // following connect start fresh.
        onLoginCancelled();

        state = 1;
        apiClient.connect();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Ignored
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Ignored
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (state == 1) {
            state++;

            try {
                // Clears the default account so that the sign-in screen does not silently reuse
                // the last one.
                apiClient.clearDefaultAccountAndReconnect();
            } catch (Exception e) {
                //ignore
            }
            try {
                Intent intent = Auth.GoogleSignInApi.getSignInIntent(this.apiClient);
                activity.startActivityForResult(intent, 101);
            } catch (Exception e) {
                // Covers only the launch. An exception from clearDefaultAccountAndReconnect() above is ignored, and
                // the launch still runs.
                onLoginFailed();
            }
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // The status and account are read from the returned intent; resultCode is not
            // consulted.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            handleSignInResult(result);
        } else {
            // Any other request code throws, so the host must route only request code 101 here.
            throw new IllegalArgumentException("GoogleLoginHolder requestCode is wrong.");
        }
    }

    public interface GoogleLoginCallback {

        void onSuccess(String uid, String token, String email);

        void onCancel();

        void onFailure();

    }
}
