package databinding;

import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BR;
import com.km.core.view.DrawableCenterTextView;
import com.km.core.view.EditTextWithScrollView;
import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import com.quavovo.solrivo.function.moment.publish.MomentPublishTopicView;
import com.quavovo.solrivo.function.topic.widgets.TopicIconView;
import com.quavovo.solrivo.widgets.views.EmojiLayout;
import com.quavovo.solrivo.widgets.views.MultiCircleProgressView;

public class AcCirclePublishBinding extends CirclePublishBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvPublish, 3);
    sViewsWithIds.put(R.id.et, 4);
    sViewsWithIds.put(R.id.lyOther, 5);
    sViewsWithIds.put(R.id.tvLimit, 6);
    sViewsWithIds.put(R.id.rv, 7);
    sViewsWithIds.put(R.id.compose_view_moment_publish_topic, 8);
    sViewsWithIds.put(R.id.lyEmoji, 9);
    sViewsWithIds.put(R.id.rlUpLoading, 10);
    sViewsWithIds.put(R.id.tvPublishing, 11);
    sViewsWithIds.put(R.id.progressView, 12);
    sViewsWithIds.put(R.id.tvProgressView, 13);
    sViewsWithIds.put(R.id.ivAt, 14);
    sViewsWithIds.put(R.id.ivLink, 15);
    sViewsWithIds.put(R.id.ivPhoto, 16);
    sViewsWithIds.put(R.id.iv_back, 17);
    sViewsWithIds.put(R.id.iv_emoji, 18);
    sViewsWithIds.put(R.id.llProgress, 19);
    sViewsWithIds.put(R.id.rvPhotos, 20);
    sViewsWithIds.put(R.id.titleBar, 21);
    sViewsWithIds.put(R.id.tvCount, 22);
    sViewsWithIds.put(R.id.tvProgressPercent, 23);
    sViewsWithIds.put(R.id.tvProgressText, 24);
    sViewsWithIds.put(R.id.ivPicture, 25);
    sViewsWithIds.put(R.id.ivTopic, 26);
    sViewsWithIds.put(R.id.lyProgress, 27);
    sViewsWithIds.put(R.id.rvPhoto, 28);
    sViewsWithIds.put(R.id.topicView, 29);
    sViewsWithIds.put(R.id.tvProgress, 30);
    sViewsWithIds.put(R.id.tvProgressTitle, 31);
    sViewsWithIds.put(R.id.tvWordCount, 32);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = -1;

  public AcCirclePublishBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }

  private AcCirclePublishBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MomentPublishTopicView) bindings[8]
        , (EditTextWithScrollView) bindings[4]
        , (ImageView) bindings[14]
        , (ImageView) bindings[17]
        , (ImageView) bindings[18]
        , (ImageView) bindings[15]
        , (ImageView) bindings[16]
        , (ImageView) bindings[25]
        , (ImageView) bindings[26]
        , (LinearLayout) bindings[19]
        , (EmojiLayout) bindings[9]
        , (ConstraintLayout) bindings[5]
        , (LinearLayout) bindings[27]
        , (MultiCircleProgressView) bindings[12]
        , (RelativeLayout) bindings[10]
        , (RecyclerView) bindings[7]
        , (RecyclerView) bindings[28]
        , (RecyclerView) bindings[20]
        , (TextView) bindings[21]
        , (ConstraintLayout) bindings[1]
        , (TopicIconView) bindings[29]
        , (TextView) bindings[22]
        , (DrawableCenterTextView) bindings[6]
        , (TextView) bindings[30]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[31]
        , (TextView) bindings[13]
        , (HSingTextXView) bindings[3]
        , (TextView) bindings[11]
        , (TextView) bindings[2]
        , (TextView) bindings[32]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.click == variableId) {
      setClick((OnClickListener) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable OnClickListener click) {
    this.mClick = click;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OnClickListener click = mClick;
    OnClickListener clickListener = mClickListener;

    if ((dirtyFlags & 0x5L) != 0) {
      this.ivEmoji.setOnClickListener(click);
      this.ivPhoto.setOnClickListener(click);
      this.ivAt.setOnClickListener(click);
      this.ivBack.setOnClickListener(click);
      this.tvPublish.setOnClickListener(click);
      this.ivPicture.setOnClickListener(click);
      this.ivTopic.setOnClickListener(click);
    }

    // Both variables feed the same views; clickListener applies once it is set (0x2), and again on a
    // rebind of everything (0x4) when it is not null, otherwise the click set above is kept.
    if ((dirtyFlags & 0x2L) != 0 || ((dirtyFlags & 0x4L) != 0 && clickListener != null)) {
      this.ivEmoji.setOnClickListener(clickListener);
      this.ivPhoto.setOnClickListener(clickListener);
      this.ivAt.setOnClickListener(clickListener);
      this.ivBack.setOnClickListener(clickListener);
      this.tvPublish.setOnClickListener(clickListener);
      this.ivPicture.setOnClickListener(clickListener);
      this.ivTopic.setOnClickListener(clickListener);
    }
  }

  @NonNull
  public static AcCirclePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static AcCirclePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AcCirclePublishBinding>inflateInternal(inflater, R.layout.ac_circle_publish, root, attachToRoot, component);
  }

  @NonNull
  public static AcCirclePublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcCirclePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AcCirclePublishBinding>inflateInternal(inflater, R.layout.ac_circle_publish, null, false, component);
  }

  public static AcCirclePublishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcCirclePublishBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcCirclePublishBinding)bind(component, view, R.layout.ac_circle_publish);
  }
}
