/*
 * Plain ConstraintLayout subclass that adds no behaviour; its three constructors forward to the
 * matching parent constructors, so it can be created from code or inflated from XML.
 */
package com.quavovo.solrivo.live.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LiveAudioView extends ConstraintLayout {

    public LiveAudioView(@NonNull Context context) {
        super(context);
    }

    public LiveAudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveAudioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
