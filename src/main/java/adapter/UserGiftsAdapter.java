package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.FriendsSongMenuGiftItem;

import java.util.List;

/**
 * Grid cells of the gifts a user has received: icon, name and how many of each. The list is the
 * caller's, refilled in place before notifyDataSetChanged; a null list shows no cells.
 */
public class UserGiftsAdapter extends BaseAdapter {

    private final Context context;
    private final List<FriendsSongMenuGiftItem> gifts;

    public UserGiftsAdapter(Context context, List<FriendsSongMenuGiftItem> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public FriendsSongMenuGiftItem getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_gift_grid, parent, false);
        FriendsSongMenuGiftItem gift = gifts.get(position);
        ((TextView) view.findViewById(R.id.gift_grid_name)).setText(gift.mName);
        ((TextView) view.findViewById(R.id.gift_grid_price)).setText("x" + gift.mAmount);
        ImageView icon = view.findViewById(R.id.gift_grid_icon);
        Glide.with(icon).load(gift.mImage).into(icon);
        return view;
    }
}
