/*
 * Dagger module that builds the two social login entry points, SocialLogin and
 * SocialDelegatesProvider, from one shared set of dependencies. Both receive the same application,
 * config, credentials config, mobile services checker, logger, login tracker, dispatchers, Google
 * login feature and ID token parser; only SocialLogin also gets the social tracker and the
 * Facebook wrapper. The methods carry no scope annotation, so Dagger calls them again for each
 * injection and each consumer gets its own instance.
 */
package app.social.di

import sociallogin.SocialLogin
import sociallogin.SocialLoginImpl
import services.MobileServicesChecker
import tracking.LoginTracker
import android.app.Application
import app.socialauth.SocialDelegatesProvider
import com.renvalio.analytics.facebook.FacebookWrapper
import com.renvalio.authorization.ui.social.SocialTracker
import com.renvalio.di.config.AppComponentConfig
import dagger.Module
import dagger.Provides
import logging.AuthorizationLogger
import socialcredentials.HardCodedSocialCredentialsConfig
import account.features.GoogleLoginFeature
import social.google2.GoogleIdTokenParser
import dispatchers.CoroutineDispatchers

@Module
internal object SocialLoginModule {

    /**
     * Several arguments are passed under different parameter names: AppComponentConfig goes in as
     * appInfo, and the credential-manager feature goes in as googleLoginFeature.
     */
    @Provides
    fun provideSocialLogin(
        application: Application,
        socialTracker: SocialTracker,
        facebookWrapper: FacebookWrapper,
        mobileServicesChecker: MobileServicesChecker,
        appComponentConfig: AppComponentConfig,
        authorizationLogger: AuthorizationLogger,
        loginTracker: LoginTracker,
        hardCodedSocialCredentialsConfig: HardCodedSocialCredentialsConfig,
        googleLoginWithCredentialManagerLibraryFeature: GoogleLoginFeature,
        coroutineDispatchers: CoroutineDispatchers,
        googleIdTokenCredentialParserImpl: GoogleIdTokenParser,
    ): SocialLogin {
        // Named arguments tie each dependency to its constructor slot, so reordering the
        // parameters of this method cannot swap two arguments of the same type.
        return SocialLoginImpl(
            application = application,
            coroutineDispatchers = coroutineDispatchers,
            socialTracker = socialTracker,
            facebookWrapper = facebookWrapper,
            appInfo = appComponentConfig,
            mobileServicesChecker = mobileServicesChecker,
            authorizationLogger = authorizationLogger,
            loginTracker = loginTracker,
            hardCodedSocialCredentialsConfig = hardCodedSocialCredentialsConfig,
            googleLoginFeature = googleLoginWithCredentialManagerLibraryFeature,
            googleIdTokenParser = googleIdTokenCredentialParserImpl,
        )
    }

    /**
     * Unlike provideSocialLogin, this one needs no social tracker or Facebook wrapper, so those
     * stay out of this graph path.
     */
    @Provides
    fun provideIdTokenSocialLogin(
        application: Application,
        appComponentConfig: AppComponentConfig,
        hardCodedSocialCredentialsConfig: HardCodedSocialCredentialsConfig,
        mobileServicesChecker: MobileServicesChecker,
        authorizationLogger: AuthorizationLogger,
        loginTracker: LoginTracker,
        coroutineDispatchers: CoroutineDispatchers,
        googleLoginWithCredentialManagerLibraryFeature: GoogleLoginFeature,
        idTokenCredentialParserImpl: GoogleIdTokenParser,
    ): SocialDelegatesProvider {
        // Here the feature and the parser keep the names they have as parameters of this method,
        // so the same objects reach both providers under different names.
        return SocialDelegatesProvider(
            application = application,
            appComponentConfig = appComponentConfig,
            hardCodedSocialCredentialsConfig = hardCodedSocialCredentialsConfig,
            mobileServicesChecker = mobileServicesChecker,
            authorizationLogger = authorizationLogger,
            loginTracker = loginTracker,
            coroutineDispatchers = coroutineDispatchers,
            idTokenCredentialParserImpl = idTokenCredentialParserImpl,
            googleLoginWithCredentialManagerLibraryFeature = googleLoginWithCredentialManagerLibraryFeature
        )
    }
}
