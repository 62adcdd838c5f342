package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;
import com.quavovo.solrivo.live.bean.CherishListBean;

import recycler.CherishListAdapterBase;

/**
 * The members of an anchor's guard (LiveCherishListFragment): a row a member with the nick and how
 * long the member has accompanied the anchor. A tap goes to the {@link OnItemClickListener}.
 */
public class CherishListAdapter extends CherishListAdapterBase<CherishListBean, CherishListAdapter.Holder> {

    public interface OnItemClickListener<T> {
        default void onItemClick(T item) {
        }
    }

    private final OnItemClickListener<CherishListBean> listener;

    public CherishListAdapter(OnItemClickListener<CherishListBean> listener) {
        this.listener = listener;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView nick;
        final TextView accompany;

        Holder(View view) {
            super(view);
            nick = view.findViewById(R.id.tvCherishMemberNick);
            accompany = view.findViewById(R.id.tvCherishMemberAccompany);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cherish_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CherishListBean bean = getItem(position);
        holder.nick.setText(bean.getUser_info().nick);
        holder.accompany.setText(bean.getAcc_accompany());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(bean));
        onBound(position);
    }
}
