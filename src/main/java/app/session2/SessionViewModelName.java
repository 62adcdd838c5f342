package app.session2;

/**
 * Provides the ViewModel name constant
 */
public final class SessionViewModelName {

    /**
     * Gets session ViewModel name
     * @return ViewModel name string
     */
    public static String getViewModelName() {
        // SessionViewModelKey derives its key from this string, so changing it changes that key.
        return "com.km.tim.ui.session.SessionViewModel";
    }
}
