package com.google.gson;

/**
 * Context for serialization that is passed to a custom serializer during invocation of its
 * {@link JsonSerializer#serialize(Object, java.lang.reflect.Type, JsonSerializationContext)}
 * method.
 *
 */
public interface JsonSerializationContext {

}
