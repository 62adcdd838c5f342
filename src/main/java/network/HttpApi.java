package network;

import java.util.HashMap;
import java.util.Map;

import app.http2.HttpRequests;

/**
 * Legacy raw API call: POST/GET of {@code action} with the given parameters to an index.php
 * address, signed and sent by {@link HttpRequests}. The callback gets the HTTP result code, the
 * body, the caller's request id and its extra object, on the main thread.
 */
public final class HttpApi {

    private HttpApi() {
    }

    public enum HttpMethod {
        GET(HttpRequests.HttpMethod.GET),
        POST(HttpRequests.HttpMethod.POST);

        final HttpRequests.HttpMethod method;

        HttpMethod(HttpRequests.HttpMethod method) {
            this.method = method;
        }
    }

    public interface RequestCallback {
        void onResponse(int code, String response, int requestId, Object extra);
    }

    public static void request(String url, String action, HttpMethod method, Map<String, ?> params,
                               final RequestCallback callback, int requestId, Object extra) {
        HttpRequests.ResponseCallback target = callback == null ? null
                : new HttpRequests.ResponseCallback() {
                    @Override
                    public void onResult(int resultCode, String message, int reqId, Object requestObj) {
                        callback.onResponse(resultCode, message, reqId, requestObj);
                    }
                };
        HttpRequests.request(url, action, method.method, params == null ? null : new HashMap<String, Object>(params), target,
                requestId, extra);
    }
}
