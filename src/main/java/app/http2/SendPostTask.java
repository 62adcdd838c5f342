/*
 * Performs one synchronous POST with the Apache HTTP client on a pool thread and posts the outcome
 * to the main looper as a SuccessCallbackTask or FailureCallbackTask. Those tasks read the
 * callback, request id and request object from this task's fields. The body is either the raw
 * content string or, when a map is given, a URL-encoded form built from its entries.
 */
package app.http2;

import android.net.Uri;
import android.text.TextUtils;

import app.locale.LanguageManager;
import app.locale.LocaleKt;
import app.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

class SendPostTask implements Runnable {
    final String url;
    final String content;
    /**
     * Its entries are sent as URL-encoded form fields in the body, not as request headers.
     */
    final HashMap headers;
    final HttpRequests.ResponseCallback callback;
    final int reqId;
    final Object requestObj;

    SendPostTask(String url, String content, HashMap headers, HttpRequests.ResponseCallback callback, int reqId, Object requestObj) {
        this.url = url;
        this.content = content;
        this.headers = headers;
        this.callback = callback;
        this.reqId = reqId;
        this.requestObj = requestObj;
    }

    @Override
    public void run() {
        // Any exception ends the task with the failure callback and status 0.
        try {
            // The current language is appended as lang unless the URL already has one.
            String finalUrl = HttpRequests.appendQueryParam(url, "lang=" + LocaleKt.toLanguageTag(LanguageManager.INSTANCE.getCurrentLanguage()));
            AppLogger.logInfo("HttpsUtils", "sendRequestEntity");
            if (finalUrl != null && content != null) {
                AppLogger.logInfo("HttpsUtils", "sendRequestEntity " + finalUrl + " ---> " + content);
            }

            HttpPost post = new HttpPost(finalUrl);
            // The Host header is set from the URL's host; a URL with no host leaves the client's
            // default.
            String host = Uri.parse(finalUrl).getHost();
            if (!TextUtils.isEmpty(host)) {
                post.removeHeaders("Host");
                post.addHeader("Host", host);
            }
            AppLogger.logInfo("HttpsUtils", "sendRequestEntity " + finalUrl + " ---> " + (host == null ? "null" : host));

            // With no map the content string is the whole UTF-8 body; with a map, content is not
            // sent.
            if (headers == null) {
                post.setEntity(new StringEntity(content, "UTF-8"));
            } else {
                ArrayList<BasicNameValuePair> pairs = new ArrayList<>();
                for (Map.Entry<String, String> entry : (Iterable<Map.Entry<String, String>>) headers.entrySet()) {
                    pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
                post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            }

            BasicHttpParams httpParams = new BasicHttpParams();
            // Connecting and reading each time out after 30 seconds.
            HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            try {
                HttpProtocolParams.setUserAgent(httpClient.getParams(), HttpClient.getUserAgent());
                HttpResponse response = httpClient.execute(post);
                int statusCode = response.getStatusLine().getStatusCode();
                // Only exactly 200 counts as success; 204 or any other status goes to
                // FailureCallbackTask with that code.
                if (statusCode == 200) {
                    String body = EntityUtils.toString(response.getEntity());
                    HttpRequests.getMainHandler().post(new SuccessCallbackTask(this, body));
                } else {
                    if (response.getEntity() != null) {
                        // The unread body is consumed before the connection manager is shut down.
                        response.getEntity().consumeContent();
                    }
                    HttpRequests.getMainHandler().post(new FailureCallbackTask(this, statusCode));
                }
            } finally {
                // Each task builds its own client, so its connection manager is shut down whether
                // the call returns or throws.
                httpClient.getConnectionManager().shutdown();
            }
        } catch (Exception ignored) {
            HttpRequests.getMainHandler().post(new FailureCallbackTask(this, 0));
        }
    }
}
