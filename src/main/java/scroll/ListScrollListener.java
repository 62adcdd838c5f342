package scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Hands a list's scroll state changes and scrolls to its callback. */
public class ListScrollListener extends RecyclerView.OnScrollListener {

    public interface Callback {
        void onScrollStateChanged(RecyclerView recyclerView, int scrollState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    private final Callback callback;

    public ListScrollListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        callback.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        callback.onScrolled(recyclerView, dx, dy);
    }
}
