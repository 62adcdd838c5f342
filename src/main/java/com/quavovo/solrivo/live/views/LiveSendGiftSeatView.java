/*
 * Shows one gift-sender seat: a portrait, a gift count shortened with k, m or b suffixes, and a
 * count badge and portrait border styled by rank. The setters only store values, and updateView
 * reads them each time the view is attached to a window, so user, count and rank must be set
 * before attaching. A tap on the portrait reaches onClick and is passed on to
 * Callback.onPortraitClick.
 */
package com.quavovo.solrivo.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.LRoomUserInfo;
import com.quavovo.solrivo.widgets.views.HeadPortraitView;

import util.DensityUtils;
import util.ViewStyler;

public final class LiveSendGiftSeatView extends ConstraintLayout implements View.OnClickListener {

    public static final int DEFAULT_SIZE = 8;

    private HeadPortraitView portraitView;
    private HSingTextXView giftNumView;
    private View numBgView;
    private LRoomUserInfo userInfo;
    /**
     * -1 hides the count and its badge; the default 0 is shown as "0".
     */
    private long giftNum;
    /**
     * 1 to 3 select the podium styles in updateView; -1 and every other value fall to the default
     * style.
     */
    private int ranking = -1;
    private View rootView;
    private Callback callback;

    {
        // Runs after the superclass constructor in all three constructors, so every instance
        // inflates its layout before any constructor body runs.
        initViews();
    }

    public LiveSendGiftSeatView(Context context) {
        super(context);
    }

    public LiveSendGiftSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSendGiftSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // In the layout editor nothing is inflated and the child fields stay null;
        // onAttachedToWindow skips updateView there for the same reason.
        if (isInEditMode()) {
            return;
        }

        // Inflating with this view as parent attaches the children here, so the findViewById calls
        // below search the inflated layout.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_room_send_gift_seat, this);
        portraitView = findViewById(R.id.hpv_send_gift_seat);
        giftNumView = findViewById(R.id.tv_send_gift_num);
        numBgView = findViewById(R.id.num_bg);
    }

    private void updateView() {

        // Turned off so the badge and portrait decorations may draw beyond this layout's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        if (giftNum == -1L) {
            if (giftNumView != null) {
                giftNumView.setVisibility(View.GONE);
            }
            if (numBgView != null) {
                numBgView.setVisibility(View.GONE);
            }
        } else {
            if (giftNumView != null) {
                giftNumView.setVisibility(View.VISIBLE);
            }
            if (numBgView != null) {
                numBgView.setVisibility(View.VISIBLE);
            }
            // Integer division truncates: 1,500,000,000 becomes "1b", 2,750,000 becomes "2m",
            // 12,345 becomes "12k", and 999 stays "999".
            if (giftNum > 999999999L) {
                giftNumView.setText(giftNum / 1000000000 + "b");
            } else if (giftNum > 999999L) {
                giftNumView.setText(giftNum / 1000000 + "m");
            } else if (giftNum > 999L) {
                giftNumView.setText(giftNum / 1000 + "k");
            } else {
                giftNumView.setText("" + giftNum);
            }
        }
        // Set before the user is bound, so the binding already sees VIP support switched off.
        portraitView.setSupportVip(false);
        portraitView.bindLRoomUser(userInfo);
        // Every branch gives the badge a 50dp corner radius with its own fill; rank 1 also calls
        // setFirstLiveRoom(1) and clears the head border, ranks 2 and 3 draw a 1f border in a
        // matching colour, and the default clears the border.
        switch (ranking) {
            case 1:
                portraitView.setFirstLiveRoom(1);
                new ViewStyler(numBgView).solid(App.getColorRes(com.km.tim.R.color.color_E6FFC430), DensityUtils.dp2px(50f));
                portraitView.clearHead();
                break;
            case 2:
                new ViewStyler(numBgView).solid(App.getColorRes(com.km.tim.R.color.color_E6B0CFEE), DensityUtils.dp2px(50f));
                portraitView.setHeadBorder(1f, App.getColorRes(com.km.tim.R.color.color_B0CFEE));
                break;
            case 3:
                new ViewStyler(numBgView).solid(App.getColorRes(com.km.tim.R.color.color_E6D89283), DensityUtils.dp2px(50f));
                portraitView.setHeadBorder(1f, App.getColorRes(com.km.tim.R.color.color_D89283));
                break;
            default:
                new ViewStyler(numBgView).solid(App.getColorRes(com.km.tim.R.color.color_80000000), DensityUtils.dp2px(50f));
                portraitView.clearHead();
                break;
        }

        // Set again on each update; onClick checks the id, so only the portrait triggers the
        // callback.
        portraitView.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            updateView();
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing fires while no callback has been set.
        if (v != null && v.getId() == R.id.hpv_send_gift_seat) {
            if (callback != null) {
                callback.onPortraitClick();
            }
        }
    }

    public interface Callback {
        void onPortraitClick();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Stored only; the portrait is rebound on the next attach.
     */
    public final void setUserInfo(LRoomUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public final void setGiftNum(long giftNum) {
        this.giftNum = giftNum;
    }

    public final void setRanking(int num) {
        ranking = num;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }
}
