package giftgrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.FriendsSongMenuGiftItem;

import recycler.CherishListAdapterBase;

/**
 * The cells of one gift grid page: icon, name and price of each gift, with at most one cell
 * selected (-1 selects none).
 */
public class GiftGridAdapter extends CherishListAdapterBase<FriendsSongMenuGiftItem, GiftGridAdapter.GiftHolder> {

    static final class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView price;

        GiftHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.gift_grid_icon);
            name = itemView.findViewById(R.id.gift_grid_name);
            price = itemView.findViewById(R.id.gift_grid_price);
        }
    }

    private static final float SELECTED_SCALE = 1.1f;

    private final LayoutInflater inflater;
    private int selectedPosition = -1;
    private boolean animateSelection;

    public GiftGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Marks the cell at position as selected; with withAnimation the newly selected cell grows in. */
    public void setSelected(int position, boolean withAnimation) {
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        animateSelection = withAnimation;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GiftHolder holder = new GiftHolder(inflater.inflate(R.layout.item_gift_grid, parent, false));
        bindClickListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
        FriendsSongMenuGiftItem gift = getItem(position);
        holder.name.setText(gift.mName);
        holder.price.setText(String.valueOf(gift.mPrice));
        Glide.with(holder.icon).load(gift.mImage).into(holder.icon);

        boolean selected = position == selectedPosition;
        holder.itemView.setSelected(selected);
        float scale = selected ? SELECTED_SCALE : 1f;
        holder.icon.animate().cancel();
        if (selected && animateSelection) {
            holder.icon.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
        } else {
            holder.icon.setScaleX(scale);
            holder.icon.setScaleY(scale);
        }
    }
}
