/*
 * Empty final class with no fields, methods or constructor declared.
 */
package com.km.core.function.fans.fans_group;

public final class WelviLioStub {}
