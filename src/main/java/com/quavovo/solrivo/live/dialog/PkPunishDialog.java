/*
 * Shows a fixed-size, non-cancelable centered dialog in which the user picks one of four
 * punishment options and then confirms or skips, reporting through LiveRoomJNI.sendPKFaceEffect.
 * The view binding is inflated in onCreateView. After that, onActivityCreated loads four circular
 * face images and registers this fragment as the binding's click listener, so taps arrive at
 * onClick. onClick works out which control was tapped by comparing it with each bound view. An
 * option tap clears all highlights with resetMaskColors, records the option in punishWay and
 * highlights that option's text and mask. The pk id sent with the choice comes from a
 * PkInviteViewModel that is obtained lazily.
 */
package com.quavovo.solrivo.live.dialog;

import JNI.pack.LiveRoomJNI;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;

import com.km.core.base.BasicFragment;
import com.km.core.view.ToastUtils;
import com.km.tim.R;

import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import util.ViewStyler;

import vo.PkInviteViewModel;

import app.image2.ImageLoader;
import app.image2.ImageRequest;

import pkbinding.DialogPkPunishBinding;

import utils.ViewUtils;

/**
 * binding stays null until onCreateView runs. Every method that reads it first calls
 * throwUninitializedPropertyAccessException on null, so touching the views before then throws at
 * once instead of failing later.
 */
public final class PkPunishDialog extends BasicFragment implements View.OnClickListener {

    /**
     * ViewModelLazy builds the PkInviteViewModel on the first getValue, using the store and
     * factory returned by the two provider singletons, and caches it; onClick only needs getPkId
     * from it.
     */
    private final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PkInviteViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
    private DialogPkPunishBinding binding;
    // Selected punishment option, 1-4; 0 while none is selected.
    private int punishWay;

