package theme

/** The app's text faces for View code ([ThemeHelper.getFont]). */
enum class FontFamily { Regular, Bold }
