package destinations

import app.routing.AppLanguage

/** The app's home: the main screen's Home tab. */
class HomeDestination : AppLanguage

/** Sign-in, or account creation when [createAccount]. */
data class LoginDestination(val createAccount: Boolean = false) : AppLanguage
