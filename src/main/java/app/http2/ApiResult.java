/*
 * Holds either parsed data or a failed flag with an error code and message. The static factories
 * build only failed results, and they fall back to localized text when no message is given.
 */
package app.http2;

import app.util.LocalizedStrings;

import com.km.core.R;

@Deprecated
public class ApiResult<T>{

    /**
     * Payload; every factory here leaves it null.
     */
    public T data;
    public boolean failed;
    public String tag;

    /**
     * Created eagerly so the factories and readers can set error.code and error.message without a
     * null check.
     */
    public ErrorInfo error = new ErrorInfo();

    public static class ErrorInfo {
        public int code;
        public String message;
    }

    /**
     * Same as failure(null), so the message becomes the localized parse-error text and the code
     * stays 0.
     */
    public static <T> ApiResult<T> empty() {
        return failure(null);
    }

    public static <T> ApiResult<T> failure(String message) {
        ApiResult<T> result = new ApiResult<>();
        result.failed = true;
        result.error.message = message == null ? LocalizedStrings.getInstance().getString(R.string.parse_error) : message;
        return result;
    }

    public static <T> ApiResult<T> failureWithCode(String message, int code) {
        ApiResult<T> result = new ApiResult<>();
        result.failed = true;
        result.error.code = code;
        result.error.message = message == null ? LocalizedStrings.getInstance().getString(R.string.parse_error) : message;
        return result;
    }

    public static <T> ApiResult<T> unknownFailure() {
        ApiResult<T> result = new ApiResult<>();
        result.failed = true;
        result.error.message = LocalizedStrings.getInstance().getString(R.string.error);
        return result;
    }

}
