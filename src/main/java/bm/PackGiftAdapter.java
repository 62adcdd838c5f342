package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.PackGiftItem;

import java.util.List;

/**
 * Grid cells of the backpack gift page: icon, name and the number owned of each gift. The list is
 * the caller's, refilled in place before notifyDataSetChanged.
 */
public class PackGiftAdapter extends BaseAdapter {

    private final List<PackGiftItem> items;

    public PackGiftAdapter(List<PackGiftItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PackGiftItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_grid, parent, false);
        PackGiftItem gift = items.get(position);
        ((TextView) view.findViewById(R.id.gift_grid_name)).setText(gift.mName);
        ((TextView) view.findViewById(R.id.gift_grid_price)).setText("x" + gift.mNum);
        ImageView icon = view.findViewById(R.id.gift_grid_icon);
        Glide.with(icon).load(gift.mImage).into(icon);
        return view;
    }
}
