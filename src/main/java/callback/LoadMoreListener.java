package callback;

/**
 * A paged list's load-more listener under the name the legacy room user lists import; the same contract as
 * {@link callbacks.OnLoadMoreListener}.
 */
public interface LoadMoreListener extends callbacks.OnLoadMoreListener {
}
