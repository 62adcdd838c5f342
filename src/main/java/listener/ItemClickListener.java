package listener;

/**
 * A tap on a list row: the id of the view tapped inside the row and the row's position.
 */
public interface ItemClickListener {
    void onItemClick(int viewId, int pos);
}
