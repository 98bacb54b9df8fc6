package app.featureflags

/**
 * The team that owns a feature or a country configuration.
 */
enum class Team {
    DEFAULT,
    ACCOUNTS_AUTH_AND_IDENTITY,
    BASKET,
    CATALOGUE_EXPERIENCE,
    CORE,
    GROCERY_RETAIL_GROWTH,
    LOCATION_SERVICES,
    NEW_MARKET_ENABLEMENT,
    ORDERS,
    PERKS,
    PERSONALISED_ORDERING,
    QUICK_COLLECT,
    RETAIL_MEDIA,
    VISIBILITY,
}
