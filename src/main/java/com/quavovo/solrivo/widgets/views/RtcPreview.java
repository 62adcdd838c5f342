/*
 * A concrete preview that stacks two full-size opaque TextureViews and starts hidden; all three
 * constructors repeat the same setup.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public final class RtcPreview extends RtcBasePreview {
    /**
     * Field initializers run after the super constructor returns, so getContext() is already set
     * when these views are created.
     */
    private TextureView primaryTexture = new TextureView(getContext());
    private TextureView secondaryTexture = new TextureView(getContext());

    public RtcPreview(Context context) {
        super(context);
        addView(this.primaryTexture, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added second, this texture draws above the first, since later children draw on top.
        addView(this.secondaryTexture, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.primaryTexture.setOpaque(true);
        this.secondaryTexture.setOpaque(true);
        // The view starts GONE through the inherited hideView.
        this.hideView();
    }

    public RtcPreview(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
        addView(this.primaryTexture, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(this.secondaryTexture, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.primaryTexture.setOpaque(true);
        this.secondaryTexture.setOpaque(true);
        this.hideView();
    }

    public RtcPreview(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context,attributeSet,defStyleAttr);
        addView(this.primaryTexture, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(this.secondaryTexture, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.primaryTexture.setOpaque(true);
        this.secondaryTexture.setOpaque(true);
        this.hideView();
    }
}
