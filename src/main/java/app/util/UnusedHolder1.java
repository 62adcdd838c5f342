/*
 * An empty final class with no members or constructors declared.
 */
package app.util;

public final class UnusedHolder1 {
}
