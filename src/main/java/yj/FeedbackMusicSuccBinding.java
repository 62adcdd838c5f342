package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class FeedbackMusicSuccBinding extends ViewDataBinding {
  @NonNull
  public final View goToUpload;

  protected FeedbackMusicSuccBinding(Object _bindingComponent, View _root, int _localFieldCount, View goToUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goToUpload = goToUpload;
  }

  @NonNull
  public static FeedbackMusicSuccBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FeedbackMusicSuccBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FeedbackMusicSuccBinding>inflateInternal(inflater, R.layout.activity_feedback_music_succ, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackMusicSuccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackMusicSuccBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FeedbackMusicSuccBinding>inflateInternal(inflater, R.layout.activity_feedback_music_succ, null, false, component);
  }

  public static FeedbackMusicSuccBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackMusicSuccBinding bind(@NonNull View view, @Nullable Object component) {
    return (FeedbackMusicSuccBinding)bind(component, view, R.layout.activity_feedback_music_succ);
  }
}
