/*
 * Builds a horizontal, vertically centred row of clickable image views from an Android Menu, one
 * per item in menu order, and reports each click to a listener as the item's id. An item with only
 * a title loads that title as an SVGA animation.
 */
package com.km.core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import util.DensityUtils;

public class CustomMenuView extends LinearLayout implements View.OnClickListener {

    public interface MenuClickListener {
        void onItemClick(int id);
    }

    private MenuClickListener menuClickListener;
    /**
     * Gap in pixels before every item except the first; the one-argument constructor uses 10dp.
     */
    private int itemMarginStart;

    public CustomMenuView(Context context) {
        super(context);
        itemMarginStart = DensityUtils.dp2px(10);
        initView();
    }

    public CustomMenuView(Context context, int itemMarginStart) {
        super(context);
        this.itemMarginStart = itemMarginStart;
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setPaddingRelative(0, 0, DensityUtils.dp2px(10), 0);
    }

    public void setMenu(Menu menu, MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
        // Items are appended after any existing children; earlier ones stay.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            addMenuItem(item.getItemId(), item.getIcon(), item.getTitle());
        }
    }

    private void addMenuItem(int id, Drawable icon, CharSequence title) {
        // The first child gets no start margin, so the gap appears only between items.
        int marginStart = getChildCount() == 0 ? 0 : itemMarginStart;

        WrapSVGAImageView imageView = new WrapSVGAImageView(getContext());
        // Using the menu item id as the view id lets onClick report it without a lookup.
        imageView.setId(id);

        LinearLayout.LayoutParams params;

        // 没有图标时把标题当作 SVGA 资源加载
        if (icon == null && !TextUtils.isEmpty(title)) {
            // Fixed 36dp square, loaded but not auto-played.
            params = new LayoutParams(DensityUtils.dp2px(36), DensityUtils.dp2px(36));
            imageView.loadSvga(title.toString());
            imageView.setAutoPlay(false);
            imageView.setClearsAfterStop(false);
        } else {
            // An item with no icon and an empty title also lands here and gets no background.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageView.setBackground(icon);
        }

        params.setMarginStart(marginStart);
        imageView.setLayoutParams(params);

        imageView.setOnClickListener(this);
        addView(imageView);
    }

    @Override
    public void onClick(View v) {
        menuClickListener.onItemClick(v.getId());
    }
}
