package com.km.core.composewidget.user_card

/**
 * Function that returns null for any input.
 */
private object NullResultLambda : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = null
}
