package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.PhotoIconBinding;

/**
 * Binding of item_circle_photo for this module's mapper; the views and bindings are those of {@link PhotoIconBinding}.
 */
public class ItemCirclePhotoBinding extends PhotoIconBinding {
  public ItemCirclePhotoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
