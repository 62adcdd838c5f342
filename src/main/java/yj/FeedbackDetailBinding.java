package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.HSingTextXView;
import com.km.core.view.RoundImageView1;
import com.km.solrivo.R;

public abstract class FeedbackDetailBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView1 ivImage1;

  @NonNull
  public final RoundImageView1 ivImage2;

  @NonNull
  public final RoundImageView1 ivImage3;

  @NonNull
  public final RoundImageView1 ivImage4;

  @NonNull
  public final RoundImageView1 ivImage5;

  @NonNull
  public final ConstraintLayout layoutImages;

  @NonNull
  public final RecyclerView rvReplies;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvImagesTitle;

  @NonNull
  public final TextView tvRepliesTitle;

  @NonNull
  public final HSingTextXView tvTime;

  @NonNull
  public final TextView tvType;

  protected FeedbackDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView1 ivImage1, RoundImageView1 ivImage2, RoundImageView1 ivImage3, RoundImageView1 ivImage4, RoundImageView1 ivImage5, ConstraintLayout layoutImages, RecyclerView rvReplies, TextView tvContent, TextView tvContentTitle, TextView tvImagesTitle, TextView tvRepliesTitle, HSingTextXView tvTime, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.ivImage5 = ivImage5;
    this.layoutImages = layoutImages;
    this.rvReplies = rvReplies;
    this.tvContent = tvContent;
    this.tvContentTitle = tvContentTitle;
    this.tvImagesTitle = tvImagesTitle;
    this.tvRepliesTitle = tvRepliesTitle;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @NonNull
  public static FeedbackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FeedbackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FeedbackDetailBinding>inflateInternal(inflater, R.layout.activity_feedback_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FeedbackDetailBinding>inflateInternal(inflater, R.layout.activity_feedback_detail, null, false, component);
  }

  public static FeedbackDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FeedbackDetailBinding)bind(component, view, R.layout.activity_feedback_detail);
  }
}
