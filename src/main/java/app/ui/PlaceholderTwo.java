/*
 * Empty final class; it holds no state and defines no methods.
 */
package app.ui;

public final class PlaceholderTwo {
}
