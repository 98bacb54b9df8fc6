/*
 * Holds the hosting activity and lazily builds an IntentRouter from the activity's injected
 * AppLanguage. It then exposes an OnboardingNavigator backed by that same router and activity.
 */
package onboarding

import androidx.appcompat.app.AppCompatActivity
import app.routing.IntentRouter
import app.checkout.mapping.AppLanguage
import injection.get

internal class OnboardingHost(
    val activity: AppCompatActivity
) {
    val navigator by lazy {
        activity
            .get<AppLanguage>()
            .navigator()
    }

    val onboardingNavigator: OnboardingNavigator by lazy {
        OnboardingNavigatorImpl(this)
    }

    /**
     * Reading host.navigator here forces the lazy router to be built.
     */
    private class OnboardingNavigatorImpl(host: OnboardingHost): OnboardingNavigator {
        override val navigator: IntentRouter = host.navigator
        override val activity: AppCompatActivity = host.activity
    }
}
