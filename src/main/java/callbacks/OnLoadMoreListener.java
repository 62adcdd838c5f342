package callbacks;

/**
 * Asked for the next page when a list's load-more footer is shown (or tapped after a failure).
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
