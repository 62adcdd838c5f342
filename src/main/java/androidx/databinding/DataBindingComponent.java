package androidx.databinding;

/**
 * The data-binding component of this app, as the data-binding compiler generates it. The app's layouts
 * use no instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
