/*
 * Builds part of an application's dependency graph inside the nested ComponentImpl. Provider
 * fields for screens' view models, their factories and a few repositories and services are filled
 * by three init methods. Each of those methods stores a SwitchingProvider made from the shared
 * appComponentImpl, dataModule and this component plus an integer id, and across them the ids 25
 * through 97 each occur exactly once. Private create methods build collaborators on every call,
 * either with new or through a static factory method, and pull app-wide values such as the country
 * code, dispatchers and auth repository from AppComponentImpl's static accessors. Static get
 * methods that take a ComponentImpl forward to create methods, and provider fields stay null until
 * their init method has run.
 */
package app.di3;

import com.privomex.age.verification.datasource.AgeVerificationService;
import com.privomex.tellenia.api.network.TelleNiaService;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.di.modules.UtilitiesModule_ProvidesGoogleApiAvailability$di_releaseFactory;
import com.renvalio.menu.model.mapper.OfferProgressBarMapper;
import com.renvalio.menu.network.api.OfferNotificationsService;
import com.renvalio.serp.screen.viewmodel.SerpViewModel;

/**
 * Declares no members of its own besides ComponentImpl, and being final it cannot be subclassed.
 */
public final class AppComponent {
    /**
     * Private and static, so it can be named only from inside AppComponent and carries no
     * reference to an enclosing AppComponent instance. Its create methods, init methods and get
     * accessors all work on the fields declared here.
     */
    private static final class ComponentImpl extends ComponentBase {

        /**
         * Handed to every SwitchingProvider this class builds, together with dataModule and
         * componentImpl. It is also the argument to every AppComponentImpl static accessor, which
         * is how app-wide values such as the country code reach the create methods.
         */
        private final AppComponentImpl appComponentImpl;

        /**
         * Second argument to each SwitchingProvider; because it is final, all providers made by
         * one component get the same module object.
         */
        private final DataModule dataModule;

        private final appmodules.AppDependentAssetsModule appDependentAssets;

        /**
         * Self-reference set at declaration and handed to each SwitchingProvider as the component
         * argument; it has the same ComponentImpl type that the static get accessors take.
         */
        private final ComponentImpl componentImpl = this;

        private eB.g_2<app.auth.challenge.ChallengeViewModel> challengeViewModelProvider;

        private eB.g_2<checkout.CheckoutViewModel> checkoutViewModelProvider;


        /**
         * Assigned in initProvidersPart1 with id 25, the first id that method uses. Like the other
         * provider fields, it holds null until then, so a get() before that call fails with
         * NullPointerException.
         */
        private eB.g_2<com.renvalio.authorization.ui.guest.fragment.GuestViewModel> guestViewModelProvider;

        private eB.g_2<com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreViewModel> helpCentreViewModelProvider;

        private eB.g_2<com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyHelpCentreViewModel> legacyHelpCentreViewModelProvider;

        private eB.g_2<com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreArticleViewModel> helpCentreArticleViewModelProvider;

        private eB.g_2<com.renvalio.helpcentre.ui.form.HelpFormViewModel> helpFormViewModelProvider;

        private eB.g_2<com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreTopicViewModel> helpCentreTopicViewModelProvider;

        private eB.g_2<com.renvalio.menu.viewmodel.ItemSelectorViewModel> itemSelectorViewModelProvider;

        private eB.g_2<com.renvalio.lanralia.ui.LanraLiaViewModel> lanraLiaViewModelProvider;

        private eB.g_2<com.renvalio.lanralia.ui.LanraLiaTopUpViewModel> lanraLiaTopUpViewModelProvider;

        private eB.g_2<com.renvalio.language.ui.LanguageViewModel> languageViewModelProvider;

        private eB.g_2<com.renvalio.help.livechat.LiveChatViewModel> liveChatViewModelProvider;

        private eB.g_2<com.renvalio.authorization.ui.fragments.login.viewmodel.LoginViewModel> loginViewModelProvider;

        private eB.g_2<marketing.MarketingViewModel> marketingViewModelProvider;

        private eB.g_2<com.privomex.singleactivity.ui.MainViewModel> mainViewModelProvider;

        /**
         * Holds a service rather than a view model, and it is the only provider field that a
         * create method here reads directly, in createTelleNiaRepository. It is assigned with id
         * 40.
         */
        private eB.g_2<TelleNiaService> telleNiaServiceProvider;

        private eB.g_2<com.renvalio.menu.viewmodel.MenuViewModel> menuViewModelProvider;

        private eB.g_2<menuinfo.MenuInfoViewModel> menuInfoViewModelProvider;

        private eB.g_2<navigation.NavigationComponentsViewModel> navigationComponentsViewModelProvider;

        private eB.g_2<notifications.NotificationPreferencesViewModel> notificationPreferencesViewModelProvider;

        private eB.g_2<offerlist.OfferListViewModel> offerListViewModelProvider;

        private eB.g_2<com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel> oneAddressAutocompleteViewModelProvider;

        private eB.g_2<com.renvalio.payments.paymentswebview.viewmodel.PaymentsWebViewViewModel> paymentsWebViewViewModelProvider;

        private eB.g_2<com.renvalio.orders.ui.orderhistory.OrderHistoryViewModel> orderHistoryViewModelProvider;

