package adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;
import com.quavovo.solrivo.model.KRoomUserInfo;

import java.util.List;

import app.network.LoadMoreAdapter;
import callbacks.OnLoadMoreListener;
import presenter.RoomUserActions;

/**
 * The rows of a room role list (admins, VIPs, blacklist, locked users): one user a row, showing the user's
 * name; a tap on a row goes to the action listener as (R.id.user_layout, position).
 */
public class RoomUserAdapter extends LoadMoreAdapter<KRoomUserInfo> {

    private final boolean isOwner;
    private final int type;
    private RoomUserActions.OnUserActionListener actionListener;
    private Activity activity;

    public RoomUserAdapter(List<KRoomUserInfo> users, boolean isOwner, int type,
                           RoomUserActions.OnUserActionListener actionListener, Activity activity) {
        this.isOwner = isOwner;
        this.type = type;
        this.actionListener = actionListener;
        this.activity = activity;
        setItems(users);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        setPageLoader(listener::onLoadMore);
    }

    public void release() {
        actionListener = null;
        activity = null;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setId(R.id.user_layout);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        row.setText(getItem(position).getNameOrNick());
        row.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (actionListener != null && at >= 0) {
                actionListener.onItemClick(v.getId(), at);
            }
        });
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }
}
