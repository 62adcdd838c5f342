package bm;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;
import com.quavovo.solrivo.model.FriendsSongGiftItem;
import com.quavovo.solrivo.model.FriendsSongMenuGiftItem;

import java.util.List;

import callback.ActivityResultHandler;
import util.DensityUtils;

/**
 * The gift history of a song: a first row with the song's totals (charm value and flowers), then
 * one row per sender with what they spent and the gifts they gave. Showing the last row asks the
 * listener for the next page while more are said to exist. The list is the caller's, refilled in
 * place before notifyDataSetChanged.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {

    private final Context context;
    private final List<FriendsSongGiftItem> gifts;
    private ActivityResultHandler loadMoreListener;
    private int totalCharm;
    private int totalFlower;
    private boolean hasMore;

    public GiftAdapter(Context context, List<FriendsSongGiftItem> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    public void setOnLoadMoreListener(ActivityResultHandler listener) {
        this.loadMoreListener = listener;
    }

    public void setTotalValues(int charm, int flower) {
        this.totalCharm = charm;
        this.totalFlower = flower;
        notifyItemChanged(0);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getItemCount() {
        return gifts.size() + 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = DensityUtils.dp2px(context, 12f);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position == 0) {
            holder.text.setText(context.getString(R.string.charm_value) + " " + totalCharm + "   \u2740 " + totalFlower);
            return;
        }
        FriendsSongGiftItem item = gifts.get(position - 1);
        StringBuilder line = new StringBuilder();
        line.append(item.mUserInfo != null && item.mUserInfo.nick != null ? item.mUserInfo.nick : "")
                .append("  ").append(item.mConsume);
        if (item.mGifts != null) {
            for (FriendsSongMenuGiftItem gift : item.mGifts) {
                line.append("  ").append(gift.mName).append(" x").append(gift.mAmount);
            }
        }
        holder.text.setText(line);
        if (position == gifts.size() && hasMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
