/*
 * A centered dialog with a text field, two counters and a submit button. Two checks cap the text:
 * an InputFilter rejects any edit that would lay the text out on more than two lines, and the
 * TextWatcher cuts text whose trimmed length passes maxLength. The watcher also keeps the counters
 * and the submit button's state current. onCreateView inflates the binding every other method
 * reads, and onActivityCreated installs the watcher, filter and submit listener. Submit hands the
 * trimmed text to the current activity's InviteViewModel and closes only when that call returns
 * true.
 */
package com.quavovo.solrivo.live.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicFragment;
import com.km.tim.R;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import utils.ViewUtils;

import util.DensityUtils;
import util.ViewStyler;

import app.ui.ActivityTracker;

import vo.InviteViewModel;

import kotlin.text.StringsKt;

import databinding.LayoutDialogLiveInviteBinding;

public final class LiveInviteDialog extends BasicFragment implements TextWatcher {
    private LayoutDialogLiveInviteBinding binding;
    /**
     * The limit is checked against trimmed text and is the denominator of both counters.
     */
    private final int maxLength = 20;

    /**
     * InputFilter body: it measures the existing text with the replaced range swapped for the new
     * characters. Returning the replaced range rejects the change, and returning the source accepts
     * it unchanged.
     */
    private static final CharSequence limitToTwoLines(LiveInviteDialog dialog, StringBuilder builder, Ref.ObjectRef staticLayout, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(builder, "$builder");
        Intrinsics.checkNotNullParameter(staticLayout, "$staticLayout");
        // throwUninitializedPropertyAccessException throws, so the null assignment after it never
        // runs. The same pattern repeats wherever binding is read below.
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding = dialog.binding;
        if (layoutDialogLiveInviteBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding = null;
        }
        Layout layout = layoutDialogLiveInviteBinding.edit.getLayout();
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding2 = dialog.binding;
        if (layoutDialogLiveInviteBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding2 = null;
        }
        int lineCount = layoutDialogLiveInviteBinding2.edit.getLineCount();
        // While the field has no layout yet, the edit is judged by the current line count instead
        // of by measuring.
        int newLineCount = lineCount;
        if (layout != null) {
            // The builder and holder are created once in onActivityCreated and shared by every
            // filter call, so the builder is cleared first.
            StringsKt.clear(builder);
            // Example: dest "abc", dstart 1, dend 2, source "XY" with start 0 and end 2 gives "a"
            // + "XY" + "c" = "aXYc", which is the text as it would read after the edit.
            builder.append(dest, 0, dstart);
            builder.append(source, start, end);
            builder.append(dest, dend, dest.length());
            // The text is measured with the field's own paint, width, alignment and spacing, so
            // the line count matches what the field would draw.
            StaticLayout measured = new StaticLayout(builder, layout.getPaint(), layout.getWidth(), layout.getAlignment(), layout.getSpacingMultiplier(), layout.getSpacingAdd(), false);
            staticLayout.element = measured;
            newLineCount = measured.getLineCount();
        }
        // Example: a result that measures 3 lines returns the replaced range and leaves the text
        // unchanged, while 2 lines or fewer lets the source through.
        return newLineCount > 2 ? dest.subSequence(dstart, dend) : source;
    }

