package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.MainPageBindingImpl;

/**
 * Binding of ac_main for this module's mapper; the views and bindings are those of {@link MainPageBindingImpl}.
 */
public class AcMainBinding extends MainPageBindingImpl {
  public AcMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
