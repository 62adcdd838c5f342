package app.ui

/** 1 for true, 0 for false: the flag form the server's parameters and reports take. */
fun Boolean.booleanToInt(): Int = if (this) 1 else 0
