package bm;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.Banner;
import com.km.solrivo.R;

import java.util.ArrayList;

import util.DensityUtils;

/**
 * The song rank by area: a header row that names the picked area's rank (or the whole rank) and
 * opens the area picker on a tap (its view is R.id.color_tv), then the rank's songs and banners.
 */
public class AreaSongAdapter extends BaseSongAdapter {

    private static final int TYPE_HEADER = 2;

    private String title;

    public AreaSongAdapter(Context context, ArrayList<Object> items, ArrayList<Banner> banners) {
        super(context, items, banners);
    }

    /** The picked area's rank title; null for the whole rank. */
    public void setTitle(String title) {
        this.title = title;
        notifyItemChanged(0);
    }

    @Override
    protected int headerCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_HEADER) return super.onCreateViewHolder(parent, viewType);
        TextView header = new TextView(context);
        header.setId(R.id.color_tv);
        int pad = DensityUtils.dp2px(12f);
        header.setPadding(pad, pad, pad, pad);
        header.setTextColor(Color.parseColor("#FF4F8B"));
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setOnClickListener(v -> {
            if (headerClickListener != null) headerClickListener.onHeaderClick(v);
        });
        return new RecyclerView.ViewHolder(header) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(title != null ? title : context.getString(R.string.all_list));
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
