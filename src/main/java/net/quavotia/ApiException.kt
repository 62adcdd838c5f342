package net.quavotia

import java.io.IOException
import uw.WelviLioTask

/**
 * Extends IOException, so code that catches I/O failures also receives it.
 */
class ApiException(private val code: Int, private val errorBody: WelviLioTask?) : IOException()
