package com.quavovo.solrivo;

import qu.b_2;

import vu.a_2;

/**
 * Declares no members; it only combines these interfaces for subclasses to implement.
 */
public abstract class BaseRoomListener implements b_2, a_2.a_3,
        vu.b_2.d_2, yu.a_2 {
}