        private eB.g_2<orderissues.OrderIssuesViewModel> orderIssuesViewModelProvider;

        private eB.g_2<com.renvalio.orders.ui.main.OrdersViewModel> ordersViewModelProvider;

        private eB.g_2<com.renvalio.feedback.ui.FeedbackViewModel> feedbackViewModelProvider;

        private eB.g_2<paymentoptions.PaymentOptionsViewModel> paymentOptionsViewModelProvider;

        private eB.g_2<com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel> paymentProvidersViewModelProvider;

        private eB.g_2<phoneverification.PhoneVerificationViewModel> phoneVerificationViewModelProvider;

        private eB.g_2<com.privomex.plus.membership.management.screen.LannoRoManagementViewModel> lannoRoManagementViewModelProvider;

        private eB.g_2<preferences.PreferenceCentreViewModel> preferenceCentreViewModelProvider;

        private eB.g_2<preferences.PreferenceConsentViewModel> preferenceConsentViewModelProvider;

        private eB.g_2<preferences.PreferenceDetailsViewModel> preferenceDetailsViewModelProvider;

        private eB.g_2<preferences.PreferenceListViewModel> preferenceListViewModelProvider;

        private eB.g_2<postcode.PostcodeViewModel> postcodeViewModelProvider;

        private eB.g_2<com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionViewModel> productDetailsDescriptionViewModelProvider;

        private eB.g_2<com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelViewModel> productDetailsEnergyLabelViewModelProvider;

        private eB.g_2<productinfo.viewmodel.ProductInfoViewModel> productInfoViewModelProvider;

        private eB.g_2<promotions.PromotionViewModel> promotionViewModelProvider;

        private eB.g_2<ratings.RatingViewModel> ratingViewModelProvider;

        private eB.g_2<refunds.RefundViewModel> refundViewModelProvider;

        private eB.g_2<restaurants.RestaurantsViewModel> restaurantsViewModelProvider;

        private eB.g_2<search.SearchViewModel> searchViewModelProvider;

        private eB.g_2<SerpViewModel> serpViewModelProvider;

        private eB.g_2<com.renvalio.settings.ui.SettingsViewModel> settingsViewModelProvider;

        private eB.g_2<com.renvalio.authorization.ui.social.vm.SocialLoginViewModel> socialLoginViewModelProvider;

        private eB.g_2<splash.SplashViewModel> splashViewModelProvider;

        private eB.g_2<com.privomex.tellenia.TelleNiaViewModel> telleNiaViewModelProvider;

        private eB.g_2<support.SupportViewModel> supportViewModelProvider;

        private eB.g_2<verification.VerificationViewModel> verificationViewModelProvider;

        private eB.g_2<com.renvalio.webpage.WebPageViewModel> webPageViewModelProvider;

        private eB.g_2<welcome.WelcomeViewModel> welcomeViewModelProvider;

        private eB.g_2<wallet.WalletViewModel> walletViewModelProvider;

        /**
         * This field and the ones down to joinGroupViewModelFactoryProvider are assigned in
         * initFourthProviders with their SwitchingProvider first passed through eB.i_2.b. The
         * view-model fields above hold a bare SwitchingProvider instead.
         */
        private eB.g_2<com.renvalio.addressbook.ui.addressbook.fragment.AddressBookViewModel.Factory> addressBookViewModelFactoryProvider;

        private eB.g_2<com.renvalio.addressbook.ui.address.ui.fragment.AddressViewModel.Factory> addressViewModelFactoryProvider;

        private eB.g_2<com.renvalio.appsupport.version.ui.offline.OfflineViewModel.Factory> offlineViewModelFactoryProvider;

        private eB.g_2<com.renvalio.menu.viewmodel.BasketSubstitutionsViewModel.Factory> basketSubstitutionsViewModelFactoryProvider;

        private eB.g_2<com.renvalio.countryswitcher.confirm.ConfirmCountryViewModel.Factory> confirmCountryViewModelFactoryProvider;

        private eB.g_2<com.renvalio.countryswitcher.ui.CountrySwitcherViewModel.Factory> countrySwitcherViewModelFactoryProvider;

        private eB.g_2<com.renvalio.menu.valvivan.ValviVanCreateGroupViewModel.Factory> createGroupViewModelFactoryProvider;

        private eB.g_2<com.renvalio.menu.valvivan.ValviVanErrorViewModel.Factory> valviVanErrorViewModelFactoryProvider;

        private eB.g_2<com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel.Factory> joinGroupViewModelFactoryProvider;

        /**
         * Holds the bare SwitchingProvider with id 91, the same instance that initFourthProviders
         * passes to eB.i_2.b to produce brandRepositoryProvider. Both fields therefore trace back
         * to one id-91 provider, even though their type arguments differ.
         */
        private eB.g_2<brandsource.BrandDataSource> brandDataSourceProvider;

        private eB.g_2<app.tracking.api.BrandRepository> brandRepositoryProvider;

        private eB.g_2<com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel.Factory> orderDetailsViewModelFactoryProvider;

        private eB.g_2<com.renvalio.reorder.ReorderViewModel.Factory> reorderViewModelFactoryProvider;

