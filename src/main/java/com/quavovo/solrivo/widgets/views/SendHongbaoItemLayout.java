/*
 * Renders one red-packet offer card: bindHongbao looks up child views by id and fills in the
 * title, subtitle, cost with a currency icon, a vertical gift list and a row of effect chips, and
 * starts an asynchronous load of the background image. The view is its own image listener, and
 * onImageLoaded applies a bitmap only while it still belongs to the currently bound item.
 * contentBackground holds the layout's stock background, so each rebind restores it before any new
 * image arrives. The child views must already be inflated when bindHongbao runs.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.SendHongbao;

import java.util.ArrayList;
import java.util.Locale;

import util.DensityUtils;

import adapters.GiftAdapter;
import imageloader.ImageLoadCallbacks;
import app.image2.ImageLoader;
import app.image2.ImageRequest;

public final class SendHongbaoItemLayout extends ConstraintLayout implements ImageLoadCallbacks.ImageLoadListener {
    private SendHongbao sendHongbao;
    private GiftAdapter adapter;
    private View contentView;
    private Drawable contentBackground;

    public SendHongbaoItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public SendHongbaoItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the chip container first so that rebinding replaces the chips instead of adding to
     * them, then adds one chip per effect string; it reads the bound item, so it runs only after
     * sendHongbao is set.
     */
    private void addEffectViews() {
        AutoLayoutView autoLayoutView = findViewById(R.id.auto_layout);
        autoLayoutView.setSpacing(DensityUtils.dp2px(5.0f), DensityUtils.dp2px(6.67f));
        autoLayoutView.removeAllViews();
        for (String effect : sendHongbao.getEffects()) {
            TextView view = getEffectTextView();
            view.setText(effect);
            autoLayoutView.addView(view);
        }
    }

    private TextView getEffectTextView() {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(19.33f)));
        view.setGravity(Gravity.CENTER);
        view.setIncludeFontPadding(false);
        view.setTextSize(13);
        view.setTextColor(App.getColorRes(com.km.live.R.color.pure_white));
        view.setPaddingRelative(DensityUtils.dp2px(5.67f), 0,
                DensityUtils.dp2px(5.67f), 0);
        view.setBackgroundResource(R.drawable.shape_bg_effect_tv);
        return view;
    }

    @Override
    public void onImageLoaded(@NonNull Bitmap bitmap, String url) {
        // Drops results whose URL differs from the bound item's send style, so a slow load for an
        // earlier item cannot overwrite the current card.
        if (sendHongbao == null || !TextUtils.equals(url, sendHongbao.getSendStyle())) {
            return;
        }
        contentView.setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void onLoadError(String url) {
    }

    @Override
    public void onLoadCancelled(String url) {
    }

    public void bindHongbao(@NonNull SendHongbao sendHongbao) {
        this.sendHongbao = sendHongbao;
        View content = findViewById(R.id.content_layout);
        // Saves the background only when a different content view is first seen; on a rebind of
        // the same view it would otherwise save the previously loaded bitmap as the default.
        if (content != contentView) {
            contentBackground = content.getBackground();
        }
        contentView = content;
        // Restores the stock background so an earlier item's image is not shown while the new one
        // loads, or when the new item has no style URL.
        contentView.setBackground(contentBackground);
        //1. 加载背景
        if (!TextUtils.isEmpty(this.sendHongbao.getSendStyle())) {
            ImageRequest request = new ImageRequest.ImageRequestBuilder().url(this.sendHongbao.getSendStyle()).build();
            ImageLoader.getInstance().load(request, this);
        }
        //2. 加载文本
        TextView titleTv = findViewById(R.id.title_tv);
        if (TextUtils.isEmpty(this.sendHongbao.getName())) {
            titleTv.setText(App.getStringRes(R.string.hongbao_send_title));
        } else {
            titleTv.setText(this.sendHongbao.getName());
        }
        TextView subtitleTv = findViewById(R.id.subtitle_tv);
        subtitleTv.setText(App.getStringRes(R.string.hongbao_send_subtitle));

        TextView costCoinsTv = findViewById(R.id.cost_coins_tv);
        // Locale.US keeps the formatted cost in ASCII digits whatever the device locale is.
        costCoinsTv.setText(String.format(Locale.US, App.getStringRes(R.string.hongbao_cost_coins),
                this.sendHongbao.getCost()));
        Drawable drawable;
        // Currency 0 shows the coin icon; any other value shows the shell icon.
        if (this.sendHongbao.getCurrency() == 0) {
            drawable = getResources().getDrawable(R.drawable.gift_coin_s);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_shell);
        }
        // Bounds must be set because setCompoundDrawablesRelative draws with the drawable's own
        // bounds, which are zero until set; the size is 12.67dp square.
        drawable.setBounds(0, 0, DensityUtils.dp2px(12.67f), DensityUtils.dp2px(12.67f));
        costCoinsTv.setCompoundDrawablesRelative(null, null, drawable, null);

        ArrayList<SendHongbao.SendHongbaoGift> list = this.sendHongbao.getGiftItems();
        // A new adapter and layout manager are created on every bind, so no gift rows carry over
        // from the previous item.
        adapter = new GiftAdapter(list, getContext());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        Context context = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        //3. 特效
        TextView effectTv = findViewById(R.id.effect_tv);
        if (this.sendHongbao.getEffects().size() > 0) {
            effectTv.setVisibility(VISIBLE);
            effectTv.setText(App.getStringRes(R.string.hongbao_effect));
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // between items with and without effects.
            effectTv.setVisibility(INVISIBLE);
        }
        addEffectViews();
    }
}
