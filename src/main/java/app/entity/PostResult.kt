package app.entity

/**
 * The data of a Moment.addMoment reply. The publish screen only reads the reply's error status, so
 * no field of the data is mapped.
 */
class PostResult
