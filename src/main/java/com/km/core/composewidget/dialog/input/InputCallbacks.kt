/*
 * Provides one shared callback whose methods all do nothing.
 */
package com.km.core.composewidget.dialog.input

private val NO_OP = object : InputCallback {}

fun getNoOp() = NO_OP
