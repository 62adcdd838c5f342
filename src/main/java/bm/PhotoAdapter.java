package bm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.Photo;
import com.km.solrivo.R;

import java.util.ArrayList;
import java.util.List;

import app.image2.ImageLoader;
import app.network.LoadMoreAdapter;
import callback.ActivityResultHandler;
import imageconfig.ImageLoadOptions;
import listener.ItemClickListener;
import listener.RareGiftListener;

/**
 * The tiles of the legacy album grids (AlbumGridActivity, AlbumGridForBannerActivity): a picture a tile
 * (its path is the url), a tap reported as (R.id.grid_item_album_layout, position). Type 1 is the own
 * album, whose empty Photo (no path) is the camera tile. Mode 1 (editing) ticks the photos marked
 * isSelect; select mode ticks the photos of the selected list, and a tap on the tick adds or removes one
 * (up to the maximum) and hands the list to the select listener.
 */
public class PhotoAdapter extends LoadMoreAdapter<Photo> {

    private final Context context;
    private int type;
    private int mode;
    private boolean selectMode;
    private List<Photo> selectedPhotos = new ArrayList<>();
    private int maxSelectCount = Integer.MAX_VALUE;
    private int headerCount;
    private int footerCount;
    private ItemClickListener itemListener;
    private RareGiftListener selectListener;

    public PhotoAdapter(Context context, List<Photo> photos) {
        this.context = context;
        setItems(photos);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectedPhotos(List<Photo> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    /** Rows before and after the pictures besides the load-more row (the grids pass 0). */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

    @Override
    public int getHeaderCount() {
        return headerCount;
    }

    @Override
    protected int getExtraItemCount() {
        return super.getExtraItemCount() + footerCount;
    }

    public void setItemListener(ItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnSelectChangedListener(RareGiftListener listener) {
        selectListener = listener;
    }

    public void setLoadMoreListener(ActivityResultHandler listener) {
        setPageLoader(listener::onLoadMore);
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item_album, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (itemListener != null && position != RecyclerView.NO_POSITION) {
                itemListener.onItemClick(R.id.grid_item_album_layout, position);
            }
        });
        view.findViewById(R.id.iv_album_select).setOnClickListener(v -> toggle(holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        Photo photo = getItem(position);
        ImageView image = holder.itemView.findViewById(R.id.iv_album_photo);
        ImageView tick = holder.itemView.findViewById(R.id.iv_album_select);
        if (photo == null) {
            return;
        }
        if (type == 1 && photo.path == null) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(R.drawable.bottom_bar_more_camera);
            tick.setVisibility(View.GONE);
            return;
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayUrl(image, photo.path, ImageLoadOptions.CENTER_CROP);
        boolean ticked = selectMode ? isSelected(photo.id) : photo.isSelect;
        tick.setVisibility(selectMode || mode == 1 ? View.VISIBLE : View.GONE);
        // Outside select mode a tap on the tick is the tile's tap.
        tick.setClickable(selectMode);
        tick.setImageResource(ticked ? R.drawable.icon_selected : R.drawable.icon_unselected);
    }

    private boolean isSelected(int id) {
        for (Photo photo : selectedPhotos) {
            if (photo.id == id) {
                return true;
            }
        }
        return false;
    }

    /** Select mode: the picture at [position] in or out of the selected list. */
    private void toggle(int position) {
        Photo photo = position == RecyclerView.NO_POSITION ? null : getItem(position);
        if (!selectMode || photo == null) {
            return;
        }
        if (isSelected(photo.id)) {
            for (int i = selectedPhotos.size() - 1; i >= 0; i--) {
                if (selectedPhotos.get(i).id == photo.id) {
                    selectedPhotos.remove(i);
                }
            }
        } else if (selectedPhotos.size() < maxSelectCount) {
            selectedPhotos.add(photo);
        } else {
            return;
        }
        notifyItemChanged(position);
        if (selectListener != null) {
            selectListener.onResult(selectedPhotos);
        }
    }
}
