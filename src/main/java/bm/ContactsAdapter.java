package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.UserInfo;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.ContactsUser;

import java.util.List;

import app.image2.ImageLoader;
import imageconfig.ImageLoadOptions;

/**
 * The rows of a friend finder: a section title, or a contact with avatar and name and a button that
 * follows an app user ({@link ContactsUser#TYPE_HSING_USER}, showing whether the user is followed) or
 * invites a contact who has no account ({@link ContactsUser#TYPE_NOT_HSING_USER}).
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface FocusClickListener {
        void onFocusClick(View v, int position);
    }

    public interface InviteClickListener {
        void onInviteClick(View v, int position);
    }

    private final List<ContactsUser> contacts;
    private ItemClickListener itemClickListener;
    private FocusClickListener focusClickListener;
    private InviteClickListener inviteClickListener;

    public ContactsAdapter(List<ContactsUser> contacts) {
        this.contacts = contacts;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setFocusClickListener(FocusClickListener listener) {
        focusClickListener = listener;
    }

    public void setInviteClickListener(InviteClickListener listener) {
        inviteClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ContactsUser user = contacts.get(position);
        boolean section = user.type == ContactsUser.TYPE_SECTION;
        holder.section.setVisibility(section ? View.VISIBLE : View.GONE);
        holder.row.setVisibility(section ? View.GONE : View.VISIBLE);
        if (section) {
            holder.section.setText(user.section);
            holder.itemView.setOnClickListener(null);
            return;
        }
        UserInfo info = user.userInfo;
        holder.name.setText(info != null && info.nick != null ? info.nick : user.name);
        ImageLoader.getInstance().displayUrl(holder.avatar, info == null ? null : info.headImg, ImageLoadOptions.PORTRAIT);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, pos);
            }
        });
        if (user.type == ContactsUser.TYPE_HSING_USER) {
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setText(user.isFocus ? R.string.already_focus : R.string.focus);
            holder.action.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (focusClickListener != null && pos != RecyclerView.NO_POSITION) {
                    focusClickListener.onFocusClick(v, pos);
                }
            });
        } else if (user.type == ContactsUser.TYPE_NOT_HSING_USER) {
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setText(R.string.invite);
            holder.action.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (inviteClickListener != null && pos != RecyclerView.NO_POSITION) {
                    inviteClickListener.onInviteClick(v, pos);
                }
            });
        } else {
            holder.action.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView section;
        final View row;
        final ImageView avatar;
        final TextView name;
        final TextView action;

        Holder(View view) {
            super(view);
            section = view.findViewById(R.id.contacts_section);
            row = view.findViewById(R.id.contacts_row);
            avatar = view.findViewById(R.id.avatar);
            name = view.findViewById(R.id.tv_nick);
            action = view.findViewById(R.id.contacts_action);
        }
    }
}
