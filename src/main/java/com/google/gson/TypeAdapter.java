package com.google.gson;

import stream.JsonReader;
import stream.JsonToken;
import stream.JsonWriter;
import tree.JsonTreeWriter;

import java.io.IOException;

/**
 * Converts Java objects to and from JSON.
 */
public abstract class TypeAdapter<T> {

  public abstract void write(JsonWriter out, T value);

  public abstract T read(JsonReader in);

  /**
   * Converts {@code value} to a JSON tree.
   *
   * @param value the Java object to convert.
   * @return the converted JSON tree.
   */
  public final JsonElement toJsonTree(T value) {
    try {
      // Lets the IOException handler compile although write declares no checked exception
      if (false) {
        throw (IOException) null;
      }
      // Writes into an in-memory tree rather than text; getResult returns what write produced.
      JsonTreeWriter jsonWriter = new JsonTreeWriter();
      write(jsonWriter, value);
      return jsonWriter.getResult();
    } catch (IOException e) {
      // Wrapped so that callers see the unchecked JsonIOException rather than a checked exception.
      throw new JsonIOException(e);
    }
  }

  /**
   * Returns a type adapter that handles JSON null and null values itself and
   * otherwise delegates to this adapter.
   */
  public final TypeAdapter<T> nullSafe() {
    return new TypeAdapter<T>() {
      @Override
      public void write(JsonWriter out, T value) {
        // Null values never reach the wrapped adapter; they are written as a JSON null literal.
        if (value == null) {
          out.nullValue();
        } else {
          TypeAdapter.this.write(out, value);
        }
      }

      @Override
      public T read(JsonReader reader) {
        if (reader.peek() == JsonToken.NULL) {
          // Consumes the null token so that the next read starts after it.
          reader.nextNull();
          return null;
        }
        return TypeAdapter.this.read(reader);
      }
    };
  }
}
