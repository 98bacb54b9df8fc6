package onboarding

import androidx.appcompat.app.AppCompatActivity
import app.routing.IntentRouter
import destinations.Resource
import destinations.RestaurantsAndFilters

internal interface OnboardingNavigator {
    val navigator: IntentRouter
    val activity: AppCompatActivity

    /**
     * Both calls navigate from activity; Resource is built anew on every sign-in call.
     */
    fun navigateHome() {
        navigator.navigate(
            currentActivity = activity,
            destination = RestaurantsAndFilters,
        )
    }

    fun navigateToSignIn() {
        navigator.navigate(
            currentActivity = activity,
            destination = Resource(),
        )
    }
}
