package helper;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Pauses image loading while a list is flung and resumes it when the list settles or is dragged.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(recyclerView.getContext()).pauseRequests();
        } else {
            Glide.with(recyclerView.getContext()).resumeRequests();
        }
    }
}
