package em

/** The add-topic sheet's paged topics: the legacy topic list's adapter. */
typealias TopicPagingAdapter = adapter.TopicsAdapter
