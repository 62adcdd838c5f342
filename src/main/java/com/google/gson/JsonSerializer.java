package com.google.gson;

import java.lang.reflect.Type;

/**
 * Interface representing a custom serializer.
 *
 * @param <T> the type of the object that this serializer will be used to serialize.
 */
public interface JsonSerializer<T> {

  /**
   * Converts the given object to a JSON element.
   *
   * @param src the object that needs to be converted to Json.
   * @param typeOfSrc the actual type (fully genericized version) of the source object.
   * @param context the context that should be used to serialize objects
   * @return a {@link JsonElement} corresponding to the specified object.
   */
  JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
