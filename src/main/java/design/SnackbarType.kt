package design

/** How a snackbar looks: a success, an error, or a plain (medium) message. */
enum class SnackbarType { Success, Error, Medium }
