package profile;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.UserInfo;
import com.quavovo.solrivo.model.VisitLogBO;

import java.util.List;

import app.util.UserManager;
import callback.ActivityResultHandler;
import util.DensityUtils;

/**
 * The recent visitors, one row each (the visitor's cached name, the last visit's time and the
 * visit count), and a last row that asks for the next page while there is more, else shows the
 * no-more text.
 */
public class VisitLogAdapter extends RecyclerView.Adapter<VisitLogAdapter.Holder> {

    private final List<VisitLogBO> logs;
    private Activity activity;
    private ActivityResultHandler loadMoreListener;
    private boolean hasMore;
    private String noMoreText;

    public VisitLogAdapter(List<VisitLogBO> logs, Activity activity) {
        this.logs = logs;
        this.activity = activity;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    public void setOnLoadMoreListener(ActivityResultHandler listener) {
        this.loadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** Drops the screen and the load-more listener once the screen goes away. */
    public void release() {
        activity = null;
        loadMoreListener = null;
    }

    @Override
    public int getItemCount() {
        return logs.isEmpty() ? 0 : logs.size() + 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int pad = DensityUtils.dp2px(12f);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position == logs.size()) {
            holder.text.setText(hasMore ? "" : noMoreText);
            if (hasMore && loadMoreListener != null) loadMoreListener.onLoadMore();
            return;
        }
        VisitLogBO log = logs.get(position);
        UserInfo user = UserManager.getInstance().getCachedUser(log.uid);
        String name = user != null && user.nick != null ? user.nick : String.valueOf(log.uid);
        CharSequence time = DateFormat.format("MM-dd HH:mm", log.lastTime * 1000L);
        holder.text.setText(name + "  " + time + "  ×" + log.num);
    }
}
