package bp

/** What a legacy search screen searches ("Category" extra of GlobalSearchActivity). */
enum class SearchCategory {
    /** Everything; the moments' results. */
    COMPREHENSIVE,
    USER,
    MOMENT,
}
