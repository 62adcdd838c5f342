/*
 * Packages sixteen values into a two-argument function object so they can be handed around as one
 * callable and later forwarded, in the same positional order, to
 * LiveHomeComposables.renderTransitionDialogEntry. The constructor only stores the captures in
 * final fields, so an instance always renders with the values it was built with, and different
 * values need a new instance. When invoked with a Composer and an Integer, it appends those two
 * after the captures and returns whatever the static call returns.
 */
package app.liveroom3;

import androidx.compose.runtime.Composer;

import androidx.compose.animation.core.MutableTransitionState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaFlags implements Function2 {

    public final LiveHomeComposables owner;
    public final boolean enabledFlag;
    public final boolean visibleFlag;
    public final boolean activeFlag;
    public final MutableTransitionState shape;
    public final Function0 onClickA;
    public final Function0 onClickB;
    public final Function0 onClickC;
    public final Function0 onClickD;
    public final Function0 onClickE;
    public final Function0 onClickF;
    public final Function0 onClickG;
    public final Function0 onClickH;
    public final int sizeA;
    public final int sizeB;
    public final int sizeC;

    /**
     * Arguments are stored by position and read back in the same order in invoke. The eight
     * Function0 slots share one type, so swapping two of them still compiles but changes which
     * handler the renderer receives.
     */
    public ComposeLambdaFlags(LiveHomeComposables owner, boolean enabledFlag, boolean visibleFlag, boolean activeFlag, MutableTransitionState shape, Function0 onClickA, Function0 onClickB, Function0 onClickC, Function0 onClickD, Function0 onClickE, Function0 onClickF, Function0 onClickG, Function0 onClickH, int sizeA, int sizeB, int sizeC) {
        this.owner = owner;
        this.enabledFlag = enabledFlag;
        this.visibleFlag = visibleFlag;
        this.activeFlag = activeFlag;
        this.shape = shape;
        this.onClickA = onClickA;
        this.onClickB = onClickB;
        this.onClickC = onClickC;
        this.onClickD = onClickD;
        this.onClickE = onClickE;
        this.onClickF = onClickF;
        this.onClickG = onClickG;
        this.onClickH = onClickH;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.sizeC = sizeC;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be an Composer and p2 an Integer, otherwise the casts throw; both follow the captured
        // values.
        return (LiveHomeComposables.renderTransitionDialogEntry(this.owner, this.enabledFlag, this.visibleFlag, this.activeFlag, this.shape, this.onClickA, this.onClickB, this.onClickC, this.onClickD, this.onClickE, this.onClickF, this.onClickG, this.onClickH, this.sizeA, this.sizeB, this.sizeC, (Composer)p1, (Integer)p2));
    }
}
