package callbacks;

/**
 * A list state change from ListPresenter: the number of items shown at the top (-1 on failure), or
 * null once a page has been loaded or the list became empty.
 */
public interface StateCallback {
    void onStateChanged(Object state);
}
