package com.km.core.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's base text view. Adds a font weight choice ({@link TextWeight}) that keeps the current
 * font family, and a switch for a synthetic (fake) bold.
 */
public class HSingTextXView extends AppCompatTextView {

    /** Font weights as used by the design; the value is the CSS-style weight (100..900). */
    public enum TextWeight {
        REGULAR(400),
        MEDIUM(500),
        SEMIBOLD(600);

        public final int weight;

        TextWeight(int weight) {
            this.weight = weight;
        }
    }

    private TextWeight textWight = null;

    public HSingTextXView(Context context) {
        super(context);
    }

    public HSingTextXView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSingTextXView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextWeight getTextWight() {
        return textWight;
    }

    /**
     * Switches the typeface to the given weight of the current family (italic kept). Null leaves
     * the typeface as it is.
     */
    public void setTextWight(TextWeight textWight) {
        this.textWight = textWight;
        if (textWight == null) {
            return;
        }
        Typeface current = getTypeface();
        boolean italic = current != null && current.isItalic();
        setTypeface(Typeface.create(current, textWight.weight, italic));
    }

    /** Draws the glyphs with a thickened stroke instead of a bold font file. */
    public void setFakeBold(boolean fakeBold) {
        getPaint().setFakeBoldText(fakeBold);
        invalidate();
    }
}
