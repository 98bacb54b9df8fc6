/*
 * Builds the map of social sign-in delegates from the hard-coded credentials list. Configurations
 * whose provider is unavailable on the device are dropped first. Each remaining Facebook or Google
 * entry then gets a fake delegate under UI tests, or otherwise a real one wired to the caller's
 * result callback. For Google, a feature flag chooses between the credential-manager delegate and
 * GoogleDelegate. Entries with any other grant type are ignored.
 */
package app.socialauth

import account.features.GoogleLoginFeature
import android.app.Application
import authconfig.SocialCredentialsConfig
import com.renvalio.authorization.ui.compose.socialdelegates.facebook.FacebookDelegate
import com.renvalio.di.config.AppComponentConfig
import dispatchers.CoroutineDispatchers
import logging.AuthorizationLogger
import sociallogin.IdentityProvider
import auth.passwordless.LoginResult
import services.MobileServicesChecker
import social.google2.CredentialManagerDelegateCompose
import social.google2.GoogleDelegate
import social.google2.GoogleIdTokenParser
import socialcredentials.HardCodedSocialCredentialsConfig
import tracking.LoginTracker

/**
 * Creates [SocialDelegate] instances based on the social credentials configuration
 * and the availability of mobile services.
 */
public class SocialDelegatesProvider(
    private val application: Application,
    private val appComponentConfig: AppComponentConfig,
    private val hardCodedSocialCredentialsConfig: HardCodedSocialCredentialsConfig,
    private val mobileServicesChecker: MobileServicesChecker,
    private val authorizationLogger: AuthorizationLogger,
    private val loginTracker: LoginTracker,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val idTokenCredentialParserImpl: GoogleIdTokenParser,
    private val googleLoginWithCredentialManagerLibraryFeature: GoogleLoginFeature,
) {

    // True for configurations that are left out of the created delegates.
    private fun isProviderUnavailable(socialCredentialsConfig: SocialCredentialsConfig): Boolean =
        when {
            // Facebook entries are dropped when the checker reports Facebook unavailable, and
            // Google entries when Google services are missing. Every other grant type is kept.
            socialCredentialsConfig.grantType == IdentityProvider.FACEBOOK.grantType -> {
                mobileServicesChecker.isFacebookUnavailable()
            }

            socialCredentialsConfig.grantType == IdentityProvider.GOOGLE.grantType -> {
                !mobileServicesChecker.isGoogleServicesAvailable()
            }

            else -> false
        }

    /**
     * Creates a map of delegates for the configured identity providers.
     *
     * @param onResult The callback to be used for the new delegates.
     * @return Map of IDP to [SocialDelegate] instances.
     */
    public fun createDelegates(onResult: (LoginResult) -> Unit): MutableMap<IdentityProvider, SocialDelegate> {
        // Copied into a mutable list so that unavailable entries can be removed without touching
        // the list returned by the config.
        val socialCredentialsConfig = hardCodedSocialCredentialsConfig.get().toMutableList()
        val delegates = mutableMapOf<IdentityProvider, SocialDelegate>()

        // For example, the list [Facebook, Google] on a device without Google services, outside UI
        // tests, leaves only Facebook. The result is then a map with a single FacebookDelegate.
        socialCredentialsConfig.removeAll(::isProviderUnavailable)

        // If two entries share a grant type, the later one overwrites the earlier one in the map.
        socialCredentialsConfig.forEach { socialCredentialConfig ->
            when {
                socialCredentialConfig.grantType == IdentityProvider.FACEBOOK.grantType -> {
                    // Under UI tests a FakeSocialDelegate is stored and onResult is not handed to
                    // it.
                    if (appComponentConfig.isRunningUiTest()) {
                        delegates[IdentityProvider.FACEBOOK] = FakeSocialDelegate()
                    } else {
                        delegates[IdentityProvider.FACEBOOK] =
                            FacebookDelegate(
                                config = socialCredentialConfig,
                                authorizationLogger = authorizationLogger,
                                loginTracker = loginTracker,
                            ).apply {
                                // Forwards each login result from this delegate to the caller's
                                // onResult.
                                this.onResult = { result -> onResult(result) }
                            }
                    }
                }

                socialCredentialConfig.grantType == IdentityProvider.GOOGLE.grantType -> {
                    if (appComponentConfig.isRunningUiTest()) {
                        delegates[IdentityProvider.GOOGLE] = FakeSocialDelegate()
                    } else {
                        delegates[IdentityProvider.GOOGLE] =
                            when {
                                // The flag is read on each call to createDelegates, so two calls
                                // can pick different Google delegates.
                                googleLoginWithCredentialManagerLibraryFeature.isFeatureEnabled() -> {
                                    CredentialManagerDelegateCompose(
                                        application,
                                        loginTracker,
                                        authorizationLogger,
                                        socialCredentialConfig,
                                        coroutineDispatchers,
                                        idTokenCredentialParserImpl,
                                    ).apply {
                                        this.onResult = { result -> onResult(result) }
                                    }
                                }

                                else -> {
                                    // Used whenever the credential-manager flag is off.
                                    GoogleDelegate(socialCredentialConfig, authorizationLogger, loginTracker).apply {
                                        this.onResult = { result -> onResult(result) }
                                    }
                                }
                            }
                    }
                }
            }
        }

        // Providers that were removed or never configured have no key in the map, so looking them
        // up gives null.
        return delegates
    }
}
