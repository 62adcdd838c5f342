/*
 * Custom ConstraintLayout that inflates LayoutPkSeatBinding into itself and shows a numbered seat
 * in a blue or red style. Each constructor sets seatNum to 1 and inflates the layout. Only the XML
 * constructors then read the seat type and number from attributes and call updateSeatView, so a
 * view built from code keeps the layout's own defaults until updateSeatView is called.
 * updateSeatView also leaves the view fully transparent at runtime.
 */
package com.quavovo.solrivo.live.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.solrivo.R;
import com.quavovo.solrivo.model.LRoomUserInfo;

import kotlin.jvm.internal.Intrinsics;

import databinding.LayoutPkSeatBinding;

public final class PrileTecSeatView extends ConstraintLayout {
    public static final Companion Companion = new Companion();
    /**
     * Number shown in tvSeatNum; it stays 1 unless the seat_num attribute sets it.
     */
    private int seatNum;
    /**
     * 1 picks the blue drawables; any other value picks red.
     */
    private int seatType;
    private LayoutPkSeatBinding binding;
    private LRoomUserInfo userInfo;

    public final LRoomUserInfo getUserInfo() {
        return this.userInfo;
    }

    public PrileTecSeatView(Context context) {
        super(context);
        this.seatNum = 1;
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutPkSeatBinding inflated = LayoutPkSeatBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
    }

    public PrileTecSeatView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.seatNum = 1;
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutPkSeatBinding inflated = LayoutPkSeatBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        this.initAttributes(context, attributeSet);
    }

    public PrileTecSeatView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.seatNum = 1;
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutPkSeatBinding inflated = LayoutPkSeatBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        this.initAttributes(context, attributeSet);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrileTecSeatView);
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
        // Index 0 of the PrileTecSeatView styleable. The default 0 selects red.
        this.seatType = typedArray.getInteger(0, 0);
        typedArray.recycle();
        // seat_num is read through its own single-attribute array, so index 0 refers to it; e.g.
        // seat_num 3 shows the text 3.
        typedArray = context.obtainStyledAttributes(attrs, new int[]{com.km.tim.R.attr.seat_num});
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
        this.seatNum = typedArray.getInt(0, 1);
        typedArray.recycle();
        this.updateSeatView();
    }

    public final void updateSeatView() {
        if (this.seatType == 1) {
            this.binding.tvSeatNum.setBackgroundResource(R.drawable.bg_seat_pk_blue);
            this.binding.ivSeat.setImageResource(R.drawable.seat_pk_blue);
        } else {
            this.binding.tvSeatNum.setBackgroundResource(R.drawable.bg_seat_pk_red);
            this.binding.ivSeat.setImageResource(R.drawable.seat_pk_red);
        }
        // Clears any color filter so the chosen drawable shows untinted.
        this.binding.ivSeat.setColorFilter(null);
        this.binding.tvSeatNum.setText(String.valueOf(this.seatNum));
        // Alpha drops to 0 only outside the layout editor, so previews still show the seat while
        // the running view starts invisible.
        if (!this.isInEditMode()) {
            this.setAlpha(0.0f);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
