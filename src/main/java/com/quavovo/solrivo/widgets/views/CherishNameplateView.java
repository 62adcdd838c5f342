/*
 * Renders a nameplate with a name, a stage icon, a level number and a stage-specific gradient
 * background, all reached through a data-binding layout. The binding is inflated into this view in
 * onFinishInflate, so only instances inflated from XML get one; every other method reads it and
 * throws an uninitialized-property exception while it is still null. setData is the public entry
 * point: it sets the name, then calls updateStage for the icon, level colors, background and
 * badge, and finally picks text and icon sizes from nameLength.
 */
package com.quavovo.solrivo.widgets.views;

import android.util.TypedValue;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.login.R;
import com.quavovo.solrivo.App;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.DensityUtils;
import app.navigation.ResourceUtils;
import util.ViewStyler;

import yj.LayoutCherishNameplateBinding;

public final class CherishNameplateView extends FrameLayout {
    /**
     * Assigned only in onFinishInflate. Each access checks it first and calls
     * throwUninitializedPropertyAccessException when it is null; that call does not return, so the
     * null assignment after it is never reached.
     */
    private LayoutCherishNameplateBinding binding;

    /**
     * Holds no members; its public constructor takes a marker argument, passed as null here, and
     * only delegates to the private one.
     */
    public static final CherishNameplateCompanion COMPANION = new CherishNameplateCompanion(null);

    public static final int MAX_LEVEL = 8;

