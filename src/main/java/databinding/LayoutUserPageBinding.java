package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.UserPageFragmentBinding;

/**
 * Binding of layout_user_page for this module's mapper; the views and bindings are those of {@link UserPageFragmentBinding}.
 */
public class LayoutUserPageBinding extends UserPageFragmentBinding {
  public LayoutUserPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
