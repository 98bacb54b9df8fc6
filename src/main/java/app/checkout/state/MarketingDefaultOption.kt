package app.checkout.state

/** Whether the customer is opted in to marketing unless they tick the box (opt in) or only once they tick it (opt out). */
enum class MarketingDefaultOption { DEFAULT_OPT_IN, DEFAULT_OPT_OUT }
