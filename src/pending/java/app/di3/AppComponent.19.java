/*
 * Builds the objects that individual activities need and hands them to those activities. The
 * nested activity component keeps three references: the app-wide component, the activity-retained
 * component and the activity it serves. Its factory methods combine two kinds of value. App-wide
 * values are read through static accessors and provider get() calls on the app-wide component.
 * Other objects are made on the spot with new, or by static module and factory methods, and often
 * come from sibling factory methods, so one call can build a whole chain. Each inject method takes
 * an activity, passes it to static injector helpers one member at a time, and returns that same
 * instance.
 */
package app.di3;

import android.app.Activity;
import com.privomex.tellenia.TelleNiaActivity;
import com.privomex.tellenia.TelleNiaActivityMembersInjector;
import com.privomex.tellenia.TelleNiaWebPageActivity;
import com.privomex.tellenia.TelleNiaWebPageMembersInjector;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.form.FormEventTracker;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;
import com.renvalio.analytics.snowplowtracker.SnowplowTracker;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity;
import com.renvalio.appsupport.version.ui.UpgradeActivity;
import com.renvalio.basketapi.network.api.BasketService;
import com.renvalio.countryswitcher.restart.RestartActivity;
import com.renvalio.countryswitcher.restart.RestartActivity_MembersInjector;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.modules.ConfigurationModule_ProvideSystemTimeProviderFactory;
import com.renvalio.feedback.UsabillaFeedbackActivity;
import com.renvalio.feedback.ui.PassiveFeedbackFormActivity;
import com.renvalio.help.livechat.LivechatActivity;
import com.renvalio.legal.ui.LegalItemActivity;
import com.renvalio.location.api.model.domain.RecentSearch;
import com.renvalio.location.mapvalidation.MapValidationActivity;
import com.renvalio.menu.ui.MenuActivity;
import com.renvalio.menu.ui.MenuActivityMembersInjector;
import com.renvalio.payments.nativepolling.activity.PaymentsNativePollingPageActivity;
import com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivity;
import com.renvalio.reorder.ReorderActivity;
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivity;
import com.renvalio.reviews.ui.ReviewsActivity;
import com.renvalio.reviews.ui.ReviewsDeepLinkActivity;
import com.squareup.picasso.t_2;

public final class AppComponent {

    /**
     * Activity-scoped component: builds the dependencies of a single activity and injects its members.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        private final ActivityComponentImpl self = this;
        /**
         * Source of every app-wide dependency. It is the argument to each SingletonComponentImpl
         * static accessor, and its own imageLoader() method is called directly in
         * injectTelleNiaActivity.
         */
        private final SingletonComponentImpl appComponent;
        /**
         * Read only by inject methods, for values tied to the activity-retained scope: the
         * lifecycle handed to LivechatActivity and the MenuLaunchState provider read for
         * MenuActivity.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        /**
         * The activity this component was built for; versionUpgradeHandler, linkHandlerFactory,
         * webPageLauncher, externalPageLauncher and payPalPaymentsFacade read it. Inside the
         * inject methods a parameter with the same name shadows this field, so a bare activity
         * there means the instance being injected, while the factory methods they call still see
         * this field.
         */
        private final Activity activity;

        /**
         * Each call builds a new resolver around a fresh ageVerificationRepository() result, so
         * callers never share a resolver through this method.
         */
        private app.checkout.errors.AgeVerificationResolver ageVerificationResolver() {
            return new app.checkout.errors.AgeVerificationResolver(ageVerificationRepository());
        }

