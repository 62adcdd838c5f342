/*
 * Shows a list of ShareItem entries in a RecyclerView and forwards taps to one registered
 * listener. Each bound row stores its ShareItem as the view tag and uses the adapter itself as
 * click handler, so onClick reads the tag to learn which item was tapped.
 */
package app.sharefriends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.R;

import java.util.ArrayList;

public class ShareAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Kept by reference, so the caller's later edits to this list appear on the next bind; no
     * change notification is sent from this class.
     */
    private final ArrayList<ShareItem> items;
    private final Context context;
    private ShareAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(ShareAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ShareItem item);
    }

    public ShareAdapter(Context context, ArrayList<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty grid, and onBindViewHolder is then never called.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ShareItem item = items.get(position);
        ShareViewHolder viewHolder = (ShareViewHolder) holder;
        viewHolder.icon.setImageResource(item.iconRes);
        viewHolder.title.setText(item.title);
        // Listener and tag are set on every bind, so a recycled row always points at the item now
        // shown in it.
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setTag(item);
    }

    @Override
    public void onClick(View v) {
        ShareItem item = (ShareItem) v.getTag();
        // Taps made before setOnItemClickListener, or after it is given null, are dropped.
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item_share, parent, false);
        return new ShareViewHolder(view);
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;
        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.grid_item_share_iv);
            title = itemView.findViewById(R.id.grid_item_share_tv);
        }
    }

}
