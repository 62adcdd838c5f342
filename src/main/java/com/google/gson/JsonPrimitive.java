package com.google.gson;

import json.LazyNumber;

import java.math.BigInteger;
import java.util.Objects;

/**
 * A class representing an immutable JSON primitive value. This is a
 * type-safe wrapper for primitives in JSON.
 */
public final class JsonPrimitive extends JsonElement {
  /**
   * Only BigInteger, Long, Integer, Short and Byte count as integral; Float, Double and any other
   * Number take the double comparison in equals.
   */
  private static boolean isIntegralNumber(JsonPrimitive primitive) {
    Object value = primitive.value;
    if (!(value instanceof Number)) {
      return false;
    }
    Number number = (Number) value;
    return number instanceof BigInteger
        || number instanceof Long
        || number instanceof Integer
        || number instanceof Short
        || number instanceof Byte;
  }

  /**
   * This is always a Boolean, Number or String, because every constructor rejects null with a
   * NullPointerException.
   */
  private final Object value;


  public JsonPrimitive(Boolean bool) {
    this.value = Objects.requireNonNull(bool);
  }

  public JsonPrimitive(Number number) {
    this.value = Objects.requireNonNull(number);
  }

  public JsonPrimitive(String string) {
    this.value = Objects.requireNonNull(string);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof JsonPrimitive)) {
      return false;
    }

    JsonPrimitive p = (JsonPrimitive) obj;
    if (this.value == null) {
      return p.value == null;
    }

    // Integral values compare by long value whatever their boxed type, so Integer 1 equals Long 1.
    if (JsonPrimitive.isIntegralNumber(this) && JsonPrimitive.isIntegralNumber(p)) {
      return getAsNumber().longValue() == p.getAsNumber().longValue();
    }
    else if (value instanceof Number && p.value instanceof Number) {
      // Mixed or non-integral numbers compare as doubles, so Integer 1 equals Double 1.0, and 0.0
      // equals -0.0 through ==.
      double a = getAsNumber().doubleValue();
      // Remember, NaN never equals to anything else
      double b = p.getAsNumber().doubleValue();
      return a == b || Double.isNaN(a) && Double.isNaN(b);
    }

    // All other pairs use the boxed type's equals, so the string "1" never equals the number 1.
    return this.value.equals(p.value);
  }

  @Override
  public int hashCode() {
    if (this.value == null) {
      return 31;
    }
    if (JsonPrimitive.isIntegralNumber(this)) {
      // Folds the high 32 bits into the low ones, as Long.hashCode does; 1L hashes to 1.
      long value = getAsNumber().longValue();
      return (int) (value ^ (value >>> 32));
    }

    if (this.value instanceof Number) {
      long value = Double.doubleToLongBits(getAsNumber().doubleValue());
      return (int) (value ^ (value >>> 32));
    }

    return this.value.hashCode();
  }

  /**
   * Convenience method to get this element as a boolean value. If this primitive is a string,
   * it is parsed in a way that is compatible with {@link java.lang.Boolean#parseBoolean(String)}.
   *
   * @return get this element as a primitive boolean value.
   */
  public boolean getAsBoolean() {
    if (isBoolean()) {
      return (Boolean) value;
    }
    // Any string other than "true", ignoring case, gives false, and so does any number.
    return Boolean.parseBoolean(getAsString());
  }

  /**
   * Convenience method to get this element as a Number. A string value is wrapped
   * in a lazily parsed number.
   *
   * @return get this element as a Number.
   * @throws UnsupportedOperationException if the value is neither a number nor a string.
   */
  public Number getAsNumber() {
    if (value instanceof Number) {
      return (Number) value;
    }
    // A Boolean ends up here. Strings are not checked for numeric form at this point.
    if (!(value instanceof String)) {
      throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }
    return new LazyNumber((String) value);
  }

  public double getAsDouble() {
    // A non-numeric string, or a Boolean rendered as "true" or "false", makes the parse throw
    // NumberFormatException.
    return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
  }

  public int getAsInt() {
    // intValue narrows the number, so a Double of 2.9 gives 2.
    return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
  }

  public long getAsLong() {
    return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
  }


  /**
   * Convenience method to get this element as a string value.
   *
   * @return get this element as a string value.
   */
  public String getAsString() {
    if (value instanceof String) {
      return (String) value;
    } else if (isNumber()) {
      return getAsNumber().toString();
    } else if (isBoolean()) {
      return ((Boolean) value).toString();
    }
    throw new AssertionError("Unexpected value type: " + String.valueOf(value.getClass()));
  }

  /**
   * Convenience method to check if this primitive contains a boolean value.
   *
   * @return true if this primitive contains a boolean value, false otherwise.
   */
  public boolean isBoolean() {
    return value instanceof Boolean;
  }

  /**
   * Convenience method to check if this primitive contains a Number. You can use
   * {@link #getAsNumber()} to get the correct number type.
   *
   * @return true if this instance is a Number.
   */
  public boolean isNumber() {
    return value instanceof Number;
  }

  /**
   * Convenience method to check if this primitive contains a String.
   *
   * @return true if this instance is a String, false otherwise.
   */
  public boolean isString() {
    return value instanceof String;
  }
}
