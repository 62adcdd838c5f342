package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.FUTool;
import com.km.solrivo.R;

import java.util.List;

import app.image2.ImageLoader;
import app.util.ChatTargetType;
import app.util.FollowHelper;
import imageconfig.ImageLoadOptions;

/**
 * Grid of face, background or funny tools in the given item layout: each item shows the tool's
 * preview (a picture of the app where preview_id is set) and carries the tool as its view's tag.
 * A tool whose file is not here yet (downloadState 0) starts its download on a tap (its result
 * comes as event -12) and shows dimmed; a ready one is selected and handed to the click listener.
 */
public class FUToolsAdapter extends RecyclerView.Adapter<FUToolsAdapter.Holder> {

    private final Context context;
    private final List<FUTool> tools;
    private final int layoutId;
    private boolean selectable;
    private int selectedPosition = -1;
    private View.OnClickListener listener;

    public FUToolsAdapter(Context context, List<FUTool> tools, int layoutId) {
        this.context = context;
        this.tools = tools;
        this.layoutId = layoutId;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return tools.get(position).id;
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FUTool tool = tools.get(position);
        if (tool.preview_id != 0) {
            holder.preview.setImageResource(tool.preview_id);
        } else {
            ImageLoader.getInstance().displayUrl(holder.preview, tool.preview_img, ImageLoadOptions.DEFAULT);
        }
        holder.itemView.setTag(tool);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setAlpha(tool.downloadState == 1 ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at < 0) return;
            if (tool.downloadState == 0) {
                tool.downloadState = 2;
                FollowHelper.getInstance().startDownload(tool, ChatTargetType.STICKER);
                notifyItemChanged(at);
                return;
            }
            if (tool.downloadState != 1) return;
            if (selectable) {
                selectedPosition = at;
                notifyDataSetChanged();
            }
            if (listener != null) listener.onClick(v);
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView preview;

        Holder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.iv_tool);
        }
    }
}
