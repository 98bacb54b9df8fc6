package sociallogin

import account.features.GoogleLoginFeature
import android.app.Application
import auth.passwordless.LoginResult
import com.renvalio.analytics.facebook.FacebookWrapper
import com.renvalio.authorization.ui.social.SocialTracker
import com.renvalio.di.config.AppComponentConfig
import dispatchers.CoroutineDispatchers
import events.ConsumableEvent
import logging.AuthorizationLogger
import services.MobileServicesChecker
import social.SocialDelegate
import social.google.GoogleCredentialDelegate
import social.google.TestGoogleDelegate
import social.google2.GoogleIdTokenParser
import socialcredentials.HardCodedSocialCredentialsConfig
import tracking.LoginTracker

/**
 * The social buttons' sign-ins: Google through the Credential Manager where Google Play services
 * answer (UI tests get [TestGoogleDelegate]). Facebook's SDK is a stand-in (`FacebookWrapper`) that
 * the device never offers ([MobileServicesChecker.isFacebookUnavailable]), so Facebook gets no
 * delegate, and the Facebook wrapper and the social tracker are taken but not used.
 */
class SocialLoginImpl(
    private val application: Application,
    private val coroutineDispatchers: CoroutineDispatchers,
    socialTracker: SocialTracker,
    facebookWrapper: FacebookWrapper,
    private val appInfo: AppComponentConfig,
    private val mobileServicesChecker: MobileServicesChecker,
    private val authorizationLogger: AuthorizationLogger,
    private val loginTracker: LoginTracker,
    private val hardCodedSocialCredentialsConfig: HardCodedSocialCredentialsConfig,
    private val googleLoginFeature: GoogleLoginFeature,
    private val googleIdTokenParser: GoogleIdTokenParser,
) : SocialLogin {

    override fun createDelegates(onResult: (ConsumableEvent<LoginResult>) -> Unit): Map<IdentityProvider, SocialDelegate> {
        val google = hardCodedSocialCredentialsConfig.get().firstOrNull { it.grantType == IdentityProvider.GOOGLE.grantType }
        if (google == null || !mobileServicesChecker.isGoogleServicesAvailable() || !googleLoginFeature.isFeatureEnabled()) return emptyMap()
        // TestGoogleDelegate is shared and answers nothing, so only the real delegate gets the callback.
        val delegate = if (appInfo.isRunningUiTest()) {
            TestGoogleDelegate
        } else {
            GoogleCredentialDelegate(application, loginTracker, authorizationLogger, google, coroutineDispatchers, googleIdTokenParser)
                .apply { resultCallback = onResult }
        }
        return mapOf(IdentityProvider.GOOGLE to delegate)
    }
}
