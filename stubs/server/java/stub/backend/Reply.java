// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file writes the answers.
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One answer. API answers use the envelope the app reads (app.net.api.ApiResponse / ApiStatus,
 * util.ResponseUtils, NetworkViewModel):
 * success {"response_status":{},"response_data":…} (no "code": UserManager and CheckAppVersionTask take
 * any code as a failure, and ApiResponse needs non-null data), failure
 * {"response_status":{"error":"…","code":N,"report_code":0},"response_data":null}.
 */
final class Reply {

    /**
     * Business codes the app handles: 10001 session over (kick out), 20000/30001 toast, 30000 dialog; the
     * app's HttpRequests.handleResultCode sends the user to the login screen on each of these four, so a
     * plain refusal (not enough coins, a seat taken, ...) uses CODE_REFUSED, which the app shows as an error.
     */
    static final int CODE_REFUSED = 1;
    static final int CODE_SESSION = 10001;
    static final int CODE_TOAST = 20000;
    static final int CODE_DIALOG = 30000;
    static final int CODE_TOAST_ALT = 30001;

    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply ok(Object data) {
        return json(200, Json.obj("response_status", Json.obj(), "response_data", data));
    }

    static Reply fail(int code, String error) {
        Map<String, Object> status = Json.obj("error", error, "code", code, "report_code", 0);
        // response_data is written as null, not left out
        Map<String, Object> envelope = Json.obj("response_status", status);
        envelope.put("response_data", null);
        return json(200, envelope);
    }

    static Reply json(int httpStatus, Object value) {
        return new Reply(httpStatus, "application/json; charset=utf-8",
                Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String text) {
        return new Reply(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }

    static Reply notFound(String what) {
        Map<String, Object> envelope = Json.obj("response_status",
                Json.obj("error", "not found: " + what, "code", 404, "report_code", 0));
        envelope.put("response_data", null);
        return json(404, envelope);
    }

    /** A business error thrown by an action; the dispatcher turns it into {@link #fail}. */
    static final class Error extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Error(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
