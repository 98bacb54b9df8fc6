package feedback

/** The user's rating of a help article: not given yet, helpful or not. */
enum class CsatRating { Unknown, Good, Bad }
