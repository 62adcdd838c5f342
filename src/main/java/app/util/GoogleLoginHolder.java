package app.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

import app.auth.GoogleAuth;
import app.context.AppContextHolder;
import app.signin.SignInResult;

/**
 * Runs one sign-in per setCallback call. It waits for the c callback, then starts the sign-in
 * screen under request code 101.
 */
public class GoogleLoginHolder implements
        com.google.android.gms.common.api.g_2.c_2, com.google.android.gms.common.api.g_2.b_2 {

    private final FragmentActivity activity;
    private final com.google.android.gms.common.api.g_2 apiClient;

    private GoogleLoginCallback callback;

    /**
     * 1 means a sign-in is pending. c moves it to 2, so repeated c calls start the sign-in screen
     * only once.
     */
    private int state;

    public GoogleLoginHolder(FragmentActivity activity) {
        this.activity = activity;

        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.a_2(GoogleSignInOptions.m)
                .c()
                .e()
                .d(AppContextHolder.webClientId)
                .b()
                .a();
        apiClient = new com.google.android.gms.common.api.g_2.a_2(activity)
                .g(activity, this)
                .c(this)
                .b(GoogleAuth.SIGN_IN_API, googleSignInOptions)
                .e();
    }

    /**
     * A null account counts as a failure.
     */
    private void handleSignInResult(SignInResult result) {
        GoogleSignInAccount acct = result.getSignInAccount();
        if (acct != null) {
            String token = acct.g();
            onLoginSuccess(acct.H0(), token, acct.N0());
        } else {
            onLoginFailed();
        }
    }

    /**
     * Each outcome notifies the callback, if one is set, and then calls apiClient.f(). A missing
     * callback still reaches that call.
     */
    private void onLoginFailed() {
        if (callback != null) {
            callback.onFailure();
        }
        apiClient.f();
    }

    private void onLoginCancelled() {
        if (callback != null) {
            callback.onCancel();
        }
        apiClient.f();
    }

    private void onLoginSuccess(String uid, String idToken, String email) {
        if (callback != null) {
            callback.onSuccess(uid, idToken, email);
        }
        apiClient.f();
    }

    public void setCallback(GoogleLoginCallback callback) {
        this.callback = callback;

        // The new callback receives onCancel before this sign-in starts.
        onLoginCancelled();

        state = 1;
        apiClient.e();
    }

    @Override
    public void f(int i) {
        // Ignored
    }

    @Override
    public void g(ConnectionResult connectionResult) {
        // Ignored
    }

    @Override
    public void c(Bundle bundle) {
        if (state == 1) {
            state++;

            try {
                apiClient.d();
            } catch (Exception e) {
                //ignore
            }
            try {
                Intent intent = GoogleAuth.SIGN_IN.getSignInIntent(this.apiClient);
                // 101 must match the check in onActivityResult.
                activity.startActivityForResult(intent, 101);
            } catch (Exception e) {
                // Covers only the launch. An exception from apiClient.d() above is ignored, and
                // the launch still runs.
                onLoginFailed();
            }
        }
    }


    /**
     * Only code 101 is accepted and any other code throws, so the host must forward only this
     * request's results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            SignInResult result = GoogleAuth.SIGN_IN.getSignInResultFromIntent(data);

            handleSignInResult(result);
        } else {
            throw new IllegalArgumentException("GoogleLoginHolder requestCode is wrong.");
        }
    }

    public interface GoogleLoginCallback {

        void onSuccess(String uid, String token, String email);

        void onCancel();

        void onFailure();

    }
}
