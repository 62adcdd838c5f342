package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.Song;
import com.km.solrivo.R;

import java.util.ArrayList;
import java.util.List;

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

    public SongAdapter(Context context, ArrayList<Song> songs, int fromType) {
        this.context = context;
        this.songs = songs;
        this.fromType = fromType;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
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
        TextView text = new TextView(context != null ? context : parent.getContext());
        int pad = DensityUtils.dp2px(12f);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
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
        holder.text.setOnClickListener(null);
        holder.text.setText(song.getDownloadState() == 1 ? name + "  ✓" : name);
        if (last && loadMoreEnabled && listener != null) listener.onLoadMore();
    }
}
