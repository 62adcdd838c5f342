package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.EditItem;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.EmojiLayout;

public abstract class ChatInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatAction;

  @NonNull
  public final ImageView chatEmojiBtn;

  @NonNull
  public final EditItem chatInput;

  @NonNull
  public final EmojiLayout emojiLayout;

  @Bindable
  protected Boolean mShowEmoji;

  protected ChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chatAction, ImageView chatEmojiBtn, EditItem chatInput, EmojiLayout emojiLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatAction = chatAction;
    this.chatEmojiBtn = chatEmojiBtn;
    this.chatInput = chatInput;
    this.emojiLayout = emojiLayout;
  }

  public abstract void setShowEmoji(@Nullable Boolean showEmoji);

  @Nullable
  public Boolean getShowEmoji() {
    return mShowEmoji;
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ChatInputBinding>inflateInternal(inflater, R.layout.layout_live_chat_input_view, root, attachToRoot, component);
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ChatInputBinding>inflateInternal(inflater, R.layout.layout_live_chat_input_view, null, false, component);
  }

  public static ChatInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatInputBinding)bind(component, view, R.layout.layout_live_chat_input_view);
  }
}
