package app.escape;

import java.util.HashMap;
import java.util.Map;

import app.base.Checks;

/**
 * Factory for escaper instances.
 */
public final class Escapers {

    /**
     * Returns its input unchanged after the null check, and no character is ever replaced.
     */
    private static final Escaper identity = new CharEscaper() {
        @Override
        public String escape(String string) {
            return Checks.checkNotNull(string);
        }

        @Override
        protected char[] escapeChar(char c) {
            return null;
        }
    };

    /**
     * Constructs a new builder instance to create a customized Escaper.
     */
    public static Escapers.EscaperBuilder builder() {
        return new Escapers.EscaperBuilder();
    }

    public static final class EscaperBuilder {
        private final Map<Character, String> replacementMap = new HashMap<Character, String>();
        private char minChar = Character.MIN_VALUE;
        /**
         * With the default full range, no character is outside the safe range. In that case
         * findReplacement is never reached and safeMin has no effect.
         */
        private char maxChar = Character.MAX_VALUE;
        private String safeMin = null;

        /**
         * Maps a non-null String to a character that will be escaped.
         */
        public Escapers.EscaperBuilder addReplacement(char c, String replacement) {
            Checks.checkNotNull(replacement); // only for null
            // Adding a character again overwrites its earlier replacement.
            this.replacementMap.put(c, replacement);
            return this;
        }

        /**
         * Builds an escaper as specified by the current state of the builder.
         *
         * @return an Escaper instance
         */
        public Escaper build() {
            // The map is turned into a table during construction, so later builder changes do not
            // affect this escaper.
            return new ArrayCharEscaper(replacementMap, minChar, maxChar) {
                // safeMin is converted once, and the same array is returned for every out-of-range
                // character.
                private final char[] defaultChars = safeMin != null ? safeMin.toCharArray() : null;

                @Override
                protected char[] findReplacement(char c) {
                    return defaultChars;
                }
            };
        }

        private EscaperBuilder() {
        }
    }

}
