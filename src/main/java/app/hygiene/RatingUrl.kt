package app.hygiene

/**
 * The page where a country's food hygiene ratings are looked up.
 */
data class RatingUrl(val url: String)
