package orders.config

/** The country's settings for its orders: where a customer reports a wrong map (none when the country takes no reports). */
class CountryOrdersConfig(val mapFeedbackUrl: String?)
