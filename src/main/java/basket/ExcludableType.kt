package basket

/** A kind of product that a customer can exclude themselves from. */
enum class ExcludableType { ALCOHOL, TOBACCO }
