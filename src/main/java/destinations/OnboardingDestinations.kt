package destinations

import app.routing.AppLanguage

/**
 * The restaurants list with its filters, where a finished onboarding goes.
 */
data object RestaurantsAndFilters : AppLanguage

/**
 * The sign-in screen.
 */
class Resource : AppLanguage

/**
 * The terms and conditions page.
 */
class TermsOfServiceDestination : AppLanguage

/**
 * The privacy policy page.
 */
class PrivacyPolicyDestination : AppLanguage
