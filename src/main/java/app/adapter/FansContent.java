package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.IMFunItem;
import com.km.tim.R;

import java.util.List;

/**
 * Grid of the chat function panel (IMFunsInputView): one cell per IMFunItem, its icon above its
 * name. A tap hands the item to the ItemClickListener.
 */
public class FansContent extends RecyclerView.Adapter<FansContent.Holder> {

    public interface ItemClickListener {
        void onItemClick(IMFunItem item);
    }

    private final Context context;
    private final List<IMFunItem> items;
    private ItemClickListener itemClickListener;

    public FansContent(Context context, List<IMFunItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_fun, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        IMFunItem item = items.get(position);
        holder.icon.setImageResource(item.getImageRes());
        holder.name.setText(item.getTextRes());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            name = itemView.findViewById(R.id.tvTitle);
        }
    }
}
