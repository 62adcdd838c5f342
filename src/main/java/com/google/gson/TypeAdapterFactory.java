package com.google.gson;

import app.typetoken.TypeToken;

/**
 * Creates type adapters for set of related types.
 */
public interface TypeAdapterFactory {

    /**
     * Returns a type adapter for {@code type}.
     */
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
