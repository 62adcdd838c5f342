package com.quavovo.solrivo;

import uu.c_2;

import yu.a_2;

/**
 * Declares no members; it only combines these interfaces for subclasses.
 */
public abstract class BaseCallbackHost implements qu.d_2, c_2.d_2, a_2 {
}
