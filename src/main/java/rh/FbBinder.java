package rh;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;

/**
 * Stand-in for the Facebook sign-in that binds a Facebook account to the user's account (the sign-in
 * service is not rebuilt here). It never signs in: each login it starts answers cancelled, so the
 * screen keeps its not-bound state.
 */
public class FbBinder {

    public interface BindCallback {
        void onSuccess(String uid, String name, String token);

        void onError();

        void onCancel();
    }

    private final CallbackManager callbackManager;
    private BindCallback callback;

    /** callbackManager is the one the host forwards its activity results to. */
    public FbBinder(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    public void setCallback(BindCallback callback) {
        this.callback = callback;
    }

    /** Answers cancelled once the caller's click has returned, as a closed login dialog would. */
    public void startLogin(Fragment fragment) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }
}
