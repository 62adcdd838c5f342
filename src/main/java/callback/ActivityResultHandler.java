package callback;

/**
 * Asked for the next page when a list scrolls to its end (paged lists of the legacy screens); a
 * song list also asks it again after its load-error row is tapped, and hands it a row's action.
 */
public interface ActivityResultHandler {
    void onLoadMore();

    default void onLoadRetry() {
        onLoadMore();
    }

    default void onAction(String action) {
    }
}
