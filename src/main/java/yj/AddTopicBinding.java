package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;

public abstract class AddTopicBinding extends ViewDataBinding {
  @NonNull
  public final EditText etTopic;

  @NonNull
  public final Group groupRecommend;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout lyEdit;

  @NonNull
  public final ConstraintLayout lyRoot;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final RecyclerView rvSearch;

  @Bindable
  protected OnClickListener mListener;

  protected AddTopicBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etTopic, Group groupRecommend, ImageView ivDel, LinearLayout lyEdit, ConstraintLayout lyRoot, RecyclerView rvRecommend, RecyclerView rvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etTopic = etTopic;
    this.groupRecommend = groupRecommend;
    this.ivDel = ivDel;
    this.lyEdit = lyEdit;
    this.lyRoot = lyRoot;
    this.rvRecommend = rvRecommend;
    this.rvSearch = rvSearch;
  }

  public abstract void setListener(@Nullable OnClickListener listener);

  @Nullable
  public OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static AddTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static AddTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AddTopicBinding>inflateInternal(inflater, R.layout.dialog_search_topic, root, attachToRoot, component);
  }

  @NonNull
  public static AddTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AddTopicBinding>inflateInternal(inflater, R.layout.dialog_search_topic, null, false, component);
  }

  public static AddTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddTopicBinding bind(@NonNull View view, @Nullable Object component) {
    return (AddTopicBinding)bind(component, view, R.layout.dialog_search_topic);
  }
}
