package app.im2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableLists {

    /**
     * Copies into a new list before wrapping, so later writes to the array do not show. A null
     * element throws before anything is returned. An empty array gives an empty list.
     */
    public static List fromArray(Object[] array) {
        List list = new ArrayList(array.length);
        for (Object item : array) {
            Objects.requireNonNull(item);
            list.add(item);
        }
        return Collections.unmodifiableList(list);
    }
}
