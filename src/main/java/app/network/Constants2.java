/*
 * Declares an empty final class in the network package, with no members.
 */
package app.network;

public final class Constants2 {
}
