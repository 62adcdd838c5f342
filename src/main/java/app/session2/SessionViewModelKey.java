package app.session2;

import app.keys.ViewModelKeyHelper;
import app.viewmodel.ViewModelKeyProvider;

/**
 * Builds the ViewModel key for SessionViewModel
 */
public final class SessionViewModelKey implements ViewModelKeyProvider {

    /**
     * Builds the key for SessionViewModel
     * @return ViewModel key for session
     */
    public static String getSessionViewModelKey() {
        // The key follows the name string rather than a Class, so renaming the class alone leaves
        // it unchanged.
        return ViewModelKeyHelper.keyOf(SessionViewModelName.getViewModelName());
    }
}
