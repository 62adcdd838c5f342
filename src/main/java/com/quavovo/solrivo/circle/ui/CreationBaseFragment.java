/*
 * Base for fragments hosted in MomentCreationActivity. It gives subclasses the activity's camera
 * view once attached, and a lazily read "position" argument. It also makes sure the fragment is
 * embedded rather than shown as a dialog.
 */
package com.quavovo.solrivo.circle.ui;

import android.content.Context;
import android.os.Bundle;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.km.core.base.BasicFragment;
import com.seu.magicfilter.widget.MagicCameraView;

import kotlin.jvm.functions.Function0;

public abstract class CreationBaseFragment extends BasicFragment {
    /**
     * Read only on first access; requireArguments throws if the fragment has no arguments bundle.
     */
    private final Lazy position = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public final Integer invoke() {
            return requireArguments().getInt("position");
        }
    });
    private MagicCameraView cameraView;

    protected final MagicCameraView getCameraView() {
        return this.cameraView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves cameraView null, so subclasses must handle a null getCameraView().
        if (context instanceof MomentCreationActivity) {
            MomentCreationActivity mContainer = (MomentCreationActivity) context;
            this.cameraView = mContainer.getCameraView();
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {

        super.onCreate(saveInstanceState);
        // Keeps the fragment embedded in its container instead of showing it as a dialog.
        this.setShowsDialog(false);
    }

}
