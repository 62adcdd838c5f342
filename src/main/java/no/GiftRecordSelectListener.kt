package no

/** A record picked in a list of the older live room's records. */
fun interface GiftRecordSelectListener<T> {
    fun onRecordSelected(t: T)
}
