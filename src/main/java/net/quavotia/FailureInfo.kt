/*
 * Pairs a non-null failure message with the Throwable that caused it.
 */
package net.quavotia

class FailureInfo(val message: String, val cause: Throwable)
