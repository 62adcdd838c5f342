/*
 * Provides the factory that builds a Mutex, which can start out already locked.
 */
package app.lock

import app.internal.Symbol

private val NO_OWNER = Symbol("NO_OWNER")
private val ALREADY_LOCKED_BY_OWNER = Symbol("ALREADY_LOCKED_BY_OWNER")

/**
 * Creates [Mutex] instance.
 */
public fun createMutex(locked: Boolean = false): Mutex = MutexImpl(locked)
