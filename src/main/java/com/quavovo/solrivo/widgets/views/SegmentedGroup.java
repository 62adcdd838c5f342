/*
 * Styles a radio group as a row or column of joined segments. Each child button gets a text
 * ColorStateList and a StateListDrawable built from two mutated GradientDrawable resources. Both
 * drawables are stroked with the group's color and width, and the inner CornerHelper rounds only
 * the outer corners, choosing radii from the child's index, the child count, the orientation and
 * the RTL flag. Every child but the last gets a negative margin equal to the stroke width so that
 * neighbouring borders overlap. Styling runs after inflation in onFinishInflate and again on each
 * updateDividers call.
 */
package com.quavovo.solrivo.widgets.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.km.tim.R;
import config.ApiConfig;

public class SegmentedGroup extends RadioGroup {

    private int strokeColor;
    private Float cornerRadius;
    private int strokeWidth;
    private CornerHelper cornerHelper;
    /**
     * Field initializers run after the RadioGroup super constructor returns, so getResources()
     * already works here and these defaults are set before either constructor body runs.
     */
    private Resources resources = getResources();
    private int checkedTextColor = resources.getColor(R.color.orange);
    private int uncheckedTextColor = resources.getColor(R.color.font_dark_gray);

    /**
     * Resource defaults come first and XML attributes then override them; CornerHelper is built
     * last so it gets the final corner radius.
     */
    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeColor = resources.getColor(R.color.radio_button_medal_tint);
        strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
        cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);
        readAttributes(attrs);
        cornerHelper = new CornerHelper(cornerRadius);
    }

    /**
     * No attributes are read here, so the resource defaults stay and the text colors keep their
     * field-initializer values.
     */
    public SegmentedGroup(Context context) {
        super(context);
        strokeColor = resources.getColor(R.color.radio_button_medal_tint);
        strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
        cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);
        cornerHelper = new CornerHelper(cornerRadius);
    }


    private void readAttributes(AttributeSet attrs) {
        // Attributes are read by their position in the SegmentedGroup styleable, and each read
        // falls back to the matching resource default when the attribute is absent.
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, com.km.solrivo.R.styleable.SegmentedGroup, 0, 0);

        try {
            strokeWidth = (int) attributes.getDimension(0, getResources().getDimension(R.dimen.radio_button_stroke_border));
            cornerRadius = attributes.getDimension(2, getResources().getDimension(R.dimen.radio_button_conner_radius));
            strokeColor = attributes.getColor(3, getResources().getColor(R.color.radio_button_medal_tint));
            checkedTextColor = attributes.getColor(1, getResources().getColor(R.color.orange));
            uncheckedTextColor = attributes.getColor(3, getResources().getColor(R.color.font_dark_gray));
        } finally {
            attributes.recycle();
        }
    }

    @SuppressLint("NewApi")
    private void styleButton(final View button) {
        int checked = cornerHelper.getCheckedRes();
        int unchecked = cornerHelper.getUncheckedRes();
        int[] colors = new int[]{
                Color.GRAY,
                uncheckedTextColor,
                this.checkedTextColor};
        // ColorStateList takes the first state set that matches, so pressed wins: a pressed button
        // is gray whatever its checked state, otherwise the unchecked or checked color applies;
        // colors lines up with these sets by position.
        ColorStateList stateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_pressed, -android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_pressed, android.R.attr.state_checked}
                }, colors);

        Button radioButton = (Button) button;
        radioButton.setTextColor(stateList);

        // mutate() gives these drawables their own state, so the stroke and radii set below do not
        // leak to other users of the same drawable resources.
        Drawable checkedDrawable = resources.getDrawable(checked).mutate();
        Drawable uncheckedDrawable = resources.getDrawable(unchecked).mutate();
        ((GradientDrawable) checkedDrawable).setStroke(strokeWidth, strokeColor);
        ((GradientDrawable) uncheckedDrawable).setStroke(strokeWidth, strokeColor);
        ((GradientDrawable) checkedDrawable).setCornerRadii(cornerHelper.getCornerRadii(button));
        ((GradientDrawable) uncheckedDrawable).setCornerRadii(cornerHelper.getCornerRadii(button));

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(stateListDrawable);
        } else {
            button.setBackgroundDrawable(stateListDrawable);
        }
    }

    /**
     * Restyles every child and replaces its layout params with new ones that keep only width,
     * height and weight. Each child except the last gets a margin of minus strokeWidth on the side
     * facing the next child, so two borders overlap into one line. For example, with strokeWidth 2
     * in a left-to-right horizontal group, each button's right edge sits 2 px under its neighbour.
     */
    public void updateDividers() {
        int count = super.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            styleButton(child);
            if (i != count - 1) {
                RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) child.getLayoutParams();
                final RadioGroup.LayoutParams newParams = new RadioGroup.LayoutParams(
                        params.width, params.height, params.weight);
                if (getOrientation() == HORIZONTAL) {
                    // In RTL the next child lies to the left, so the left margin is pulled in
                    // instead.
                    if (ApiConfig.isRtl()) {
                        newParams.setMargins(-strokeWidth, 0, 0, 0);
                    } else {
                        newParams.setMargins(0, 0, -strokeWidth, 0);
                    }
                } else {
                    newParams.setMargins(0, 0, 0, -strokeWidth);
                }
                child.setLayoutParams(newParams);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateDividers();
    }

    /**
     * {@link GradientDrawable}倒角帮助类</br>
     * 使用方式见{@link SegmentedGroup#updateDividers()}方法
     */
    private class CornerHelper {
        /**
         * Both backgrounds come from fixed drawable resources; only their stroke and radii change
         * per button.
         */
        private int checkedRes = com.km.solrivo.R.drawable.radio_checked;
        private int uncheckedRes = com.km.solrivo.R.drawable.radio_unchecked;
        /**
         * Each array holds eight values, an x/y pair per corner in GradientDrawable order
         * (top-left, top-right, bottom-right, bottom-left); left rounds both left corners, right
         * both right corners, leftHalf the two top corners and rightHalf the two bottom corners.
         */
        private final float[] leftRadii;
        private final float[] rightRadii;
        private final float[] noRadii;
        private final float[] allRadii;
        private final float[] leftHalfRadii;
        private final float[] rightHalfRadii;
        private final float zero = 0.0f;
        /**
         * Cache key of the last updateCorners call; -1 forces the first call to compute.
         */
        private int lastCount = -1;
        private int lastIndex = -1;
        private float radius;
        private float[] currentRadii;

        public CornerHelper(float radius) {
            this.radius = radius;
            leftRadii = new float[]{radius, radius, zero, zero, zero, zero, radius, radius};
            rightRadii = new float[]{zero, zero, radius, radius, radius, radius, zero, zero};
            noRadii = new float[]{zero, zero, zero, zero, zero, zero, zero, zero};
            allRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            leftHalfRadii = new float[]{radius, radius, radius, radius, zero, zero, zero, zero};
            rightHalfRadii = new float[]{zero, zero, zero, zero, radius, radius, radius, radius};
        }

        private int indexOfView(View view) {
            return indexOfChild(view);
        }

        private int getChildCount() {
            return SegmentedGroup.this.getChildCount();
        }

        /**
         * A lone child is rounded on all corners, the first and last on their outer edge and
         * middle ones not at all. For example, three children in a left-to-right horizontal group
         * get leftRadii, noRadii and rightRadii, and RTL swaps the ends; in a vertical group the
         * first child gets its top corners rounded and the last its bottom corners.
         */
        private void updateCorners(int childCount, int index) {
            if (lastCount == childCount && lastIndex == index) {
                return;
            }
            lastCount = childCount;
            lastIndex = index;
            if (childCount == 1) {
                currentRadii = allRadii;
            } else if (index == 0) {
                if (getOrientation() == HORIZONTAL) {
                    currentRadii = ApiConfig.isRtl() ? rightRadii : leftRadii;
                } else {
                    currentRadii = leftHalfRadii;
                }
            } else if (index == childCount - 1) {
                if (getOrientation() == HORIZONTAL) {
                    currentRadii = ApiConfig.isRtl() ? leftRadii : rightRadii;
                } else {
                    currentRadii = rightHalfRadii;
                }
            } else {
                currentRadii = noRadii;
            }
        }

        /**
         * @return 当前View对应的圆角半径数组
         */
        public float[] getCornerRadii(View view) {
            // The index comes from this group's child list, so the view must already be a child of
            // the group.
            updateCorners(getChildCount(), indexOfView(view));
            return currentRadii;
        }

        /**
         * @return 返回处于checked模式下的背景文件
         */
        public int getCheckedRes() {
            return checkedRes;
        }

        /**
         * @return 返回处于uncheck模式下的背景文件
         */
        public int getUncheckedRes() {
            return uncheckedRes;
        }
    }

    /**
     * Only stores the color; existing buttons keep their stroke until updateDividers runs again.
     */
    public void setTintColor(int tintColor) {
        strokeColor = tintColor;
    }

}
