package app.escape;

import java.util.Map;

import app.base.Checks;

/**
 * {@link CharEscaper} backed by a lookup table of character replacements,
 * with a safe range of characters that need no escaping.
 */
public abstract class ArrayCharEscaper extends CharEscaper {
    private final char[][] table;
    private final int tableLength;
    private final char maxChar;
    private final char minChar;

    /**
     * Constructs an array-based escaper with the specified replacement map.
     *
     * @param replacementMap a map of characters to their replacement strings.
     *                       May be empty but not {@code null}.
     */
    protected ArrayCharEscaper(Map<Character, String> replacementMap, char minChar, char maxChar) {
        this(CharLookupTable.fromMap(replacementMap), minChar, maxChar);
    }

    /**
     * Returns the input unchanged if no character needs escaping.
     */
    @Override
    public final String escape(String s) {
        Checks.checkNotNull(s);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A character needs escaping if it has a table entry or lies outside [minChar,
            // maxChar]. The scan stops at the first such index, so escapeSlow can reuse the clean
            // prefix.
            if ((c < tableLength && table[c] != null) || c > maxChar || c < minChar) {
                return escapeSlow(s, i);
            }
        }
        // Returns the same instance when nothing matched, so no copy is made.
        return s;
    }

    @Override
    protected final char[] escapeChar(char c) {
        // The table only reaches the highest mapped character, so this bounds check prevents an
        // out-of-range index.
        if (c < tableLength) {
            char[] result = table[c];
            if (result != null) {
                return result;
            }
        }
        // Characters outside the safe range are handed to the subclass.
        if (c < minChar || c > maxChar) {
            return findReplacement(c);
        }
        // Return null for unmapped character in the safe range.
        return null;
    }

    protected ArrayCharEscaper(CharLookupTable lookupTable, char minChar, char maxChar) {
        Checks.checkNotNull(lookupTable);
        // The table array is shared with the lookup table, not copied.
        this.table = lookupTable.getTable();
        this.tableLength = table.length;
        // An empty safe range means every unmapped character goes to findReplacement.
        if (maxChar < minChar) {
            minChar = Character.MAX_VALUE;
            maxChar = Character.MIN_VALUE;
        }
        this.minChar = minChar;
        this.maxChar = maxChar;
    }

    /**
     * Returns the replacement for a character outside the safe range that has no
     * entry in the table, or {@code null} if it needs no escaping.
     */
    protected abstract char[] findReplacement(char c);
}