    private static final void onSubmitClick(LiveInviteDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // The current activity must be a FragmentActivity or the cast throws.
        FragmentActivity currentActivity = (FragmentActivity) ActivityTracker.getCurrentActivity();
        boolean submitted = false;
        if (currentActivity != null) {
            // Scoped to that activity, so this is the InviteViewModel instance the activity
            // already holds.
            InviteViewModel inviteViewModel = new ViewModelProvider(currentActivity).get(InviteViewModel.class);
            LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding = dialog.binding;
            if (layoutDialogLiveInviteBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                layoutDialogLiveInviteBinding = null;
            }
            Editable text = layoutDialogLiveInviteBinding.edit.getText();
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            submitted = inviteViewModel.submit(StringsKt.trim(text).toString());
        }
        // With no current activity, or when submit returns false, the dialog stays open.
        if (submitted) {
            dialog.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding = this.binding;
        if (layoutDialogLiveInviteBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding = null;
        }
        // This counter shows the untrimmed length, so "  hi " gives "5/20".
        layoutDialogLiveInviteBinding.setCounter(binding.edit.length() + "/" + this.maxLength);
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding2 = this.binding;
        if (layoutDialogLiveInviteBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding2 = null;
        }
        TextView textView = layoutDialogLiveInviteBinding2.submit;
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding3 = this.binding;
        if (layoutDialogLiveInviteBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding3 = null;
        }
        Editable text = layoutDialogLiveInviteBinding3.edit.getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        // Whitespace-only text trims to empty, so it keeps the button disabled.
        textView.setEnabled(StringsKt.trim(text).toString().length() > 0);
        // The counter and button above are still updated when editable is null.
        if (editable == null) {
            return;
        }
        // Example: "  hi " has a trimmed length of 2, so the count view reads "2/20" while the
        // counter above reads "5/20".
        int length = StringsKt.trim(editable).toString().length();
        boolean truncated = false;
        // The check uses the trimmed length, but the cut keeps the first 20 raw characters,
        // leading spaces included. Example: 22 letters with no spaces become the first 20, and
        // count reads "20/20".
        if (length > this.maxLength) {
            LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding4 = this.binding;
            if (layoutDialogLiveInviteBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                layoutDialogLiveInviteBinding4 = null;
            }
            // setText runs this watcher again before the outer call continues. The nested call
            // sees at most 20 characters and does not cut again, and the outer call's count update
            // runs last.
            layoutDialogLiveInviteBinding4.edit.setText((Editable) editable.subSequence(0, this.maxLength));
            length = this.maxLength;
            truncated = true;
        }
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding5 = this.binding;
        if (layoutDialogLiveInviteBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding5 = null;
        }
        // The cursor goes to the end of the text only after a cut; otherwise it stays where the
        // edit left it.
        if (truncated) {
            layoutDialogLiveInviteBinding5.edit.setSelection(layoutDialogLiveInviteBinding5.edit.length());
        }
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding6 = this.binding;
        if (layoutDialogLiveInviteBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding6 = null;
        }
        // The count view shows the trimmed length, held at maxLength after a cut.
        layoutDialogLiveInviteBinding6.count.setText(length + "/" + this.maxLength);


    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding = this.binding;
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding2 = null;
        if (layoutDialogLiveInviteBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding = null;
        }
        ConstraintLayout constraintLayout = layoutDialogLiveInviteBinding.container;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "container");
        // Opaque white with 1dp corners.
        new ViewStyler(constraintLayout).solid(Color.WHITE, ViewUtils.dpToPx(1));
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding3 = this.binding;
        if (layoutDialogLiveInviteBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding3 = null;
        }
        EditText editText = layoutDialogLiveInviteBinding3.edit;
        Intrinsics.checkNotNullExpressionValue(editText, "edit");
        // The field gets a light grey fill with the same 1dp corners.
        new ViewStyler(editText).solid(ViewUtils.getColor(R.color.color_f0f0f0), ViewUtils.dpToPx(1));
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding4 = this.binding;
        if (layoutDialogLiveInviteBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding4 = null;
        }
        layoutDialogLiveInviteBinding4.edit.addTextChangedListener(this);
        // The holder and builder are made once per view setup and captured by the filter below.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        StringBuilder sb = new StringBuilder();
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding5 = this.binding;
        if (layoutDialogLiveInviteBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding5 = null;
        }
        // setFilters replaces the field's filter array, so this two-line filter is the only one
        // installed.
        layoutDialogLiveInviteBinding5.edit.setFilters(new InputFilter[]{new InputFilter() {

            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return LiveInviteDialog.limitToTwoLines(LiveInviteDialog.this, sb, objectRef, source, start, end, dest, dstart, dend);
            }
        }});
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding6 = this.binding;
        if (layoutDialogLiveInviteBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding6 = null;
        }
        // The count view and the disabled button give the empty field's starting state before any
        // edit.
        layoutDialogLiveInviteBinding6.count.setText("0/" + this.maxLength);
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding7 = this.binding;
        if (layoutDialogLiveInviteBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutDialogLiveInviteBinding7 = null;
        }
        layoutDialogLiveInviteBinding7.submit.setEnabled(false);
        LayoutDialogLiveInviteBinding layoutDialogLiveInviteBinding8 = this.binding;
        if (layoutDialogLiveInviteBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            // The assignment happens only in the else branch, because the if branch throws.
            layoutDialogLiveInviteBinding2 = layoutDialogLiveInviteBinding8;
        }
        layoutDialogLiveInviteBinding2.setSubmitListener(new View.OnClickListener() {

            public final void onClick(View view) {
                LiveInviteDialog.onSubmitClick(LiveInviteDialog.this, view);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.LiveInviteDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the dialog attaches the returned root itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.layout_dialog_live_invite, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = (LayoutDialogLiveInviteBinding) inflated;
        // inflated was just checked non-null, so this branch is never taken.
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        View root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // With no dialog or no window, the window attributes are left as they are.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.2f;
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Fixed width of 268.8dp with wrap-content height. FLAG_DIM_BEHIND applies the 0.2 dim.
        attributes.width = DensityUtils.dp2px(268.8f);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }
}
