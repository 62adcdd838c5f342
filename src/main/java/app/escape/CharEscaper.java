package app.escape;

/**
 * An {@link Escaper} that replaces single characters with replacement sequences.
 */
public abstract class CharEscaper extends Escaper {
    /**
     * Constructor for use by subclasses.
     */
    protected CharEscaper() {
    }

    /**
     * Allocates a larger buffer when the end of the current one has been reached.
     * If the buffer cannot grow any further, an AssertionError is thrown.
     *
     * @param buffer The current buffer.
     * @param index  The index of the next character to write.
     * @param size   The size of buffer array to allocate.
     * @return A new buffer of the given size with data copied up to (but excluding)
     * index.
     */
    private static char[] growBuffer(char[] buffer, int index, int size) {
        // A negative size means the int size calculation overflowed.
        if (size < 0) {
            throw new AssertionError("Cannot increase internal buffer any further");
        }
        char[] copy = new char[size];
        if (index > 0) {
            System.arraycopy(buffer, 0, copy, 0, index);
        }
        return copy;
    }

    /**
     * Escapes {@code s} starting at {@code index}, the first character that has a
     * replacement as defined by {@link #escapeChar(char)}.
     *
     * @param s The {@code String} to be escaped. Never null.
     * @param index The index of the first matching character.
     */
    protected final String escapeSlow(String s, int index) {
        int end = s.length();

        // Get a destination buffer and setup some loop variables.
        char[] dest = EscapeBuffers.charBuffer();
        int destIndex = 0;
        // This is the start of the run of unescaped input not yet copied to dest.
        int unescapedSpan = 0;

        while (index < end) {
            char[] replacement = escapeChar(s.charAt(index));
            if (replacement != null) {
                // Unescaped characters are copied lazily, as one getChars call per run.
                int charsSkipped = index - unescapedSpan;
                int sizeNeeded = destIndex + charsSkipped + replacement.length;
                if (dest.length < sizeNeeded) {
                    // The buffer grows to the needed size plus twice the remaining input. For
                    // example, destIndex 10, 3 skipped and a 4-char replacement need 17. With 5
                    // chars left, the new length is 27.
                    int destLength = sizeNeeded + (end - index) * 2;
                    dest = growBuffer(dest, destIndex, destLength);
                }
                if (charsSkipped > 0) {
                    s.getChars(unescapedSpan, index, dest, destIndex);
                    destIndex += charsSkipped;
                }
                // An empty replacement deletes the character.
                if (replacement.length > 0) {
                    System.arraycopy(replacement, 0, dest, destIndex, replacement.length);
                    destIndex += replacement.length;
                }
                unescapedSpan = index + 1;
            }
            index++;
        }

        // This copies the unescaped tail after the last replacement.
        int charsSkipped = end - unescapedSpan;
        if (charsSkipped > 0) {
            int endIndex = destIndex + charsSkipped;
            if (dest.length < endIndex) {
                dest = growBuffer(dest, destIndex, endIndex);
            }
            s.getChars(unescapedSpan, end, dest, destIndex);
            destIndex = endIndex;
        }
        // Only the first destIndex chars are valid; the buffer may be longer.
        return new String(dest, 0, destIndex);
    }

    /**
     * Returns the replacement characters for the given input character.
     *
     * @param c the character to be escaped
     * @return the replacement characters, or {@code null} if no replacement is
     * required
     */
    protected abstract char[] escapeChar(char c);
}