        /**
         * Assigns twenty-five provider fields with ids 25 through 49, one id each. The body only
         * constructs SwitchingProvider objects and stores them in fields.
         */
        private void initProvidersPart1(final vmmodules.ViewModelModule viewModelModule,
                                        final appmodules.AppConfigurationModule appConfiguration,
                                        final appmodules.AppDependentAssetsModule appDependentAssets,
                                        final androidx.lifecycle.b0_2 application,
                                        final VA.c_2 stateModuleParam) {
            this.guestViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 25);
            this.helpCentreViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 26);
            this.legacyHelpCentreViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 27);
            this.helpCentreArticleViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 28);
            this.helpFormViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 29);
            this.helpCentreTopicViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 30);
            this.itemSelectorViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 31);
            this.lanraLiaViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 32);
            this.lanraLiaTopUpViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 33);
            this.languageViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 34);
            this.liveChatViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 35);
            this.loginViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 36);
            this.marketingViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 37);
            this.mainViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 38);
            // Ids do not follow statement order here: 40 comes before 39 on the next line. When
            // changing an id, check that no other line in this method, initProvidersPart2 or
            // initFourthProviders already uses it.
            this.telleNiaServiceProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 40);
            this.menuViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 39);
            this.menuInfoViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 41);
            this.navigationComponentsViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 42);
            this.notificationPreferencesViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 43);
            this.offerListViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 44);
            this.oneAddressAutocompleteViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 45);
            this.paymentsWebViewViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 46);
            this.orderHistoryViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 47);
            this.orderIssuesViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 48);
            this.ordersViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 49);
        }

        /**
         * Builds a new BannerFeature on each call from the value
         * AppComponentImpl.experimentProvider returns. That value is passed straight through
         * without a get() call, unlike the country code and dispatchers elsewhere.
         */
        private banners.BannerFeature createBannerFeature() {
            return new banners.BannerFeature(AppComponentImpl.experimentProvider(appComponentImpl));
        }

        /**
         * A new TimeProvider is made for every use case, alongside whatever createExperimentModule
         * returns, so no clock object from this method is shared between calls.
         */
        private orders.usecase.MapVisibilityUseCase createMapVisibilityUseCase() {
            return new orders.usecase.MapVisibilityUseCase(new clock.TimeProvider(), createExperimentModule());
        }

        /**
         * Pairs the experimentProvider value with the result of a fresh createAbTestingFactoryD
         * call.
         */
        private app.menu2.ProductDetailsFeature createProductDetailsFeature() {
            return new app.menu2.ProductDetailsFeature(AppComponentImpl.experimentProvider(appComponentImpl), createAbTestingFactoryD());
        }

        /**
         * Each call builds a new service through createOfferNotificationsService, reads
         * dispatchers and country code from their providers, and adds the result of
         * createAuthTokenProvider. Because createOfferNotificationsUseCase reaches this method,
         * every use case made here gets its own repository and service.
         */
        private menu.repository.OfferNotificationsRepository createOfferNotificationsRepository() {
            return new menu.repository.OfferNotificationsRepository(createOfferNotificationsService(), (coroutines.CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get(), createAuthTokenProvider());
        }

        /**
         * Takes nine constructor arguments. Five come from create methods (login, recent, status
         * text, tracking and status tracker), two are values returned directly by AppComponentImpl
         * accessors, and two are made inline: an OrderCancelledSubtitleFactory and a TimeProvider.
         */
        private orderdetails.factory.OrderStatusUiModelFactory createOrderStatusUiModelFactory() {
            return new orderdetails.factory.OrderStatusUiModelFactory(createLoginFactory(), createRecentFactory(), new orderdetails.factory.OrderCancelledSubtitleFactory(), createOrderStatusTextProvider(), createOrderTrackingFactory(), AppComponentImpl.dateTimeProvider(appComponentImpl), AppComponentImpl.resourceProvider(appComponentImpl), new clock.TimeProvider(), createOrderStatusTracker());
        }

        /**
         * One call fans out into helpers such as createPaymentOptionsFeature,
         * createPaymentCardsFeature and createPaymentFeesFeature, each of which reads
         * experimentProvider again. createPaymentFeesFeature in turn fetches the country code via
         * createPaymentFeesConfig, and every sub-feature is a new instance.
         */
        private payments.PaymentsFeatures createPaymentsFeatures() {
            return new payments.PaymentsFeatures(createPaymentOptionsFeature(), createPaymentCardsFeature(), createAddressBookFactory(), createLoyaltyHelper(), AppComponentImpl.paymentSettings(appComponentImpl), createPaymentFeesFeature(), createPaymentFactory());
        }

        /**
         * Gives each new formatter the object returned by its own createTimeZoneProvider call.
         */
        private schedule.ClockTimeFormatter createClockTimeFormatter() {
            return new schedule.ClockTimeFormatter(createTimeZoneProvider());
        }

        /**
         * Reads nothing from AppComponentImpl, because both collaborators are created inline, so
         * it does not depend on the init methods having run. getProductCustomizationUnselector
         * exposes it to callers holding a ComponentImpl.
         */
        private com.renvalio.menu.domain.ProductCustomizationUnselector createProductCustomizationUnselector() {
            return new com.renvalio.menu.domain.ProductCustomizationUnselector(new com.renvalio.menu.domain.DisplayItemSelectorMapper(), new schedule.CustomizationMatcher());
        }

        /**
         * Combines the results of two create methods with three app-wide values: the auth
         * repository, the account log and the money formatter. Each of those values is fetched
         * through its provider's get() and cast on every call.
         */
        private locationsearch.AddressSuggestionsInteractor createAddressSuggestionsInteractor() {
            return new locationsearch.AddressSuggestionsInteractor(createSuggestionsFactory(), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(appComponentImpl).get(), createLocationSearchFactory(), (account.AccountLog) AppComponentImpl.accountLogProvider(appComponentImpl).get(), (money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(appComponentImpl).get());
        }

        /**
         * Fetches dispatchers and country code on each call, so a repository built later receives
         * whatever those providers return at that moment.
         */
        private loyalty.LoyaltyRepository createLoyaltyRepository() {
            return new loyalty.LoyaltyRepository(createLoyaltyService(), (coroutines.CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        /**
         * Static entry points like this one take the component as an argument and forward to its
         * private create method, so the caller gets whatever that method builds on that call.
         */
        static imageloading.ImageUrlBuilder getImageUrlBuilder(ComponentImpl component) {
            return component.createImageUrlBuilder();
        }

        static searchtracking.SearchTracker getSearchTracker(ComponentImpl component) {
            return component.createSearchTracker();
        }

        static membership.MembershipRepository getMembershipRepository(ComponentImpl component) {
            return component.createMembershipRepository();
        }

        static menuitems.ItemCardMapper getItemCardMapper(ComponentImpl component) {
            return component.createItemCardMapper();
        }

        static reviews.ReviewsTracker getReviewsTracker(ComponentImpl component) {
            return component.createReviewsTracker();
        }

        static rewards.RewardsRepository getRewardsRepository(ComponentImpl component) {
            return component.createRewardsRepository();
        }

        /**
         * Returns a new unselector on every call, since createProductCustomizationUnselector
         * constructs one with new.
         */
        static com.renvalio.menu.domain.ProductCustomizationUnselector getProductCustomizationUnselector(ComponentImpl component) {
            return component.createProductCustomizationUnselector();
        }

        static com.renvalio.menu.viewmodel.ProductViewModelDelegate getProductViewModelDelegate(ComponentImpl component) {
            return component.createProductViewModelDelegate();
        }

        /**
         * Obtained from AgeVerificationServiceFactory's static method rather than a constructor.
         * It is given the current app configuration and the network client value from
         * AppComponentImpl.
         */
        private AgeVerificationService createAgeVerificationService() {
            return ageverification.AgeVerificationServiceFactory.provideAgeVerificationService((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponentImpl).get(), AppComponentImpl.networkClient(appComponentImpl));
        }

        /**
         * Derives the API environment only from the app configuration fetched from its provider at
         * call time.
         */
        private config.ApiEnvironment createApiEnvironment() {
            return configmodule.ApiEnvironmentFactory.provideApiEnvironment((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponentImpl).get());
        }

        /**
         * Country-dependent configs like this one fetch the country code from countryCodeProvider
         * on every call, and this component keeps no copy of it.
         */
        private payments.PaymentRulesFeature.Config createPaymentRulesConfig() {
            return new payments.PaymentRulesFeature.Config((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private restaurantinfo.RestaurantInfoConfig createRestaurantInfoConfig() {
            return new restaurantinfo.RestaurantInfoConfig((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        /**
         * Mixes the auth repository from AppComponentImpl with four objects from this component's
         * create methods: the profile repository, mapper, tracker and validator.
         */
        private profile.ProfileInteractor createProfileInteractor() {
            return new profile.ProfileInteractor((auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(appComponentImpl).get(), createProfileRepository(), createProfileMapper(), createProfileTracker(), createProfileValidator());
        }

        /**
         * GetSavedCardsUseCase and DeleteSavedCardUseCase each make their own calls to
         * createSavedCardsRepository and createSavedCardsTracker. Whether the two use cases end up
         * sharing objects depends on what those methods return.
         */
        private savedcards.GetSavedCardsUseCase createGetSavedCardsUseCase() {
            return new savedcards.GetSavedCardsUseCase(createSavedCardsRepository(), createSavedCardsTracker());
        }

        private listing.ListingRepository createListingRepository() {
            return new listing.ListingRepository((coroutines.CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(), createListingService(), createListingMapper(), createListingCache());
        }

        /**
         * Pairs the experimentProvider value with a config from createQuickReorderConfig, both
         * obtained afresh per call.
         */
        private quickreorder.QuickReorderFeature createQuickReorderFeature() {
            return new quickreorder.QuickReorderFeature(AppComponentImpl.experimentProvider(appComponentImpl), createQuickReorderConfig());
        }

        /**
         * Assigns twenty-five more provider fields covering ids 50 through 74, each used once.
         * Like initProvidersPart1, it only constructs and stores SwitchingProvider objects.
         */
        private void initProvidersPart2(final vmmodules.ViewModelModule viewModelModule,
                                        final appmodules.AppConfigurationModule appConfiguration,
                                        final appmodules.AppDependentAssetsModule appDependentAssets,
                                        final androidx.lifecycle.b0_2 application,
                                        final VA.c_2 stateModuleParam)  {
            this.feedbackViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 50);
            this.paymentOptionsViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 51);
            this.paymentProvidersViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 52);
            this.phoneVerificationViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 53);
            this.lannoRoManagementViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 54);
            this.preferenceCentreViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 56);
            this.preferenceConsentViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 57);
            this.preferenceDetailsViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 58);
            this.preferenceListViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 59);
            // Postcode takes id 55 even though it is assigned after ids 56 to 59, another place
            // where statement order and id order differ.
            this.postcodeViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 55);
            this.productDetailsDescriptionViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 60);
            this.productDetailsEnergyLabelViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 61);
            this.productInfoViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 62);
            this.promotionViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 63);
            this.ratingViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 64);
            this.refundViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 65);
            this.restaurantsViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 66);
            this.searchViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 67);
            this.serpViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 68);
            this.settingsViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 69);
            this.socialLoginViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 70);
            this.splashViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 71);
            this.telleNiaViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 72);
            this.supportViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 73);
            this.verificationViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 74);
        }

        /**
         * BannerExperiment and BannerFeature are built from the same experimentProvider value but
         * as separate objects, with a new one made on each call.
         */
        private banners.BannerExperiment createBannerExperiment() {
            return new banners.BannerExperiment(AppComponentImpl.experimentProvider(appComponentImpl));
        }

        /**
         * Reads no AppComponentImpl value directly: all four arguments come from this component's
         * create methods, obtained again for every handler.
         */
        private checkout.customerdetails.handlers.MarketingCheckboxHandler createMarketingCheckboxHandler() {
            return new checkout.customerdetails.handlers.MarketingCheckboxHandler(createConsentCoordinator(), createFeatureToggle(), createConsentTracker(), createConsentTextProvider());
        }

        /**
         * Used by createGroupBasketUiMapper, so each mapper receives its own config built from the
         * country code fetched at that moment.
         */
        private valvivan.mapper.GroupBasketUiMapper.Config createGroupBasketUiMapperConfig() {
            return new valvivan.mapper.GroupBasketUiMapper.Config((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        /**
         * Built through OfferNotificationsServiceFactory with the network client first and the
         * configuration second, the reverse of the order createAgeVerificationService uses with
         * its factory. Keep each factory's own parameter order when editing.
         */
        private OfferNotificationsService createOfferNotificationsService() {
            return offernotifications.OfferNotificationsServiceFactory.provideOfferNotificationsService(AppComponentImpl.networkClient(appComponentImpl), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponentImpl).get());
        }

        /**
         * Takes both the experimentProvider value and the country code.
         * createOrderTrackingInteractor calls this method, so every interactor gets a new
         * experiment object.
         */
        private com.renvalio.experiment.fullstack.OrderTrackingExperiment createOrderTrackingExperiment() {
            return new com.renvalio.experiment.fullstack.OrderTrackingExperiment(AppComponentImpl.experimentProvider(appComponentImpl), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private payments.PaymentOptionsFeature createPaymentOptionsFeature() {
            return new payments.PaymentOptionsFeature(AppComponentImpl.experimentProvider(appComponentImpl));
        }

        /**
         * Fetches the EventLogger from its provider and casts it, so a ClassCastException would
         * surface here at construction time if the provider yielded another type.
         */
        private notificationtracking.NotificationTracker createNotificationTracker() {
            return new notificationtracking.NotificationTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponentImpl).get());
        }

        /**
         * Reachable through getSelfExclusionSource. Each call pairs a new service with a store
         * from createSelfExclusionStore.
         */
        private selfexclusion.SelfExclusionSource createSelfExclusionSource() {
            return new selfexclusion.SelfExclusionSource(createSelfExclusionService(), createSelfExclusionStore());
        }

        private stamps.TelleNiaRepository createTelleNiaRepository() {
            // This reads the telleNiaServiceProvider field, not a create method, so it throws
            // NullPointerException if called before initProvidersPart1 has assigned that field.
            // Every path that builds a TelleNiaRepository inherits this ordering rule.
            return new stamps.TelleNiaRepository(telleNiaServiceProvider.get(), (coroutines.CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get(), createAuthTokenProvider(), createEventLoggerFactory());
        }

        /**
         * Built from the country code alone, fetched at call time.
         */
        private tallevik.TalleVikProvider createTalleVikProvider() {
            return new tallevik.TalleVikProvider((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        static tips.TipsTracker getTipsTracker(ComponentImpl component) {
            return component.createTipsTracker();
        }

        /**
         * Like the other static get accessors, this forwards to the matching create method on the
         * component it is given.
         */
        static com.renvalio.menu.domain.GetMenuUseCase getGetMenuUseCase(ComponentImpl component) {
            return component.createGetMenuUseCase();
        }

        static membership.MembershipTracker getMembershipTracker(ComponentImpl component) {
            return component.createMembershipTracker();
        }

        static menuitems.ItemPriceMapper getItemPriceMapper(ComponentImpl component) {
            return component.createItemPriceMapper();
        }

        static searchtracking.SearchResultsTracker getSearchResultsTracker(ComponentImpl component) {
            return component.createSearchResultsTracker();
        }

        static com.renvalio.experiment.fullstack.OfferExperiment getOfferExperiment(ComponentImpl component) {
            return component.createOfferExperiment();
        }

        static selfexclusion.SelfExclusionSource getSelfExclusionSource(ComponentImpl component) {
            return component.createSelfExclusionSource();
        }

        static com.renvalio.menu.domain.GetMenuItemUseCase getGetMenuItemUseCase(ComponentImpl component) {
            return component.createGetMenuItemUseCase();
        }

        /**
         * Wraps the JetEventTracker, whereas NotificationTracker and OrderEventsTracker wrap the
         * EventLogger. The two come from different AppComponentImpl accessors.
         */
        private checkouttracking.CheckoutTracker createCheckoutTracker() {
            return new checkouttracking.CheckoutTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponentImpl).get());
        }

        /**
         * Depends only on the DeviceInfo fetched and cast from its provider.
         */
        private pushnotifications.PushTokenRegistrar createPushTokenRegistrar() {
            return new pushnotifications.PushTokenRegistrar((device.DeviceInfo) AppComponentImpl.deviceInfoProvider(appComponentImpl).get());
        }

        private payments.PaymentLimitsFeature.Config createPaymentLimitsConfig() {
            return new payments.PaymentLimitsFeature.Config((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        /**
         * Takes thirteen arguments in constructor order. Two come from AppComponentImpl (the auth
         * repository through get(), and appSettings passed directly), and the rest come from
         * create methods, including createMembershipTracker, which getMembershipTracker also
         * exposes.
         */
        private com.renvalio.settings.usecase.GetSettingsUseCase createGetSettingsUseCase() {
            return new com.renvalio.settings.usecase.GetSettingsUseCase(createAccountSettingsProvider(), createAppVersionProvider(), createCountrySettingsProvider(), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(appComponentImpl).get(), createNotificationSettingsProvider(), createLegalLinksProvider(), createMarketingSettingsProvider(),
                    createPrivacySettingsProvider(), AppComponentImpl.appSettings(appComponentImpl), createSupportLinksProvider(), createLanguageSettingsProvider(), createMembershipTracker(), createThemeSettingsProvider());
        }

        private legal.LegalDocumentsRepository createLegalDocumentsRepository() {
            return new legal.LegalDocumentsRepository(createLegalDocumentsService());
        }

        /**
         * A new DateFormatter is constructed for each PrivacyManager, placed between the storage
         * and service arguments.
         */
        private thirdparty.PrivacyManager createPrivacyManager() {
            return new thirdparty.PrivacyManager(createPrivacyStorage(), new dates.DateFormatter(), createPrivacyService());
        }

        /**
         * Combines a repository, a mapper and a filter from three create methods; no app-wide
         * value is read here.
         */
        private com.renvalio.menu.domain.GetDishCarouselsUseCase createGetDishCarouselsUseCase() {
            return new com.renvalio.menu.domain.GetDishCarouselsUseCase(createDishRepository(), createDishMapper(), createDishFilter());
        }

        /**
         * Gathers three values per call: the result of bB.b_2.a applied to AppComponentImpl's
         * application context module, the value the utilities-module factory's static method
         * returns for the utilities module, and the UserSession fetched and cast from its
         * provider.
         */
        private com.renvalio.settings.usecase.GetDeviceSettingsUseCase createGetDeviceSettingsUseCase() {
            return new com.renvalio.settings.usecase.GetDeviceSettingsUseCase(bB.b_2.a(AppComponentImpl.applicationContextModule(appComponentImpl)),
                    UtilitiesModule_ProvidesGoogleApiAvailability$di_releaseFactory.providesGoogleApiAvailability$di_release(AppComponentImpl.utilitiesModule(appComponentImpl)),
                    (account.UserSession) AppComponentImpl.userSessionProvider(appComponentImpl).get());
        }

        /**
         * Assigns ids 75 through 97, each once. It stores three view-model providers bare, then
         * wraps the remaining SwitchingProviders with eB.i_2.b.
         */
        private void initFourthProviders(final vmmodules.ViewModelModule viewModelModule,
                                         final appmodules.AppConfigurationModule appConfiguration,
                                         final appmodules.AppDependentAssetsModule appDependentAssets,
                                         final androidx.lifecycle.b0_2 application,
                                         final VA.c_2 stateModuleParam)  {
            this.webPageViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 75);
            this.welcomeViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 76);
            this.walletViewModelProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 77);
            this.addressBookViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 78));
            this.addressViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 79));
            this.offlineViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 80));
            this.basketSubstitutionsViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 81));
            this.confirmCountryViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 82));
            this.countrySwitcherViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 83));
            this.createGroupViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 84));
            this.valviVanErrorViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 85));
            this.joinGroupViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 86));
            this.helpTopicViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 87));
            this.itemDetailsViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 88));
            this.menuSearchViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 89));
            // The unscoped providers are kept alongside their scoped wrappers.
            this.brandRepositoryProvider = eB.i_2.b(this.brandDataSourceProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 91));
            this.scopedSessionCacheProvider = eB.i_2.b(this.sessionCacheProvider = new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 92));
            // Id 90 is stored after ids 91 and 92, so here too statement order does not follow id
            // order.
            this.orderDetailsViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 90));
            this.paymentViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 93));
            this.productViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 94));
            this.reorderViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 95));
            this.searchViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 96));
            this.storeViewModelFactoryProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, dataModule, componentImpl, 97));
        }

        /**
         * Keyed only by the country code fetched when the method runs.
         */
        private app.address.format.CountryBoundsProvider createCountryBoundsProvider() {
            return new app.address.format.CountryBoundsProvider((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        /**
         * Needs the country code through a get() call, while appSettings is passed directly
         * without one.
         */
        private app.tallevik.BindingFactory createBindingFactory() {
            return new app.tallevik.BindingFactory((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get(), AppComponentImpl.appSettings(appComponentImpl));
        }

        /**
         * Reaches the country code indirectly through createGroupBasketUiMapperConfig, and also
         * passes the experimentProvider value.
         */
        private valvivan.mapper.GroupBasketUiMapper createGroupBasketUiMapper() {
            return new valvivan.mapper.GroupBasketUiMapper(AppComponentImpl.experimentProvider(appComponentImpl), createGroupBasketUiMapperConfig());
        }

        /**
         * Builds the whole chain per call: this use case, then a repository via
         * createOfferNotificationsRepository, then a service via createOfferNotificationsService.
         * No object on that chain is shared between two use cases made here.
         */
        private com.renvalio.menu.domain.OfferNotificationsUseCase createOfferNotificationsUseCase() {
            return new com.renvalio.menu.domain.OfferNotificationsUseCase(createOfferNotificationsRepository());
        }

        /**
         * Wraps the EventLogger, fetched through its provider and cast on each call.
         */
        private orderevents.OrderEventsTracker createOrderEventsTracker() {
            return new orderevents.OrderEventsTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponentImpl).get());
        }

        private payments.PaymentFeesFeature.Config createPaymentFeesConfig() {
            return new payments.PaymentFeesFeature.Config((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private crosssell.CrossSellFeature createCrossSellFeature() {
            return new crosssell.CrossSellFeature(AppComponentImpl.experimentProvider(appComponentImpl));
        }

        /**
         * Takes five arguments: a service from createBasketSyncService and four values fetched
         * through provider get() calls with casts (dispatchers, app configuration, country code
         * and user session).
         */
        private basketsync.BasketSyncRepository createBasketSyncRepository() {
            return new basketsync.BasketSyncRepository(createBasketSyncService(), (coroutines.CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponentImpl).get(), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get(),
                    (account.UserSession) AppComponentImpl.userSessionProvider(appComponentImpl).get());
        }

        /**
         * Also takes the auth repository from AppComponentImpl and a promo repository from
         * createPromoRepository.
         */
        private stampcardpromos.StampCardPromotionsInteractor createStampCardPromotionsInteractor() {
            // Builds a fresh TelleNiaRepository through createTelleNiaRepository, so it also
            // needs initProvidersPart1 to have run first.
            return new stampcardpromos.StampCardPromotionsInteractor(createTelleNiaRepository(), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(appComponentImpl).get(), createPromoRepository());
        }

        /**
         * Like createCountryBoundsProvider, this depends only on the country code fetched at call
         * time.
         */
        private app.address.format.PostcodeRegexProvider createPostcodeRegexProvider() {
            return new app.address.format.PostcodeRegexProvider((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        static recommendations.RecommendationsTracker getRecommendationsTracker(ComponentImpl component) {
            return component.createRecommendationsTracker();
        }

        static promocodes.PromoCodeValidator getPromoCodeValidator(ComponentImpl component) {
            return component.createPromoCodeValidator();
        }

        static membership.MembershipMapper getMembershipMapper(ComponentImpl component) {
            return component.createMembershipMapper();
        }

        static menuitems.ItemLabelMapper getItemLabelMapper(ComponentImpl component) {
            return component.createItemLabelMapper();
        }

        static quickfilters.QuickFiltersRepository getQuickFiltersRepository(ComponentImpl component) {
            return component.createQuickFiltersRepository();
        }

        static ordermap.OrderMapConfig getOrderMapConfig(ComponentImpl component) {
            return component.createOrderMapConfig();
        }

        /**
         * Each call builds a separate BasketSyncRepository with new, so two callers of this
         * accessor never receive the same instance from it.
         */
        static basketsync.BasketSyncRepository getBasketSyncRepository(ComponentImpl component) {
            return component.createBasketSyncRepository();
        }

        static com.renvalio.account.accountinfo.AccountInfoMapper getAccountInfoMapper(ComponentImpl component) {
            return component.createAccountInfoMapper();
        }

        /**
         * Uses the JetEventTracker, fetched and cast from its provider.
         */
        private app.agecheck.AgeVerificationTracker createAgeVerificationTracker() {
            return new app.agecheck.AgeVerificationTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponentImpl).get());
        }

        /**
         * Makes its own call to createOrderStatusService, separate from the call inside
         * createOrderTrackingInteractor.
         */
        private orderstatus.OrderStatusRepository createOrderStatusRepository() {
            return new orderstatus.OrderStatusRepository(createOrderStatusService(), createOrderStatusMapper());
        }

        private payments.PaymentCardsFeature createPaymentCardsFeature() {
            return new payments.PaymentCardsFeature(AppComponentImpl.experimentProvider(appComponentImpl), createPaymentCardsConfig());
        }

        /**
         * Reachable through getSearchTracker; it pairs the JetEventTracker with a mapper from
         * createSearchEventMapper.
         */
        private searchtracking.SearchTracker createSearchTracker() {
            return new searchtracking.SearchTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponentImpl).get(), createSearchEventMapper());
        }

        /**
         * Reads nothing from AppComponentImpl: both helpers are constructed inline, so each mapper
         * has its own price calculator and selection resolver.
         */
        private com.renvalio.menu.model.mapper.DisplayItemMapper createDisplayItemMapper() {
            return new com.renvalio.menu.model.mapper.DisplayItemMapper(new com.renvalio.menu.model.mapper.ItemPriceCalculator(),
                    new com.renvalio.menu.model.mapper.ItemSelectionResolver());
        }

        private savedcards.DeleteSavedCardUseCase createDeleteSavedCardUseCase() {
            return new savedcards.DeleteSavedCardUseCase(createSavedCardsRepository(), createSavedCardsTracker());
        }

        /**
         * Takes seven arguments. A new SessionTokenGenerator is made for each repository, the
         * country code and dispatchers are fetched through their providers, and the services,
         * mapper and tracker come from create methods.
         */
        private com.renvalio.location.oneaddressautocomplete.AddressAutocompleteRepository createAddressAutocompleteRepository() {
            return new com.renvalio.location.oneaddressautocomplete.AddressAutocompleteRepository((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get(), new session.SessionTokenGenerator(), createPlacesService(),
                    (coroutines.CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(), createAddressLookupService(), createAddressMapper(), createAddressTracker());
        }

        private com.renvalio.menu.viewmodel.ItemDetailsDelegate createItemDetailsDelegate() {
            return new com.renvalio.menu.viewmodel.ItemDetailsDelegate(createItemDetailsMapper(), createItemDetailsTracker());
        }

        private config.CurrencyConfig createCurrencyConfig() {
            return new config.CurrencyConfig((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private com.renvalio.experiment.fullstack.BasketExperiment.Config createBasketExperimentConfig() {
            return new com.renvalio.experiment.fullstack.BasketExperiment.Config((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        /**
         * Built from the experimentProvider value alone, with a new experiment object per call.
         */
        private com.renvalio.experiment.fullstack.CheckoutExperiment createCheckoutExperiment() {
            return new com.renvalio.experiment.fullstack.CheckoutExperiment(AppComponentImpl.experimentProvider(appComponentImpl));
        }

        private menufeatures.MenuSearchFeature createMenuSearchFeature() {
            return new menufeatures.MenuSearchFeature(AppComponentImpl.experimentProvider(appComponentImpl));
        }

        /**
         * The money formatter comes from its provider's get() with a cast, while the calculator
         * and text provider come from create methods.
         */
        private OfferProgressBarMapper createOfferProgressBarMapper() {
            return new OfferProgressBarMapper(createOfferProgressCalculator(), createOfferTextProvider(), (money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(appComponentImpl).get());
        }

        /**
         * Takes fifteen arguments, mostly from create methods. OrderEtaUseCase is constructed
         * inline, the user session is fetched through its provider with a cast, and
         * orderUpdatesProvider's value is passed without a get() call. Each call also creates a
         * new OrderTrackingExperiment and OrderEventsTracker.
         */
        private orderstatus.OrderTrackingInteractor createOrderTrackingInteractor() {
            return new orderstatus.OrderTrackingInteractor(createOrderDetailsRepository(), createOrderStatusUiMapper(), new orderusecases.OrderEtaUseCase(), createCourierLocationRepository(), createOrderEtaFormatter(), createOrderNotificationsRepository(), createOrderTrackingExperiment(), createOrderFeedbackRepository(), createOrderHelpLinksProvider(), createOrderStatusService(), createOrderEventsTracker(),
                    (account.UserSession) AppComponentImpl.userSessionProvider(appComponentImpl).get(), createOrderMapConfig(), AppComponentImpl.orderUpdatesProvider(appComponentImpl), createOrderAnalytics());
        }

        /**
         * Combines the experimentProvider value with createPaymentFeesConfig, which fetches the
         * country code; createPaymentsFeatures reaches this path.
         */
        private payments.PaymentFeesFeature createPaymentFeesFeature() {
            return new payments.PaymentFeesFeature(AppComponentImpl.experimentProvider(appComponentImpl), createPaymentFeesConfig());
        }

        /**
         * The money formatter is fetched from its provider, and the item and totals mappers come
         * from create methods.
         */
        private receipts.ReceiptMapper createReceiptMapper() {
            return new receipts.ReceiptMapper((money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(appComponentImpl).get(), createReceiptItemMapper(), createReceiptTotalsMapper());
        }

        /**
         * Built by AttributionTrackerFactory's static method from six inputs. The event logger and
         * auth repository are fetched with casts, appLifecycle is passed directly, and the config,
         * install referrer source and deep link source come from create methods.
         */
        private attribution.AttributionTracker createAttributionTracker() {
            return attributionmodule.AttributionTrackerFactory.provideAttributionTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponentImpl).get(), createAttributionConfig(), AppComponentImpl.appLifecycle(appComponentImpl), createInstallReferrerSource(), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(appComponentImpl).get(), createDeepLinkSource());
        }
    }
}
