/*
 * Empty final class with no fields, methods or behaviour.
 */
package app.setup;

public final class PlaceholderThree {
}
