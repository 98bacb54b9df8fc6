package cancel

import app.routing.AppLanguage

/**
 * A redirect that was cancelled: the app goes back to where it was.
 */
class NavigationCancel : AppLanguage
