package configuration

/** The market's configuration the account screens show: the currency its amounts are in. */
class AppConfiguration(val currencyCode: String)