    public CherishNameplateView(Context context) {
        super(context);
        // Checks context after the superclass constructor has run. None of the three constructors
        // inflates the layout; that waits for onFinishInflate.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CherishNameplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CherishNameplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Expects stageIndex from 0 to 5. A value outside that range still sets the level text and
     * looks up an icon, but leaves the level colors, background gradient and badge as an earlier
     * call left them.
     */
    private final void updateStage(int level, boolean isMax, int stageIndex) {
        LayoutCherishNameplateBinding layoutCherishNameplateBinding = this.binding;
        LayoutCherishNameplateBinding layoutCherishNameplateBinding2 = null;
        if (layoutCherishNameplateBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            layoutCherishNameplateBinding = null;
        }
        // Level text is always set but only shown when isMax is true.
        layoutCherishNameplateBinding.levelText.setText(String.valueOf(level));
        if (isMax) {
            LayoutCherishNameplateBinding layoutCherishNameplateBinding3 = this.binding;
            if (layoutCherishNameplateBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                layoutCherishNameplateBinding3 = null;
            }
            layoutCherishNameplateBinding3.levelText.setVisibility(View.VISIBLE);
        } else {
            LayoutCherishNameplateBinding layoutCherishNameplateBinding4 = this.binding;
            if (layoutCherishNameplateBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                layoutCherishNameplateBinding4 = null;
            }
            layoutCherishNameplateBinding4.levelText.setVisibility(View.GONE);
        }
        LayoutCherishNameplateBinding layoutCherishNameplateBinding5 = this.binding;
        if (layoutCherishNameplateBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            layoutCherishNameplateBinding5 = null;
        }
        // The icon's drawable id is looked up by ResourceUtils from the name prefix together with
        // stageIndex.
        layoutCherishNameplateBinding5.stageIcon.setImageResource(ResourceUtils.getDrawableId("ic_cherish_level_stage_", stageIndex));
        // Level text colors: stages 1 to 4 share one start and end pair, and stages 0 and 5 share
        // another; no other stage changes them.
        switch (stageIndex) {
            case 1:
            case 2:
            case 3:
            case 4:
                LayoutCherishNameplateBinding layoutCherishNameplateBinding9 = this.binding;
                if (layoutCherishNameplateBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding9 = null;
                }
                layoutCherishNameplateBinding9.levelText.setMStartColor(-1152512);
                LayoutCherishNameplateBinding layoutCherishNameplateBinding10 = this.binding;
                if (layoutCherishNameplateBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding10 = null;
                }
                layoutCherishNameplateBinding10.levelText.setMEndColor(-4718592);
                break;
            case 0:
            case 5:
                LayoutCherishNameplateBinding layoutCherishNameplateBinding11 = this.binding;
                if (layoutCherishNameplateBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding11 = null;
                }
                layoutCherishNameplateBinding11.levelText.setMStartColor(-10602769);
                LayoutCherishNameplateBinding layoutCherishNameplateBinding12 = this.binding;
                if (layoutCherishNameplateBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding12 = null;
                }
                layoutCherishNameplateBinding12.levelText.setMEndColor(-7192075);
                break;
        }
        // Background per stage: each case paints viewCherishName with its own three-color
        // left-to-right gradient using a 25dp radius. The badge is shown for stages 1, 2 and 3 and
        // hidden for stages 0, 4 and 5.
        switch (stageIndex) {
            case 0:
                LayoutCherishNameplateBinding layoutCherishNameplateBinding13 = this.binding;
                if (layoutCherishNameplateBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding13 = null;
                }
                View viewCherishName2 = layoutCherishNameplateBinding13.viewCherishName;
                Intrinsics.checkNotNullExpressionValue(viewCherishName2, "viewCherishName");
                // Stage 0 also styles the inner stroke here; the same stroke style is applied
                // again after this switch for every stage.
                new ViewStyler(viewCherishName2).gradient(new int[]{Color.parseColor("#9386DB"), Color.parseColor("#9FA5E4"), Color.parseColor("#BCC0FB")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(25.0f), 0, 0);
                LayoutCherishNameplateBinding layoutCherishNameplateBindingInner = this.binding;
                if (layoutCherishNameplateBindingInner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBindingInner = null;
                }
                View viewStokeInner = layoutCherishNameplateBindingInner.viewStokeInner;
                Intrinsics.checkNotNullExpressionValue(viewStokeInner, "viewStokeInner");
                new ViewStyler(viewStokeInner).solid(App.getColorRes(R.color.transparent), DensityUtils.dp2px(25.0f), DensityUtils.dp2px(0.5f), App.getColorRes(com.km.tim.R.color.pure_white_60));
                LayoutCherishNameplateBinding layoutCherishNameplateBinding14 = this.binding;
                if (layoutCherishNameplateBinding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding14 = null;
                }
                // Stage 0 hides the badge, like stages 4 and 5.
                layoutCherishNameplateBinding14.badgeView.setVisibility(View.GONE);
                break;
            case 1:
                LayoutCherishNameplateBinding layoutCherishNameplateBinding15 = this.binding;
                if (layoutCherishNameplateBinding15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding15 = null;
                }
                View viewCherishName3 = layoutCherishNameplateBinding15.viewCherishName;
                Intrinsics.checkNotNullExpressionValue(viewCherishName3, "viewCherishName");
                new ViewStyler(viewCherishName3).gradient(new int[]{Color.parseColor("#EF2152"), Color.parseColor("#F98041"), Color.parseColor("#FFBC36")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(25.0f), 0, 0);
                LayoutCherishNameplateBinding layoutCherishNameplateBinding16 = this.binding;
                if (layoutCherishNameplateBinding16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding16 = null;
                }
                // Stages 1 to 3 are the only ones that show the badge.
                layoutCherishNameplateBinding16.badgeView.setVisibility(View.VISIBLE);
                break;
            case 2:
                LayoutCherishNameplateBinding layoutCherishNameplateBinding17 = this.binding;
                if (layoutCherishNameplateBinding17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding17 = null;
                }
                View viewCherishName4 = layoutCherishNameplateBinding17.viewCherishName;
                Intrinsics.checkNotNullExpressionValue(viewCherishName4, "viewCherishName");
                new ViewStyler(viewCherishName4).gradient(new int[]{Color.parseColor("#EC2A98"), Color.parseColor("#FB6767"), Color.parseColor("#FF9A7A")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(25.0f), 0, 0);
                LayoutCherishNameplateBinding layoutCherishNameplateBinding18 = this.binding;
                if (layoutCherishNameplateBinding18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding18 = null;
                }
                layoutCherishNameplateBinding18.badgeView.setVisibility(View.VISIBLE);
                break;
            case 3:
                LayoutCherishNameplateBinding layoutCherishNameplateBinding19 = this.binding;
                if (layoutCherishNameplateBinding19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding19 = null;
                }
                View viewCherishName5 = layoutCherishNameplateBinding19.viewCherishName;
                Intrinsics.checkNotNullExpressionValue(viewCherishName5, "viewCherishName");
                new ViewStyler(viewCherishName5).gradient(new int[]{Color.parseColor("#B935F1"), Color.parseColor("#EB59D0"), Color.parseColor("#FF82B4")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(25.0f), 0, 0);
                LayoutCherishNameplateBinding layoutCherishNameplateBinding20 = this.binding;
                if (layoutCherishNameplateBinding20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding20 = null;
                }
                layoutCherishNameplateBinding20.badgeView.setVisibility(View.VISIBLE);
                break;
            case 4:
                LayoutCherishNameplateBinding layoutCherishNameplateBinding21 = this.binding;
                if (layoutCherishNameplateBinding21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding21 = null;
                }
                View viewCherishName6 = layoutCherishNameplateBinding21.viewCherishName;
                Intrinsics.checkNotNullExpressionValue(viewCherishName6, "viewCherishName");
                new ViewStyler(viewCherishName6).gradient(new int[]{Color.parseColor("#7B2DE2"), Color.parseColor("#B164F3"), Color.parseColor("#F27AFF")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(25.0f), 0, 0);
                LayoutCherishNameplateBinding layoutCherishNameplateBinding22 = this.binding;
                if (layoutCherishNameplateBinding22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding22 = null;
                }
                // Stage 4 shares the level-text colors of stages 1 to 3 but hides the badge like
                // stage 0.
                layoutCherishNameplateBinding22.badgeView.setVisibility(View.GONE);
                break;
            case 5:
                LayoutCherishNameplateBinding layoutCherishNameplateBinding23 = this.binding;
                if (layoutCherishNameplateBinding23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding23 = null;
                }
                View viewCherishName7 = layoutCherishNameplateBinding23.viewCherishName;
                Intrinsics.checkNotNullExpressionValue(viewCherishName7, "viewCherishName");
                new ViewStyler(viewCherishName7).gradient(new int[]{Color.parseColor("#943FF5"), Color.parseColor("#A093FB"), Color.parseColor("#9ABBFF")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(25.0f), 0, 0);
                LayoutCherishNameplateBinding layoutCherishNameplateBinding24 = this.binding;
                if (layoutCherishNameplateBinding24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    layoutCherishNameplateBinding24 = null;
                }
                // Stage 5 shares the level-text colors of stage 0 and also hides the badge.
                layoutCherishNameplateBinding24.badgeView.setVisibility(View.GONE);
                break;
        }
        // The last access uses the outer variable declared null at the top of the method; it is
        // filled only in the else branch.
        LayoutCherishNameplateBinding layoutCherishNameplateBinding25 = this.binding;
        if (layoutCherishNameplateBinding25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            layoutCherishNameplateBinding2 = layoutCherishNameplateBinding25;
        }
        View viewStokeInner2 = layoutCherishNameplateBinding2.viewStokeInner;
        Intrinsics.checkNotNullExpressionValue(viewStokeInner2, "viewStokeInner");
        // Runs for every stageIndex, including values outside 0 to 5: transparent fill, 25dp
        // radius and a 0.5dp pure_white_60 border.
        new ViewStyler(viewStokeInner2).solid(App.getColorRes(R.color.transparent), DensityUtils.dp2px(25.0f), DensityUtils.dp2px(0.5f), App.getColorRes(com.km.tim.R.color.pure_white_60));
    }

    /**
     * An empty name shows the cherish_default_name string instead; any other name, including one
     * made only of spaces, is shown as given. Null cannot arrive here because setData checks for
     * it first.
     */
    private final void setName(String name) {
        boolean zIsEmpty = name.length() == 0;
        LayoutCherishNameplateBinding layoutCherishNameplateBinding = null;
        if (zIsEmpty) {
            LayoutCherishNameplateBinding layoutCherishNameplateBinding2 = this.binding;
            if (layoutCherishNameplateBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                layoutCherishNameplateBinding = layoutCherishNameplateBinding2;
            }
            layoutCherishNameplateBinding.nameText.setText(App.getStringRes(com.km.solrivo.R.string.cherish_default_name));
            return;
        }
        LayoutCherishNameplateBinding layoutCherishNameplateBinding3 = this.binding;
        if (layoutCherishNameplateBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            layoutCherishNameplateBinding = layoutCherishNameplateBinding3;
        }
        layoutCherishNameplateBinding.nameText.setText(name);
    }

    /**
     * Name and stage are always applied first. nameLength then picks a size mode: 1 gives 6sp
     * level text, 8sp name text and a 20dp square stage icon; 2 gives 8sp, 10sp and 29dp. Any
     * other value returns right after the stage update, keeping whatever sizes the layout or an
     * earlier call set.
     */
    public final void setData(String name, int level, boolean isMax, int stageIndex, int nameLength) {
        // Throws if name is null, before any view is changed.
        Intrinsics.checkNotNullParameter(name, "name");
        setName(name);
        updateStage(level, isMax, stageIndex);
        LayoutCherishNameplateBinding layoutCherishNameplateBinding = null;
        // Mode 2 is handled inside this branch and mode 1 after it; a value other than 1 or 2
        // leaves at the inner return.
        if (nameLength != 1) {
            if (nameLength != 2) {
                return;
            }
            LayoutCherishNameplateBinding layoutCherishNameplateBinding2 = this.binding;
            if (layoutCherishNameplateBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                layoutCherishNameplateBinding2 = null;
            }
            // These sizes are in sp, so they follow the user's font scale.
            layoutCherishNameplateBinding2.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);
            LayoutCherishNameplateBinding layoutCherishNameplateBinding3 = this.binding;
            if (layoutCherishNameplateBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                layoutCherishNameplateBinding3 = null;
            }
            layoutCherishNameplateBinding3.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            LayoutCherishNameplateBinding layoutCherishNameplateBinding4 = this.binding;
            if (layoutCherishNameplateBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                layoutCherishNameplateBinding4 = null;
            }
            // The size is written into the icon's existing layout params and then passed back
            // through setLayoutParams, which requests a new layout; changing the fields alone
            // would not.
            ViewGroup.LayoutParams layoutParams = layoutCherishNameplateBinding4.stageIcon.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DensityUtils.dp2px(29.0f);
            }
            if (layoutParams != null) {
                layoutParams.width = DensityUtils.dp2px(29.0f);
            }
            LayoutCherishNameplateBinding layoutCherishNameplateBinding5 = this.binding;
            if (layoutCherishNameplateBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                layoutCherishNameplateBinding = layoutCherishNameplateBinding5;
            }
            layoutCherishNameplateBinding.stageIcon.setLayoutParams(layoutParams);
            return;
        }
        // Reached only when nameLength is 1, the smaller size mode.
        LayoutCherishNameplateBinding layoutCherishNameplateBinding6 = this.binding;
        if (layoutCherishNameplateBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            layoutCherishNameplateBinding6 = null;
        }
        layoutCherishNameplateBinding6.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
        LayoutCherishNameplateBinding layoutCherishNameplateBinding7 = this.binding;
        if (layoutCherishNameplateBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            layoutCherishNameplateBinding7 = null;
        }
        layoutCherishNameplateBinding7.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);
        LayoutCherishNameplateBinding layoutCherishNameplateBinding8 = this.binding;
        if (layoutCherishNameplateBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            layoutCherishNameplateBinding8 = null;
        }
        ViewGroup.LayoutParams layoutParams2 = layoutCherishNameplateBinding8.stageIcon.getLayoutParams();
        if (layoutParams2 != null) {
            layoutParams2.height = DensityUtils.dp2px(20.0f);
        }
        if (layoutParams2 != null) {
            layoutParams2.width = DensityUtils.dp2px(20.0f);
        }
        LayoutCherishNameplateBinding layoutCherishNameplateBinding9 = this.binding;
        if (layoutCherishNameplateBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            layoutCherishNameplateBinding = layoutCherishNameplateBinding9;
        }
        layoutCherishNameplateBinding.stageIcon.setLayoutParams(layoutParams2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates layout_cherish_nameplate with attachToRoot true, so its root is added to this
        // FrameLayout after any children declared in XML. The returned binding is kept for all
        // later updates.
        ViewDataBinding viewDataBindingInflate = DataBindingUtil.inflate(LayoutInflater.from(getContext()), com.km.solrivo.R.layout.layout_cherish_nameplate, this, true);
        // Throws if inflate returned null, so binding is never left null once this method has
        // finished.
        Intrinsics.checkNotNullExpressionValue(viewDataBindingInflate, "inflate(...)");
        this.binding = (LayoutCherishNameplateBinding) viewDataBindingInflate;
    }

    public static final class CherishNameplateCompanion {
        private CherishNameplateCompanion() {
        }

        public CherishNameplateCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
