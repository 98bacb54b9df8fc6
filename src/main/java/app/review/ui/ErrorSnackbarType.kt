package app.review.ui

/** The error an order's details show in a snackbar; NONE shows none. */
enum class ErrorSnackbarType { NONE, COURIER_CHAT, CONSUMER_REVIEW, BRAND_NEWSLETTER }
