package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.BackgroundPictureBindingImpl;

/**
 * Binding of activity_background_picture for this module's mapper; the views and bindings are those of {@link BackgroundPictureBindingImpl}.
 */
public class ActivityBackgroundPictureBinding extends BackgroundPictureBindingImpl {
  public ActivityBackgroundPictureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
