package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter: holds the items and reports taps on an item view, with the adapter and the
 * item's position, to the listeners given to setOnViewHolderClickListener.
 */
public abstract class CherishListAdapterBase<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface ViewHolderClickListener {
        void onViewHolderClick(CherishListAdapterBase adapter, int position);
    }

    public interface ViewHolderLongClickListener {
        boolean onViewHolderLongClick(CherishListAdapterBase adapter, int position);
    }

    protected final List<T> items = new ArrayList<>();
    private boolean loadMoreEnabled;
    private callback.ActivityResultHandler loadMoreListener;
    private ViewHolderClickListener clickListener;
    private ViewHolderLongClickListener longClickListener;

    /** Either listener may be null. */
    public void setOnViewHolderClickListener(ViewHolderClickListener clickListener, ViewHolderLongClickListener longClickListener) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /** Replaces the items; null leaves the list empty. */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setOnLoadMoreListener(callback.ActivityResultHandler loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** Subclasses call this as they bind a row: the last row asks once for the next page while load-more is on. */
    protected void onBound(int position) {
        if (loadMoreEnabled && loadMoreListener != null && position == items.size() - 1) {
            loadMoreEnabled = false;
            loadMoreListener.onLoadMore();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Subclasses call this once per created holder, so its item view reports taps. */
    protected void bindClickListeners(final VH holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.onViewHolderClick(CherishListAdapterBase.this, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getBindingAdapterPosition();
                return longClickListener != null && position != RecyclerView.NO_POSITION
                        && longClickListener.onViewHolderLongClick(CherishListAdapterBase.this, position);
            }
        });
    }
}
