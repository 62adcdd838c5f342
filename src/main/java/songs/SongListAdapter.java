package songs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.Banner;
import com.km.core.model.Song;

import java.util.ArrayList;
import java.util.List;

import callback.ActivityResultHandler;
import util.DensityUtils;

/**
 * A song list of the karaoke screens, one row an item (a song shows its name and whether it is
 * downloaded). The rank grids also get their banners, rotating in one row at position 9 once the
 * list is that long. While more may follow, binding the last row asks the load-more handler for
 * the next page.
 */
public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(View view);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_BANNER = 1;
    private static final int BANNER_POSITION = 9;

    protected final Context context;
    protected List<?> items;
    private final ArrayList<Banner> banners;
    private final int songType;
    private int displayMode;
    private int actionMode;
    private int fromType;
    private int listType;
    private boolean loadMoreEnabled = true;
    private boolean loadMoreEnd;
    private boolean hasMore = true;
    private ActivityResultHandler loadMoreListener;
    protected OnItemClickListener itemClickListener;
    protected OnHeaderClickListener headerClickListener;

    public SongListAdapter(Context context, List<Song> songs, int songType) {
        this.context = context;
        this.items = songs;
        this.banners = null;
        this.songType = songType;
    }

    public SongListAdapter(Context context, ArrayList<Object> items, ArrayList<Banner> banners) {
        this.context = context;
        this.items = items;
        this.banners = banners;
        this.songType = 0;
    }

    /** The banner row: the banners' names in turn while it plays. */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final BannerView bannerView;

        BannerViewHolder(BannerView bannerView) {
            super(bannerView);
            this.bannerView = bannerView;
        }
    }

    public static class BannerView extends TextView {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private List<Banner> banners = new ArrayList<>();
        private int shown;
        private final Runnable next = new Runnable() {
            @Override
            public void run() {
                if (banners.isEmpty()) return;
                shown = (shown + 1) % banners.size();
                setText(banners.get(shown).mName);
                handler.postDelayed(this, 3000);
            }
        };

        public BannerView(Context context) {
            super(context);
        }

        void setBanners(List<Banner> banners) {
            this.banners = banners;
            shown = 0;
            setText(banners.isEmpty() ? "" : banners.get(0).mName);
        }

        public void startPlay() {
            handler.removeCallbacks(next);
            if (banners.size() > 1) handler.postDelayed(next, 3000);
        }

        public void stopPlay() {
            handler.removeCallbacks(next);
        }
    }

    protected static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ItemHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setActionMode(int actionMode) {
        this.actionMode = actionMode;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getListType() {
        return listType;
    }

    public void setOnLoadMoreListener(ActivityResultHandler listener) {
        this.loadMoreListener = listener;
    }

    public void setResultHandler(ActivityResultHandler handler) {
        this.loadMoreListener = handler;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setLoadMoreEnd(boolean end) {
        this.loadMoreEnd = end;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSongs(List<Song> songs) {
        this.items = songs;
    }

    /** The rows from start changed (count of them now); the rest of the list is redrawn. */
    public void refreshItems(int start, int count) {
        notifyDataSetChanged();
    }

    public void notifyBannerChanged() {
        if (hasBannerRow()) notifyItemChanged(bannerPosition());
    }

    public void release() {
        loadMoreListener = null;
        itemClickListener = null;
        headerClickListener = null;
    }

    private boolean hasBannerRow() {
        return banners != null && !banners.isEmpty() && items != null && items.size() >= BANNER_POSITION;
    }

    /** The list's own rows before the items (a header); none here. */
    protected int headerCount() {
        return 0;
    }

    private int bannerPosition() {
        return BANNER_POSITION + headerCount();
    }

    private int itemIndex(int position) {
        int index = position - headerCount();
        return hasBannerRow() && position > bannerPosition() ? index - 1 : index;
    }

    @Override
    public int getItemCount() {
        int count = items == null ? 0 : items.size();
        return count + headerCount() + (hasBannerRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasBannerRow() && position == bannerPosition() ? TYPE_BANNER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = viewType == TYPE_BANNER ? new BannerView(context) : new TextView(context);
        int pad = DensityUtils.dp2px(12f);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return viewType == TYPE_BANNER ? new BannerViewHolder((BannerView) view) : new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bannerView.setBanners(banners);
            return;
        }
        int index = itemIndex(position);
        Object item = items.get(index);
        TextView text = ((ItemHolder) holder).text;
        if (item instanceof Song) {
            Song song = (Song) item;
            String name = song.songName == null ? "" : song.songName;
            text.setText(song.getDownloadState() == 1 ? name + "  ✓" : name);
        } else {
            text.setText(String.valueOf(item));
        }
        text.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, index);
        });
        if (index == items.size() - 1 && loadMoreEnabled && hasMore && !loadMoreEnd && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
