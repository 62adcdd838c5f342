/*
 * Runs LINE Login for an activity. login stores the callback, reports onCancel to it first, then
 * starts the login screen under request code 102 with the profile scope. The host activity must
 * pass results to onActivityResult. A successful result with a profile becomes onSuccess with the
 * display name, user id and access token; any other response code becomes onFailure.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.auth.LineLoginApi;

import com.linecorp.linesdk.Scope;

import java.util.Collections;
import java.util.Objects;

public class LineLoginHolder {

	private static final String tag = "m1";
	
	private final Activity mActivity;
	private LineLoginCallback callback;

	public LineLoginHolder(Activity activity) {
		this.mActivity = activity;
	}

	private void onCancel() {
		if (callback != null) {
			callback.onCancel();
		}
	}

	private void onFailure() {
		if (callback != null) {
			callback.onFailure();
		}
	}

	private void onSuccess(String mid, String uid, String userToken) {
		if (callback != null) {
			callback.onSuccess(mid, uid, userToken);
		}
	}
	
	public void login(LineLoginCallback callback) {
		this.callback = callback;
		// The new callback hears onCancel before each attempt.
		onCancel();
		
		try {
			Intent loginIntent = LineLoginApi.getLoginIntent(mActivity, "YOUR_LINE_CHANNEL_ID",
					new LineAuthenticationParams.Builder().scopes(Collections.singletonList(Scope.PROFILE)).build());

			mActivity.startActivityForResult(loginIntent, 102);
		} catch (Exception e) {
			// If building or launching the intent fails, onFailure is reported.
			onFailure();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 102) {
			LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);

			switch (result.getResponseCode()) {
			case SUCCESS: {
				// requireNonNull throws NullPointerException if a SUCCESS result carries no
				// credential.
				String token = Objects.requireNonNull(result.getLineCredential()).getAccessToken().getTokenString();

				Log.i(tag, "result : " + result);

				LineProfile profile = result.getLineProfile();
				// With no profile, the switch ends without calling the callback.
				if (profile == null)
					break;
				String uid = profile.getUserId();
				String name = profile.getDisplayName();
				// The first argument, named mid, receives the display name.
				onSuccess(name, uid, token);
				break;
			}
			// Every response code other than SUCCESS, including the user cancelling, ends in
			// onFailure.
			default:
				Log.e(tag, "Login FAILED!");
				Log.e(tag, result.getErrorData().toString());
				onFailure();
				return;
			}
		} else {
			// Any other request code throws, so the host must route only request code 102 here.
			throw new IllegalArgumentException("LineLoginHolder requestCode is wrong.");
		}
	}

	public interface LineLoginCallback {

		void onSuccess(String mid, String uid, String token);

		void onCancel();

		void onFailure();

	}
}
