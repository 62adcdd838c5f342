package app.escape;

import java.util.Collections;
import java.util.Map;

import app.base.Checks;

/**
 * Holds character replacements as a char[][] table indexed by character.
 */
public final class CharLookupTable {
    private static final char[][] EMPTY_TABLE = new char[0][0];

    private final char[][] table;

    private CharLookupTable(char[][] table) {
        this.table = table;
    }

    /**
     * Creates a CharLookupTable from a map of characters to replacement strings.
     */
    public static CharLookupTable fromMap(Map<Character, String> map) {
        return new CharLookupTable(buildTable(map));
    }

    /**
     * Constructs a char[][] table from the keys and values of the supplied {@code Map}. Each
     * entry in the resulting array either contains the replacement for the char at that
     * index or is null.
     */
    static char[][] buildTable(Map<Character, String> map) {
        Checks.checkNotNull(map);
        if (map.isEmpty()) {
            // An empty map shares one zero-length table, so every lookup fails the bounds check.
            return EMPTY_TABLE;
        } else {
            // The length is the highest key plus one. Keys '<' (60) and '>' (62) give length 63,
            // with null at every unmapped index.
            char[][] table = new char[Collections.max(map.keySet()) + 1][];
            for (char key : map.keySet()) {
                // Values must be non-null for toCharArray. EscaperBuilder.addReplacement checks
                // this.
                table[key] = map.get(key).toCharArray();
            }
            return table;
        }
    }

    char[][] getTable() {
        return table;
    }
}
