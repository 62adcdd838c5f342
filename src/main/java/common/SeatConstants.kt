package common

/**
 * The index (uid) a seat of the voice room holds while no user sits in it: the gift panel leaves such a
 * seat out of its receivers.
 */
const val CENTER_SEAT_INDEX = 0
