/*
 * Declares how a Number is read from a JsonReader.
 */
package com.google.gson;

import stream.JsonReader;

public interface ToNumberStrategy {
    Number readNumber(JsonReader in);
}
