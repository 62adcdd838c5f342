package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.UserInfo;
import com.km.solrivo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of one room role (LiveManagerActivity's managers): a row a user with the nick and, for
 * the room owner (role 500), a button that takes the role away. A tap on the row and on the button
 * go to the {@link UserActionListener}, the button's with the row's position.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.Holder> {

    public interface UserActionListener<T> {
        void onUserClick(T user);

        void onRoleClick(T user, int position);
    }

    private final UserActionListener<UserInfo> listener;
    private final int role;
    private final List<UserInfo> users = new ArrayList<>();

    public UserListAdapter(UserActionListener<UserInfo> listener, int role) {
        this.listener = listener;
        this.role = role;
    }

    public void setData(List<UserInfo> data) {
        users.clear();
        if (data != null) {
            users.addAll(data);
        }
        notifyDataSetChanged();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView nick;
        final TextView action;

        Holder(View view) {
            super(view);
            nick = view.findViewById(R.id.tvRoleUserNick);
            action = view.findViewById(R.id.tvRoleUserAction);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_role_user, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UserInfo user = users.get(position);
        holder.nick.setText(user.nick);
        holder.action.setVisibility(role == 500 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onUserClick(user));
        holder.action.setOnClickListener(v -> listener.onRoleClick(user, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
