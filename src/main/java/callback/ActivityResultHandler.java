package callback;

/**
 * Asked for the next page when a list scrolls to its end (paged lists of the legacy screens).
 */
public interface ActivityResultHandler {
    void onLoadMore();
}
