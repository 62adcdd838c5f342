package profile;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.quavovo.solrivo.model.ContentTagBO;

import java.util.List;

import listener.RareGiftListener;
import util.DensityUtils;

/**
 * The picked tags of the tag editor, one filled chip each. When removable, a tap on a chip hands
 * its tag to the remove listener, which takes it off the picked list.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ChipHolder> {

    private final List<ContentTagBO> tags;
    private final Activity activity;
    private RareGiftListener onTagRemoveListener;
    private boolean removable;

    public TagAdapter(List<ContentTagBO> tags, Activity activity) {
        this.tags = tags;
        this.activity = activity;
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        final TextView chip;

        ChipHolder(TextView chip) {
            super(chip);
            this.chip = chip;
        }
    }

    public void setOnTagRemoveListener(RareGiftListener listener) {
        onTagRemoveListener = listener;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @NonNull
    @Override
    public ChipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView chip = new TextView(activity != null ? activity : parent.getContext());
        int dp = DensityUtils.dp2px(1f);
        chip.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
        FlexboxLayoutManager.LayoutParams lp = new FlexboxLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 10 * dp, 10 * dp, 0);
        chip.setLayoutParams(lp);
        chip.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(14f * dp);
        bg.setColor(Color.parseColor("#FF4F8B"));
        chip.setBackground(bg);
        return new ChipHolder(chip);
    }

    @Override
    public void onBindViewHolder(@NonNull ChipHolder holder, int position) {
        ContentTagBO tag = tags.get(position);
        holder.chip.setText(removable ? tag.getTagName() + "  ×" : tag.getTagName());
        holder.chip.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (!removable || at == RecyclerView.NO_POSITION || onTagRemoveListener == null) return;
            ContentTagBO removed = tags.get(at);
            removed.setPicked(false);
            onTagRemoveListener.onResult(removed);
        });
    }
}