    private final PkInviteViewModel getViewModel() {
        return (PkInviteViewModel) this.viewModel.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 equals DialogFragment.STYLE_NO_TITLE. setStyle must run before the dialog is
        // created, which is why it is called in onCreate.
        setStyle(1, R.style.LiveInviteDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment adds the returned root to its dialog
        // itself.
        DialogPkPunishBinding inflatedBinding = DialogPkPunishBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(...)");
        // Kept in the field because image loading and click handling read the views from it later.
        this.binding = inflatedBinding;
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            inflatedBinding = null;
        }
        View root = inflatedBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        // onStart runs once the dialog window exists. With no dialog or no window the method
        // returns, and neither the layout params nor the cancelable flag change.
        Dialog dialog = getDialog();
        if (dialog == null || (window = dialog.getWindow()) == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 0.2 keeps a light dim behind the dialog; the 269 by 377 dp size is converted to pixels
        // for the screen density.
        attributes.dimAmount = 0.2f;
        attributes.width = ViewUtils.dpToPx(269);
        attributes.height = ViewUtils.dpToPx(377);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        // Back presses and outside taps no longer close the dialog, so it goes away only through
        // dismiss in onClick: either a confirm that passes both checks, or a skip.
        setCancelable(false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Both steps read the binding, so they rely on onCreateView having run, which the fragment
        // lifecycle ensures before onActivityCreated.
        bindFaceImages();
        DialogPkPunishBinding dialogPkPunishBinding = this.binding;
        if (dialogPkPunishBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding = null;
        }
        // Taps on the views that the layout wires to this listener arrive in onClick.
        dialogPkPunishBinding.setClickListener(this);
    }

    /**
     * Loads drawables face_spoof1 to face_spoof4 into ivFace1 to ivFace4 as circular,
     * center-cropped images with a 1 dp border, showing hsing_list_bg until each one is ready. The
     * four requests differ only in target view and resource id, so any change to the look must be
     * made in all four.
     */
    private final void bindFaceImages() {
        DialogPkPunishBinding dialogPkPunishBinding = this.binding;
        DialogPkPunishBinding dialogPkPunishBinding2 = null;
        if (dialogPkPunishBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding = null;
        }
        View root = dialogPkPunishBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        new ViewStyler(root).solid(-1, ViewUtils.dpToPxF(1));
        ImageLoader loader1 = ImageLoader.getInstance();
        DialogPkPunishBinding dialogPkPunishBinding3 = this.binding;
        if (dialogPkPunishBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding3 = null;
        }
        loader1.load(dialogPkPunishBinding3.ivFace1, new ImageRequest.Builder().borderWidth(ViewUtils.dpToPx(1)).circle(true).setResourceId(com.km.solrivo.R.drawable.face_spoof1).setPlaceholderResId(R.drawable.hsing_list_bg).setScaleType(ImageView.ScaleType.CENTER_CROP).build());
        ImageLoader loader2 = ImageLoader.getInstance();
        DialogPkPunishBinding dialogPkPunishBinding4 = this.binding;
        if (dialogPkPunishBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding4 = null;
        }
        loader2.load(dialogPkPunishBinding4.ivFace2, new ImageRequest.Builder().borderWidth(ViewUtils.dpToPx(1)).circle(true).setResourceId(com.km.solrivo.R.drawable.face_spoof2).setPlaceholderResId(R.drawable.hsing_list_bg).setScaleType(ImageView.ScaleType.CENTER_CROP).build());
        ImageLoader loader3 = ImageLoader.getInstance();
        DialogPkPunishBinding dialogPkPunishBinding5 = this.binding;
        if (dialogPkPunishBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding5 = null;
        }
        loader3.load(dialogPkPunishBinding5.ivFace3, new ImageRequest.Builder().borderWidth(ViewUtils.dpToPx(1)).circle(true).setResourceId(com.km.solrivo.R.drawable.face_spoof3).setPlaceholderResId(R.drawable.hsing_list_bg).setScaleType(ImageView.ScaleType.CENTER_CROP).build());
        ImageLoader loader4 = ImageLoader.getInstance();
        DialogPkPunishBinding dialogPkPunishBinding6 = this.binding;
        if (dialogPkPunishBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            dialogPkPunishBinding2 = dialogPkPunishBinding6;
        }
        loader4.load(dialogPkPunishBinding2.ivFace4, new ImageRequest.Builder().borderWidth(ViewUtils.dpToPx(1)).circle(true).setResourceId(com.km.solrivo.R.drawable.face_spoof4).setPlaceholderResId(R.drawable.hsing_list_bg).setScaleType(ImageView.ScaleType.CENTER_CROP).build());
    }

    /**
     * Compares the tapped view with confirm, then skip, then option layouts 1 to 4, and stops at
     * the first match; a view that matches none of them changes nothing.
     */
    @Override
    public void onClick(View v) {
        DialogPkPunishBinding dialogPkPunishBinding = this.binding;
        DialogPkPunishBinding dialogPkPunishBinding2 = null;
        if (dialogPkPunishBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding = null;
        }
        if (Intrinsics.areEqual(v, dialogPkPunishBinding.btnConfirm)) {
            // Only 1 to 4 are valid. Example: with no option tapped, punishWay is 0 and 1 <= 0
            // fails, so the toast asks for a choice and the dialog stays open. After tapping
            // option 3 it is 3, which passes on to the pk id check.
            int way = this.punishWay;
            if (!(1 <= way && way < 5)) {
                ToastUtils.show(getContext(), com.km.solrivo.R.string.select_your_punish_way);
                return;
            } else if (getViewModel().getPkId() > 0) {
                // The last argument 0 marks a confirmed choice; the skip branch passes 1 instead.
                LiveRoomJNI.sendPKFaceEffect(getViewModel().getPkId(), this.punishWay, 0);
                dismiss();
                return;
            } else {
                return;
            }
        }
        DialogPkPunishBinding dialogPkPunishBinding3 = this.binding;
        if (dialogPkPunishBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding3 = null;
        }
        if (Intrinsics.areEqual(v, dialogPkPunishBinding3.btnSkip)) {
            // Skip sends whatever punishWay holds, including 0 when no option was tapped, with
            // last argument 1. It then dismisses without the range or pk id checks of the confirm
            // branch.
            LiveRoomJNI.sendPKFaceEffect(getViewModel().getPkId(), this.punishWay, 1);
            dismiss();
            return;
        }
        DialogPkPunishBinding dialogPkPunishBinding4 = this.binding;
        if (dialogPkPunishBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding4 = null;
        }
        // Every option branch runs the same steps in the same order, so at most one option is
        // highlighted and punishWay names the highlighted one.
        if (Intrinsics.areEqual(v, dialogPkPunishBinding4.layoutPunish1)) {
            // Clearing first removes the previous highlight. Example: tapping option 1 and then
            // option 3 resets tvPunish1 and hides ivMask1, then sets punishWay to 3 and shows
            // ivMask3.
            resetMaskColors();
            // This is the value that the confirm branch checks and sends.
            this.punishWay = 1;
            DialogPkPunishBinding dialogPkPunishBinding5 = this.binding;
            if (dialogPkPunishBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                dialogPkPunishBinding5 = null;
            }
            // The chosen option's text turns color_50adff; resetMaskColors sets it back to
            // font_black_80 on the next option tap.
            dialogPkPunishBinding5.tvPunish1.setTextColor(ViewUtils.getColor(R.color.color_50adff));
            DialogPkPunishBinding dialogPkPunishBinding6 = this.binding;
            if (dialogPkPunishBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                dialogPkPunishBinding2 = dialogPkPunishBinding6;
            }
            ImageView ivMask1 = dialogPkPunishBinding2.ivMask1;
            Intrinsics.checkNotNullExpressionValue(ivMask1, "ivMask1");
            // The mask over the chosen option is the second half of the highlight, and
            // resetMaskColors hides it again.
            ViewUtils.show(ivMask1);
            return;
        }
        DialogPkPunishBinding dialogPkPunishBinding7 = this.binding;
        if (dialogPkPunishBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding7 = null;
        }
        // Option 2 follows the same steps as option 1, with its own text, mask and value.
        if (Intrinsics.areEqual(v, dialogPkPunishBinding7.layoutPunish2)) {
            resetMaskColors();
            this.punishWay = 2;
            DialogPkPunishBinding dialogPkPunishBinding8 = this.binding;
            if (dialogPkPunishBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                dialogPkPunishBinding8 = null;
            }
            dialogPkPunishBinding8.tvPunish2.setTextColor(ViewUtils.getColor(R.color.color_50adff));
            DialogPkPunishBinding dialogPkPunishBinding9 = this.binding;
            if (dialogPkPunishBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                dialogPkPunishBinding2 = dialogPkPunishBinding9;
            }
            ImageView ivMask2 = dialogPkPunishBinding2.ivMask2;
            Intrinsics.checkNotNullExpressionValue(ivMask2, "ivMask2");
            ViewUtils.show(ivMask2);
            return;
        }
        DialogPkPunishBinding dialogPkPunishBinding10 = this.binding;
        if (dialogPkPunishBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding10 = null;
        }
        // Option 3 repeats those steps with value 3.
        if (Intrinsics.areEqual(v, dialogPkPunishBinding10.layoutPunish3)) {
            resetMaskColors();
            this.punishWay = 3;
            DialogPkPunishBinding dialogPkPunishBinding11 = this.binding;
            if (dialogPkPunishBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                dialogPkPunishBinding11 = null;
            }
            dialogPkPunishBinding11.tvPunish3.setTextColor(ViewUtils.getColor(R.color.color_50adff));
            DialogPkPunishBinding dialogPkPunishBinding12 = this.binding;
            if (dialogPkPunishBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                dialogPkPunishBinding2 = dialogPkPunishBinding12;
            }
            ImageView ivMask3 = dialogPkPunishBinding2.ivMask3;
            Intrinsics.checkNotNullExpressionValue(ivMask3, "ivMask3");
            ViewUtils.show(ivMask3);
            return;
        }
        DialogPkPunishBinding dialogPkPunishBinding13 = this.binding;
        if (dialogPkPunishBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding13 = null;
        }
        // Option 4 is the last check; a tap on any other view reaches the end of onClick with no
        // change to state or views.
        if (Intrinsics.areEqual(v, dialogPkPunishBinding13.layoutPunish4)) {
            resetMaskColors();
            this.punishWay = 4;
            DialogPkPunishBinding dialogPkPunishBinding14 = this.binding;
            if (dialogPkPunishBinding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                dialogPkPunishBinding14 = null;
            }
            dialogPkPunishBinding14.tvPunish4.setTextColor(ViewUtils.getColor(R.color.color_50adff));
            DialogPkPunishBinding dialogPkPunishBinding15 = this.binding;
            if (dialogPkPunishBinding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                dialogPkPunishBinding2 = dialogPkPunishBinding15;
            }
            ImageView ivMask4 = dialogPkPunishBinding2.ivMask4;
            Intrinsics.checkNotNullExpressionValue(ivMask4, "ivMask4");
            ViewUtils.show(ivMask4);
        }
    }

    /**
     * Sets all four option texts back to font_black_80 and hides all four masks. It leaves
     * punishWay alone, so each caller sets the new value and highlight right after; calling it on
     * its own would show no selection while punishWay still holds the old option.
     */
    private final void resetMaskColors() {
        DialogPkPunishBinding dialogPkPunishBinding = this.binding;
        DialogPkPunishBinding dialogPkPunishBinding2 = null;
        if (dialogPkPunishBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding = null;
        }
        dialogPkPunishBinding.tvPunish1.setTextColor(ViewUtils.getColor(R.color.font_black_80));
        DialogPkPunishBinding dialogPkPunishBinding3 = this.binding;
        if (dialogPkPunishBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding3 = null;
        }
        dialogPkPunishBinding3.tvPunish2.setTextColor(ViewUtils.getColor(R.color.font_black_80));
        DialogPkPunishBinding dialogPkPunishBinding4 = this.binding;
        if (dialogPkPunishBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding4 = null;
        }
        dialogPkPunishBinding4.tvPunish3.setTextColor(ViewUtils.getColor(R.color.font_black_80));
        DialogPkPunishBinding dialogPkPunishBinding5 = this.binding;
        if (dialogPkPunishBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding5 = null;
        }
        dialogPkPunishBinding5.tvPunish4.setTextColor(ViewUtils.getColor(R.color.font_black_80));
        DialogPkPunishBinding dialogPkPunishBinding6 = this.binding;
        if (dialogPkPunishBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding6 = null;
        }
        ImageView ivMask1 = dialogPkPunishBinding6.ivMask1;
        Intrinsics.checkNotNullExpressionValue(ivMask1, "ivMask1");
        ViewUtils.hide(ivMask1);
        DialogPkPunishBinding dialogPkPunishBinding7 = this.binding;
        if (dialogPkPunishBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding7 = null;
        }
        ImageView ivMask2 = dialogPkPunishBinding7.ivMask2;
        Intrinsics.checkNotNullExpressionValue(ivMask2, "ivMask2");
        ViewUtils.hide(ivMask2);
        DialogPkPunishBinding dialogPkPunishBinding8 = this.binding;
        if (dialogPkPunishBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            dialogPkPunishBinding8 = null;
        }
        ImageView ivMask3 = dialogPkPunishBinding8.ivMask3;
        Intrinsics.checkNotNullExpressionValue(ivMask3, "ivMask3");
        ViewUtils.hide(ivMask3);
        DialogPkPunishBinding dialogPkPunishBinding9 = this.binding;
        if (dialogPkPunishBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            dialogPkPunishBinding2 = dialogPkPunishBinding9;
        }
        ImageView ivMask4 = dialogPkPunishBinding2.ivMask4;
        Intrinsics.checkNotNullExpressionValue(ivMask4, "ivMask4");
        ViewUtils.hide(ivMask4);
    }
}
