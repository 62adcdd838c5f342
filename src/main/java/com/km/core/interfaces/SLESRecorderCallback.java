/*
 * Empty interface with no methods, so implementers supply nothing.
 */
package com.km.core.interfaces;

public interface SLESRecorderCallback {
}
