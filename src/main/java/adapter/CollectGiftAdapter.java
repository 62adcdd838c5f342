package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.RareCollectGift;

import java.util.List;

/**
 * The gifts of a rare gift's collection list: icon and name of each. A tap calls the item click
 * listener with the position and the gift's id (no AdapterView, so parent is null).
 */
public class CollectGiftAdapter extends RecyclerView.Adapter<CollectGiftAdapter.CollectGiftHolder> {

    static final class CollectGiftHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        CollectGiftHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.collect_gift_icon);
            name = itemView.findViewById(R.id.collect_gift_name);
        }
    }

    private final LayoutInflater inflater;
    private final List<RareCollectGift> gifts;
    private AdapterView.OnItemClickListener onItemClickListener;

    /** gifts may be null (no collection list in the reply): the list is then empty. */
    public CollectGiftAdapter(Context context, List<RareCollectGift> gifts) {
        inflater = LayoutInflater.from(context);
        this.gifts = gifts;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public CollectGiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CollectGiftHolder holder = new CollectGiftHolder(inflater.inflate(R.layout.item_rare_collect_gift, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(null, v, position, getItemId(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CollectGiftHolder holder, int position) {
        RareCollectGift gift = gifts.get(position);
        holder.name.setText(gift.getName());
        Glide.with(holder.icon).load(gift.getImage()).into(holder.icon);
    }

    @Override
    public long getItemId(int position) {
        return gifts.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }
}
