package presenter;

/** Actions on the rows of a room user list. */
public final class RoomUserActions {

    private RoomUserActions() {
    }

    /** Told when a view of a row is tapped: the view's id and the row's position in the list. */
    public interface OnUserActionListener {
        void onItemClick(int actionId, int position);
    }
}
