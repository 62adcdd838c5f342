package app.json2;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import app.gson.TypeAdapters;
import app.stream.JsonReader;
import app.stream.JsonWriter;
import app.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

/**
 * Utility methods for parsing and writing {@link JsonElement} values.
 *
 * <p>This class centralizes the logic for reading a JSON element from a
 * {@link JsonReader} and writing a JSON element to a {@link JsonWriter}.
 * It also provides a bridge from {@link Appendable} to {@link Writer}.</p>
 */
public final class JsonElements {

    /**
     * Reads a JSON element from the provided {@link JsonReader}.
     *
     * <p>If the input ends before the first token, {@link JsonNull#INSTANCE}
     * is returned. If it ends later, the document is treated as malformed.</p>
     *
     * @param reader the JSON reader
     * @return the parsed JSON element
     * @throws JsonIOException if an {@link IOException} occurs
     * @throws JsonSyntaxException if the JSON document is malformed
     */
    public static JsonElement readElement(JsonReader reader) {
        // isEmpty stays true only until prepare() returns, which separates an empty document from
        // one that ends mid-value.
        boolean isEmpty = true;
        try {
            reader.prepare();
            // Set before the element is read, so any EOFException from here on means a truncated
            // document rather than an empty one.
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            // An empty document is read as JSON null; running out of input after that is a syntax error.
            if (isEmpty) {
                return JsonNull.INSTANCE;
            }
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            // Other I/O failures are rethrown unchecked, so callers need no throws clause.
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            // A number token that cannot be parsed is reported as a syntax error, like any other
            // malformed input.
            throw new JsonSyntaxException(e);
        }
    }

    /**
     * Writes a JSON element to the provided {@link JsonWriter}.
     */
    public static void writeElement(JsonElement element, JsonWriter writer) {
        TypeAdapters.JSON_ELEMENT.write(writer, element);
    }

    /**
     * Returns a {@link Writer} backed by the supplied {@link Appendable}.
     *
     * <p>If the appendable already implements {@link Writer}, it is returned
     * directly. Otherwise an adapter is created.</p>
     */
    public static Writer asWriter(Appendable appendable) {
        // A Writer is passed through unchanged, so its flush and close still act; the adapter's
        // flush and close do nothing.
        return appendable instanceof Writer ? (Writer) appendable : new AppendableWriter(appendable);
    }

    private static final class AppendableWriter extends Writer {
        private final CharArraySequence chars = new CharArraySequence();
        private final Appendable appendable;

        AppendableWriter(Appendable appendable) {
            this.appendable = appendable;
        }

        @Override
        public void write(char[] chars, int offset, int length) throws IOException {
            // One CharArraySequence is reused for every call; setBuffer also drops the cached
            // string so toString never returns text from an earlier buffer.
            this.chars.setBuffer(chars);
            // Appendable.append takes start and end, not a length: offset 2 with length 3 appends
            // chars 2 to 5.
            appendable.append(this.chars, offset, offset + length);
        }

        @Override
        public void write(int i) throws IOException {
            // Only the low 16 bits of the int are kept, as Writer.write(int) specifies.
            appendable.append((char) i);
        }

        @Override
        public void write(String str, int offset, int length) throws IOException {
            appendable.append(Objects.requireNonNull(str), offset, offset + length);
        }

        @Override
        public Writer append(CharSequence charSeq) throws IOException {
            appendable.append(charSeq);
            return this;
        }

        @Override
        public Writer append(CharSequence charSeq, int start, int end) throws IOException {
            appendable.append(charSeq, start, end);
            return this;
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }

        /**
         * A mutable CharSequence pointing at a char[].
         */
        private static class CharArraySequence implements CharSequence {
            private char[] chars;
            private String toString;

            void setBuffer(char[] chars) {
                this.chars = chars;
                this.toString = null;
            }

            @Override
            public int length() {
                // Reports the whole array, not just the slice being written; the appendable is
                // given the slice bounds separately.
                return chars.length;
            }

            @Override
            public char charAt(int index) {
                return chars[index];
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Copies the range, so the result stays valid after the buffer is replaced.
                return new String(chars, start, end - start);
            }

            @Override
            public String toString() {
                // Built at most once per buffer and cached until the next setBuffer.
                if (toString == null) {
                    toString = new String(chars);
                }
                return toString;
            }
        }
    }
}
