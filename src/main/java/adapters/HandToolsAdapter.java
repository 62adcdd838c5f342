package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;
import com.quavovo.solrivo.model.HandTool;

import org.json.JSONObject;

import java.util.List;

import app.image2.ImageLoader;
import imageconfig.ImageLoadOptions;

/**
 * Rows of hand tools, one a group (type): the group's picture and its tools in a line
 * ({@link FUToolsAdapter}, which downloads a missing tool on a tap and hands a ready one, as the
 * view's tag, to the click listener). {@code extra} is what the host passed with the sheet; the
 * rows read nothing from it.
 */
public class HandToolsAdapter extends RecyclerView.Adapter<HandToolsAdapter.Holder> {

    private final Context context;
    private final List<HandTool> groups;
    private View.OnClickListener listener;

    public HandToolsAdapter(Context context, List<HandTool> groups, JSONObject extra) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return groups.get(position).type;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_hand_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HandTool group = groups.get(position);
        ImageLoader.getInstance().displayUrl(holder.icon, group.img_url, ImageLoadOptions.DEFAULT);
        FUToolsAdapter tools = new FUToolsAdapter(context, group.list, R.layout.item_face_tools);
        tools.setOnItemClickListener(v -> {
            if (listener != null) listener.onClick(v);
        });
        holder.tools.setAdapter(tools);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final RecyclerView tools;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_tool);
            tools = itemView.findViewById(R.id.rv_tools);
            tools.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
