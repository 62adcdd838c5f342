package jo;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovo.solrivo.group.songbook.AccompaniesActivity;
import com.quavovo.solrivo.model.SongTagsBean;

import java.util.List;

import util.DensityUtils;

/**
 * The song catalog's categories, one row each; a tap opens the category's songs (the accompanies
 * list by kind, with the catalog's song type).
 */
public class SongTagAdapter extends RecyclerView.Adapter<SongTagAdapter.Holder> {

    private final Context context;
    private final List<SongTagsBean> tags;
    private int songType;

    public SongTagAdapter(Context context, List<SongTagsBean> tags) {
        this.context = context;
        this.tags = tags;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = DensityUtils.dp2px(14f);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SongTagsBean tag = tags.get(position);
        holder.text.setText(tag.getName());
        holder.text.setOnClickListener(v -> {
            Intent intent = new Intent(context, AccompaniesActivity.class);
            intent.putExtra("title", tag.getName());
            intent.putExtra("kind", tag.getName());
            intent.putExtra("tagId", tag.getId());
            intent.putExtra("songType", songType);
            context.startActivity(intent);
        });
    }
}
