package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;
import com.quavovo.solrivo.live.bean.CherishGiftBagBean;
import com.quavovo.solrivo.live.bean.CherishGiftDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The guard's gifts: the gift bags on sale (LiveCherishGiftFragment, a bag's title and price) and the
 * gifts in one bag (LiveCherishBuyDialog, a gift's name and count). A tap goes to the listener the
 * screen gives.
 */
public class CherishGiftAdapter<T> extends RecyclerView.Adapter<CherishGiftAdapter.Holder> {

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface OnGiftClickListener<T> {
        void onGiftClick(T item);
    }

    private final OnItemClickListener<T> itemListener;
    private final OnGiftClickListener<T> giftListener;
    private final List<T> items = new ArrayList<>();

    public CherishGiftAdapter(OnItemClickListener<T> listener) {
        this.itemListener = listener;
        this.giftListener = null;
    }

    public CherishGiftAdapter(OnGiftClickListener<T> listener) {
        this.itemListener = null;
        this.giftListener = listener;
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tvCherishGiftName);
            detail = view.findViewById(R.id.tvCherishGiftDetail);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cherish_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        T item = items.get(position);
        if (item instanceof CherishGiftBagBean) {
            CherishGiftBagBean bag = (CherishGiftBagBean) item;
            holder.name.setText(bag.getTitle());
            holder.detail.setText(String.valueOf(bag.getPrice()));
        } else if (item instanceof CherishGiftDetailBean) {
            CherishGiftDetailBean gift = (CherishGiftDetailBean) item;
            holder.name.setText(gift.getGift_name());
            holder.detail.setText("x" + gift.getNums());
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(item);
            } else if (giftListener != null) {
                giftListener.onGiftClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
