package ke;

/**
 * Tab data for SpaceTabLayout2: one title per tab, an optional red-dot flag per tab, and the
 * dimension resource the callers give for the tab width.
 */
public class TabItemsData {
    private final String[] titles;
    private final Boolean[] dots;
    private final int widthRes;

    public TabItemsData(String[] titles, int widthRes) {
        this(titles, null, widthRes);
    }

    public TabItemsData(String[] titles, Boolean[] dots, int widthRes) {
        this.titles = titles;
        this.dots = dots;
        this.widthRes = widthRes;
    }

    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /** True when the tab at [position] shows its dot; tabs without a flag show none. */
    public boolean showDot(int position) {
        return dots != null && position < dots.length && Boolean.TRUE.equals(dots[position]);
    }
}
