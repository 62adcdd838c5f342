package com.quavovo.solrivo.widgets.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.solrivo.R;

import util.DensityUtils;

/**
 * The choices offered when a VIP song may not be used yet: buy the accompaniment, buy it with a
 * ticket, or open VIP (a VIP song offers only the last). A tap hands the choice's view id to the
 * item listener.
 */
public class BuySongDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(BuySongDialog dialog, int which);
    }

    private OnItemClickListener onItemClickListener;

    public BuySongDialog(Context context, boolean vipSong, boolean hasOrig) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!vipSong) {
            root.addView(choice(context, R.id.buy_accompany_tv, context.getString(R.string.buy)));
            root.addView(choice(context, R.id.buy_with_ticket_tv, context.getString(R.string.gift_ticket)));
        }
        root.addView(choice(context, R.id.open_vip_tv, context.getString(R.string.join_vip)));
        setContentView(root);
    }

    private TextView choice(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(14f);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(this::onChoice);
        return view;
    }

    private void onChoice(View view) {
        if (onItemClickListener != null) onItemClickListener.onItemClick(this, view.getId());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