        /**
         * Depends only on the ConfigurationManager. The cast after get() is checked at run time,
         * so a provider yielding another type fails here with ClassCastException rather than at
         * compile time; the same holds for every cast provider read below.
         */
        private app.deeplink.DeepLinkRepository deepLinkRepository() {
            return new app.deeplink.DeepLinkRepository((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * Sets seven members declared by the legal base activity through
         * LegalBaseActivityMembersInjector, then two item-specific members through
         * LegalItemActivityMembersInjector. Each argument is built or fetched just before its
         * setter runs. If legalItemAdapter() throws, the seven base members are already set.
         * Returns the same instance it received.
         */
        private LegalItemActivity injectLegalItemActivity(LegalItemActivity activity) {
            com.renvalio.legal.ui.LegalBaseActivityMembersInjector.injectEventLogger(activity, (EventLogger) SingletonComponentImpl.eventLoggerProvider(appComponent).get());
            com.renvalio.legal.ui.LegalBaseActivityMembersInjector.injectCrashLogger(activity, (logging.CrashLogger) SingletonComponentImpl.crashLoggerProvider(appComponent).get());
            com.renvalio.legal.ui.LegalBaseActivityMembersInjector.injectLegalContentRepository(activity, SingletonComponentImpl.legalContentRepository(appComponent));
            com.renvalio.legal.ui.LegalBaseActivityMembersInjector.injectLegalTracker(activity, SingletonComponentImpl.legalTracker(appComponent));
            com.renvalio.legal.ui.LegalBaseActivityMembersInjector.injectLegalViewModelFactory(activity, legalViewModelFactory());
            com.renvalio.legal.ui.LegalBaseActivityMembersInjector.injectAppInfo(activity, (app.brand.AppInfo) SingletonComponentImpl.appInfoProvider(appComponent).get());
            com.renvalio.legal.ui.LegalBaseActivityMembersInjector.injectAppConfiguration(activity, (app.brand.AppConfiguration) SingletonComponentImpl.appConfigurationProvider(appComponent).get());
            com.renvalio.legal.ui.LegalItemActivityMembersInjector.injectLegalItemAdapter(activity, legalItemAdapter());
            com.renvalio.legal.ui.LegalItemActivityMembersInjector.injectLegalItemRenderer(activity, legalItemRenderer());
            return activity;
        }

        /**
         * Wraps the client from kirkClientProvider. basketRemoteSource and voucherRemoteSource
         * read the same provider, so all three sit on whatever instance it returns.
         */
        private network.KirkRequestExecutor kirkRequestExecutor() {
            return new network.KirkRequestExecutor((com.renvalio.kirk.KirkClient) SingletonComponentImpl.kirkClientProvider(appComponent).get());
        }

        /**
         * Takes four positional arguments: appUpdateManager(), versionUpgradeHandler(), the
         * dispatchers and the crash logger. versionUpgradeHandler() uses this component's activity
         * field, so the factory is tied to the activity this component serves, not to any activity
         * being injected.
         */
        private upgrade.UpgradeViewModelFactory upgradeViewModelFactory() {
            return new upgrade.UpgradeViewModelFactory(appUpdateManager(), versionUpgradeHandler(), (dispatchers.CoroutineDispatchers) SingletonComponentImpl.dispatchersProvider(appComponent).get(), (logging.CrashLogger) SingletonComponentImpl.crashLoggerProvider(appComponent).get());
        }

        /**
         * customerSession() is called here and again inside basketRepository() as two separate
         * calls; whether both return one instance depends on customerSession(). The basket storage
         * provider is likewise read both here and inside basketRepository().
         */
        private com.renvalio.activebasketfinder.repository.ZalleFenRepository zalleFenRepository() {
            return new com.renvalio.activebasketfinder.repository.ZalleFenRepository(basketRepository(), basketSelector(), (basket.BasketStorage) SingletonComponentImpl.basketStorageProvider(appComponent).get(), customerSession());
        }

        /**
         * Needs only the ConfigurationManager. countryConfigurationProvider() calls this to build
         * its fourth argument.
         */
        private accessibility.DomainCountryResolver domainCountryResolver() {
            return new accessibility.DomainCountryResolver((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * The lifecycle comes from the activity-retained component, and the crash logger from the
         * app component. livechatViewModelFactory() runs once per injection to build the view
         * model factory.
         */
        private LivechatActivity injectLivechatActivity(LivechatActivity activity) {
            com.renvalio.help.livechat.LivechatActivityMembersInjector.injectViewModelFactory(activity, livechatViewModelFactory());
            com.renvalio.help.livechat.LivechatActivityMembersInjector.injectActivityRetainedLifecycle(activity, ActivityRetainedComponentImpl.activityRetainedLifecycle(activityRetainedComponent));
            com.renvalio.help.livechat.LivechatActivityMembersInjector.injectCrashLogger(activity, (logging.CrashLogger) SingletonComponentImpl.crashLoggerProvider(appComponent).get());
            return activity;
        }

        private promotions.OffersFeature.Config offersFeatureConfig() {
            return new promotions.OffersFeature.Config((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * Calls the static VersionModule method with the activity field, the app configuration,
         * the navigator and a StoreLinkBuilder made with new on every call.
         * upgradeViewModelFactory() and injectUnsupportedAndroidVersionActivity both call this,
         * and each gets the result of its own call.
         */
        private com.renvalio.appsupport.version.ui.VersionUpgradeHandler versionUpgradeHandler() {
            return versionsupport.VersionModule.provideVersionUpgradeHandler(activity, (app.brand.AppConfiguration) SingletonComponentImpl.appConfigurationProvider(appComponent).get(), (navigation.Navigator) SingletonComponentImpl.navigatorProvider(appComponent).get(), new storelinks.StoreLinkBuilder());
        }

        private com.renvalio.addressbook.ui.addressbook.activity.AddressBookTalleVik addressBookTalleVik() {
            return new com.renvalio.addressbook.ui.addressbook.activity.AddressBookTalleVik((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * Sixteen positional arguments go to LinksModule in a fixed order: component config,
         * activity, configuration manager, order repository, crash logger, web link builder, deep
         * link parser, app link verifier, navigator, intent router, link tracker, user
         * preferences, activity launcher, URL sanitizer, locale manager and external link handler.
         * Sibling methods build several of them, so one call also builds an order repository, an
         * intent router and an external link handler. The navigator provider is read once directly
         * and again inside intentRouter().
         */
        private com.privomex.android.links.LinkHandler.Factory linkHandlerFactory() {
            return linksdi.LinksModule.provideLinkHandlerFactory((AppComponentConfig) SingletonComponentImpl.appComponentConfigProvider(appComponent).get(), activity, (config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get(), orderRepository(),
                    (logging.CrashLogger) SingletonComponentImpl.crashLoggerProvider(appComponent).get(), webLinkBuilder(), deepLinkParser(), appLinkVerifier(), (navigation.Navigator) SingletonComponentImpl.navigatorProvider(appComponent).get(), intentRouter(), linkTracker(),
                    (com.renvalio.app.prefs.UserPreferences) SingletonComponentImpl.userPreferencesProvider(appComponent).get(), activityLauncher(), urlSanitizer(), SingletonComponentImpl.appLocaleManager(appComponent), externalLinkHandler());
        }

        /**
         * Sets its single member from mapValidationFeature(), which wraps the ConfigurationManager
         * and is built again on every injection.
         */
        private MapValidationActivity injectMapValidationActivity(MapValidationActivity activity) {
            com.renvalio.location.mapvalidation.MapValidationActivityMembersInjector.injectMapValidationFeature(activity, mapValidationFeature());
            return activity;
        }

        private promotions.RewardsFeature.Config rewardsFeatureConfig() {
            return new promotions.RewardsFeature.Config((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * One call reads the ConfigurationManager provider three times: directly, inside
         * configurationReader() and inside domainCountryResolver(). The seven arguments are
         * positional, with the crash logger second and the dispatchers last.
         */
        private tallevik.CountryConfigurationProvider countryConfigurationProvider() {
            return new tallevik.CountryConfigurationProvider((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get(), (logging.CrashLogger) SingletonComponentImpl.crashLoggerProvider(appComponent).get(), configurationReader(), domainCountryResolver(), countryCodeProvider(), localeResolver(),
                    (dispatchers.CoroutineDispatchers) SingletonComponentImpl.dispatchersProvider(appComponent).get());
        }

        /**
         * Takes only the experiment client, with no Config. Paired features such as
         * checkoutAddressFeature also take a Config built from the ConfigurationManager.
         */
        private com.renvalio.experiment.fullstack.AlcoholSelfExclusionFeature alcoholSelfExclusionFeature() {
            return new com.renvalio.experiment.fullstack.AlcoholSelfExclusionFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        private solmelix.ExtendedGuestLoginFeature extendedGuestLoginFeature() {
            return new solmelix.ExtendedGuestLoginFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        /**
         * Sets four members. The MenuLaunchState comes from the activity-retained component's
         * provider, the crash logger and event logger come from the app component, and a
         * SearchLocationMapper is made with new for each injection.
         */
        private MenuActivity injectMenuActivity(MenuActivity activity) {
            MenuActivityMembersInjector.setActivityHelper(activity, (app.menu.config.MenuLaunchState) ActivityRetainedComponentImpl.menuLaunchStateProvider(activityRetainedComponent).get());
            MenuActivityMembersInjector.setTrackingHelper(activity, (logging.CrashLogger) SingletonComponentImpl.crashLoggerProvider(appComponent).get());
            MenuActivityMembersInjector.setActivityRouter(activity, new menu.ui.util.SearchLocationMapper());
            MenuActivityMembersInjector.setEventLogger(activity, (EventLogger) SingletonComponentImpl.eventLoggerProvider(appComponent).get());
            return activity;
        }

        /**
         * Binds the activity field to a web page intent factory. externalPageLauncher() calls
         * this, so an external page launcher holds the activity both directly and through this
         * launcher.
         */
        private webpages.WebPageLauncher webPageLauncher() {
            return new webpages.WebPageLauncher(activity, webPageIntentFactory());
        }

        /**
         * Needs only the navigator; injectRestartActivity builds one of these per injection.
         */
        private com.renvalio.countryswitcher.restart.RestartHelper restartHelper() {
            return new com.renvalio.countryswitcher.restart.RestartHelper((navigation.Navigator) SingletonComponentImpl.navigatorProvider(appComponent).get());
        }

        private com.renvalio.location.mapvalidation.MapValidationFeature mapValidationFeature() {
            return new com.renvalio.location.mapvalidation.MapValidationFeature((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * feedbackRepository() runs per injection and builds a repository with its own
         * FeedbackTracker.
         */
        private PassiveFeedbackFormActivity injectPassiveFeedbackFormActivity(PassiveFeedbackFormActivity activity) {
            com.renvalio.feedback.ui.PassiveFeedbackFormActivityMembersInjector.injectFeedbackRepository(activity, feedbackRepository());
            return activity;
        }

        private checkout.featureflags.CheckoutJourneyFeature.Config checkoutJourneyFeatureConfig() {
            return new checkout.featureflags.CheckoutJourneyFeature.Config((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * Experiment-client feature with no Config; checkoutFeatures() passes it as its fourth
         * argument.
         */
        private com.renvalio.experiment.fullstack.CheckoutDateOfBirthVerificationFeature checkoutDateOfBirthVerificationFeature() {
            return new com.renvalio.experiment.fullstack.CheckoutDateOfBirthVerificationFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        /**
         * checkoutFeatures() passes this as its eleventh argument.
         */
        private checkout.featureflags.CheckoutVoucherFeature checkoutVoucherFeature() {
            return new checkout.featureflags.CheckoutVoucherFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        private PaymentProvidersActivity injectPaymentProvidersActivity(PaymentProvidersActivity activity) {
            com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivityMembersInjector.injectPaymentsEventTracker(activity, paymentsEventTracker());
            return activity;
        }

        /**
         * The route parser comes from a plain accessor, while the navigator comes through a
         * provider get(). linkHandlerFactory() passes the result as its tenth argument.
         */
        private app.routing.IntentRouter intentRouter() {
            return new app.routing.IntentRouter(SingletonComponentImpl.routeParser(appComponent), (navigation.Navigator) SingletonComponentImpl.navigatorProvider(appComponent).get());
        }

        /**
         * Uses the same kirkClientProvider as kirkRequestExecutor. basketRepository() calls this,
         * so every basket repository carries its own remote source object.
         */
        private basketdata.BasketRemoteSource basketRemoteSource() {
            return new basketdata.BasketRemoteSource((com.renvalio.kirk.KirkClient) SingletonComponentImpl.kirkClientProvider(appComponent).get());
        }

        private com.privomex.splash.api.features.SplashFeature splashFeature() {
            return new com.privomex.splash.api.features.SplashFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        /**
         * Only the navigator is set, read from the app-wide provider.
         */
        private PaymentsNativePollingPageActivity injectPaymentsNativePollingPageActivity(PaymentsNativePollingPageActivity activity) {
            com.renvalio.payments.nativepolling.activity.PaymentsNativePollingPageActivityMembersInjector.injectNavigator(activity, (navigation.Navigator) SingletonComponentImpl.navigatorProvider(appComponent).get());
            return activity;
        }

        private app.hygiene.HygieneRatingConfig hygieneRatingConfig() {
            return new app.hygiene.HygieneRatingConfig((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * Every call builds a complete new repository, including a new BasketService, a new remote
         * source and a new mapper chain. Callers such as zalleFenRepository therefore each get
         * their own instance. The storage, notifier, conflict resolver, auth repository and
         * dispatchers are read from the app component's providers, so only those parts are shared.
         */
        private basketdata.BasketRepository basketRepository() {
            // Twenty positional arguments. Four mappers are made inline with new: BasketMapper,
            // BasketOfferMapper, BasketErrorMapper and BasketItemMapper. The rest come from
            // sibling methods or app-wide accessors, and the order must match the constructor's
            // parameter list.
            return new basketdata.BasketRepository(basketRequestFactory(), (config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get(), basketService(), customerSession(), (dispatchers.CoroutineDispatchers) SingletonComponentImpl.dispatchersProvider(appComponent).get(), SingletonComponentImpl.basketConflictResolver(appComponent),
                    new basket.BasketMapper(), basketRemoteSource(), basketProductMapper(), new basketmapping.BasketOfferMapper(), (basket.BasketStorage) SingletonComponentImpl.basketStorageProvider(appComponent).get(), basketValidator(), basketTotalsCalculator(), basketItemsMapper(), basketDiscountsMapper(), basketFulfilmentMapper(),
                    new basketdata.BasketErrorMapper(), (basket.BasketNotifier) SingletonComponentImpl.basketNotifierProvider(appComponent).get(), new basket.BasketItemMapper(), (auth2.AuthRepository) SingletonComponentImpl.authRepositoryProvider(appComponent).get());
        }

        /**
         * Nine positional arguments: the order session and analytics from app-wide providers, then
         * two configs and six sources or mappers built by sibling methods on this call.
         * restaurantPageLauncher() builds one whole repository every time it runs.
         */
        private restaurantdetails.RestaurantDetailsRepository restaurantDetailsRepository() {
            return new restaurantdetails.RestaurantDetailsRepository((session.OrderSession) SingletonComponentImpl.orderSessionProvider(appComponent).get(), (tracking.Analytics) SingletonComponentImpl.analyticsProvider(appComponent).get(), restaurantDetailsConfig(), restaurantMenuSource(), restaurantReviewsSource(), restaurantHoursMapper(), restaurantLocationMapper(), restaurantRatingMapper(),
                    restaurantOffersConfig());
        }

        /**
         * Sets three members, all read from app-wide providers; nothing is built per injection.
         */
        private ReorderActivity injectReorderActivity(ReorderActivity activity) {
            com.renvalio.reorder.ReorderActivityMembersInjector.injectConfigurationManager(activity, (config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
            com.renvalio.reorder.ReorderActivityMembersInjector.injectOrderSession(activity, (session.OrderSession) SingletonComponentImpl.orderSessionProvider(appComponent).get());
            com.renvalio.reorder.ReorderActivityMembersInjector.injectNavigator(activity, (navigation.Navigator) SingletonComponentImpl.navigatorProvider(appComponent).get());
            return activity;
        }

        /**
         * Pairs the experiment client with hygieneRatingConfig(). hygieneRatingLinkConfig() is a
         * separate config, read by externalPageLauncher().
         */
        private hygienerating.HygieneRatingFeature hygieneRatingFeature() {
            return new hygienerating.HygieneRatingFeature(SingletonComponentImpl.experimentClient(appComponent), hygieneRatingConfig());
        }

        /**
         * Calls the static BasketServiceFactory with the API client factory and the app
         * configuration. basketRepository() calls this, so each basket repository gets the result
         * of its own call.
         */
        private BasketService basketService() {
            return basketapi.BasketServiceFactory.create(SingletonComponentImpl.apiClientFactory(appComponent), (app.brand.AppConfiguration) SingletonComponentImpl.appConfigurationProvider(appComponent).get());
        }

        /**
         * The money formatter comes from the app component; productImageMapper() runs per call for
         * the second argument.
         */
        private basketmapping.BasketProductMapper basketProductMapper() {
            return new basketmapping.BasketProductMapper(SingletonComponentImpl.moneyFormatter(appComponent), productImageMapper());
        }

        private RestartActivity injectRestartActivity(RestartActivity activity) {
            RestartActivity_MembersInjector.injectRestartHelper(activity, restartHelper());
            return activity;
        }

        /**
         * Each call builds a full restaurantDetailsRepository(), with all nine of its
         * dependencies, besides the web page intent factory.
         */
        private webpages.RestaurantPageLauncher restaurantPageLauncher() {
            return new webpages.RestaurantPageLauncher(restaurantDetailsRepository(), webPageIntentFactory());
        }

        private com.renvalio.experiment.fullstack.BrandedExperienceFeature.CountryConfiguration brandedExperienceCountryConfiguration() {
            return new com.renvalio.experiment.fullstack.BrandedExperienceFeature.CountryConfiguration((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        private hygiene.HygieneRatingLinkConfig hygieneRatingLinkConfig() {
            return new hygiene.HygieneRatingLinkConfig((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * Sets thirteen members in order. A new OpeningTimesFormatter is made per injection. The
         * view model factory, date-time formatter, tracker and allergen provider come from sibling
         * methods. The rest, including the restaurant repository, locale manager and icon format
         * factory, come from the app component.
         */
        private RestaurantInfoActivity injectRestaurantInfoActivity(RestaurantInfoActivity activity) {
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectViewModelFactory(activity, restaurantInfoViewModelFactory());
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectRestaurantRepository(activity, (restaurantdata.RestaurantRepository) SingletonComponentImpl.restaurantRepositoryProvider(appComponent).get());
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectCrashLogger(activity, (logging.CrashLogger) SingletonComponentImpl.crashLoggerProvider(appComponent).get());
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectEventLogger(activity, (EventLogger) SingletonComponentImpl.eventLoggerProvider(appComponent).get());
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectAppLocaleManager(activity, SingletonComponentImpl.appLocaleManager(appComponent));
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectPicasso(activity, (t_2) SingletonComponentImpl.picassoProvider(appComponent).get());
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectOpeningTimesFormatter(activity, new openingtimes.OpeningTimesFormatter());
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectConfigurationManager(activity, (config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectNavigator(activity, (navigation.Navigator) SingletonComponentImpl.navigatorProvider(appComponent).get());
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectDateTimeFormatter(activity, dateTimeFormatter());
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectIconographyFormatFactory(activity, SingletonComponentImpl.iconographyFormatFactory(appComponent));
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectRestaurantInfoTracker(activity, restaurantInfoTracker());
            com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector.injectAllergenInfoProvider(activity, allergenInfoProvider());
            return activity;
        }

        private restaurantdetails.RestaurantDetailsConfig restaurantDetailsConfig() {
            return new restaurantdetails.RestaurantDetailsConfig((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        private checkout.featureflags.CheckoutAddressFeature checkoutAddressFeature() {
            // Pairs the experiment client with checkoutAddressFeatureConfig(); checkoutFeatures()
            // passes it as its twenty-first argument.
            return new checkout.featureflags.CheckoutAddressFeature(SingletonComponentImpl.experimentClient(appComponent), checkoutAddressFeatureConfig());
        }

        /**
         * Passes the activity field directly and again inside webPageLauncher(), plus the hygiene
         * link config.
         */
        private webpages.ExternalPageLauncher externalPageLauncher() {
            return new webpages.ExternalPageLauncher(activity, webPageLauncher(), hygieneRatingLinkConfig());
        }

        /**
         * Sets fourteen members. A new ReviewDateFormatter is made per injection. The event
         * logger, crash logger, configuration manager, navigator and analytics come from app-wide
         * providers. dateTimeFormatter() is called here just as in injectRestaurantInfoActivity,
         * as a separate call each time.
         */
        private ReviewsActivity injectReviewsActivity(ReviewsActivity activity) {
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectEventLogger(activity, (EventLogger) SingletonComponentImpl.eventLoggerProvider(appComponent).get());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectCrashLogger(activity, (logging.CrashLogger) SingletonComponentImpl.crashLoggerProvider(appComponent).get());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectViewModelFactory(activity, reviewsViewModelFactory());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectIconographyFormatFactory(activity, SingletonComponentImpl.iconographyFormatFactory(appComponent));
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectConfigurationManager(activity, (config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectNavigator(activity, (navigation.Navigator) SingletonComponentImpl.navigatorProvider(appComponent).get());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectAnalytics(activity, (tracking.Analytics) SingletonComponentImpl.analyticsProvider(appComponent).get());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectReviewsTracker(activity, reviewsTracker());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectReviewDateFormatter(activity, new com.renvalio.reviews.ui.ReviewDateFormatter());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectRatingFormatter(activity, ratingFormatter());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectDateTimeFormatter(activity, dateTimeFormatter());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectReviewsFeature(activity, reviewsFeature());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectReviewsRepository(activity, reviewsRepository());
            com.renvalio.reviews.ui.ReviewsActivityMembersInjector.injectImageUrlBuilder(activity, imageUrlBuilder());
            return activity;
        }

        /**
         * Four positional arguments: mapper, event logger, tracking consent and analytics wrapper.
         * checkoutEventTracker() builds one of these as its third argument.
         */
        private checkoutanalytics.CheckoutAnalyticsTracker checkoutAnalyticsTracker() {
            return new checkoutanalytics.CheckoutAnalyticsTracker(checkoutAnalyticsMapper(), (EventLogger) SingletonComponentImpl.eventLoggerProvider(appComponent).get(), SingletonComponentImpl.trackingConsent(appComponent),
                    (FirebaseAnalyticsWrapper) SingletonComponentImpl.firebaseAnalyticsProvider(appComponent).get());
        }

        private checkout.featureflags.CheckoutAddressFeature.Config checkoutAddressFeatureConfig() {
            return new checkout.featureflags.CheckoutAddressFeature.Config((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * Follows the feature-plus-Config pattern: the experiment client together with a Config
         * from ratingPromptFeatureConfig().
         */
        private ratingprompt.RatingPromptFeature ratingPromptFeature() {
            return new ratingprompt.RatingPromptFeature(SingletonComponentImpl.experimentClient(appComponent), ratingPromptFeatureConfig());
        }

        private ReviewsDeepLinkActivity injectReviewsDeepLinkActivity(ReviewsDeepLinkActivity activity) {
            com.renvalio.reviews.ui.ReviewsDeepLinkActivityMembersInjector.injectNavigator(activity, (navigation.Navigator) SingletonComponentImpl.navigatorProvider(appComponent).get());
            return activity;
        }

        /**
         * Calls the static factory with the orders API, money formatter, auth repository and crash
         * logger. linkHandlerFactory() calls this, so each link handler factory gets its own order
         * repository call.
         */
        private orders.OrderRepository orderRepository() {
            return ordersdi.OrderRepositoryFactory.create(SingletonComponentImpl.ordersApi(appComponent), SingletonComponentImpl.moneyFormatter(appComponent), (auth2.AuthRepository) SingletonComponentImpl.authRepositoryProvider(appComponent).get(), (logging.CrashLogger) SingletonComponentImpl.crashLoggerProvider(appComponent).get());
        }

        /**
         * Experiment-client feature with no Config; checkoutFeatures() passes it tenth.
         */
        private checkout.featureflags.CheckoutAllergyFeature checkoutAllergyFeature() {
            return new checkout.featureflags.CheckoutAllergyFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        private ratingprompt.RatingReminderFeature ratingReminderFeature() {
            return new ratingprompt.RatingReminderFeature(SingletonComponentImpl.experimentClient(appComponent), ratingReminderFeatureConfig());
        }

        /**
         * Sets seven members, all from the app component, and builds none per injection. The
         * system time value comes from the configuration module through the static factory method,
         * and the image loader comes through an instance method on appComponent rather than a
         * static accessor.
         */
        private TelleNiaActivity injectTelleNiaActivity(TelleNiaActivity activity) {
            TelleNiaActivityMembersInjector.injectNavigator(activity, (navigation.Navigator) SingletonComponentImpl.navigatorProvider(appComponent).get());
            TelleNiaActivityMembersInjector.injectViewModelFactory(activity, (logging.CrashLogger) SingletonComponentImpl.crashLoggerProvider(appComponent).get());
            TelleNiaActivityMembersInjector.injectTelleNiaRepository(activity, (app.brand.AppInfo) SingletonComponentImpl.appInfoProvider(appComponent).get());
            TelleNiaActivityMembersInjector.injectTelleNiaTracker(activity, (loyalty.TelleNiaTracker) SingletonComponentImpl.telleNiaTrackerProvider(appComponent).get());
            TelleNiaActivityMembersInjector.injectCrashReporter(activity, (crashreporting.CrashReporter) SingletonComponentImpl.crashReporterProvider(appComponent).get());
            TelleNiaActivityMembersInjector.injectOfferRepository(activity,
                    ConfigurationModule_ProvideSystemTimeProviderFactory.provideSystemTimeProvider(SingletonComponentImpl.configurationModule(appComponent)));
            TelleNiaActivityMembersInjector.injectImageLoader(activity, appComponent.imageLoader());
            return activity;
        }

        private restaurantdetails.RestaurantOffersConfig restaurantOffersConfig() {
            return new restaurantdetails.RestaurantOffersConfig((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * checkoutFeatures() passes this twelfth.
         */
        private com.renvalio.experiment.fullstack.CheckoutDeliveryMaxDaysFeature checkoutDeliveryMaxDaysFeature() {
            return new com.renvalio.experiment.fullstack.CheckoutDeliveryMaxDaysFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        /**
         * Takes only the experiment client; loginOptionsProvider() builds one of these per call.
         */
        private passwordless.PasswordlessLoginFeature passwordlessLoginFeature() {
            return new passwordless.PasswordlessLoginFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        /**
         * Sets four members, each read from an app-wide provider, so this injection builds no new
         * objects.
         */
        private TelleNiaWebPageActivity injectTelleNiaWebPageActivity(TelleNiaWebPageActivity activity) {
            TelleNiaWebPageMembersInjector.injectConfig(activity, (app.brand.AppConfiguration) SingletonComponentImpl.appConfigurationProvider(appComponent).get());
            TelleNiaWebPageMembersInjector.injectStampsRepository(activity, (app.brand.AppInfo) SingletonComponentImpl.appInfoProvider(appComponent).get());
            TelleNiaWebPageMembersInjector.injectAnalytics(activity, (tracking.Analytics) SingletonComponentImpl.analyticsProvider(appComponent).get());
            TelleNiaWebPageMembersInjector.injectDeepLinkHandler(activity, (config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
            return activity;
        }

        private account.features.PasswordlessForPrimaryMarketsWithGoogleSecurityFeature.Config passwordlessForPrimaryMarketsWithGoogleSecurityFeatureConfig() {
            return new account.features.PasswordlessForPrimaryMarketsWithGoogleSecurityFeature.Config((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * checkoutFeatures() passes this as its twenty-second argument.
         */
        private checkout.featureflags.CheckoutContactFeature checkoutContactFeature() {
            return new checkout.featureflags.CheckoutContactFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        /**
         * The application context comes from ApplicationProvider on the application context
         * module, whereas assistantClient() reads the same module through ContextProvider.
         * feedbackTracker() builds a new tracker on every call.
         */
        private com.renvalio.feedback.FeedbackRepository feedbackRepository() {
            return new com.renvalio.feedback.FeedbackRepository(appcontext.ApplicationProvider.provide(SingletonComponentImpl.applicationContextModule(appComponent)), SingletonComponentImpl.feedbackPreferences(appComponent), feedbackTracker());
        }

        /**
         * The version upgrade handler is built from this component's activity field, not from the
         * activity parameter being injected. The two are the same object only when this component
         * was created for that activity. A new AndroidVersionChecker is made per injection.
         */
        private UnsupportedAndroidVersionActivity injectUnsupportedAndroidVersionActivity(UnsupportedAndroidVersionActivity activity) {
            com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivityMembersInjector.injectAppConfiguration(activity, (app.brand.AppConfiguration) SingletonComponentImpl.appConfigurationProvider(appComponent).get());
            com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivityMembersInjector.injectVersionUpgradeHandler(activity, versionUpgradeHandler());
            com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivityMembersInjector.injectAndroidVersionChecker(activity, new com.renvalio.appsupport.version.ui.AndroidVersionChecker());
            return activity;
        }

        /**
         * The four passwordless variants, for primary or secondary markets and two security kinds,
         * each pair the experiment client with their own Config, and each Config reads only the
         * ConfigurationManager.
         */
        private account.features.PasswordlessForPrimaryMarketsWithGoogleSecurityFeature passwordlessForPrimaryMarketsWithGoogleSecurityFeature() {
            return new account.features.PasswordlessForPrimaryMarketsWithGoogleSecurityFeature(SingletonComponentImpl.experimentClient(appComponent), passwordlessForPrimaryMarketsWithGoogleSecurityFeatureConfig());
        }

        /**
         * checkoutFeatures() passes this fifth.
         */
        private checkout.featureflags.CheckoutDeliveryNotesFeature checkoutDeliveryNotesFeature() {
            return new checkout.featureflags.CheckoutDeliveryNotesFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        /**
         * paymentOptionsApi() is called here and separately inside paymentOptionsMapper(). The
         * payments cache and dispatchers come from the app component.
         */
        private paymentoptions.PaymentOptionsRepository paymentOptionsRepository() {
            return new paymentoptions.PaymentOptionsRepository(paymentOptionsApi(), SingletonComponentImpl.paymentsCache(appComponent), (dispatchers.CoroutineDispatchers) SingletonComponentImpl.dispatchersProvider(appComponent).get());
        }

        /**
         * Like injectUnsupportedAndroidVersionActivity, this makes a new AndroidVersionChecker per
         * injection. The view model factory carries a version upgrade handler built on the
         * activity field.
         */
        private UpgradeActivity injectUpgradeActivity(UpgradeActivity activity) {
            com.renvalio.appsupport.version.ui.UpgradeActivityMembersInjector.injectUpgradeViewModelFactory(activity, upgradeViewModelFactory());
            com.renvalio.appsupport.version.ui.UpgradeActivityMembersInjector.injectAndroidVersionChecker(activity, new com.renvalio.appsupport.version.ui.AndroidVersionChecker());
            return activity;
        }

        private account.features.PasswordlessForPrimaryMarketsWithHuaweiSecurityFeature.Config passwordlessForPrimaryMarketsWithHuaweiSecurityFeatureConfig() {
            return new account.features.PasswordlessForPrimaryMarketsWithHuaweiSecurityFeature.Config((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * One call reads the event logger provider three times: here, inside formEventTracker()
         * and inside checkoutAnalyticsTracker().
         */
        private checkouttracking.CheckoutEventTracker checkoutEventTracker() {
            return new checkouttracking.CheckoutEventTracker((EventLogger) SingletonComponentImpl.eventLoggerProvider(appComponent).get(), formEventTracker(), checkoutAnalyticsTracker());
        }

        private FormEventTracker formEventTracker() {
            return new FormEventTracker((EventLogger) SingletonComponentImpl.eventLoggerProvider(appComponent).get());
        }

        /**
         * Sets four members; only the feedback config is built by a sibling method, and the rest
         * come from app-wide providers.
         */
        private UsabillaFeedbackActivity injectUsabillaFeedbackActivity(UsabillaFeedbackActivity activity) {
            com.renvalio.feedback.UsabillaFeedbackActivityMembersInjector.injectCrashLogger(activity, (logging.CrashLogger) SingletonComponentImpl.crashLoggerProvider(appComponent).get());
            com.renvalio.feedback.UsabillaFeedbackActivityMembersInjector.injectUsabillaConfig(activity, usabillaConfig());
            com.renvalio.feedback.UsabillaFeedbackActivityMembersInjector.injectAppConfiguration(activity, (app.brand.AppConfiguration) SingletonComponentImpl.appConfigurationProvider(appComponent).get());
            com.renvalio.feedback.UsabillaFeedbackActivityMembersInjector.injectAppComponentConfig(activity, (AppComponentConfig) SingletonComponentImpl.appComponentConfigProvider(appComponent).get());
            return activity;
        }

        private account.features.PasswordlessForPrimaryMarketsWithHuaweiSecurityFeature passwordlessForPrimaryMarketsWithHuaweiSecurityFeature() {
            return new account.features.PasswordlessForPrimaryMarketsWithHuaweiSecurityFeature(SingletonComponentImpl.experimentClient(appComponent), passwordlessForPrimaryMarketsWithHuaweiSecurityFeatureConfig());
        }

        /**
         * Thirty positional arguments, one per feature or config. Only checkoutExperiment comes
         * straight from the app component. The other twenty-nine are built by sibling methods
         * during this call, and many of them reach the experiment client through
         * SingletonComponentImpl.experimentClient. Their order must match the CheckoutFeatures
         * constructor.
         */
        private checkout.featureflags.CheckoutFeatures checkoutFeatures() {
            return new checkout.featureflags.CheckoutFeatures(checkoutPaymentOptionsFeature(), checkoutConfig(), checkoutDeliveryTimeFeature(), checkoutDateOfBirthVerificationFeature(), checkoutDeliveryNotesFeature(), checkoutDriverTipsFeature(), checkoutCutleryFeature(), checkoutCouponFeature(), checkoutCollectionFeature(), checkoutAllergyFeature(), checkoutVoucherFeature(), checkoutDeliveryMaxDaysFeature(), checkoutAsapFeature(), checkoutBasketSummaryFeature(), checkoutPhoneNumberFeature(),
                    SingletonComponentImpl.checkoutExperiment(appComponent), checkoutEmailFeature(), checkoutGuestFeature(), checkoutDeliveryUrgentMaxDaysFeature(), checkoutMembershipDynamicModalFeature(), checkoutAddressFeature(), checkoutContactFeature(), checkoutMembershipSubscriptionFeature(), checkoutInvoiceFeature(), checkoutGiftCardFeature(), checkoutGroupOrderFeature(), checkoutScheduledOrderFeature(), checkoutFulfilmentFeature(), checkoutErrorFeature(), menuFeature());
        }

        private checkout.featureflags.CheckoutMembershipSubscriptionFeature.Config checkoutMembershipSubscriptionFeatureConfig() {
            return new checkout.featureflags.CheckoutMembershipSubscriptionFeature.Config((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        private config.ConfigurationReader configurationReader() {
            return new config.ConfigurationReader((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        private account.features.PasswordlessForSecondaryMarketsWithGoogleSecurityFeature.Config passwordlessForSecondaryMarketsWithGoogleSecurityFeatureConfig() {
            return new account.features.PasswordlessForSecondaryMarketsWithGoogleSecurityFeature.Config((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * checkoutFeatures() passes this nineteenth.
         */
        private com.renvalio.experiment.fullstack.CheckoutDeliveryUrgentMaxDaysFeature checkoutDeliveryUrgentMaxDaysFeature() {
            return new com.renvalio.experiment.fullstack.CheckoutDeliveryUrgentMaxDaysFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        /**
         * The store comes from the static factory with a serializer built by jsonSerializer(); its
         * element type is fixed to RecentSearch.
         */
        private storage.DataStore<RecentSearch> recentSearchStore() {
            return recentsearches.RecentSearchStoreFactory.create(jsonSerializer());
        }

        /**
         * Combines the passwordless login feature with the login feature flags; both come from
         * sibling methods called on each call.
         */
        private com.renvalio.authorization.ui.activity.LoginOptionsProvider loginOptionsProvider() {
            return new com.renvalio.authorization.ui.activity.LoginOptionsProvider(passwordlessLoginFeature(), loginFeatureFlags());
        }

        private account.features.PasswordlessForSecondaryMarketsWithGoogleSecurityFeature passwordlessForSecondaryMarketsWithGoogleSecurityFeature() {
            return new account.features.PasswordlessForSecondaryMarketsWithGoogleSecurityFeature(SingletonComponentImpl.experimentClient(appComponent), passwordlessForSecondaryMarketsWithGoogleSecurityFeatureConfig());
        }

        /**
         * checkoutFeatures() passes this twentieth.
         */
        private com.renvalio.experiment.fullstack.CheckoutMembershipDynamicModalFeature checkoutMembershipDynamicModalFeature() {
            return new com.renvalio.experiment.fullstack.CheckoutMembershipDynamicModalFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        private feedbacktracking.FeedbackTracker feedbackTracker() {
            return new feedbacktracking.FeedbackTracker((tracking.Analytics) SingletonComponentImpl.analyticsProvider(appComponent).get());
        }

        /**
         * Three positional arguments: the auth repository, alcoholSelfExclusionFeature() and
         * selfExclusionApi().
         */
        private alcohol.AlcoholSelfExclusionRepository alcoholSelfExclusionRepository() {
            return new alcohol.AlcoholSelfExclusionRepository((auth2.AuthRepository) SingletonComponentImpl.authRepositoryProvider(appComponent).get(), alcoholSelfExclusionFeature(), selfExclusionApi());
        }

        private account.features.PasswordlessForSecondaryMarketsWithHuaweiSecurityFeature.Config passwordlessForSecondaryMarketsWithHuaweiSecurityFeatureConfig() {
            return new account.features.PasswordlessForSecondaryMarketsWithHuaweiSecurityFeature.Config((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * Pairs the experiment client with its Config; checkoutFeatures() passes this as its
         * twenty-third argument.
         */
        private checkout.featureflags.CheckoutMembershipSubscriptionFeature checkoutMembershipSubscriptionFeature() {
            return new checkout.featureflags.CheckoutMembershipSubscriptionFeature(SingletonComponentImpl.experimentClient(appComponent), checkoutMembershipSubscriptionFeatureConfig());
        }

        /**
         * Combines a custom tabs helper and a link opener from sibling methods;
         * linkHandlerFactory() passes the result as its last argument.
         */
        private linkhandling.ExternalLinkHandler externalLinkHandler() {
            return new linkhandling.ExternalLinkHandler(customTabsHelper(), linkOpener());
        }

        /**
         * Both trackers are read from app-wide providers: the event logger and the event tracker.
         */
        private eventtracking.ScreenViewTracker screenViewTracker() {
            return new eventtracking.ScreenViewTracker((EventLogger) SingletonComponentImpl.eventLoggerProvider(appComponent).get(), (JetEventTracker) SingletonComponentImpl.jetEventTrackerProvider(appComponent).get());
        }

        private account.features.PasswordlessForSecondaryMarketsWithHuaweiSecurityFeature passwordlessForSecondaryMarketsWithHuaweiSecurityFeature() {
            return new account.features.PasswordlessForSecondaryMarketsWithHuaweiSecurityFeature(SingletonComponentImpl.experimentClient(appComponent), passwordlessForSecondaryMarketsWithHuaweiSecurityFeatureConfig());
        }

        /**
         * Pairs the experiment client with checkoutGuestFeatureConfig(); checkoutFeatures() passes
         * this eighteenth.
         */
        private checkout.featureflags.CheckoutGuestFeature checkoutGuestFeature() {
            return new checkout.featureflags.CheckoutGuestFeature(SingletonComponentImpl.experimentClient(appComponent), checkoutGuestFeatureConfig());
        }

        /**
         * One call builds a repository, which in turn builds an AlcoholSelfExclusionFeature around
         * the experiment client and obtains the self-exclusion API. The checker then wraps that
         * repository.
         */
        private alcohol.AlcoholSelfExclusionChecker alcoholSelfExclusionChecker() {
            return new alcohol.AlcoholSelfExclusionChecker(alcoholSelfExclusionRepository());
        }

        /**
         * Six of the eleven positional arguments come from sibling methods run during this call:
         * customerSession, orderContextProvider, assistantClient, assistantMessageMapper,
         * jsonSerializer and assistantTracker. The other five are app-wide values read through
         * accessors or providers.
         */
        private com.renvalio.assistant.AssistantRepository assistantRepository() {
            return new com.renvalio.assistant.AssistantRepository((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get(), (auth2.AuthRepository) SingletonComponentImpl.authRepositoryProvider(appComponent).get(), customerSession(), SingletonComponentImpl.assistantConfig(appComponent),
                    orderContextProvider(), (com.renvalio.app.prefs.UserPreferences) SingletonComponentImpl.userPreferencesProvider(appComponent).get(), assistantClient(), assistantMessageMapper(), jsonSerializer(),
                    (SnowplowTracker) SingletonComponentImpl.snowplowTrackerProvider(appComponent).get(), assistantTracker());
        }

        /**
         * Calls the static module method with the activity field and the configuration manager.
         */
        private paypal.PayPalPaymentsFacade payPalPaymentsFacade() {
            return paypaldi.PayPalModule.providePayPalPaymentsFacade(activity, (config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * Shares kirkClientProvider with basketRemoteSource and kirkRequestExecutor;
         * voucherMapper() runs once per call.
         */
        private vouchers.VoucherRemoteSource voucherRemoteSource() {
            return new vouchers.VoucherRemoteSource((com.renvalio.kirk.KirkClient) SingletonComponentImpl.kirkClientProvider(appComponent).get(), voucherMapper());
        }

        private paymentoptions.PaymentOptionsMapper paymentOptionsMapper() {
            return new paymentoptions.PaymentOptionsMapper(paymentOptionsApi(), paymentOptionsFormatter());
        }

        /**
         * The context comes from ContextProvider on the application context module;
         * feedbackRepository() reads the same module through ApplicationProvider instead.
         */
        private assistantclient.AssistantClient assistantClient() {
            return assistantdi.AssistantModule.provideAssistantClient(appcontext.ContextProvider.provide(SingletonComponentImpl.applicationContextModule(appComponent)));
        }

        /**
         * Reads only the ConfigurationManager; checkoutFeatures() passes it as its second
         * argument.
         */
        private checkoutconfig.CheckoutConfig checkoutConfig() {
            return new checkoutconfig.CheckoutConfig((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * checkoutFeatures() passes this as its last argument.
         */
        private com.renvalio.experiment.fullstack.MenuFeature menuFeature() {
            return new com.renvalio.experiment.fullstack.MenuFeature(SingletonComponentImpl.experimentClient(appComponent));
        }

        private checkout.featureflags.CheckoutGuestFeature.Config checkoutGuestFeatureConfig() {
            return new checkout.featureflags.CheckoutGuestFeature.Config((config.ConfigurationManager) SingletonComponentImpl.configurationManagerProvider(appComponent).get());
        }

        /**
         * Wraps the app-wide order session; assistantRepository() builds one of these on each
         * call.
         */
        private assistantorders.OrderContextProvider orderContextProvider() {
            return new assistantorders.OrderContextProvider((session.OrderSession) SingletonComponentImpl.orderSessionProvider(appComponent).get());
        }

        /**
         * injectPaymentProvidersActivity calls this, so each injection gets a new tracker around
         * the app-wide event logger.
         */
        private paymentstracking.PaymentsEventTracker paymentsEventTracker() {
            return new paymentstracking.PaymentsEventTracker((EventLogger) SingletonComponentImpl.eventLoggerProvider(appComponent).get());
        }

        /**
         * Experiment-client feature with no Config; checkoutFeatures() passes it as its
         * twenty-fourth argument.
         */
        private checkout.featureflags.CheckoutInvoiceFeature checkoutInvoiceFeature() {
            return new checkout.featureflags.CheckoutInvoiceFeature(SingletonComponentImpl.experimentClient(appComponent));
        }
    }
}
