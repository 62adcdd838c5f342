/*
 * Holds typed references to the views of the activity_tim_im_chat layout: toolbar views, a
 * LinearLayout content area, a FrameLayout message list, a RecyclerView, SVGA and VAP animation
 * views, three ComposeViews, an input layout and a ViewStub proxy. The protected constructor
 * receives every view already resolved and stores each in a final field, and
 * ActivityTimImChatBindingImpl is the subclass that supplies them. The static inflate methods
 * build the whole hierarchy from the layout resource and return it typed as this class.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.HSingTextXView;
import com.km.core.view.HsingVapView;
import com.km.core.view.WrapSVGAImageView;
import com.km.tim.R;
import com.km.tim.view.IMChatInputLayout;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class ActivityTimImChatBinding extends ViewDataBinding {
    public final ConstraintLayout clGiftAnim;

    public final ConstraintLayout clGiftImage;

    public final ConstraintLayout clSendGiftTips;

    public final ComposeView dialogView;

    public final WrapSVGAImageView svgaIntimacy;

    public final ComposeView global_notice_view;

    public final IMChatInputLayout imChatInputLayout;

    public final ImageView ivBack;

    public final ImageView ivGiftImage;

    public final ImageView ivMore;

    public final LinearLayout llContent;

    public final FrameLayout msgList;

    public final RecyclerView rvFastOpt;

    public final SVGAImageView svgaView;

    public final ConstraintLayout toolBar;

    public final ComposeView top_view;

    public final TextView tvIntimacy;

    public final TextView tvNextTime;

    public final TextView tvSendGift;

    public final TextView tvSendGiftTips;

    public final HSingTextXView tvTitle;

    public final HsingVapView vapView;
    /**
     * Wraps a ViewStub rather than a View, so the talk view's layout is not part of the initial
     * inflation. Its binding stays null until the stub is inflated through this proxy.
     */
    public final ViewStubProxy viewStubTalkView;

    /**
     * Arguments are matched by position, not by name, and their order differs from the field
     * order. The three ComposeView arguments go to dialogView, global_notice_view and top_view,
     * with top_view arriving near the end, so swapping two arguments of the same type would
     * compile but put the wrong view in a field.
     */
    protected ActivityTimImChatBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ComposeView composeView, ComposeView composeView2, IMChatInputLayout iMChatInputLayout,
                                       ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, FrameLayout frameLayout, RecyclerView recyclerView, WrapSVGAImageView wrapSVGAImageView, SVGAImageView sVGAImageView, ConstraintLayout constraintLayout4, ComposeView composeView3, TextView textView, TextView textView2, TextView textView3, TextView textView4, HSingTextXView hSingTextXView, HsingVapView hsingVapView, ViewStubProxy viewStubProxy) {
        // obj is the binding component and i is the count of observable local fields; the Impl
        // subclass passes 0.
        super(obj, view, i);
        this.clGiftAnim = constraintLayout;
        this.clGiftImage = constraintLayout2;
        this.clSendGiftTips = constraintLayout3;
        this.dialogView = composeView;
        this.global_notice_view = composeView2;
        this.imChatInputLayout = iMChatInputLayout;
        this.ivBack = imageView;
        this.ivGiftImage = imageView2;
        this.ivMore = imageView3;
        this.llContent = linearLayout;
        this.msgList = frameLayout;
        this.rvFastOpt = recyclerView;
        this.svgaIntimacy = wrapSVGAImageView;
        this.svgaView = sVGAImageView;
        this.toolBar = constraintLayout4;
        this.top_view = composeView3;
        this.tvIntimacy = textView;
        this.tvNextTime = textView2;
        this.tvSendGift = textView3;
        this.tvSendGiftTips = textView4;
        this.tvTitle = hSingTextXView;
        this.vapView = hsingVapView;
        this.viewStubTalkView = viewStubProxy;
    }

    /**
     * Inflates with a null parent and attachToParent false, so the caller must attach the returned
     * root itself. The cast assumes R.layout.activity_tim_im_chat maps to this binding type, and
     * obj is handed to the binding as its component.
     */
    @Deprecated
    public static ActivityTimImChatBinding inflateWithComponent(LayoutInflater layoutInflater, Object obj) {
        return (ActivityTimImChatBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_tim_im_chat, null, false, obj);
    }

    /**
     * Supplies DataBindingUtil's default component so callers need not pass one.
     */
    public static ActivityTimImChatBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
