package adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.UserInfo;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.FocusUser;

import java.util.List;

import app.image2.ImageLoader;
import imageconfig.ImageLoadOptions;
import listener.ItemClickListener;

/**
 * The followed users to pick from: avatar and nick (the search keyword marked in it), and a share
 * button when the picker shares.
 */
public class SelectFriendAdapter extends RecyclerView.Adapter<SelectFriendAdapter.Holder> {
    private final List<FocusUser> friends;
    private final boolean showShare;
    private ItemClickListener listener;
    private String keyword;

    public SelectFriendAdapter(List<FocusUser> friends, boolean showShare) {
        this.friends = friends;
        this.showShare = showShare;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UserInfo info = friends.get(position).mUserInfo;
        String nick = info == null || info.nick == null ? "" : info.nick;
        SpannableString text = new SpannableString(nick);
        int at = keyword == null || keyword.isEmpty() ? -1 : nick.indexOf(keyword);
        if (at >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.RED), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.nick.setText(text);
        ImageLoader.getInstance().displayUrl(holder.avatar, info == null ? null : info.headImg, ImageLoadOptions.PORTRAIT);
        holder.share.setVisibility(showShare ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> click(v, holder));
        holder.share.setOnClickListener(v -> click(v, holder));
    }

    private void click(View v, Holder holder) {
        int pos = holder.getBindingAdapterPosition();
        if (listener != null && pos != RecyclerView.NO_POSITION) {
            listener.onItemClick(v.getId(), pos);
        }
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick;
        final TextView share;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            nick = view.findViewById(R.id.tv_nick);
            share = view.findViewById(R.id.share_tv);
        }
    }
}
