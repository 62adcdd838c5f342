/*
 * Shows a horizontal, scrollable strip of beauty effects, one cell per EFFECT_TYPE value, and
 * reports taps to a listener. After inflation from XML, onFinishInflate builds the adapter and
 * attaches it to the RecyclerView child with id effect_layout. The adapter reads the shared fields
 * selectedIndex, vipHidden and smoothKey each time it binds a cell. The host sets the key and
 * listener, calls setChoose to move the highlight, and calls refresh to redraw cells after stored
 * effect values change; a tap only notifies the listener and never moves the selection itself.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.model.BeautyEffectItem;
import com.km.core.view.HSingTextXView;
import com.km.core.view.RoundImageView1;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import java.util.ArrayList;

import config.ConfigStore;
import util.DensityUtils;
import util.ViewStyler;

public class BeautyEffectLayout extends LinearLayout {

    private RecyclerView recyclerView;

    private BeautyEffectAdapter adapter;
    /**
     * Position of the highlighted cell, which equals the effect's ordinal because items are built
     * in enum order. It starts at the first effect and changes only through setChoose.
     */
    private int selectedIndex = 0;
    private OnBeautyEffectChangeListener onChangeListener;

    /**
     * While true, the VIP tag is hidden on every cell, which also makes taps on VIP effects report
     * confirm as true.
     */
    private boolean vipHidden = false;

    /**
     * Prefix for the ConfigStore keys; a cell's key is this string followed by its position, e.g.
     * prefix "beauty" and position 3 give "beauty3". If it was never set, Java string
     * concatenation makes the prefix "null".
     */
    private String smoothKey;

    public BeautyEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyEffectLayout(Context context) {
        super(context);
    }

    /**
     * Must run after the children exist because it looks up effect_layout; refresh and setChoose
     * use the adapter created here, so they may only be called after inflation.
     */
    public void initViews() {
        adapter = new BeautyEffectAdapter();
        recyclerView = (RecyclerView) findViewById(R.id.effect_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void refresh() {
        // Rebinds every cell, which rereads each stored value from ConfigStore and so updates the
        // setting dots.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML are only available from this point, which is why setup waits
        // until here rather than running in the constructors.
        initViews();
    }

    /**
     * The index is stored without a range check; one with no matching cell leaves no cell
     * highlighted. Rebinding every cell redraws both the old and the new selection.
     */
    public void setChoose(int index) {
        selectedIndex = index;
        adapter.notifyDataSetChanged();
    }

    public interface OnBeautyEffectChangeListener {
        /**
         * op is the tapped item's type; confirm is true when that cell's VIP tag is not visible,
         * that is for a non-VIP effect or while vipHidden is true.
         */
        void onEffectChanged(int op, boolean confirm);
    }

    public void setOnBeautyEffectChangeListener(OnBeautyEffectChangeListener onBeautyEffectChangeListener) {
        this.onChangeListener = onBeautyEffectChangeListener;
    }

    public void setSmoothKey(String key) {
        this.smoothKey = key;
    }

    class BeautyEffectAdapter extends RecyclerView.Adapter<BeautyEffectViewHolder> {

        private ArrayList<BeautyEffectItem> items = new ArrayList<>();

        /**
         * Builds one item per EFFECT_TYPE value in enum order, so item i has type i and takes its
         * name and two icons from index i of beauty_name, beauty_drawable1 and beauty_drawable2;
         * these arrays need at least as many entries as there are effects. The last argument is
         * false for indexes 0 to 7 and true from index 8 on.
         */
        public BeautyEffectAdapter() {
            BeautyEffectItem item;
            TypedArray drawables1 = getResources().obtainTypedArray(com.km.tim.R.array.beauty_drawable1);
            TypedArray drawables2 = getResources().obtainTypedArray(com.km.tim.R.array.beauty_drawable2);
            for (int i = 0; i < BeautyEffectItem.EFFECT_TYPE.values().length; i++) {
                item = new BeautyEffectItem(BeautyEffectItem.EFFECT_TYPE.values()[i].ordinal(),
                        getResources().getStringArray(com.km.tim.R.array.beauty_name)[i],
                        drawables1.getResourceId(i, 0),
                        drawables2.getResourceId(i, 0),
                        i >= 8);
                items.add(item);
            }
            // Both typed arrays are recycled only after every resource id has been read from them.
            drawables1.recycle();
            drawables2.recycle();
        }

        @Override
        public BeautyEffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_beauty_effect, parent,
                    false);
            BeautyEffectViewHolder holder = new BeautyEffectViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(BeautyEffectViewHolder holder, int position) {
            final BeautyEffectItem item = items.get(position);
            holder.nameView.setText(item.name);
            // The selected cell gets a 1dp color_fc3a3a ring around its 23dp-radius background,
            // its second icon and a name in the same color; every other cell gets the plain
            // background, first icon and pure_white_40 text. Both branches set all three, so a
            // recycled holder never keeps the other state.
            if (selectedIndex == position) {
                new ViewStyler(holder.iconBg)
                        .solid(App.getColorRes(com.km.tim.R.color.black_30), DensityUtils.dp2px(23.0F),
                                DensityUtils.dp2px(1.0F), App.getColorRes(com.km.tim.R.color.color_fc3a3a));
                holder.icon.setImageResource(item.iconId2);
                holder.nameView.setTextColor(App.getColorRes(com.km.tim.R.color.color_fc3a3a));
            } else {
                new ViewStyler(holder.iconBg).solid(App.getColorRes(com.km.tim.R.color.black_30),
                        DensityUtils.dp2px(23.0F));
                holder.icon.setImageResource(item.iconId1);
                holder.nameView.setTextColor(App.getColorRes(com.km.tim.R.color.pure_white_40));
            }
            // The VIP tag is shown only when the item is VIP and vipHidden is false; in every
            // other case it is set to GONE.
            if (item.isVip && !vipHidden) {
                holder.vipView.setVisibility(VISIBLE);
            } else {
                holder.vipView.setVisibility(GONE);
            }

            // True when the stored value for this effect is nonzero. With nothing stored, the
            // per-effect default decides: 0.5, 0.5, 0.45, 0.3 and 0.1 for white, smooth, face1,
            // big eye and face3 give a dot, while the 0.0 defaults of the other seven named
            // effects give none. A position matching none of the twelve named types never shows a
            // dot.
            boolean hasSetting;

            if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_WHITE.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.5f) != 0;
            } else if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_SMOOTH.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.5f) != 0;
            } else if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_FACE1.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.45f) != 0;
            } else if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_BIG_EYE.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.3f) != 0;
            } else if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_FACE2.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.0f) != 0;
            } else if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_FACE3.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.1f) != 0;
            } else if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_RED.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.0f) != 0;
            } else if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_TOOTH.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.0f) != 0;
            } else if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_LIGHT_EYE.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.0f) != 0;
            } else if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_JAW.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.0f) != 0;
            } else if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_NOSE.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.0f) != 0;
            } else if (position == BeautyEffectItem.EFFECT_TYPE.TYPE_MOUTH.ordinal()) {
                hasSetting = ConfigStore.getInstance().getFloat(smoothKey + position, 0.0f) != 0;
            } else {
                hasSetting = false;
            }
            // The dot takes the highlight color on the selected cell and pure_white_60 elsewhere,
            // with a 1dp corner radius in both cases.
            if (hasSetting) {
                holder.pointView.setVisibility(VISIBLE);
                if (selectedIndex == position) {
                    new ViewStyler(holder.pointView).solid(App.getColorRes(com.km.tim.R.color.color_fc3a3a),
                            DensityUtils.dp2px(1.0F));
                } else {
                    new ViewStyler(holder.pointView).solid(App.getColorRes(com.km.tim.R.color.pure_white_60),
                            DensityUtils.dp2px(1.0F));
                }
            } else {
                holder.pointView.setVisibility(GONE);
            }
            // A new listener is attached on each bind, capturing this position's item; confirm is
            // read from the tag's visibility at tap time, so it matches what the cell showed when
            // tapped. With no listener set, the tap does nothing.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChangeListener != null) {
                        int op = item.type;
                        onChangeListener.onEffectChanged(op, holder.vipView.getVisibility() != VISIBLE);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up the cell's five views once and applies the styling that is the same for every cell,
     * so onBindViewHolder only changes what depends on the item.
     */
    class BeautyEffectViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView1 iconBg;
        public ImageView icon;
        public HSingTextXView nameView;
        public HSingTextXView vipView;
        public ImageView pointView;

        public BeautyEffectViewHolder(View itemView) {
            super(itemView);
            iconBg = (RoundImageView1) itemView.findViewById(R.id.icon_bg);
            icon = (ImageView) itemView.findViewById(com.km.core.R.id.icon);
            // Width and height are both forced to 27dp on the icon's existing layout params.
            icon.getLayoutParams().height = icon.getLayoutParams().width = DensityUtils.dp2px(27.0F);
            nameView = (HSingTextXView) itemView.findViewById(R.id.name);
            vipView = (HSingTextXView) itemView.findViewById(R.id.vip);
            pointView = (ImageView) itemView.findViewById(R.id.point);

            vipView.setText(App.getStringRes(R.string.vip_tag));

            // The VIP tag gets a left-to-right gradient between the two accent colors, then corner
            // radii of 9, 9, 1 and 9 dp in the order ViewStyler.corners takes them.
            new ViewStyler(vipView).gradient(new int[]{App.getColorRes(com.km.tim.R.color.accent_color_start), App.getColorRes(com.km.tim.R.color.accent_color_end)}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0.0F, 0, 0)
                    .corners(DensityUtils.dp2px(9.0F), DensityUtils.dp2px(9.0F), DensityUtils.dp2px(1.0F), DensityUtils.dp2px(9.0F));
        }
    }

}
