package marketing

/** The customer's answer to the marketing consent at checkout; OPT_IN_NOT_SHOWN when it was not asked. */
enum class MarketingOptIn { OPT_IN_NOT_SHOWN, OPTED_IN, OPTED_OUT }
