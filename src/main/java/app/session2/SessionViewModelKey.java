package app.session2;

import dagger.internal.Preconditions;

/**
 * Builds the ViewModel key for SessionViewModel
 */
public final class SessionViewModelKey {

    /**
     * Builds the key for SessionViewModel
     * @return ViewModel key for session
     */
    public static String getSessionViewModelKey() {
        // The key follows the name string rather than a Class, so renaming the class alone leaves
        // it unchanged.
        return Preconditions.checkNotNullFromProvides(SessionViewModelName.getViewModelName());
    }
}
