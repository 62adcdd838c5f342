/*
 * Holds one immutable integer count, read by the animated count content.
 */
package app.dice

class CountState(val count: Int)
