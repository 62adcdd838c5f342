package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.Song;
import com.km.solrivo.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import callback.ActivityResultHandler;
import util.DensityUtils;

/**
 * A song list of the karaoke screens, one row a song (its name and download state). While load
 * more is on, reaching the last row asks the listener for the next page; after a failed page the
 * last row offers a retry (onLoadRetry).
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.Holder> {

    private final Context context;
    private List<Song> songs;
    private final int fromType;
    private int mode;
    private boolean loadMoreEnabled = true;
    private boolean loadError;
    private ActivityResultHandler listener;
    private Function2<View, Song, Unit> onCancelClick;
    private Function1<Song, Unit> onPlayClick;

    public SongAdapter(Context context, ArrayList<Song> songs, int fromType) {
        this.context = context;
        this.songs = songs;
        this.fromType = fromType;
    }

    /** The room's own song list: its rows play a song on a tap and offer a cancel (R.id.ivCancel). */
    public SongAdapter() {
        this(null, new ArrayList<>(), 0);
        loadMoreEnabled = false;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView cancel;

        Holder(View row, TextView text, ImageView cancel) {
            super(row);
            this.text = text;
            this.cancel = cancel;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(ActivityResultHandler listener) {
        this.listener = listener;
    }

    public void setLoadMoreListener(ActivityResultHandler listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /** The next load failed: the last row offers a retry instead of loading by itself. */
    public void showLoadError() {
        loadError = true;
    }

    public void setOnCancelClickListener(Function2<View, Song, Unit> listener) {
        this.onCancelClick = listener;
    }

    public void setOnPlayClickListener(Function1<Song, Unit> listener) {
        this.onPlayClick = listener;
    }

    public void setData(List<Song> data) {
        songs = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void release() {
        listener = null;
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context ctx = context != null ? context : parent.getContext();
        TextView text = new TextView(ctx);
        int pad = DensityUtils.dp2px(12f);
        text.setPadding(pad, pad, pad, pad);
        if (onCancelClick == null) {
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(text, text, null);
        }
        LinearLayout row = new LinearLayout(ctx);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView cancel = new ImageView(ctx);
        cancel.setId(com.km.tim.R.id.ivCancel);
        cancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        row.addView(cancel, new LinearLayout.LayoutParams(DensityUtils.dp2px(40f), DensityUtils.dp2px(40f)));
        return new Holder(row, text, cancel);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Song song = songs.get(position);
        String name = song.songName == null ? "" : song.songName;
        boolean last = position == songs.size() - 1;
        if (last && loadError) {
            holder.text.setText(name + "\n" + holder.text.getContext().getString(R.string.load_fail));
            holder.text.setOnClickListener(v -> {
                loadError = false;
                if (listener != null) listener.onLoadRetry();
            });
            return;
        }
        holder.text.setOnClickListener(onPlayClick == null ? null : v -> onPlayClick.invoke(song));
        if (holder.cancel != null) holder.cancel.setOnClickListener(v -> onCancelClick.invoke(v, song));
        holder.text.setText(song.getDownloadState() == 1 ? name + "  ✓" : name);
        if (last && loadMoreEnabled && listener != null) listener.onLoadMore();
    }
}
