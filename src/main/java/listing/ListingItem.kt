package listing

/**
 * Marks a value that list screens can hold as one of their items (ConfigSnapshot).
 */
interface ListingItem
