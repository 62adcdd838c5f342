package common

/** A type picked in a list of choices (the anchor's red packet types). */
fun interface OnItemSelectedListener<T> {
    fun onTypeSelected(t: T)
}
