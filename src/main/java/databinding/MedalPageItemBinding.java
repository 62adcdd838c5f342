package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.MedalItemRowBinding;

/**
 * Binding of medal_page_item for this module's mapper; the views and bindings are those of {@link MedalItemRowBinding}.
 */
public class MedalPageItemBinding extends MedalItemRowBinding {
  public MedalPageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
