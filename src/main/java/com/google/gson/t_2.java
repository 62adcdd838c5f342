/*
 * Declares a two-constant enum, DEFAULT and STRING, with empty bodies.
 */
package com.google.gson;

public enum t_2 {
    DEFAULT {},
    STRING {}
}
