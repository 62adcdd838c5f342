/*
 * Shows a horizontal, scrollable strip of filter choices inside a LinearLayout built from XML.
 * When inflation ends, the child RecyclerView `ll_free_filter` gets a horizontal layout manager
 * and an adapter holding a fixed list of fifteen filter entries. Each row shows an icon and a
 * label. The row whose code equals `selectedCode` is highlighted. VIP-only rows show a VIP tag
 * while `vip` is false. A tap reports the row's code and whether its tag was hidden to
 * `effectListener`, which is package-visible and assigned from outside this class.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.HSingTextXView;
import com.km.core.view.RoundImageView1;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import session.UserSession;
import util.DensityUtils;
import util.ViewStyler;

import java.util.ArrayList;
import java.util.List;

public class FaceEffectView extends LinearLayout {

    private RecyclerView recyclerView;
    /**
     * Created at most once by initRecycler; it stays null until that first call.
     */
    private EffectAdapter adapter;

    /**
     * Compared against each item's code during binding with `selectedCode.equals(...)`, so it must
     * never be null.
     */
    private String selectedCode = "";

    /**
     * When false, VIP-only rows show their tag. The click flag is derived from that tag's
     * visibility, so this value also shapes what the listener receives.
     */
    private boolean vip;

    public interface OnEffectClickListener {
        // vip is true when the item's VIP tag is hidden
        void onEffectClick(String code, boolean vip);
    }

    /**
     * Receives taps from every row. While it is null, taps are ignored.
     */
    OnEffectClickListener effectListener;


    /**
     * Looks the RecyclerView up among the inflated children, so the layout's children must already
     * exist. The view reference is refreshed on every call. The adapter and layout manager are
     * attached only on the first call, so repeated calls never reset the list.
     */
    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(com.km.solrivo.R.id.ll_free_filter);
        if (adapter == null) {
            adapter = new EffectAdapter();
            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after XML inflation, when `ll_free_filter` can be found.
        initRecycler();
    }

    /**
     * Holds the four child views of one `item_beauty_effect` row, so binding does not repeat the
     * lookups.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView1 icon;
        public ImageView selectedMark;
        public HSingTextXView nameView;
        public HSingTextXView vipTag;

        public EffectViewHolder(View itemView) {
            super(itemView);
            icon = (RoundImageView1) itemView.findViewById(com.km.solrivo.R.id.icon_bg);
            selectedMark = (ImageView) itemView.findViewById(com.km.core.R.id.icon);
            // CENTER draws the selection drawable at its own size in the middle of the view,
            // without scaling it.
            selectedMark.setScaleType(ImageView.ScaleType.CENTER);
            nameView = (HSingTextXView) itemView.findViewById(com.km.solrivo.R.id.name);
            vipTag = (HSingTextXView) itemView.findViewById(com.km.solrivo.R.id.vip);
            vipTag.setText(UserSession.getString(R.string.vip_tag));

            // Gives the tag a left-to-right gradient between the two accent colors and corner
            // values of 9, 9, 1 and 9 dp. This is done once per holder, because a recycled row
            // keeps its styling.
            new ViewStyler(vipTag).gradient(new int[]{App.getColorRes(com.km.tim.R.color.accent_color_start), App.getColorRes(com.km.tim.R.color.accent_color_end)}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0.0F, 0, 0)
                    .corners(DensityUtils.dp2px(9), DensityUtils.dp2px(9), DensityUtils.dp2px(1), DensityUtils.dp2px(9));
        }
    }

    /**
     * One strip entry: the code sent to the listener, the icon drawable, the shown label, and
     * whether the entry is VIP-only.
     */
    public static class FilterItem {
        public String code;
        public int iconRes;
        public String label;
        public boolean vipOnly;

        public FilterItem(String code, int iconRes, String label, boolean vipOnly) {
            this.code = code;
            this.iconRes = iconRes;
            this.label = label;
            this.vipOnly = vipOnly;
        }
    }

    class EffectAdapter extends RecyclerView.Adapter<EffectViewHolder> {
        public List<FilterItem> items;

        public EffectAdapter() {
            // Filling the list in the constructor means getItemCount returns 15 as soon as the
            // adapter is attached.
            loadFilters();
        }

        /**
         * Appends entries in display order and creates the list on first use. Each label joins a
         * localized group name with a digit. For example, the `filter_name1` string plus "2"
         * labels `ziran2`. The first ten entries are free; the last five are VIP-only.
         */
        public void loadFilters() {
            if (items == null)
                items = new ArrayList<>();
            items.add(new FilterItem("origin", com.km.tim.R.drawable.filter_none, UserSession.getString(com.km.tim.R.string.orig_video), false));
            items.add(new FilterItem("ziran1", com.km.tim.R.drawable.demo_icon_natural_1, UserSession.getString(com.km.tim.R.string.filter_name1) + "1", false));
            items.add(new FilterItem("ziran2", com.km.tim.R.drawable.demo_icon_natural_2, UserSession.getString(com.km.tim.R.string.filter_name1) + "2", false));
            items.add(new FilterItem("ziran3", com.km.tim.R.drawable.demo_icon_natural_3, UserSession.getString(com.km.tim.R.string.filter_name1) + "3", false));
            items.add(new FilterItem("xiaoqingxin1", com.km.tim.R.drawable.demo_icon_xiaoqingxin1, UserSession.getString(com.km.tim.R.string.filter_name2) + "1", false));
            items.add(new FilterItem("xiaoqingxin3", com.km.tim.R.drawable.demo_icon_xiaoqingxin3, UserSession.getString(com.km.tim.R.string.filter_name2) + "2", false));
            items.add(new FilterItem("bailiang1", com.km.tim.R.drawable.demo_icon_bailiang1, UserSession.getString(com.km.tim.R.string.filter_name3) + "1", false));
            items.add(new FilterItem("bailiang2", com.km.tim.R.drawable.demo_icon_bailiang2, UserSession.getString(com.km.tim.R.string.filter_name3) + "2", false));
            items.add(new FilterItem("lengsediao1", com.km.tim.R.drawable.demo_icon_fennen1, UserSession.getString(com.km.tim.R.string.filter_name4) + "1", false));
            items.add(new FilterItem("lengsediao2", com.km.tim.R.drawable.demo_icon_fennen2, UserSession.getString(com.km.tim.R.string.filter_name4) + "2", false));
            items.add(new FilterItem("zhiganhui1", com.km.tim.R.drawable.demo_icon_texture_gray1, UserSession.getString(com.km.tim.R.string.filter_name5) + "1", true));
            items.add(new FilterItem("zhiganhui2", com.km.tim.R.drawable.demo_icon_texture_gray2, UserSession.getString(com.km.tim.R.string.filter_name5) + "2", true));
            items.add(new FilterItem("zhiganhui3", com.km.tim.R.drawable.demo_icon_texture_gray3, UserSession.getString(com.km.tim.R.string.filter_name5) + "3", true));
            items.add(new FilterItem("nuansediao1", com.km.tim.R.drawable.demo_icon_nuansediao1, UserSession.getString(com.km.tim.R.string.filter_name6) + "1", true));
            items.add(new FilterItem("nuansediao2", com.km.tim.R.drawable.demo_icon_nuansediao2, UserSession.getString(com.km.tim.R.string.filter_name6) + "2", true));
        }

        @Override
        public void onBindViewHolder(final EffectViewHolder holder, int position) {
            final FilterItem item = items.get(position);
            holder.nameView.setText(item.label);
            holder.icon.setImageResource(item.iconRes);
            // A matching row shows the selection mark and colors its label with `color_fc3a3a`.
            // Every other row hides the mark and uses `pure_white_40`.
            if (selectedCode.equals(item.code)) {
                Drawable mark = getContext().getResources().getDrawable(com.km.tim.R.drawable.beauty_selected);
                mark.setBounds(0, 0, DensityUtils.dp2px(26), DensityUtils.dp2px(16));
                holder.selectedMark.setVisibility(View.VISIBLE);
                // Styles the mark's background with a solid `black_60` fill, sizes of 23 dp and 1
                // dp, and the same color used for the selected label.
                new ViewStyler(holder.selectedMark).solid(App.getColorRes(com.km.tim.R.color.black_60), DensityUtils.dp2px(23), DensityUtils.dp2px(1), App.getColorRes(com.km.tim.R.color.color_fc3a3a));
                holder.selectedMark.setImageDrawable(mark);
                holder.nameView.setTextColor(App.getColorRes(com.km.tim.R.color.color_fc3a3a));
            } else {
                // Both branches set visibility and color because holders are recycled. Without
                // this branch, a reused row would keep an earlier highlight.
                holder.selectedMark.setVisibility(GONE);
                holder.nameView.setTextColor(App.getColorRes(com.km.tim.R.color.pure_white_40));
            }
            // The tag shows only when an item is VIP-only and `vip` is false. For example, with
            // `vip` false, `zhiganhui1` shows it and `origin` does not.
            if (item.vipOnly && !vip) {
                holder.vipTag.setVisibility(VISIBLE);
            } else {
                holder.vipTag.setVisibility(GONE);
            }
            // A fresh listener is set on each bind so that it captures this row's item. The flag
            // is read from the tag's visibility at tap time, which equals `!(item.vipOnly &&
            // !vip)` as of the last bind.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (effectListener != null) {
                        effectListener.onEffectClick(item.code, holder.vipTag.getVisibility() != VISIBLE);
                    }
                }
            });
        }

        @Override
        public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // `attachToRoot` is false because the RecyclerView adds the row to itself.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_beauty_effect, parent, false);
            return new EffectViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * onFinishInflate does not run for a view built in code, so here the strip is set up only
     * through an explicit initRecycler call.
     */
    public FaceEffectView(Context context) {
        super(context);
    }

    public FaceEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
