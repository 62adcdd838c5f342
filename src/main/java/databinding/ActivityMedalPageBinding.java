package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.ProfileBindingImpl;

/**
 * Binding of activity_medal_page for this module's mapper; the views and bindings are those of {@link ProfileBindingImpl}.
 */
public class ActivityMedalPageBinding extends ProfileBindingImpl {
  public ActivityMedalPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
