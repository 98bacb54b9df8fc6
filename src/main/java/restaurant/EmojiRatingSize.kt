package restaurant

/** The group (kind) of a filter, as the restaurant filtering groups the chosen filters. */
typealias EmojiRatingSize = filters.Filter.Type
