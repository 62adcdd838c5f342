package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.DrawableCenterTextView;
import com.km.core.view.EditTextWithScrollView;
import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import com.quavovo.solrivo.function.moment.publish.MomentPublishTopicView;
import com.quavovo.solrivo.function.topic.widgets.TopicIconView;
import com.quavovo.solrivo.widgets.views.EmojiLayout;
import com.quavovo.solrivo.widgets.views.MultiCircleProgressView;

public abstract class CirclePublishBinding extends ViewDataBinding {
  @NonNull
  public final MomentPublishTopicView composeViewMomentPublishTopic;

  @NonNull
  public final EditTextWithScrollView et;

  @NonNull
  public final ImageView ivAt;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivTopic;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final EmojiLayout lyEmoji;

  @NonNull
  public final ConstraintLayout lyOther;

  @NonNull
  public final LinearLayout lyProgress;

  @NonNull
  public final MultiCircleProgressView progressView;

  @NonNull
  public final RelativeLayout rlUpLoading;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final TopicIconView topicView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final DrawableCenterTextView tvLimit;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final TextView tvProgressText;

  @NonNull
  public final TextView tvProgressTitle;

  @NonNull
  public final TextView tvProgressView;

  @NonNull
  public final HSingTextXView tvPublish;

  @NonNull
  public final TextView tvPublishing;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWordCount;

  @Bindable
  protected OnClickListener mClick;

  @Bindable
  protected OnClickListener mClickListener;

  protected CirclePublishBinding(Object _bindingComponent, View _root, int _localFieldCount, MomentPublishTopicView composeViewMomentPublishTopic, EditTextWithScrollView et, ImageView ivAt, ImageView ivBack, ImageView ivEmoji, ImageView ivLink, ImageView ivPhoto, ImageView ivPicture, ImageView ivTopic, LinearLayout llProgress, EmojiLayout lyEmoji, ConstraintLayout lyOther, LinearLayout lyProgress, MultiCircleProgressView progressView, RelativeLayout rlUpLoading, RecyclerView rv, RecyclerView rvPhoto, RecyclerView rvPhotos, TextView titleBar, ConstraintLayout top, TopicIconView topicView, TextView tvCount, DrawableCenterTextView tvLimit, TextView tvProgress, TextView tvProgressPercent, TextView tvProgressText, TextView tvProgressTitle, TextView tvProgressView, HSingTextXView tvPublish, TextView tvPublishing, TextView tvTitle, TextView tvWordCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeViewMomentPublishTopic = composeViewMomentPublishTopic;
    this.et = et;
    this.ivAt = ivAt;
    this.ivBack = ivBack;
    this.ivEmoji = ivEmoji;
    this.ivLink = ivLink;
    this.ivPhoto = ivPhoto;
    this.ivPicture = ivPicture;
    this.ivTopic = ivTopic;
    this.llProgress = llProgress;
    this.lyEmoji = lyEmoji;
    this.lyOther = lyOther;
    this.lyProgress = lyProgress;
    this.progressView = progressView;
    this.rlUpLoading = rlUpLoading;
    this.rv = rv;
    this.rvPhoto = rvPhoto;
    this.rvPhotos = rvPhotos;
    this.titleBar = titleBar;
    this.top = top;
    this.topicView = topicView;
    this.tvCount = tvCount;
    this.tvLimit = tvLimit;
    this.tvProgress = tvProgress;
    this.tvProgressPercent = tvProgressPercent;
    this.tvProgressText = tvProgressText;
    this.tvProgressTitle = tvProgressTitle;
    this.tvProgressView = tvProgressView;
    this.tvPublish = tvPublish;
    this.tvPublishing = tvPublishing;
    this.tvTitle = tvTitle;
    this.tvWordCount = tvWordCount;
  }

  public abstract void setClick(@Nullable OnClickListener click);

  @Nullable
  public OnClickListener getClick() {
    return mClick;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static CirclePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static CirclePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<CirclePublishBinding>inflateInternal(inflater, R.layout.ac_circle_publish, root, attachToRoot, component);
  }

  @NonNull
  public static CirclePublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CirclePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CirclePublishBinding>inflateInternal(inflater, R.layout.ac_circle_publish, null, false, component);
  }

  public static CirclePublishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CirclePublishBinding bind(@NonNull View view, @Nullable Object component) {
    return (CirclePublishBinding)bind(component, view, R.layout.ac_circle_publish);
  }
}
