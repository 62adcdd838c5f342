package listener;

/**
 * Progress and outcome of sending a pending IM message: the SDK's progress (an Integer) or the sent
 * message with a null error, or a null result with the error text.
 */
public interface ImCallback {
    void onResponse(Object result, String error);
}
