/*
 * A four-column grid of selectable sound-effect tiles. Position i takes its icon from iconIds and
 * its label from labelIds, and is paired with reportIndices[i]. The caller supplies the selection,
 * a VIP flag and a SelectListener through setEffect. A click reports the tapped index to the
 * listener without moving the highlight; the caller applies the choice with setSelectedIndex,
 * which rebinds every tile.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import util.DensityUtils;
import app.util.LocalizedStrings;
import config.ApiConfig;

public class MVEditSoundEffectView extends RecyclerView {
    private boolean vipEnabled;
    /**
     * -1 means no tile is highlighted, since positions start at 0.
     */
    private int selectedIndex = -1;
    private SoundEffectAdapter adapter;
    private int iconIds[] = {R.drawable.ic_effect_recordstudio, R.drawable.ic_effect_ktv, R.drawable.ic_effect_concert,
            R.drawable.ic_effect_hall, R.drawable.ic_effect_sense_of_reality, R.drawable.ic_effect_king_of_sing,
            R.drawable.ic_effect_normal, R.drawable.ic_effect_vip1, R.drawable.ic_effect_vip2,
            R.drawable.ic_effect_vip3, R.drawable.ic_effect_vip4, R.drawable.ic_effect_vip5, R.drawable.ic_effect_slince_lonely};

    public static int[] labelIds = {R.string.record_room, R.string.ktv, R.string.concert,
            R.string.hall, R.string.sense_of_reality, R.string.king_of_sing2,
            R.string.noraml_effect, R.string.pleasant_hearded, R.string.vast, R.string.intangible,
            R.string.distant, R.string.psychedelic, R.string.slince_lonely};
    /**
     * Parallel to labelIds: the effect at position i is reported as reportIndices[i], so position
     * 4 maps to 11 and position 6 to 5.
     */
    public static int[] reportIndices = {1, 2, 3, 4, 11, 12, 5, 6, 7, 8, 9, 10, 13};

    public MVEditSoundEffectView(Context context) {
        super(context);
        init();
    }

    public MVEditSoundEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Guards the parallel arrays: a label added without its report index fails when the view
        // is constructed.
        if (labelIds.length != reportIndices.length) {
            throw new RuntimeException("When adding a effect, report index is needed");
        }

        adapter = new SoundEffectAdapter();
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        setAdapter(adapter);
        // In layout previews the grid is set up, but the spacing decoration is skipped.
        if (isInEditMode()) return;
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // NO_POSITION is -1, and -1 % 4 is -1, which matches no case, so such a view gets
                // no horizontal offset; column 0 likewise gets none.
                int pos = parent.getChildAdapterPosition(view);
                // w is the width left over after four tiles of DensityUtils.dp2px(68); partWidth is
                // one grid cell. With cells of 100 and tiles of 68, w is 128. Columns 1–3 then get
                // offsets 10, 20 and 32, giving gaps of about 42 with the outer tiles at the
                // edges.
                int w = (parent.getWidth() - DensityUtils.dp2px(68.0f) * 4) -
                        parent.getPaddingStart() - parent.getPaddingEnd();
                int partWidth = (parent.getWidth() - parent.getPaddingStart() - parent.getPaddingEnd()) / 4;
                switch (pos % 4) {
                    case 1:
                        // When ApiConfig.isRtl() holds, the same offset goes on the right side instead
                        // of the left.
                        if (ApiConfig.isRtl()) {
                            outRect.right = w / 3 - (partWidth - DensityUtils.dp2px(68.0f));
                        } else {
                            outRect.left = w / 3 - (partWidth - DensityUtils.dp2px(68.0f));
                        }
                        break;
                    case 2:
                        if (ApiConfig.isRtl()) {
                            // Column 2 gets twice the base gap minus the cell's spare width: with
                            // the numbers above, (42 + 68 − 100) × 2 = 20.
                            outRect.right = (w / 3 + DensityUtils.dp2px(68.0f) - partWidth) * 2;
                        } else {
                            outRect.left = (w / 3 + DensityUtils.dp2px(68.0f) - partWidth) * 2;
                        }
                        break;
                    case 3:
                        if (ApiConfig.isRtl()) {
                            outRect.right = partWidth - DensityUtils.dp2px(68.0f);
                        } else {
                            // Column 3 is offset by its cell's full spare width, 100 − 68 = 32.
                            outRect.left = partWidth - DensityUtils.dp2px(68.0f);
                        }
                        break;
                }
                // Every tile gets 14 dp below it as row spacing.
                outRect.bottom = DensityUtils.dp2px(14.0f);
            }
        });
    }

    SelectListener listener;

    /**
     * Stores the VIP flag and listener before selecting, so the rebind for a new index already
     * uses them. If the index equals the current one, nothing is rebound.
     */
    public void setEffect(boolean vipEnabled, int selectEffectIndex, SelectListener listener) {
        this.vipEnabled = vipEnabled;
        this.listener = listener;
        setSelectedIndex(selectEffectIndex);
    }

    /**
     * Affects only later binds; tiles already shown keep their bound flag until the next rebind,
     * such as one from setSelectedIndex.
     */
    public void setVipEnabled(boolean vipEnabled) {
        this.vipEnabled = vipEnabled;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex == selectedIndex) {
            return;
        }
        this.selectedIndex = selectedIndex;
        // A full rebind covers both the old and new tile, whose text color and mask both change.
        adapter.notifyDataSetChanged();
    }

    class SoundEffectAdapter extends RecyclerView.Adapter<SoundEffectViewHolder> {

        @NonNull
        @Override
        public SoundEffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sound_effect_mvedit, parent, false);
            return new SoundEffectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SoundEffectViewHolder holder, int position) {
            // The position is stored on the icon under the icon's own id, and onItemClick reads it
            // back from there.
            holder.iconView.setTag(holder.iconView.getId(), position);
            holder.iconView.setBackgroundResource(iconIds[position]);
            // Tiles below position 14 are tagged as allowed whatever vipEnabled is. From 14 on,
            // the tag carries vipEnabled and the VIP badge is shown.
            if (position < 14) {
                holder.iconView.setTag(com.km.tim.R.id.tag_id_position, true);
            } else {
                holder.iconView.setTag(com.km.tim.R.id.tag_id_position, vipEnabled);
            }
            holder.iconView.setOnClickListener(view -> onItemClick(view));
            holder.nameView.setText(LocalizedStrings.getInstance().getString(labelIds[position]));
            // The selected tile gets white text with its mask shown; the others get the
            // pure_white_60 color and no mask.
            if (position == selectedIndex) {
                holder.nameView.setTextColor(App.getColorRes(com.km.live.R.color.pure_white));
                holder.maskView.setVisibility(VISIBLE);
            } else {
                holder.nameView.setTextColor(getResources().getColor(com.km.tim.R.color.pure_white_60));
                holder.maskView.setVisibility(GONE);
            }
            if (position >= 14) {
                holder.vipView.setVisibility(VISIBLE);
            } else {
                holder.vipView.setVisibility(GONE);
            }
        }

        @Override
        public int getItemCount() {
            return iconIds.length;
        }

        private void onItemClick(View view) {
            // Reads back the two tags set in onBindViewHolder; tapping the tile that is already
            // selected reports nothing.
            int selectedIndex = (int) view.getTag(view.getId());
            boolean vipEnabled = (boolean) view.getTag(com.km.tim.R.id.tag_id_position);
            if (selectedIndex != MVEditSoundEffectView.this.selectedIndex) {
                listener.onEffectSelected(selectedIndex, vipEnabled);
            }
        }
    }

    /**
     * Holds the four child views, looked up once per tile layout so binding needs no lookups.
     */
    static class SoundEffectViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView iconView;
        ImageView vipView;
        View maskView;

        public SoundEffectViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.sound_effect_tv);
            iconView = itemView.findViewById(R.id.sound_effect_iv);
            maskView = itemView.findViewById(R.id.ivMask);
            vipView = itemView.findViewById(R.id.sound_effect_vip);
        }
    }

    public interface SelectListener {
        void onEffectSelected(int effectIndex, boolean effectVipEnabled);
    }
}
