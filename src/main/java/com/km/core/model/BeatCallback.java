/*
 * Callback that hands over a DecObj together with a byte array.
 */
package com.km.core.model;

public interface BeatCallback {
    void onDataCallback(DecObj decObj,byte[] data);
}
