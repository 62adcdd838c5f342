package app.im2;

import java.util.List;

public final class ListFactory {

    /**
     * Keeps the three items in order in an unmodifiable list. A null item throws
     * NullPointerException.
     */
    public static List listOf(Object item1, Object item2, Object item3) {
        Object[] array = new Object[] {
            item1,
            item2,
            item3,
        };
        return ImmutableLists.fromArray(array);
    }
}
