package tracking;

/**
 * Page names that the next tracked (SensorsData) events are attributed to: the page shown, the
 * page or entry it was reached from. Screens set them as the user moves; null means unknown.
 */
public final class PageTracker {

    /** The page now shown. */
    public static String pageName;
    public static String currentPage;
    /** Where the current flow started (list, room ...). */
    public static String source;
    public static String enterSource;
    /** The page the user came from. */
    public static String fromPage;

    private PageTracker() {
    }
}
