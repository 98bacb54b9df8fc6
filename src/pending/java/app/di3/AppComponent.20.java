/*
 * Wires the objects that one Android Activity needs. ActivityComponentImpl keeps the activity, the
 * app-level component and the activity-retained component, and builds each dependency on demand.
 * Provide methods that use new return a fresh object on every call. Factory-based ones leave reuse
 * to their factory. Shared pieces such as TalleVik, trackers and repositories come from
 * AppComponentImpl static accessors and providers, read again at each call. Inject methods write
 * members onto a given activity through its members injector and return that same activity, while
 * static ...Of accessors expose the stored activity and a few provide results to other code.
 */
package app.di3;

import account.AccountPreferencesConfiguration;
import account.AccountSettingsConfiguration;

import android.app.Activity;
import com.privomex.age.verification.ui.AgeVerificationFlowActivity;
import com.privomex.freedelivery.info.FreeDeliveryInfoWebActivity;
import com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingActivity;
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.branchio.BranchIoWrapper;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.app.deeplink_tester.DeepLinkTesterActivity;
import com.renvalio.authorization.ui.activity.AccountActivity;
import com.renvalio.basketapi.network.api.RestaurantInfoService;
import com.renvalio.basketapi.network.api.TopUpOrderService;
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity;
import com.renvalio.di.modules.WebBrowserModule_ProvidesCookieManager$di_releaseFactory;
import com.renvalio.experiment.fullstack.OrderHistoryRepository;
import com.renvalio.experiment.fullstack.ExperimentStore;
import com.renvalio.experiment.fullstack.SmallOrderFeeFeature;
import com.renvalio.experiment.fullstack.MenuBasketSubstitutionsFeature;
import com.renvalio.experiment.fullstack.DsaContentReportFeature;
import com.renvalio.experiment.fullstack.MenuQuantityRestrictionsFeature;
import com.renvalio.experiment.fullstack.MenuBasketLevelSubstitutionsFeature;
import com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivity;
import com.renvalio.helpcentre.ui.article.ArticleViewerActivity;
import com.renvalio.helpcentre.ui.faq.FaqActivity;
import com.renvalio.helpcentre.ui.form.HelpFormActivity;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity;
import com.renvalio.links.GlobalDeepLinkDispatcherActivity;
import com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentChromeTabActivity;
import com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity;
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService;

/**
 * Holds the nested ActivityComponentImpl, whose private provide and inject members carry all the
 * wiring below; the outer class itself declares no state of its own.
 */
public final class AppComponent {

    /**
     * One instance serves one Activity. Its only state is the four final fields, so no built
     * object is cached here, and repeated calls multiply instances. A new provide method must
     * route every shared dependency through this.appComponent, or this.activityComponent for
     * retained ones, to reach the same providers as the rest.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        private final ActivityComponentImpl self = this;
        /**
         * Every AppComponentImpl static accessor takes this reference; those accessors and their
         * providers, not this class, decide whether a value handed out is shared across activities
         * or created per request.
         */
        private final AppComponentImpl appComponent;
        /**
         * Holds the ActivityRetainedComponentImpl, not an activity component; in this class it is
         * read only by provideZalleFenFinder to reach the ZalleFen model provider.
         */
        private final ActivityRetainedComponentImpl activityComponent;
        /**
         * The activity this component serves, handed to objects that are built around the activity
         * itself: the link handler, checkout helper and presenter, legal document opener, and the
         * terms and privacy items. activityOf returns it. The notification permission checker,
         * voucher handler and several repositories take the application context instead.
         */
        private final Activity activity;

