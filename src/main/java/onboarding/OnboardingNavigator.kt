/*
 * Default onboarding navigation actions. Each one asks the implementer's IntentRouter to open a
 * fixed destination, using the implementer's activity as the launching context.
 */
package onboarding

import androidx.appcompat.app.AppCompatActivity
import app.routing.IntentRouter
import destinations.PrivacyPolicyDestination
import destinations.Resource
import destinations.RestaurantsAndFilters
import destinations.TermsOfServiceDestination

internal interface OnboardingNavigator {
    val navigator: IntentRouter
    val activity: AppCompatActivity

    /**
     * Home uses the RestaurantsAndFilters object itself, while the other actions construct a new
     * destination instance on every call.
     */
    fun navigateHome() {
        navigator.navigate(
            context = activity,
            destination = RestaurantsAndFilters,
        )
    }

    /**
     * Sign-in is reached through a Resource destination built with its default arguments.
     */
    fun navigateToSignIn() {
        navigator.navigate(
            context = activity,
            destination = Resource(),
        )
    }

    fun navigateToTermsAndConditions() {
        navigator.navigate(context = activity, destination = TermsOfServiceDestination())
    }

    fun navigateToPrivacyPolicy() {
        navigator.navigate(context = activity, destination = PrivacyPolicyDestination())
    }
}
