// Stand-in for the LINE SDK login (com.linecorp.linesdk:linesdk, not served here). The sign-in service is not
// rebuilt: login always answers that LINE Login is unavailable. Only what the app calls.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

/**
 * Login through LINE. No LINE app or web login exists here: the login intent names an action no
 * activity handles, and every result read back says the login did not happen.
 */
public final class LineLoginApi {
    static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_SCOPES = "scopes";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_SCOPES, String.valueOf(params.getScopes()));
        return intent;
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        LineApiResponseCode code = intent == null ? LineApiResponseCode.CANCEL : LineApiResponseCode.AUTHENTICATION_AGENT_ERROR;
        return new LineLoginResult(code, null, null, new LineApiError(-1, "LINE Login is not available in this build"));
    }
}
