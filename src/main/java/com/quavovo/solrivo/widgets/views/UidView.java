/*
 * ConstraintLayout that inflates layout_uid_view into itself and reads paddings, margins, sizes,
 * colours and drawables from the UidView styleable attributes into fields. setUserAlias and
 * resolveValue reduce a uid and an optional numeric alias to one resolvedValue, and setLive stores
 * a flag.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.tim.R;

public final class UidView extends ConstraintLayout {

    private Drawable backgroundDrawable;

    private int resolvedValue;

    private Drawable iconDrawable;

    private float topPadding;

    private float bottomPadding;

    private float startPadding;

    private float endPadding;

    private float startMargin;

    private float endMargin;

    private float iconSize;

    private float textSize;

    private float strokeWidth;

    private float cornerRadius;

    private boolean live;

    private @ColorInt
    int firstColor = getContext().getResources().getColor(R.color.black11);

    private @ColorInt
    int secondColor = getContext().getResources().getColor(R.color.color_ee4a2f);

    /**
     * The second value wins only when positive: (100, 7) gives 7, while (100, 0) and (100, -3)
     * give 100.
     */
    public final void resolveValue(int first, int second) {
        int value;

        if ((second > 0)) {
            value = second;
        } else {
            value = first;
        }

        this.resolvedValue = value;
    }

    /** The user's id: the alias id (a number, when set) stands in for the uid. */
    public final void setUserAlias(int uid, String aliasUid) {
        int alias = 0;
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. Null, text such as 12a, or a
            // number beyond int range leaves alias at 0, and resolveValue then keeps uid.
            alias = aliasUid == null ? 0 : Integer.parseInt(aliasUid.trim());
        } catch (NumberFormatException e) {
            // not a number: the uid stays
        }
        resolveValue(uid, alias);
    }

    public final void setLive(boolean live) {
        this.live = live;
    }

    public UidView(Context context) {
        // Every constructor leads into the three-argument one, so inflation and attribute reading
        // run on each creation path.
        this(context, null);
    }

    public UidView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UidView( @NonNull Context context,
                    @Nullable AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(com.km.solrivo.R.layout.layout_uid_view, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, com.km.solrivo.R.styleable.UidView);
        if (a != null) {
            // Each index is a position in the UidView styleable array. Missing attributes give 0
            // for dimensions, the stated colour for colours, or null for drawables.
            this.topPadding = a.getDimension(13, 0);
            this.bottomPadding = a.getDimension(8, 0);
            this.startPadding = a.getDimension(12, 0);
            this.firstColor = a.getColor(11,context.getResources().getColor(R.color.black11));
            this.textSize = a.getDimension(10, 0);
            this.iconSize = a.getDimension(9, 0);
            this.backgroundDrawable = a.getDrawable(7);
            this.endPadding = a.getDimension(6, 0);
            this.startMargin = a.getDimension(1, 0);
            this.endMargin = a.getDimension(5, 0);
            this.secondColor = a.getColor(4,context.getResources().getColor(R.color.color_ee4a2f));
            this.strokeWidth = a.getDimension(3, 0);
            this.cornerRadius = a.getDimension(2, 0);
            this.iconDrawable = a.getDrawable(0);
        }

        // Recycling returns the array for reuse, so every attribute must be read before this line.
        if (a != null) a.recycle();
    }

}
