/*
 * Base RecyclerView adapter that appends one footer row after the data items and uses it to drive
 * paging. Binding the footer does one of three things: it schedules the page loader one second
 * later, offers tap-to-retry after loadMoreFail, or shows a no-more message when loading is
 * disabled. adjustFooterHeight can stretch the footer to fill the screen. Subclasses supply item
 * view holders, view types and binding, and the adapter tags each item view with its bound
 * position so the shared click listeners can report it. setItems and the flag setters do not
 * notify RecyclerView themselves.
 */
package app.network;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.context.AppContextHolder;
import app.download.ThreadPools;
import callbacks.OnLoadMoreListener;

import app.util.AppLogger;
import app.util.DisplayUtils;
import app.util.LocalizedStrings;
import app.util.StatusBarUtils;

import com.km.core.R;

import java.util.HashMap;
import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One listener instance of each kind is shared by every item view; the position comes from the
     * view tag, not from a captured variable.
     */
    private final View.OnClickListener itemClickListener = new ItemClickListener();
    private final View.OnLongClickListener itemLongClickListener = new ItemLongClickListener();
    private OnLoadMoreListener pageLoader;
    private List<T> items;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;


    public interface OnItemClickListener {
        void onItemClick(LoadMoreAdapter adapter, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(LoadMoreAdapter adapter, int position);
    }

    /**
     * Holds the footer's views. The icon's background must be an AnimationDrawable, or the cast in
     * the constructor throws ClassCastException.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public final View container;
        public final ImageView loadingIcon;
        public final TextView tipText;
        public final AnimationDrawable loadingAnimation;

        public FooterViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            loadingIcon = itemView.findViewById(R.id.footer_load_more_iv);
            tipText = itemView.findViewById(R.id.footer_load_more_tip);
            loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The tag is set in onBindViewHolder, so it holds the position from the most
                // recent bind of this view.
                int position = (Integer) v.getTag(R.id.basic_item_view);
                clickListener.onItemClick(LoadMoreAdapter.this, position);
            }
        }
    }

    private class ItemLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                int position = (Integer) v.getTag(R.id.basic_item_view);
                return longClickListener.onItemLongClick(LoadMoreAdapter.this, position);
            }
            // Returning false when no listener is set leaves the long press unconsumed.
            return false;
        }
    }

    private FooterViewHolder footerHolder;
    private int reservedHeight;
    private boolean showFooter = true;
    private boolean loadMoreEnabled = true;
    private boolean loadFailed = false;

    private View.OnClickListener noMoreClickListener = null;
    private String noMoreText = "";
    /**
     * Per-item heights that adjustFooterHeight sums; clear sets this to null.
     */
    private HashMap<Integer, Integer> heightCache = new HashMap<>();

    public List<T> getItems() {
        return items;
    }

    protected int getDataCount() {
        return items == null ? 0 : items.size();
    }

    protected T getItem(int position) {
        // Positions at or past the data count, such as the footer, yield null.
        return position < getDataCount() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no footer, only the extra rows.
        if (items == null || items.isEmpty()) {
            return getExtraItemCount();
        }
        // For example, 10 items with the footer shown and no extras give 11, with the footer at
        // position 10.
        return items.size() + (showFooter ? 1 : 0) + getExtraItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits right after the data and extra rows, matching the count built in
        // getItemCount.
        if (showFooter && position == getDataCount() + getExtraItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return getItemType(position);
        }
    }

    public int getDataSize() {
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public void setFooterHidden(boolean footerHidden) {
        // Only changes the flag; the count and view types change on the next notify or layout.
        showFooter = !footerHidden;
    }

    /**
     * setItems keeps the caller's list, so this empties that list too. The adapter must not be
     * bound again afterwards, because adjustFooterHeight reads heightCache, which is null after
     * this.
     */
    public void clear() {
        pageLoader = null;
        clickListener = null;
        longClickListener = null;
        footerHolder = null;
        if (items != null) {
            items.clear();
            items = null;
        }
        if (heightCache != null) {
            heightCache.clear();
            heightCache = null;
        }
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getHeaderItemCount() {
        // hasHeader starts false, so this returns 0 unless a subclass overrides it.
        return hasHeader ? 1 : 0;
    }

    protected abstract int getItemType(int position);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // The latest bound footer is kept so onViewDetachedFromWindow can stop its animation.
            footerHolder = (FooterViewHolder) holder;
            bindFooter(footerHolder);
            adjustFooterHeight(footerHolder);
        } else {
            // Tagging before bindItem lets the shared click listeners read this position.
            holder.itemView.setTag(R.id.basic_item_view, position);
            bindItem(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The default forwards to the two-argument bind, so payloads never cause partial binds
        // here.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Subclass item types must avoid -100, or onCreateViewHolder would inflate a footer for them.
     */
    private static final int VIEW_TYPE_FOOTER = -100;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
            ((TextView) view.findViewById(R.id.footer_load_more_tip)).setText("");
            return new FooterViewHolder(view);
        } else {
            RecyclerView.ViewHolder holder = createItemViewHolder(parent, viewType);
            // A subclass that sets its own click listener keeps it and gets neither shared
            // listener, so it loses the long click as well.
            if (!holder.itemView.hasOnClickListeners()) {
                holder.itemView.setOnClickListener(itemClickListener);
                holder.itemView.setOnLongClickListener(itemLongClickListener);
            }
            return holder;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the animation of the stored footer, which is the last one bound.
        if (holder instanceof FooterViewHolder) {
            if (footerHolder != null) {
                footerHolder.loadingAnimation.stop();
            }
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Footers have no per-item cleanup; only item holders reach onItemRecycled.
        if (holder instanceof FooterViewHolder) {
            return;
        }
        onItemRecycled(holder);
    }

    protected int getExtraItemCount() {
        // With the defaults here this is 0.
        return getHeaderItemCount() + getHeaderCount();
    }

    protected void onItemRecycled(RecyclerView.ViewHolder holder) {
    }

    public void bindFooter(final FooterViewHolder footer) {

        ViewGroup.LayoutParams params = footer.container.getLayoutParams();
        // Full span keeps the footer across all columns of a staggered grid.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }

        if (loadMoreEnabled) {
            if (loadFailed) {
                footer.loadingAnimation.stop();
                footer.loadingIcon.setVisibility(View.VISIBLE);
                footer.tipText.setText(LocalizedStrings.getInstance().getString(R.string.load_more_reload));
                // The retry listener removes itself on tap, so repeated taps start at most one
                // load.
                footer.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setOnClickListener(null);
                        // loadFailed is cleared even when there is no page loader, so the next
                        // bind returns to the loading state.
                        loadFailed = false;
                        if (pageLoader != null) {
                            pageLoader.onLoadMore();
                            footer.loadingAnimation.start();
                            footer.tipText.setText("");
                        }
                    }
                });
            } else {
                footer.loadingAnimation.start();
                footer.loadingIcon.setVisibility(View.VISIBLE);
                footer.tipText.setText("");
                AppLogger.logDebug("getMorePageSong", "正在加载更多...");
                // Each bind in this state posts one delayed call. Both conditions are checked
                // again when it runs, so disabling loading within that second drops the request.
                ThreadPools.getInstance().getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (pageLoader != null && loadMoreEnabled) {
                            pageLoader.onLoadMore();
                        }
                    }
                }, 1000);
            }
        } else {
            footer.loadingAnimation.stop();
            footer.loadingIcon.setVisibility(View.GONE);
            // An empty noMoreText falls back to the localized no-more string.
            if (noMoreText.isEmpty()) {
                footer.tipText.setText(LocalizedStrings.getInstance().getString(R.string.load_no_more));
            } else {
                footer.tipText.setText(noMoreText);
            }
            if (noMoreClickListener != null) {
                footer.tipText.setOnClickListener(noMoreClickListener);
            }
        }
    }

    public void adjustFooterHeight(final FooterViewHolder footer) {
        LoadMoreAdapter.FooterViewHolder footerHolder = footer;
        ViewGroup.LayoutParams params = footerHolder.container.getLayoutParams();
        // With no cached heights, the footer keeps its current layout params.
        if (heightCache.size() == 0) {
            return;
        }
        int minItemHeight = DisplayUtils.dpToPx(AppContextHolder.getContext(), 60F);
        int cachedFullHeight = 0;
        for (int value : heightCache.values()) {
            cachedFullHeight = cachedFullHeight + value;
        }
        // Stretch the footer so the list fills the remaining screen height.
        int overHeight = DisplayUtils.getScreenHeight() - (StatusBarUtils.getStatusBarHeight(AppContextHolder.getContext()) + DisplayUtils.getActionBarHeight(AppContextHolder.getContext()) + cachedFullHeight + reservedHeight);
        // Example: screen 2000 px, status bar 60, action bar 140, cached 1200 and reserved 0 give
        // 600. With a 60 dp minimum of 180 px, the footer becomes 600 high with 420 bottom
        // padding, which keeps its content in the top 180 px.
        if (overHeight > minItemHeight) {
            params.height = overHeight;
            footerHolder.container.setPaddingRelative(0, 0, 0, overHeight - minItemHeight);
        } else {
            // Otherwise the footer takes the 60 dp minimum with no padding.
            params.height = minItemHeight;
            footerHolder.container.setPaddingRelative(0, 0, 0, 0);
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /** The last page failed: the footer offers a retry. */
    public void loadMoreFail() {
        loadFailed = true;
        // Rebinding everything lets bindFooter switch the footer into its retry state.
        notifyDataSetChanged();
    }

    public void setItems(List<T> tracks) {
        // The list is stored by reference and nothing is notified, so callers must notify the
        // adapter themselves.
        items = tracks;
    }

    protected void replaceItems(List<T> tracks) {
        // Same as setItems: the list is stored by reference with no notify.
        items = tracks;
    }


    public void setListeners(OnItemClickListener clickListener,
                             OnItemLongClickListener longClickListener) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    public void setPageLoader(OnLoadMoreListener pageLoader) {
        // Called by the footer's delayed post and by retry taps.
        this.pageLoader = pageLoader;
    }

    private boolean hasHeader = false;
}
