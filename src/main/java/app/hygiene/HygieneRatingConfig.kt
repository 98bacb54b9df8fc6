/*
 * Maps country codes to hygiene rating page links; only UK has an entry.
 */
package app.hygiene

import app.brand.CountryCode

class HygieneRatingConfig {
  val ratingUrls: Map<CountryCode, RatingUrl> = mapOf(
    CountryCode.UK to RatingUrl("https://ratings.food.gov.uk/"),
  )
}