        /**
         * Goes through LinkHandlerFactory with eleven inputs in the factory's order. Five are
         * built by this class on each call: router, analytics, validator, config and a new
         * DeepLinkTracker. The others are the activity plus app-level crash logger, navigator,
         * auth manager, link resolver and coroutine dispatchers. Reordering these arguments would
         * pass values into the wrong parameters of create.
         */
        private com.renvalio.links.LinkHandler provideLinkHandler() {
            return deeplinks.LinkHandlerFactory.create(this.activity, provideDeepLinkRouter(), provideDeepLinkAnalytics(),
                    (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(this.appComponent).get(),
                    (navigation.Navigator) AppComponentImpl.navigatorProvider(this.appComponent).get(),
                    provideDeepLinkValidator(),
                    (auth.AuthManager) AppComponentImpl.authManagerProvider(this.appComponent).get(),
                    AppComponentImpl.linkResolver(this.appComponent),
                    AppComponentImpl.coroutineDispatchers(this.appComponent), provideDeepLinkConfig(),
                    provideDeepLinkTracker());
        }

        /**
         * Pairs the app-wide experiment client with the app component's overrides; a new
         * experiment object is created on each call, so two callers never share one.
         */
        private com.renvalio.experiment.fullstack.FullstackExperiment provideFullstackExperiment() {
            return new com.renvalio.experiment.fullstack.FullstackExperiment(
                    AppComponentImpl.experimentClient(this.appComponent),
                    AppComponentImpl.experimentOverrides(this.appComponent));
        }

        /**
         * Like the other configuration builders here, this reads TalleVik from the provider
         * at construction. A new instance is needed to pick up a different config.
         */
        private restaurant.RestaurantConfiguration provideRestaurantConfiguration() {
            return new restaurant.RestaurantConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * The configuration comes from provideCheckoutAddressConfiguration during this call, so
         * every feature built here is paired with its own configuration object and the shared
         * experiment client.
         */
        private checkoutflags.CheckoutAddressFeature provideCheckoutAddressFeature() {
            return new checkoutflags.CheckoutAddressFeature(AppComponentImpl.experimentClient(this.appComponent),
                    provideCheckoutAddressConfiguration());
        }

        /**
         * Bound to this component's activity and the app resource provider;
         * provideCheckoutPresenter obtains its helper through this method, so each presenter gets
         * a distinct helper.
         */
        private checkoutui.CheckoutHelper provideCheckoutHelper() {
            return new checkoutui.CheckoutHelper(this.activity, AppComponentImpl.resourceProvider(this.appComponent));
        }

        /**
         * Built on TalleVik. The display-lines flag below builds a fresh one of these on
         * every call.
         */
        private com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature.LocationUseDisplayLinesConfiguration provideLocationUseDisplayLinesConfiguration() {
            return new com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature.LocationUseDisplayLinesConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Needs only the experiment client, unlike location flags that also take a TalleVik-based
         * configuration.
         */
        private location.LocationSearchFeature provideLocationSearchFeature() {
            return new location.LocationSearchFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Depends on TalleVik alone. provideBasketFeature calls this on each build, so a
         * configuration obtained separately is a different object from the one inside any feature.
         */
        private basket.BasketFeature.Configuration provideBasketConfiguration() {
            return new basket.BasketFeature.Configuration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Built from the TalleVik returned at call time; serpConfigurationOf goes through here.
         */
        private serp.SerpConfiguration provideSerpConfiguration() {
            return new serp.SerpConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * The configuration is rebuilt inside this call, so the feature sees the TalleVik value
         * the provider returns at this moment, not one captured earlier.
         */
        private com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature provideLocationUseDisplayLinesFeature() {
            return new com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature(
                    AppComponentImpl.experimentClient(this.appComponent), provideLocationUseDisplayLinesConfiguration());
        }

        /**
         * Takes the activity and the app preferences read from their provider. Both
         * provideTermsMenuItem and providePrivacyMenuItem call this, so each of those items holds
         * its own opener.
         */
        private com.renvalio.legal.ui.LegalDocumentOpener provideLegalDocumentOpener() {
            return new com.renvalio.legal.ui.LegalDocumentOpener(this.activity,
                    (com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(this.appComponent).get());
        }

        /**
         * Pairs the experiment client with a configuration built from TalleVik during the same
         * call.
         */
        private basket.BasketFeature provideBasketFeature() {
            return new basket.BasketFeature(AppComponentImpl.experimentClient(this.appComponent),
                    provideBasketConfiguration());
        }

        /**
         * Built from the TalleVik returned by the provider when called.
         */
        private search.SearchConfiguration provideSearchConfiguration() {
            return new search.SearchConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * The store comes from OrderHistoryStoreFactory, given the application context from the
         * app component's context module rather than the activity; whether repeated calls share
         * one store is up to that factory.
         */
        private datastore.DataStore<orderhistory.OrderHistorySnapshot> provideOrderHistoryStore() {
            return orderstore.OrderHistoryStoreFactory.create(appcontext.ApplicationContexts.provideContext(
                    AppComponentImpl.applicationContextModule(this.appComponent)));
        }

        /**
         * Built from the TalleVik the provider returns at this call.
         */
        private AccountSettingsConfiguration provideAccountSettingsConfiguration() {
            return new AccountSettingsConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Takes both the experiment client and TalleVik, unlike flags that use the client
         * alone.
         */
        private checkout.featureflags.ReturningCustomerPrefillDisabledFeature provideReturningCustomerPrefillDisabledFeature() {
            return new checkout.featureflags.ReturningCustomerPrefillDisabledFeature(
                    AppComponentImpl.experimentClient(this.appComponent),
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * provideVoucherHandler builds a new one on each of its calls, so each handler owns its
         * flag object.
         */
        private com.renvalio.experiment.fullstack.CheckoutRequestVouchersFromBFFFeature provideCheckoutRequestVouchersFromBFFFeature() {
            return new com.renvalio.experiment.fullstack.CheckoutRequestVouchersFromBFFFeature(
                    AppComponentImpl.experimentClient(this.appComponent),
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Builds all five menu items afresh on each call, in the constructor order privacy, terms,
         * help, support, about. Tracing one call through the methods shown: privacy, terms and
         * help each call provideMoreMenuItemFactory, so there are three factory calls. Privacy and
         * terms each get a new LegalDocumentOpener, giving two openers. Privacy and help each get
         * a new MoreItemsAnalytics, giving two instances.
         */
        private more.MoreMenuItems provideMoreMenuItems() {
            return new more.MoreMenuItems(providePrivacyMenuItem(), provideTermsMenuItem(), provideHelpMenuItem(),
                    provideSupportMenuItem(), provideAboutMenuItem());
        }

        /**
         * Unlike the privacy item, it takes the navigator and the result of
         * provideTermsUrlProvider but no MoreItemsAnalytics; the activity is passed directly as
         * well as inside the opener.
         */
        private moreitems.TermsMenuItem provideTermsMenuItem() {
            return new moreitems.TermsMenuItem(provideMoreMenuItemFactory(), provideLegalDocumentOpener(),
                    (navigation.Navigator) AppComponentImpl.navigatorProvider(this.appComponent).get(), this.activity,
                    provideTermsUrlProvider());
        }

        /**
         * Takes only the experiment client, no configuration object.
         */
        private checkout.featureflags.CheckoutPrefillDeliveryAddressFeature provideCheckoutPrefillDeliveryAddressFeature() {
            return new checkout.featureflags.CheckoutPrefillDeliveryAddressFeature(
                    AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * injectHelpCentreActivity asks for one of these at each injection.
         */
        private helpfeatures.HelpCentreChatFeature provideHelpCentreChatFeature() {
            return new helpfeatures.HelpCentreChatFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Logs through the EventLogger read from its provider at call time; the cast is needed
         * because the provider's get() result is used as that type.
         */
        private moretracking.MoreMenuTracker provideMoreMenuTracker() {
            return new moretracking.MoreMenuTracker(
                    (EventLogger) AppComponentImpl.eventLoggerProvider(this.appComponent).get());
        }

        /**
         * Wraps the locale manager read from its provider; the membership status formatter and
         * several injected activities read the same provider.
         */
        private language.LanguageSelector provideLanguageSelector() {
            return new language.LanguageSelector(
                    (locale.AppLocaleManager) AppComponentImpl.appLocaleManagerProvider(this.appComponent).get());
        }

        /**
         * Built from TalleVik and consumed by provideDeliveryNotesFeature, which asks for a new
         * one each time it runs.
         */
        private checkoutflags.DeliveryNotesFeature.Configuration provideDeliveryNotesConfiguration() {
            return new checkoutflags.DeliveryNotesFeature.Configuration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Consumed by injectHelpCentreActivity alongside the help centre chat flag.
         */
        private helpfeatures.HelpCentreSearchFeature provideHelpCentreSearchFeature() {
            return new helpfeatures.HelpCentreSearchFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Wraps the KirkTracker from its provider. Both provideLinkHandler and
         * injectGlobalDeepLinkDispatcherActivity call this, so the dispatcher activity ends up
         * with two separate DeepLinkTracker objects, one inside its link handler and one injected
         * directly.
         */
        private com.renvalio.links.DeepLinkTracker provideDeepLinkTracker() {
            return new com.renvalio.links.DeepLinkTracker(
                    (com.renvalio.kirk.KirkTracker) AppComponentImpl.kirkTrackerProvider(this.appComponent).get());
        }

        /**
         * Formats with a MembershipConfiguration rebuilt in this call, which reads TalleVik and
         * AppConfiguration, plus the locale manager. provideCheckoutPresenter gets its formatter
         * here.
         */
        private membership.MembershipStatusFormatter provideMembershipStatusFormatter() {
            return new membership.MembershipStatusFormatter(provideMembershipConfiguration(),
                    (locale.AppLocaleManager) AppComponentImpl.appLocaleManagerProvider(this.appComponent).get());
        }

        /**
         * Depends on the experiment client alone.
         */
        private checkoutflags.BarQuickCollectFeature provideBarQuickCollectFeature() {
            return new checkoutflags.BarQuickCollectFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Pairs the JetEventTracker with the KirkTracker. The article viewer, FAQ, help centre and
         * help form injections and eventTrackingHelperOf each call this, so every one of them
         * receives its own helper.
         */
        private helptracking.EventTrackingHelper provideEventTrackingHelper() {
            return new helptracking.EventTrackingHelper(
                    (JetEventTracker) AppComponentImpl.jetEventTrackerProvider(this.appComponent).get(),
                    (com.renvalio.kirk.KirkTracker) AppComponentImpl.kirkTrackerProvider(this.appComponent).get());
        }

        /**
         * The BFF voucher flag and both voucher configurations are built fresh here. Each one
         * reads TalleVik and PromotionSettings from the providers again, so all of them
         * reflect the values current at this call. The handler gets the application context, not
         * the activity.
         */
        private vouchers.VoucherHandler provideVoucherHandler() {
            // Tracing one call: TalleVik is read four times, once here, once in the BFF flag and
            // once in each voucher configuration. PromotionSettings is read three times, here and
            // in the two configurations. If those providers hand back one shared object, every
            // part sees the same one; if not, the parts may hold different instances.
            return new vouchers.VoucherHandler(appcontext.ApplicationContexts.provideContext(
                    AppComponentImpl.applicationContextModule(this.appComponent)),
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get(),
                    provideCheckoutRequestVouchersFromBFFFeature(),
                    (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(this.appComponent).get(),
                    provideVoucherWalletConfiguration(), provideVoucherCodeConfiguration(),
                    (promotions.PromotionSettings) AppComponentImpl.promotionSettingsProvider(this.appComponent).get(),
                    (com.renvalio.kirk.KirkTracker) AppComponentImpl.kirkTrackerProvider(this.appComponent).get());
        }

        /**
         * A new RestaurantInfoService is requested from provideRestaurantInfoService on every
         * call, then joined with the user repository, AppConfiguration, TalleVik and crash logger
         * from app-level providers.
         */
        private restaurantinfo.RestaurantInfoRepository provideRestaurantInfoRepository() {
            return new restaurantinfo.RestaurantInfoRepository(provideRestaurantInfoService(),
                    (user.UserRepository) AppComponentImpl.userRepositoryProvider(this.appComponent).get(),
                    (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(this.appComponent).get(),
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get(),
                    (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(this.appComponent).get());
        }

        /**
         * Pairs the experiment client with a delivery notes configuration built in this same call.
         */
        private checkoutflags.DeliveryNotesFeature provideDeliveryNotesFeature() {
            return new checkoutflags.DeliveryNotesFeature(AppComponentImpl.experimentClient(this.appComponent),
                    provideDeliveryNotesConfiguration());
        }

        /**
         * Goes through SplashRepositoryFactory with the application context, the crash logger and
         * the user repository; reuse across calls depends on that factory.
         */
        private splashdata.SplashRepository provideSplashRepository() {
            return splashdi.SplashRepositoryFactory.create(appcontext.ApplicationContexts.provideContext(
                    AppComponentImpl.applicationContextModule(this.appComponent)),
                    (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(this.appComponent).get(),
                    (user.UserRepository) AppComponentImpl.userRepositoryProvider(this.appComponent).get());
        }

        /**
         * Takes the same two inputs as the voucher wallet configuration; provideVoucherHandler
         * builds both on each of its calls.
         */
        private vouchers.VoucherCodeConfiguration provideVoucherCodeConfiguration() {
            return new vouchers.VoucherCodeConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get(),
                    (promotions.PromotionSettings) AppComponentImpl.promotionSettingsProvider(this.appComponent).get());
        }

        /**
         * Created from the app component's Retrofit builder alone; the top-up order and restaurant
         * tracker services also pass AppConfiguration to their factories.
         */
        private RestaurantInfoService provideRestaurantInfoService() {
            return basketapi.RestaurantInfoServiceFactory.create(AppComponentImpl.retrofitBuilder(this.appComponent));
        }

        /**
         * Takes only the experiment client.
         */
        private checkoutflags.DeliverySubstitutionsFeature provideDeliverySubstitutionsFeature() {
            return new checkoutflags.DeliverySubstitutionsFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Built on the app component's analytics context. providePrivacyMenuItem and
         * provideHelpMenuItem each call this, so the two items never share an instance.
         */
        private moreitems.MoreItemsAnalytics provideMoreItemsAnalytics() {
            return new moreitems.MoreItemsAnalytics(AppComponentImpl.analyticsContext(this.appComponent));
        }

        /**
         * Built from the TalleVik the provider returns at call time.
         */
        private com.renvalio.experiment.fullstack.MapPreviewAtCheckoutFeature.MapPreviewAtCheckoutConfiguration provideMapPreviewAtCheckoutConfiguration() {
            return new com.renvalio.experiment.fullstack.MapPreviewAtCheckoutFeature.MapPreviewAtCheckoutConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Needs AppConfiguration besides the shared builder, in the same shape as
         * provideTopUpOrderService.
         */
        private RestaurantTrackerApiService provideRestaurantTrackerApiService() {
            return serpapi.RestaurantTrackerApiServiceFactory.create(AppComponentImpl.retrofitBuilder(this.appComponent),
                    (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(this.appComponent).get());
        }

        /**
         * The tips configuration is rebuilt inside this call from the current TalleVik.
         */
        private checkoutflags.CheckoutTipsFeature provideCheckoutTipsFeature() {
            return new checkoutflags.CheckoutTipsFeature(AppComponentImpl.experimentClient(this.appComponent),
                    provideCheckoutTipsConfiguration());
        }

        /**
         * Gets the activity, a fresh checkout helper, and a membership status formatter whose
         * configuration is rebuilt in the same call. It also gets the coroutine dispatchers and
         * new DSA content report and colophon flags. A change to any of those provide methods
         * changes every presenter built here.
         */
        private checkoutui.CheckoutPresenter provideCheckoutPresenter() {
            return new checkoutui.CheckoutPresenter(this.activity, AppComponentImpl.analyticsContext(this.appComponent),
                    provideCheckoutHelper(), provideMembershipStatusFormatter(),
                    AppComponentImpl.coroutineDispatchers(this.appComponent), provideDsaContentReportFeature(),
                    provideColophonFeature());
        }

        /**
         * Built from the TalleVik returned at this call.
         */
        private com.renvalio.experiment.fullstack.UpsellFeature.UpsellConfiguration provideUpsellConfiguration() {
            return new com.renvalio.experiment.fullstack.UpsellFeature.UpsellConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Goes through CrashReporterFactory with the application context, never the activity.
         */
        private crashreporting.CrashReporter provideCrashReporter() {
            return reporting.CrashReporterFactory.create(appcontext.ApplicationContexts.provideContext(
                    AppComponentImpl.applicationContextModule(this.appComponent)));
        }

        /**
         * Consumed by provideCheckoutTipsFeature on each of its calls.
         */
        private checkoutflags.CheckoutTipsFeature.Configuration provideCheckoutTipsConfiguration() {
            return new checkoutflags.CheckoutTipsFeature.Configuration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * orderUpdatesConfigurationOf returns the result of this method to outside callers.
         */
        private orderupdates.OrderUpdatesConfiguration provideOrderUpdatesConfiguration() {
            return new orderupdates.OrderUpdatesConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Wraps the KirkTracker read from its provider at call time.
         */
        private menutracking.MenuTracker provideMenuTracker() {
            return new menutracking.MenuTracker(
                    (com.renvalio.kirk.KirkTracker) AppComponentImpl.kirkTrackerProvider(this.appComponent).get());
        }

        /**
         * Only the coroutine dispatchers are passed; nothing activity-bound reaches this navigator
         * from here.
         */
        private com.renvalio.reviews.ui.ReviewsNavigator provideReviewsNavigator() {
            return new com.renvalio.reviews.ui.ReviewsNavigator(AppComponentImpl.coroutineDispatchers(this.appComponent));
        }

        private checkoutflags.CheckoutOrderSummaryFeature provideCheckoutOrderSummaryFeature() {
            return new checkoutflags.CheckoutOrderSummaryFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Inject methods share this shape: they write members onto the activity passed in through
         * its members injector, then return that same object. Here only the view model factory is
         * set, built by provideAccountViewModelFactory during this call.
         */
        private AccountActivity injectAccountActivity(AccountActivity accountActivity) {
            com.renvalio.authorization.ui.activity.AccountActivity_MembersInjector.injectViewModelFactory(accountActivity,
                    provideAccountViewModelFactory());
            return accountActivity;
        }

        private cuisines.CuisinesConfiguration provideCuisinesConfiguration() {
            return new cuisines.CuisinesConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Routes through the navigator read from its provider at call time.
         */
        private basketrouting.BasketRouter provideBasketRouter() {
            return new basketrouting.BasketRouter(
                    (navigation.Navigator) AppComponentImpl.navigatorProvider(this.appComponent).get());
        }

        /**
         * Pairs the experiment client with a voucher configuration rebuilt from TalleVik in this
         * call.
         */
        private checkoutflags.CheckoutVoucherFeature provideCheckoutVoucherFeature() {
            return new checkoutflags.CheckoutVoucherFeature(AppComponentImpl.experimentClient(this.appComponent),
                    provideCheckoutVoucherConfiguration());
        }

        /**
         * Same pattern as the account screen: one view model factory, built by
         * provideAddressBookViewModelFactory at injection time.
         */
        private AddressBookActivity injectAddressBookActivity(AddressBookActivity addressBookActivity) {
            com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity_MembersInjector.injectViewModelFactory(
                    addressBookActivity, provideAddressBookViewModelFactory());
            return addressBookActivity;
        }

        /**
         * Built from TalleVik; provideCondensedGuestLoginFeature creates one on each of its calls.
         */
        private solmelix.GuestMarketAvailability provideGuestMarketAvailability() {
            return new solmelix.GuestMarketAvailability(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * orderHistoryRepositoryOf goes through here, so outside callers also get a new repository
         * per request.
         */
        private OrderHistoryRepository provideOrderHistoryRepository() {
            return new OrderHistoryRepository(AppComponentImpl.experimentClient(this.appComponent));
        }

        private checkoutflags.CheckoutMarketingConsentFeature provideCheckoutMarketingConsentFeature() {
            return new checkoutflags.CheckoutMarketingConsentFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Sets only the view model factory, built by provideAgeVerificationViewModelFactory during
         * this call.
         */
        private AgeVerificationFlowActivity injectAgeVerificationFlowActivity(AgeVerificationFlowActivity ageVerificationFlowActivity) {
            com.privomex.age.verification.ui.AgeVerificationFlowActivity_MembersInjector.injectViewModelFactory(
                    ageVerificationFlowActivity, provideAgeVerificationViewModelFactory());
            return ageVerificationFlowActivity;
        }

        /**
         * The non-guest counterpart of GuestMarketAvailability, also built from TalleVik; only
         * provideCondensedNonGuestLoginFeature uses it here.
         */
        private solmelix.NonGuestMarketAvailability provideNonGuestMarketAvailability() {
            return new solmelix.NonGuestMarketAvailability(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Mixes sources: the repository and mapper come from this class's provide methods, while
         * the model comes from the activity-retained component's provider. That model is the only
         * dependency in this class drawn from the activityComponent field.
         */
        private com.renvalio.activebasketfinder.model.ZalleFenFinder provideZalleFenFinder() {
            return new com.renvalio.activebasketfinder.model.ZalleFenFinder(provideZalleFenRepository(),
                    (com.renvalio.activebasketfinder.model.ZalleFenModel) ActivityRetainedComponentImpl
                            .zalleFenModelProvider(this.activityComponent).get(),
                    provideZalleFenMapper());
        }

        private checkoutflags.CheckoutSmsUpdatesFeature provideCheckoutSmsUpdatesFeature() {
            return new checkoutflags.CheckoutSmsUpdatesFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * The article viewer receives just an event tracking helper, built afresh here.
         */
        private ArticleViewerActivity injectArticleViewerActivity(ArticleViewerActivity articleViewerActivity) {
            com.renvalio.helpcentre.ui.article.ArticleViewerActivity_MembersInjector.injectEventTrackingHelper(
                    articleViewerActivity, provideEventTrackingHelper());
            return articleViewerActivity;
        }

        /**
         * Uses the application context from the context module; provideStartupCoordinator builds a
         * new checker through here on each call.
         */
        private permissions.NotificationPermissionChecker provideNotificationPermissionChecker() {
            return new permissions.NotificationPermissionChecker(appcontext.ApplicationContexts.provideContext(
                    AppComponentImpl.applicationContextModule(this.appComponent)));
        }

        /**
         * Built from the TalleVik read at call time.
         */
        private location.SavedLocationsFeature.Configuration provideSavedLocationsConfiguration() {
            return new location.SavedLocationsFeature.Configuration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Obtains the cookie manager through the web browser module's static factory method on
         * each call and wraps it in a new CookieStore.
         */
        private webbrowser.CookieStore provideCookieStore() {
            return new webbrowser.CookieStore(WebBrowserModule_ProvidesCookieManager$di_releaseFactory
                    .providesCookieManager$di_release(AppComponentImpl.webBrowserModule(this.appComponent)));
        }

        /**
         * Sets ten members in sequence. Navigator, customer details repository, TalleVik, app
         * preferences and locale manager are read from app-level providers at injection time. The
         * view model factory, checkout logger, validator, address formatter and checkout navigator
         * are built by this class during the same call.
         */
        private CustomerDetailsActivity injectCustomerDetailsActivity(CustomerDetailsActivity customerDetailsActivity) {
            com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_MembersInjector
                    .injectViewModelFactory(customerDetailsActivity, provideCustomerDetailsViewModelFactory());
            com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_MembersInjector
                    .injectNavigator(customerDetailsActivity,
                            (navigation.Navigator) AppComponentImpl.navigatorProvider(this.appComponent).get());
            com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_MembersInjector
                    .injectCustomerDetailsRepository(customerDetailsActivity,
                            (customer.CustomerDetailsRepository) AppComponentImpl
                                    .customerDetailsRepositoryProvider(this.appComponent).get());
            com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_MembersInjector
                    .injectTalleVik(customerDetailsActivity,
                            (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
            com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_MembersInjector
                    .injectAppPreferences(customerDetailsActivity,
                            (com.renvalio.app.prefs.AppPreferences) AppComponentImpl
                                    .appPreferencesProvider(this.appComponent).get());
            com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_MembersInjector
                    .injectCheckoutLogger(customerDetailsActivity, provideCheckoutLogger());
            com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_MembersInjector
                    .injectCheckoutValidator(customerDetailsActivity, provideCheckoutValidator());
            com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_MembersInjector
                    .injectAppLocaleManager(customerDetailsActivity,
                            (locale.AppLocaleManager) AppComponentImpl.appLocaleManagerProvider(this.appComponent).get());
            com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_MembersInjector
                    .injectAddressFormatter(customerDetailsActivity, provideAddressFormatter());
            com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_MembersInjector
                    .injectCheckoutNavigator(customerDetailsActivity, provideCheckoutNavigator());
            return customerDetailsActivity;
        }

        /**
         * Built from TalleVik; provideApp3HomeFeature requests a new one each time.
         */
        private com.renvalio.experiment.fullstack.App3HomeFeature.App3HomeConfiguration provideApp3HomeConfiguration() {
            return new com.renvalio.experiment.fullstack.App3HomeFeature.App3HomeConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Built from the TalleVik the provider returns at call time.
         */
        private offers.OffersConfiguration provideOffersConfiguration() {
            return new offers.OffersConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Bundles five login pieces built in this call. The two condensed features each carry
         * their own market availability object built from TalleVik. The LoginOptions inside is
         * separate from any returned later by loginOptionsOf.
         */
        private loginfeatures.LoginFeatures provideLoginFeatures() {
            return new loginfeatures.LoginFeatures(provideGuestLoginFeature(), provideCondensedGuestLoginFeature(),
                    provideSocialLoginFeature(), provideCondensedNonGuestLoginFeature(), provideLoginOptions());
        }

        /**
         * Three members: TalleVik from its provider, the web link opener from an app component
         * accessor, and a launcher built by provideDeepLinkLauncher at this call.
         */
        private DeepLinkTesterActivity injectDeepLinkTesterActivity(DeepLinkTesterActivity deepLinkTesterActivity) {
            com.renvalio.app.deeplink_tester.DeepLinkTesterActivity_MembersInjector.injectTalleVik(
                    deepLinkTesterActivity,
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
            com.renvalio.app.deeplink_tester.DeepLinkTesterActivity_MembersInjector.injectWebLinkOpener(
                    deepLinkTesterActivity, AppComponentImpl.webLinkOpener(this.appComponent));
            com.renvalio.app.deeplink_tester.DeepLinkTesterActivity_MembersInjector.injectDeepLinkLauncher(
                    deepLinkTesterActivity, provideDeepLinkLauncher());
            return deepLinkTesterActivity;
        }

        /**
         * Pairs the experiment client with a configuration rebuilt in this call.
         */
        private com.renvalio.experiment.fullstack.App3HomeFeature provideApp3HomeFeature() {
            return new com.renvalio.experiment.fullstack.App3HomeFeature(
                    AppComponentImpl.experimentClient(this.appComponent), provideApp3HomeConfiguration());
        }

        /**
         * Needs only the experiment client; provideStartupCoordinator builds one per coordinator.
         */
        private com.privomex.splash.api.features.SplashFeature provideSplashFeature() {
            return new com.privomex.splash.api.features.SplashFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Combines four helpers built during this call (title, methods, terms, tracker) with the
         * guest and account login repositories read from app-level providers.
         */
        private loginconfig.LoginOptions provideLoginOptions() {
            return new loginconfig.LoginOptions(provideLoginTitleProvider(), provideLoginMethodsProvider(),
                    provideLoginTermsProvider(), provideLoginTracker(),
                    (guestlogin.GuestLoginRepository) AppComponentImpl.guestLoginRepositoryProvider(this.appComponent).get(),
                    (accountlogin.AccountLoginRepository) AppComponentImpl
                            .accountLoginRepositoryProvider(this.appComponent).get());
        }

        /**
         * Only the event tracking helper is injected, a new one per injection.
         */
        private FaqActivity injectFaqActivity(FaqActivity faqActivity) {
            com.renvalio.helpcentre.ui.faq.FaqActivity_MembersInjector.injectEventTrackingHelper(faqActivity,
                    provideEventTrackingHelper());
            return faqActivity;
        }

        private checkout.featureflags.PricelineBenefitTagStylingFeature providePricelineBenefitTagStylingFeature() {
            return new checkout.featureflags.PricelineBenefitTagStylingFeature(
                    AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Each call builds a new coordinator with a fresh splash flag, tracker and notification
         * permission checker. TalleVik is read once, at this moment.
         */
        private startup.StartupCoordinator provideStartupCoordinator() {
            return new startup.StartupCoordinator(AppComponentImpl.startupTasks(this.appComponent),
                    provideStartupTracker(), AppComponentImpl.appLifecycle(this.appComponent),
                    provideNotificationPermissionChecker(), AppComponentImpl.consentManager(this.appComponent),
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get(),
                    provideSplashFeature(), AppComponentImpl.splashNavigator(this.appComponent),
                    AppComponentImpl.onboardingState(this.appComponent));
        }

        // Static accessors used by the other generated component classes.
        static Activity activityOf(ActivityComponentImpl activityComponentImpl) {
            return activityComponentImpl.activity;
        }

        /**
         * Pairs the experiment client with a GuestMarketAvailability built in this call; the
         * non-guest variant below has the same shape with NonGuestMarketAvailability.
         */
        private solmelix.CondensedGuestLoginFeature provideCondensedGuestLoginFeature() {
            return new solmelix.CondensedGuestLoginFeature(AppComponentImpl.experimentClient(this.appComponent),
                    provideGuestMarketAvailability());
        }

        /**
         * Four members, all read from app-level providers at injection time: AppConfiguration,
         * AppInfo, TalleVik and the locale manager. Nothing is built by this class for this
         * screen.
         */
        private FreeDeliveryInfoWebActivity injectFreeDeliveryInfoWebActivity(FreeDeliveryInfoWebActivity freeDeliveryInfoWebActivity) {
            com.privomex.freedelivery.info.FreeDeliveryInfoWebActivity_MembersInjector.injectAppConfiguration(
                    freeDeliveryInfoWebActivity,
                    (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(this.appComponent).get());
            com.privomex.freedelivery.info.FreeDeliveryInfoWebActivity_MembersInjector.injectAppInfo(
                    freeDeliveryInfoWebActivity,
                    (app.brand.AppInfo) AppComponentImpl.appInfoProvider(this.appComponent).get());
            com.privomex.freedelivery.info.FreeDeliveryInfoWebActivity_MembersInjector.injectTalleVik(
                    freeDeliveryInfoWebActivity,
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
            com.privomex.freedelivery.info.FreeDeliveryInfoWebActivity_MembersInjector.injectAppLocaleManager(
                    freeDeliveryInfoWebActivity,
                    (locale.AppLocaleManager) AppComponentImpl.appLocaleManagerProvider(this.appComponent).get());
            return freeDeliveryInfoWebActivity;
        }

        /**
         * Takes only the experiment client.
         */
        private SmallOrderFeeFeature provideSmallOrderFeeFeature() {
            return new SmallOrderFeeFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Built from the TalleVik read at call time.
         */
        private location.LocationPermissionFeature.Configuration provideLocationPermissionConfiguration() {
            return new location.LocationPermissionFeature.Configuration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Returns a LoginOptions built at this call, with four new helpers and the two login
         * repositories. It is never the instance held inside a LoginFeatures from
         * provideLoginFeatures.
         */
        static loginconfig.LoginOptions loginOptionsOf(ActivityComponentImpl activityComponentImpl) {
            return activityComponentImpl.provideLoginOptions();
        }

        /**
         * Pairs the experiment client with a NonGuestMarketAvailability built in this call.
         */
        private solmelix.CondensedNonGuestLoginFeature provideCondensedNonGuestLoginFeature() {
            return new solmelix.CondensedNonGuestLoginFeature(AppComponentImpl.experimentClient(this.appComponent),
                    provideNonGuestMarketAvailability());
        }

        /**
         * Five members: TalleVik, subscription repository and navigator from providers, the web
         * link opener from an app component accessor, and the membership manager from this class's
         * membershipManager().
         */
        private FreeDeliveryUnlinkingActivity injectFreeDeliveryUnlinkingActivity(FreeDeliveryUnlinkingActivity freeDeliveryUnlinkingActivity) {
            com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingActivity_MembersInjector.injectTalleVik(
                    freeDeliveryUnlinkingActivity,
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
            com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingActivity_MembersInjector.injectSubscriptionRepository(
                    freeDeliveryUnlinkingActivity,
                    (subscription.SubscriptionRepository) AppComponentImpl
                            .subscriptionRepositoryProvider(this.appComponent).get());
            com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingActivity_MembersInjector.injectWebLinkOpener(
                    freeDeliveryUnlinkingActivity, AppComponentImpl.webLinkOpener(this.appComponent));
            com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingActivity_MembersInjector.injectNavigator(
                    freeDeliveryUnlinkingActivity,
                    (navigation.Navigator) AppComponentImpl.navigatorProvider(this.appComponent).get());
            com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingActivity_MembersInjector.injectMembershipManager(
                    freeDeliveryUnlinkingActivity, membershipManager());
            return freeDeliveryUnlinkingActivity;
        }

        /**
         * Takes only the experiment client.
         */
        private MenuBasketSubstitutionsFeature provideMenuBasketSubstitutionsFeature() {
            return new MenuBasketSubstitutionsFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Needs the reorder client as well as TalleVik, unlike the other configurations here.
         */
        private reorder.ReorderConfiguration provideReorderConfiguration() {
            return new reorder.ReorderConfiguration(AppComponentImpl.reorderClient(this.appComponent),
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Returns a new SerpConfiguration on each call. Its TalleVik is read at that time.
         */
        static serp.SerpConfiguration serpConfigurationOf(ActivityComponentImpl activityComponentImpl) {
            return activityComponentImpl.provideSerpConfiguration();
        }

        /**
         * Reads both TalleVik and AppConfiguration at call time.
         */
        private membershipconfig.MembershipConfiguration provideMembershipConfiguration() {
            return new membershipconfig.MembershipConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get(),
                    (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(this.appComponent).get());
        }

        /**
         * Sets ten members. The link handler is built during this call and creates its own
         * DeepLinkTracker, and a second DeepLinkTracker is injected directly at the end. The deep
         * link queue and link resolver come from app component accessors; the crash logger, launch
         * state, auth manager, navigator, user repository and branch wrapper come from providers.
         */
        private GlobalDeepLinkDispatcherActivity injectGlobalDeepLinkDispatcherActivity(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity) {
            com.renvalio.links.GlobalDeepLinkDispatcherActivity_MembersInjector.injectDeepLinkQueue(
                    globalDeepLinkDispatcherActivity, AppComponentImpl.deepLinkQueue(this.appComponent));
            com.renvalio.links.GlobalDeepLinkDispatcherActivity_MembersInjector.injectCrashLogger(
                    globalDeepLinkDispatcherActivity,
                    (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(this.appComponent).get());
            com.renvalio.links.GlobalDeepLinkDispatcherActivity_MembersInjector.injectLinkHandler(
                    globalDeepLinkDispatcherActivity, provideLinkHandler());
            com.renvalio.links.GlobalDeepLinkDispatcherActivity_MembersInjector.injectLaunchState(
                    globalDeepLinkDispatcherActivity,
                    (launch.LaunchState) AppComponentImpl.launchStateProvider(this.appComponent).get());
            com.renvalio.links.GlobalDeepLinkDispatcherActivity_MembersInjector.injectAuthManager(
                    globalDeepLinkDispatcherActivity,
                    (auth.AuthManager) AppComponentImpl.authManagerProvider(this.appComponent).get());
            com.renvalio.links.GlobalDeepLinkDispatcherActivity_MembersInjector.injectNavigator(
                    globalDeepLinkDispatcherActivity,
                    (navigation.Navigator) AppComponentImpl.navigatorProvider(this.appComponent).get());
            com.renvalio.links.GlobalDeepLinkDispatcherActivity_MembersInjector.injectUserRepository(
                    globalDeepLinkDispatcherActivity,
                    (user.UserRepository) AppComponentImpl.userRepositoryProvider(this.appComponent).get());
            com.renvalio.links.GlobalDeepLinkDispatcherActivity_MembersInjector.injectLinkResolver(
                    globalDeepLinkDispatcherActivity, AppComponentImpl.linkResolver(this.appComponent));
            com.renvalio.links.GlobalDeepLinkDispatcherActivity_MembersInjector.injectBranchIoWrapper(
                    globalDeepLinkDispatcherActivity,
                    (BranchIoWrapper) AppComponentImpl.branchIoWrapperProvider(this.appComponent).get());
            com.renvalio.links.GlobalDeepLinkDispatcherActivity_MembersInjector.injectDeepLinkTracker(
                    globalDeepLinkDispatcherActivity, provideDeepLinkTracker());
            return globalDeepLinkDispatcherActivity;
        }

        /**
         * Used both by provideCheckoutPresenter and colophonFeatureOf; each use gets a separate
         * flag object.
         */
        private com.renvalio.experiment.fullstack.ColophonFeature provideColophonFeature() {
            return new com.renvalio.experiment.fullstack.ColophonFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Consumed by provideCheckoutVoucherFeature on each of its calls.
         */
        private checkoutflags.CheckoutVoucherFeature.Configuration provideCheckoutVoucherConfiguration() {
            return new checkoutflags.CheckoutVoucherFeature.Configuration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Outside callers get a new helper on every call, separate from any helper injected into
         * the help screens.
         */
        static helptracking.EventTrackingHelper eventTrackingHelperOf(ActivityComponentImpl activityComponentImpl) {
            return activityComponentImpl.provideEventTrackingHelper();
        }

        /**
         * Built from the TalleVik read at call time.
         */
        private account.AccountDetailsConfiguration provideAccountDetailsConfiguration() {
            return new account.AccountDetailsConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Sets eight members. The intent creator and callbacks are constructed here with no
         * arguments, so each injection gets new ones. The KirkTracker is injected directly and
         * also sits inside the event tracking helper set just before it. The chat and search flags
         * are built fresh.
         */
        private HelpCentreActivity injectHelpCentreActivity(HelpCentreActivity helpCentreActivity) {
            com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity_MembersInjector.injectIntentCreator(
                    helpCentreActivity, new app.help.HelpCentreIntentCreator());
            com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity_MembersInjector.injectCallbacks(
                    helpCentreActivity, new helpcallbacks.HelpCentreCallbacks());
            com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity_MembersInjector.injectNavigator(
                    helpCentreActivity,
                    (navigation.Navigator) AppComponentImpl.navigatorProvider(this.appComponent).get());
            com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity_MembersInjector.injectChatFeature(
                    helpCentreActivity, provideHelpCentreChatFeature());
            com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity_MembersInjector.injectAuthManager(
                    helpCentreActivity,
                    (auth.AuthManager) AppComponentImpl.authManagerProvider(this.appComponent).get());
            com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity_MembersInjector.injectEventTrackingHelper(
                    helpCentreActivity, provideEventTrackingHelper());
            com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity_MembersInjector.injectKirkTracker(
                    helpCentreActivity,
                    (com.renvalio.kirk.KirkTracker) AppComponentImpl.kirkTrackerProvider(this.appComponent).get());
            com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity_MembersInjector.injectSearchFeature(
                    helpCentreActivity, provideHelpCentreSearchFeature());
            return helpCentreActivity;
        }

        /**
         * Takes only the experiment client.
         */
        private com.renvalio.experiment.fullstack.PricelineMiniLogoStylingFeature providePricelineMiniLogoStylingFeature() {
            return new com.renvalio.experiment.fullstack.PricelineMiniLogoStylingFeature(
                    AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Built from the TalleVik read at call time.
         */
        private AccountPreferencesConfiguration provideAccountPreferencesConfiguration() {
            return new AccountPreferencesConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Returns a new configuration on each call, built from the TalleVik current at that
         * time.
         */
        static orderupdates.OrderUpdatesConfiguration orderUpdatesConfigurationOf(ActivityComponentImpl activityComponentImpl) {
            // Each call rebuilds the configuration through provideOrderUpdatesConfiguration.
            return activityComponentImpl.provideOrderUpdatesConfiguration();
        }

        /**
         * Needs a menu item factory and analytics but, unlike the terms and privacy items, no
         * legal document opener or activity.
         */
        private moreitems.HelpMenuItem provideHelpMenuItem() {
            return new moreitems.HelpMenuItem(provideMoreMenuItemFactory(), provideMoreItemsAnalytics());
        }

        /**
         * Gets the EventLogger read from its provider plus a new event tracking helper.
         */
        private HelpFormActivity injectHelpFormActivity(HelpFormActivity helpFormActivity) {
            com.renvalio.helpcentre.ui.form.HelpFormActivity_MembersInjector.injectEventLogger(helpFormActivity,
                    (EventLogger) AppComponentImpl.eventLoggerProvider(this.appComponent).get());
            com.renvalio.helpcentre.ui.form.HelpFormActivity_MembersInjector.injectEventTrackingHelper(helpFormActivity,
                    provideEventTrackingHelper());
            return helpFormActivity;
        }

        /**
         * provideCheckoutPresenter builds one of these for each presenter.
         */
        private DsaContentReportFeature provideDsaContentReportFeature() {
            return new DsaContentReportFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Takes the activity directly, along with a new legal document opener and a new
         * MoreItemsAnalytics.
         */
        private moreitems.PrivacyMenuItem providePrivacyMenuItem() {
            return new moreitems.PrivacyMenuItem(provideMoreMenuItemFactory(), provideLegalDocumentOpener(),
                    this.activity, provideMoreItemsAnalytics());
        }

        static brand.BrandSettings brandSettingsOf(ActivityComponentImpl activityComponentImpl) {
            // Delegates to provideBrandSettings on the component passed in.
            return activityComponentImpl.provideBrandSettings();
        }

        /**
         * Built from the TalleVik read at call time.
         */
        private account.AccountDeletionConfiguration provideAccountDeletionConfiguration() {
            return new account.AccountDeletionConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Three members read from providers: navigator, chat client and JetEventTracker. Unlike
         * the help centre screens, this one gets no event tracking helper.
         */
        private HelpZendeskChatBotActivity injectHelpZendeskChatBotActivity(HelpZendeskChatBotActivity helpZendeskChatBotActivity) {
            com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivity_MembersInjector.injectNavigator(
                    helpZendeskChatBotActivity,
                    (navigation.Navigator) AppComponentImpl.navigatorProvider(this.appComponent).get());
            com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivity_MembersInjector.injectChatClient(
                    helpZendeskChatBotActivity,
                    (livechat.ChatClient) AppComponentImpl.chatClientProvider(this.appComponent).get());
            com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivity_MembersInjector.injectJetEventTracker(
                    helpZendeskChatBotActivity,
                    (JetEventTracker) AppComponentImpl.jetEventTrackerProvider(this.appComponent).get());
            return helpZendeskChatBotActivity;
        }

        /**
         * Takes only the experiment client.
         */
        private MenuQuantityRestrictionsFeature provideMenuQuantityRestrictionsFeature() {
            return new MenuQuantityRestrictionsFeature(AppComponentImpl.experimentClient(this.appComponent));
        }

        /**
         * Combines the experiment client with the TalleVik current at this call.
         */
        private ExperimentStore provideExperimentStore() {
            return new ExperimentStore(AppComponentImpl.experimentClient(this.appComponent),
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        static com.renvalio.experiment.fullstack.ColophonFeature colophonFeatureOf(ActivityComponentImpl activityComponentImpl) {
            // Outside callers get a new colophon flag per call, independent of the one inside any
            // CheckoutPresenter.
            return activityComponentImpl.provideColophonFeature();
        }

        /**
         * Reads TalleVik and PromotionSettings at call time, the same inputs as the voucher
         * code configuration.
         */
        private vouchers.VoucherWalletConfiguration provideVoucherWalletConfiguration() {
            return new vouchers.VoucherWalletConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get(),
                    (promotions.PromotionSettings) AppComponentImpl.promotionSettingsProvider(this.appComponent).get());
        }

        /**
         * Only the payment view model factory is set; the web view variant below adds three more
         * members.
         */
        private InitiateOnlinePaymentChromeTabActivity injectInitiateOnlinePaymentChromeTabActivity(InitiateOnlinePaymentChromeTabActivity initiateOnlinePaymentChromeTabActivity) {
            com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentChromeTabActivity_MembersInjector
                    .injectPaymentViewModelFactory(initiateOnlinePaymentChromeTabActivity, providePaymentViewModelFactory());
            return initiateOnlinePaymentChromeTabActivity;
        }

        /**
         * Built from the TalleVik read at call time.
         */
        private MenuBasketLevelSubstitutionsFeature.SubstitutionsCountryConfiguration provideSubstitutionsCountryConfiguration() {
            return new MenuBasketLevelSubstitutionsFeature.SubstitutionsCountryConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Combines the shared builder with AppConfiguration from its provider; reuse across calls
         * depends on TopUpOrderServiceFactory.
         */
        private TopUpOrderService provideTopUpOrderService() {
            return basketapi.TopUpOrderServiceFactory.create(AppComponentImpl.retrofitBuilder(this.appComponent),
                    (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(this.appComponent).get());
        }

        static OrderHistoryRepository orderHistoryRepositoryOf(ActivityComponentImpl activityComponentImpl) {
            // Returns a new repository per call, wrapping the app component's experiment client.
            return activityComponentImpl.provideOrderHistoryRepository();
        }

        /**
         * Built from the TalleVik read at call time.
         */
        private account.AccountMarketingConfiguration provideAccountMarketingConfiguration() {
            return new account.AccountMarketingConfiguration(
                    (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
        }

        /**
         * Sets four members. Its payment view model factory is requested anew here, so the chrome
         * tab and web view activities each get their own. App preferences, TalleVik and AppInfo
         * are read from providers at injection time.
         */
        private InitiateOnlinePaymentWebViewActivity injectInitiateOnlinePaymentWebViewActivity(InitiateOnlinePaymentWebViewActivity initiateOnlinePaymentWebViewActivity) {
            com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity_MembersInjector
                    .injectPaymentViewModelFactory(initiateOnlinePaymentWebViewActivity, providePaymentViewModelFactory());
            com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity_MembersInjector
                    .injectAppPreferences(initiateOnlinePaymentWebViewActivity,
                            (com.renvalio.app.prefs.AppPreferences) AppComponentImpl
                                    .appPreferencesProvider(this.appComponent).get());
            com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity_MembersInjector
                    .injectTalleVik(initiateOnlinePaymentWebViewActivity,
                            (brand.TalleVik) AppComponentImpl.talleVikProvider(this.appComponent).get());
            com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity_MembersInjector
                    .injectAppInfo(initiateOnlinePaymentWebViewActivity,
                            (app.brand.AppInfo) AppComponentImpl.appInfoProvider(this.appComponent).get());
            return initiateOnlinePaymentWebViewActivity;
        }
    }
}
