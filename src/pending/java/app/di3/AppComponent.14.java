/*
 * Builds application objects for dependency injection inside the nested ComponentImpl. Most
 * private factory methods create a new object on every call, and the rest hand off to static
 * module provide methods. Their inputs come from three places: app-wide values read through static
 * AppComponentImpl accessors on appComponent, values tied to moduleHolder, and the results of
 * other factory methods in this class. A provider's get() is called inside the factory, so each
 * built object receives whatever that provider returns at that moment. The static getX(component)
 * methods forward to the component's own factory of the same name, so outside code can request
 * those objects. The InstanceProvider fields hold ProviderSwitch objects keyed by an integer, and
 * initFirstProviders must assign them before anything calls get() on them.
 */
package app.di3;

import account.AccountViewModel;
import app.auth.challenge.ChallengeViewModel;
import app.brand.AppConfiguration;
import app.brand.BrandSettings;
import app.brand.CountryCode;
import app.checkout.errors.CheckoutErrorDialogMapper;
import app.checkout.errors.DisplayDataMapper;
import app.checkout.errors.ErrorMapper;
import app.orders.paging.OrderHistoryPager;
import app.tracking.api.BrandRepository;
import auth2.AuthRepository;
import productinfo.viewmodel.ProductInfoViewModel;

import com.privomex.courierchat.data.CourierChatService;
import com.privomex.exclusions.data.api.ExclusionsService;
import com.privomex.freedelivery.management.ui.FreeDeliveryViewModel;
import com.privomex.plus.membership.management.screen.LannoRoManagementViewModel;
import com.privomex.tellenia.api.network.TelleNiaService;
import com.privomex.vouchers.api.network.GiftCardsService;
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivityViewModel;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.form.FormFrameworkEventTracker;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.app.prefs.PreferencesHelper;
import com.renvalio.app.prefs.UserPreferences;
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsState;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature;
import com.renvalio.experiment.fullstack.MapPreviewAtCheckoutFeature;
import com.renvalio.helpcentre.api.repository.faq.FaqApiService;
import com.renvalio.helpcentre.api.service.FaqArticleApi;
import com.renvalio.menu.domain.AddToBasketUseCase;
import com.renvalio.menu.domain.BasketRefreshUseCase;
import com.renvalio.menu.domain.GetCategoryScreenStateUseCase;
import com.renvalio.menu.domain.MenuLoader;
import com.renvalio.menu.domain.RecordMenuVisitUseCase;
import com.renvalio.menu.domain.UpdateBasketNotesUseCase;
import com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase;
import com.renvalio.menu.domain.UpdateBasketUseCase;
import com.renvalio.menu.domain.UpdateLocationUseCase;
import com.renvalio.menu.valvivan.ValviVanViewModel;
import com.renvalio.menu.model.mapper.MenuOfferMapper;
import com.renvalio.menu.network.api.RecommendationsService;
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionViewModel;
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelViewModel;
import com.renvalio.orders.data.remote.routedirections.service.GoogleDirectionsService;
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel;
import com.renvalio.restaurantinfo.network.api.HygieneService;

import coroutines.DispatcherProvider;
import money.MoneyFormatter;

import restaurantlist.RestaurantSortConfig;
import okhttp3.OkHttpClient;

/**
 * Serves only as the holder of the nested ComponentImpl; being final, it cannot be subclassed.
 */
public final class AppComponent {
    /**
     * Because it is static, it keeps no reference to an enclosing AppComponent instance; because
     * it is private, only code inside AppComponent can name it.
     */
    private static final class ComponentImpl extends ComponentBase {

        /**
         * Provider fields like this one are not final, so they can be assigned after construction,
         * and they stay null until an init method assigns them.
         */
        private inject.InstanceProvider<com.renvalio.helpcentre.ui.faq.FaqArticleViewModel> faqArticleProvider;

        private inject.InstanceProvider<stampcardsui.TelleNiaViewModel> telleNiaProvider;

        private inject.InstanceProvider<com.renvalio.helpcentre.ui.faq.FaqDetailViewModel> faqDetailProvider;

        private inject.InstanceProvider<accountscreen.AccountFragmentViewModel> accountFragmentProvider;

        private inject.InstanceProvider<discounts.DiscountsViewModel> discountsViewModelProvider;

        private inject.InstanceProvider<FreeDeliveryViewModel> freeDeliveryProvider;

        private inject.InstanceProvider<ValviVanViewModel> valviVanProvider;

        private inject.InstanceProvider<com.renvalio.menu.valvivan.ValviVanBasketViewModel> valviVanBasketProvider;

        private inject.InstanceProvider<com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragmentViewModel.Factory> addressBookFragmentProvider;

        private inject.InstanceProvider<ordertracking.OrderTrackingViewModel> orderTrackingProvider;

        /**
         * Holds a service rather than a view model; telleNiaRepository() calls get() on it for
         * each repository it builds, so every repository receives whatever this provider returns
         * at that moment.
         */
        private inject.InstanceProvider<TelleNiaService> telleNiaServiceProvider;

        private inject.InstanceProvider<BrandRepository> brandRepositoryProvider;

        private inject.InstanceProvider<OrderDetailsViewModel.Factory> orderDetailsProvider;

        private inject.InstanceProvider<com.renvalio.reorder.ReorderViewModel.Factory> reorderProvider;

        private inject.InstanceProvider<cuisines.CuisinesViewModel> cuisinesProvider;

        private inject.InstanceProvider<AccountViewModel> accountViewModelProvider;

        private inject.InstanceProvider<cuisines.CuisineFilterViewModel> cuisineFilterProvider;

        private inject.InstanceProvider<menuitem.MenuItemViewModel> menuItemProvider;

        private inject.InstanceProvider<LannoRoManagementViewModel> lannoRoProvider;

        private inject.InstanceProvider<AddressBookActivityViewModel> addressActivityProvider;

        private inject.InstanceProvider<tipping.TipSelectionViewModel> tipSelectionProvider;

        private inject.InstanceProvider<com.renvalio.helpcentre.ui.article.HelpArticleViewModel> helpArticleProvider;

        private inject.InstanceProvider<tipping.TipAmountViewModel> tipAmountProvider;

        private inject.InstanceProvider<userprofile.ProfileViewModel> profileProvider;

        private inject.InstanceProvider<tipping.TipConfirmationViewModel> tipConfirmationProvider;

        private inject.InstanceProvider<ChallengeViewModel> challengeViewModelProvider;

        private inject.InstanceProvider<tipping.TipSummaryViewModel> tipSummaryProvider;

        private inject.InstanceProvider<emailprefs.EmailPreferencesViewModel> emailPreferencesProvider;

        private inject.InstanceProvider<com.renvalio.assistant.ui.button.AssistantButtonViewModel> assistantButtonProvider;

        private inject.InstanceProvider<ProductDetailsDescriptionViewModel> pdpDescriptionProvider;

        private inject.InstanceProvider<addons.AddOnsViewModel> addOnsProvider;

        private inject.InstanceProvider<ProductDetailsEnergyLabelViewModel> pdpEnergyLabelProvider;

        private inject.InstanceProvider<com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModel> createAccountViewModelProvider;

        private inject.InstanceProvider<ProductInfoViewModel> productInfoViewModelProvider;

        /**
         * Takes index 12 in initFirstProviders and is assigned there before
         * customerDetailsProvider, which takes index 11.
         */
        private inject.InstanceProvider<DisplayDataMapper> consentProvider;

        private inject.InstanceProvider<CustomerDetailsState> customerDetailsProvider;

        private inject.InstanceProvider<addresses.AddressViewModel> addressProvider;

        private inject.InstanceProvider<banners.BannerViewModel> bannerProvider;

        private inject.InstanceProvider<banners.DealsViewModel> dealsOf;

        private inject.InstanceProvider<com.renvalio.menu.ui.depositinfo.DepositInfoViewModel> depositInfoProvider;

        private inject.InstanceProvider<notifications.NotificationsViewModel> notificationsProvider;

        private inject.InstanceProvider<com.renvalio.helpcentre.ui.article.ArticleBodyViewModel> articleBodyProvider;

        private inject.InstanceProvider<com.renvalio.authorization.ui.social.vm.SocialAuthViewModel> socialAuthProvider;

        /**
         * Refers to the same object as this; it is passed as the third argument, next to
         * appComponent and moduleHolder, to every ProviderSwitch created in initFirstProviders.
         */
        private final ComponentImpl self = this;

        /**
         * Main source of app-wide dependencies: nearly every factory passes it to a static
         * AppComponentImpl accessor such as countryCodeProvider or experimentClient instead of
         * calling instance methods on it. It is final, so it is set once, at construction.
         */
        private final AppComponentImpl appComponent;

        /**
         * Supplies the menu session in productDetailsMapper() and the help-centre base URL in
         * faqApiService() and faqArticleApi(), and is passed to every ProviderSwitch.
         */
        private final ActivityRetainedComponentImpl moduleHolder;

        private final helpcentre.HelpCentreModule basketModule;

        /**
         * Passed as the first argument to both help-centre provide methods, in faqApiService() and
         * faqArticleApi().
         */
        private final helpcentre.HelpCentreNetworkModule checkoutModule;

        private final androidx.lifecycle.b0_2 lifecycleOwner;

        /**
         * Pairs the shared experiment client with a config from locationUseDisplayLinesConfig();
         * each call makes a new feature object, so no two callers receive the same one.
         */
        private LocationUseDisplayLinesFeature locationUseDisplayLinesFeature() {
            return new LocationUseDisplayLinesFeature(AppComponentImpl.experimentClient(appComponent), locationUseDisplayLinesConfig());
        }

        private searchfeatures.SearchSuggestionsFeature.Config searchSuggestionsConfig() {
            // The country code is read when this config is built; the cast throws
            // ClassCastException if the provider yields anything other than a CountryCode, so a
            // wrong binding fails at construction and not later.
            return new searchfeatures.SearchSuggestionsFeature.Config((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private offers.OfferTalleVik offerTalleVik() {
            return new offers.OfferTalleVik((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private orderstatusui.OrderStatusUiMapper orderStatusUiMapper() {
            // orderProgressFormatter() is called twice while one mapper is built, once directly
            // and once inside orderCardMapper(), so the mapper and its card mapper each get the
            // result of a separate call. The clock here comes from OrderClockModule, while
            // orderDeliveryTimeMapper() takes AppComponentImpl.clock instead.
            return new orderstatusui.OrderStatusUiMapper(ordersdi.OrderClockModule.provideClock(), AppComponentImpl.orderDateFormatter(appComponent), AppComponentImpl.orderFeatureFlags(appComponent), new ordercards.OrderCardTextMapper(), orderCardMapper(), orderProgressFormatter(), orderEtaFormatter());
        }

        private rewards.RewardsRepository rewardsRepository() {
            // Hands off to RewardsModule's static provide method instead of calling a constructor;
            // the service and mapper come from this component's own factories, and the country
            // code is read at the moment of the call.
            return rewardsdi.RewardsModule.provideRewardsRepository(rewardsService(), rewardsMapper(), (CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private orderdetailsui.OrderDetailsUiMapper orderDetailsUiMapper() {
            // Creates its own OrderTimeFormatter with new; orderDeliveryTimeMapper() creates
            // another, so these two mappers never share a formatter instance.
            return new orderdetailsui.OrderDetailsUiMapper(orderItemsMapper(), (MoneyFormatter) AppComponentImpl.moneyFormatterProvider(appComponent).get(), orderTotalsMapper(), new ordertime.OrderTimeFormatter(), orderAddressMapper(), orderPaymentMapper());
        }

        private paymentfeatures.PaymentOptionsFeature paymentOptionsFeature() {
            return new paymentfeatures.PaymentOptionsFeature(AppComponentImpl.experimentClient(appComponent), paymentOptionsConfig());
        }

        private checkouttracking.CheckoutTracker checkoutTracker() {
            // Reads the EventLogger through the app component's provider on each call; the same
            // provider also feeds the contact-preferences, delivery-pass, refund, order-status and
            // search trackers built here.
            return new checkouttracking.CheckoutTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private com.renvalio.account.accountinfo.AccountInfoRepository accountInfoRepository() {
            // accountInfoService is taken directly from AppComponentImpl, while the auth
            // repository and dispatchers come through providers whose get() results are cast.
            return new com.renvalio.account.accountinfo.AccountInfoRepository(AppComponentImpl.accountInfoService(appComponent), (AuthRepository) AppComponentImpl.authRepositoryProvider(appComponent).get(),
                    (DispatcherProvider) AppComponentImpl.dispatchersProvider(appComponent).get());
        }

        /**
         * Static accessors like this one take the component as an argument and call its instance
         * factory of the same name; a null component throws NullPointerException before anything
         * is built.
         */
        static com.renvalio.menu.valvivan.ValviVanPresenter getValviVanPresenter(ComponentImpl component) {
            return component.valviVanPresenter();
        }

        static basket.BasketSummaryMapper getBasketSummaryMapper(ComponentImpl component) {
            return component.basketSummaryMapper();
        }

        static promotions.PromotionsMapper getPromotionsMapper(ComponentImpl component) {
            return component.promotionsMapper();
        }

        static locations.LocationSelectionMapper getLocationSelectionMapper(ComponentImpl component) {
            return component.locationSelectionMapper();
        }

        static loyalty.LoyaltyPointsMapper getLoyaltyPointsMapper(ComponentImpl component) {
            return component.loyaltyPointsMapper();
        }

        static orderhistory.OrderHistoryMapper getOrderHistoryMapper(ComponentImpl component) {
            return component.orderHistoryMapper();
        }

        static courierlocation.CourierLocationMapper getCourierLocationMapper(ComponentImpl component) {
            return component.courierLocationMapper();
        }

        static com.renvalio.activebasketfinder.model.ZalleFenModel getZalleFenModel(ComponentImpl component) {
            return component.zalleFenModel();
        }

        private menutracking.MenuEventTracker menuEventTracker() {
            // Combines two mappers created inline with new and one from menuItemEventMapper(), all
            // bundled with the JetEventTracker taken from the app component.
            return new menutracking.MenuEventTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponent).get(), new menuevents.MenuEventMapper(), menuItemEventMapper(), new menuevents.MenuScreenNameMapper());
        }

        private basketpage.BasketPageMapper basketPageMapper() {
            // The MoneyFormatter and EventLogger arrive through providers, and basket tracking
            // comes straight from AppComponentImpl. basketPageViewStateFactory() reads the
            // MoneyFormatter provider again for itself, so both levels hold whatever that provider
            // returns on their separate calls.
            return new basketpage.BasketPageMapper(basketItemsMapper(), basketTotalsMapper(), basketNotesMapper(), (MoneyFormatter) AppComponentImpl.moneyFormatterProvider(appComponent).get(), (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(), AppComponentImpl.basketTracking(appComponent));
        }

        private checkoutfeatures.CheckoutNotesFeature checkoutNotesFeature() {
            // Takes only the experiment client and no country Config, as do
            // searchRankingFeature(), checkoutDonationsFeature() and tipsFeature(); the other
            // Feature factories pair the client with a Config.
            return new checkoutfeatures.CheckoutNotesFeature(AppComponentImpl.experimentClient(appComponent));
        }

        private com.renvalio.experiment.fullstack.ReorderExperimentFeature.Config reorderExperimentConfig() {
            return new com.renvalio.experiment.fullstack.ReorderExperimentFeature.Config((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private com.renvalio.menu.model.mapper.MenuItemMapper menuItemMapper() {
            return new com.renvalio.menu.model.mapper.MenuItemMapper(menuPriceMapper());
        }

        private ExclusionsService exclusionsService() {
            // Built by a static module method from the retrofit factory and the app configuration;
            // courierChatService(), giftCardsService(), googleDirectionsService() and
            // recommendationsService() are built from the same two inputs.
            return exclusions.ExclusionsServiceModule.provideExclusionsService(AppComponentImpl.retrofitFactory(appComponent), (AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
        }

        private BasketRefreshUseCase basketRefreshUseCase() {
            return new BasketRefreshUseCase(menuBasketRepository(), menuBasketMapper(), (MoneyFormatter) AppComponentImpl.moneyFormatterProvider(appComponent).get());
        }

        private appinfo.AppVersionRepository appVersionRepository() {
            // Needs four inputs from the app component: the context, obtained by applying
            // ApplicationContextProvider to its context module, plus the dispatchers, the build
            // info and the component config.
            return new appinfo.AppVersionRepository(appcontext.ApplicationContextProvider.provideContext(AppComponentImpl.applicationContextModule(appComponent)), (DispatcherProvider) AppComponentImpl.dispatchersProvider(appComponent).get(), AppComponentImpl.buildInfo(appComponent),
                    (AppComponentConfig) AppComponentImpl.appComponentConfigProvider(appComponent).get());
        }

        private loyalty.LoyaltyFeature.Config loyaltyConfig() {
            return new loyalty.LoyaltyFeature.Config((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private ordercards.OrderCardMapper orderCardMapper() {
            // Uses orderCardStateMapper(), which orderStatusHeaderMapper() also calls, and
            // orderProgressFormatter(), which orderStatusUiMapper() also calls directly.
            return new ordercards.OrderCardMapper(orderCardStateMapper(), AppComponentImpl.orderCardConfig(appComponent), orderProgressFormatter());
        }

        private searchfeatures.SearchSuggestionsFeature searchSuggestionsFeature() {
            return new searchfeatures.SearchSuggestionsFeature(AppComponentImpl.experimentClient(appComponent), searchSuggestionsConfig());
        }

        private onboarding.OnboardingStore onboardingStore() {
            // Backed by UserPreferences, whereas menuVisitStore() and homeScreenStore() are backed
            // by PreferencesHelper, so onboarding state is read from a different preferences
            // source than those stores.
            return new onboarding.OnboardingStore((UserPreferences) AppComponentImpl.userPreferencesProvider(appComponent).get());
        }

        private orderstatusui.OrderStatusTextMapper orderStatusTextMapper() {
            return new orderstatusui.OrderStatusTextMapper(AppComponentImpl.orderStatusStrings(appComponent));
        }

        private searchtracking.SearchTracker searchTracker() {
            // Hands off to a static module method rather than calling a constructor, unlike the
            // other trackers here, which are created with new around the EventLogger.
            return searchdi.SearchTrackerModule.provideSearchTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private restaurantlist.RestaurantListConfig restaurantListConfig() {
            return new restaurantlist.RestaurantListConfig((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private reviews.ReviewsMapper reviewsMapper() {
            // Two of the three sub-mappers are created inline; only the text mapper comes from
            // this component's factory.
            return new reviews.ReviewsMapper(new reviews.ReviewRatingMapper(), new reviews.ReviewDateMapper(), reviewTextMapper());
        }

        private contacttracking.ContactPreferencesTracker contactPreferencesTracker() {
            return new contacttracking.ContactPreferencesTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private cancellation.CancellationConfig cancellationConfig() {
            return new cancellation.CancellationConfig((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        static MenuLoader getMenuLoader(ComponentImpl component) {
            return component.menuLoader();
        }

        static orderratings.OrderRatingMapper getOrderRatingMapper(ComponentImpl component) {
            return component.orderRatingMapper();
        }

        static notificationprefs.NotificationPreferencesMapper getNotificationPreferencesMapper(ComponentImpl component) {
            return component.notificationPreferencesMapper();
        }

        static com.renvalio.settings.usecase.LoadSettingsUseCase getLoadSettingsUseCase(ComponentImpl component) {
            return component.loadSettingsUseCase();
        }

        static locationsearch.LocationSearchMapper getLocationSearchMapper(ComponentImpl component) {
            return component.locationSearchMapper();
        }

        static OrderHistoryPager getOrderHistoryPager(ComponentImpl component) {
            return component.orderHistoryPager();
        }

        static com.renvalio.location.oneaddressautocomplete.AddressAutocompleteMapper getAddressAutocompleteMapper(ComponentImpl component) {
            return component.addressAutocompleteMapper();
        }

        static UpdateBasketUseCase getUpdateBasketUseCase(ComponentImpl component) {
            return component.updateBasketUseCase();
        }

        private menuprefs.MenuVisitStore menuVisitStore() {
            // Depends only on PreferencesHelper; recordMenuVisitUseCase() builds a fresh store for
            // each use case it creates.
            return new menuprefs.MenuVisitStore((PreferencesHelper) AppComponentImpl.preferencesHelperProvider(appComponent).get());
        }

        private basketpage.BasketPageViewStateFactory basketPageViewStateFactory() {
            // Sits in the middle of a nested chain: basketScreenStateFactory() calls this, and
            // this calls basketPageMapper(), so building one screen factory builds the whole chain
            // again.
            return new basketpage.BasketPageViewStateFactory((MoneyFormatter) AppComponentImpl.moneyFormatterProvider(appComponent).get(), basketOffersMapper(), basketErrorsMapper(), basketPageMapper());
        }

        private productdetails.ProductDetailsMapper productDetailsMapper() {
            // The menu session comes from moduleHolder's provider rather than from the app
            // component, so product details reflect the session held at that level; the
            // MoneyFormatter is read last, from the app component.
            return new productdetails.ProductDetailsMapper(new com.renvalio.menu.model.mapper.ProductModifierMapper(), productPriceMapper(), productAllergensMapper(), new productlabels.ProductLabelMapper(), AppComponentImpl.imageUrlResolver(appComponent),
                    (menusession.MenuSession) ActivityRetainedComponentImpl.menuSessionProvider(moduleHolder).get(), (MoneyFormatter) AppComponentImpl.moneyFormatterProvider(appComponent).get());
        }

        private courierchat.CourierChatRepository courierChatRepository() {
            // Joins a connection taken from the app component's provider, a service made by
            // courierChatService() on this call, the country code and a new message mapper.
            return new courierchat.CourierChatRepository((courierchatsocket.CourierChatConnection) AppComponentImpl.courierChatConnectionProvider(appComponent).get(), courierChatService(), (CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(), new courierchatmapper.CourierChatMessageMapper());
        }

        private CheckoutErrorDialogMapper checkoutErrorDialogMapper() {
            // The resolver comes from checkoutErrorResolver(), which itself combines an error-code
            // mapper and a message mapper; the ErrorMapper is created inline.
            return new CheckoutErrorDialogMapper(checkoutErrorResolver(), new ErrorMapper());
        }

        private reviewprompt.ReviewPromptManager reviewPromptManager() {
            // Calls appRatingConfig(), as appRatingPromptMapper() does, so the manager and the
            // prompt mapper each get the result of their own call.
            return new reviewprompt.ReviewPromptManager(reviewPromptStore(), appRatingConfig());
        }

        private GetCategoryScreenStateUseCase getCategoryScreenStateUseCase() {
            // Needs only the dispatchers, read from the app component when the use case is built.
            return new GetCategoryScreenStateUseCase((DispatcherProvider) AppComponentImpl.dispatchersProvider(appComponent).get());
        }

        private checkoutfeatures.CheckoutAgeVerificationFeature.Config checkoutAgeVerificationConfig() {
            return new checkoutfeatures.CheckoutAgeVerificationFeature.Config((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private HygieneService hygieneService() {
            // Receives the OkHttpClient directly instead of the retrofit factory used by the other
            // service factories here, together with the app configuration.
            return hygiene.HygieneServiceModule.provideHygieneService((AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), (OkHttpClient) AppComponentImpl.okHttpClientProvider(appComponent).get());
        }

        private loyalty.LoyaltyFeature loyaltyFeature() {
            return new loyalty.LoyaltyFeature(AppComponentImpl.experimentClient(appComponent), loyaltyConfig());
        }

        private MapPreviewAtCheckoutFeature.Config mapPreviewAtCheckoutConfig() {
            return new MapPreviewAtCheckoutFeature.Config((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private searchfeatures.SearchFiltersFeature.Config searchFiltersConfig() {
            return new searchfeatures.SearchFiltersFeature.Config((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private support.SupportConfig supportConfig() {
            return new support.SupportConfig((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private orderstatusui.OrderStatusHeaderMapper orderStatusHeaderMapper() {
            // Pulls feature flags and the image URL resolver from the app component; the
            // card-state, illustration and ETA mappers come from this component's factories.
            return new orderstatusui.OrderStatusHeaderMapper(AppComponentImpl.orderFeatureFlags(appComponent), orderCardStateMapper(), orderIllustrationMapper(), orderEtaMapper(), AppComponentImpl.imageUrlResolver(appComponent));
        }

        private reviews.ReviewSummaryMapper reviewSummaryMapper() {
            return new reviews.ReviewSummaryMapper(new reviews.ReviewScoreMapper());
        }

        private apprating.AppRatingPromptMapper appRatingPromptMapper() {
            return new apprating.AppRatingPromptMapper(appRatingConfig());
        }

        private RestaurantSortConfig restaurantSortConfig() {
            return new RestaurantSortConfig((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private searchfeatures.SearchRankingFeature searchRankingFeature() {
            return new searchfeatures.SearchRankingFeature(AppComponentImpl.experimentClient(appComponent));
        }

        private signin.SignInHandler signInHandler() {
            // Reads the auth repository from the same provider as sessionManager(),
            // loginStateObserver() and accountInfoRepository(), combined with a sign-in tracker
            // and an error mapper made for this handler.
            return new signin.SignInHandler((AuthRepository) AppComponentImpl.authRepositoryProvider(appComponent).get(), signInTracker(), signInErrorMapper());
        }

        static offers.OfferBannerMapper getOfferBannerMapper(ComponentImpl component) {
            return component.offerBannerMapper();
        }

        static marketing.MarketingConsentMapper getMarketingConsentMapper(ComponentImpl component) {
            return component.marketingConsentMapper();
        }

        static signup.SignUpFormMapper getSignUpFormMapper(ComponentImpl component) {
            return component.signUpFormMapper();
        }

        static com.renvalio.menu.viewmodel.MenuViewStateMapper getMenuViewStateMapper(ComponentImpl component) {
            return component.menuViewStateMapper();
        }

        static com.renvalio.experiment.fullstack.MenuExperimentFeature getMenuExperimentFeature(ComponentImpl component) {
            return component.menuExperimentFeature();
        }

        static orderhistory.OrderHistoryItemMapper getOrderHistoryItemMapper(ComponentImpl component) {
            return component.orderHistoryItemMapper();
        }

        static restaurantfilters.RestaurantFiltersMapper getRestaurantFiltersMapper(ComponentImpl component) {
            return component.restaurantFiltersMapper();
        }

        static UpdateBasketNotesUseCase getUpdateBasketNotesUseCase(ComponentImpl component) {
            return component.updateBasketNotesUseCase();
        }

        private RecordMenuVisitUseCase recordMenuVisitUseCase() {
            // Each use case gets a new MenuVisitStore from menuVisitStore(), plus dispatchers read
            // at build time.
            return new RecordMenuVisitUseCase(menuVisitStore(), (DispatcherProvider) AppComponentImpl.dispatchersProvider(appComponent).get());
        }

        private menusearch.MenuSearchMapper menuSearchMapper() {
            return new menusearch.MenuSearchMapper(menuSearchIndex());
        }

        private checkoutfeatures.CheckoutTimeSlotsFeature checkoutTimeSlotsFeature() {
            return new checkoutfeatures.CheckoutTimeSlotsFeature(AppComponentImpl.experimentClient(appComponent), checkoutTimeSlotsConfig());
        }

        private CourierChatService courierChatService() {
            return courierchatdi.CourierChatServiceModule.provideCourierChatService(AppComponentImpl.retrofitFactory(appComponent), (AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
        }

        private checkouterrors.CheckoutErrorResolver checkoutErrorResolver() {
            return new checkouterrors.CheckoutErrorResolver(checkoutErrorCodeMapper(), checkoutErrorMessageMapper());
        }

        private com.renvalio.authorization.ui.social.SocialLoginConfig socialLoginConfig() {
            return new com.renvalio.authorization.ui.social.SocialLoginConfig((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private com.renvalio.menu.ui.depositinfo.DepositInfoMapper depositInfoMapper() {
            return new com.renvalio.menu.ui.depositinfo.DepositInfoMapper(depositInfoConfig());
        }

        private GiftCardsService giftCardsService() {
            return giftcards.GiftCardsServiceModule.provideGiftCardsService(AppComponentImpl.retrofitFactory(appComponent), (AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
        }

        private accountsettings.AccountSettingsMapper accountSettingsMapper() {
            // Assembles seven section mappers, each from its own factory call, in the order
            // profile, address, payment, notifications, marketing, privacy and help.
            return new accountsettings.AccountSettingsMapper(profileSectionMapper(), addressSectionMapper(), paymentSectionMapper(), notificationsSectionMapper(), marketingSectionMapper(), privacySectionMapper(), helpSectionMapper());
        }

        private com.renvalio.experiment.fullstack.CheckoutExperimentFeature checkoutExperimentFeature() {
            return new com.renvalio.experiment.fullstack.CheckoutExperimentFeature(AppComponentImpl.experimentClient(appComponent), checkoutExperimentConfig());
        }

        private MapPreviewAtCheckoutFeature mapPreviewAtCheckoutFeature() {
            return new MapPreviewAtCheckoutFeature(AppComponentImpl.experimentClient(appComponent), mapPreviewAtCheckoutConfig());
        }

        private searchfeatures.SearchFiltersFeature searchFiltersFeature() {
            return new searchfeatures.SearchFiltersFeature(AppComponentImpl.experimentClient(appComponent), searchFiltersConfig());
        }

        private deliverypass.DeliveryPassConfig deliveryPassConfig() {
            return new deliverypass.DeliveryPassConfig((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private orderstatusui.OrderDeliveryTimeMapper orderDeliveryTimeMapper() {
            // Takes its clock from AppComponentImpl.clock, unlike orderStatusUiMapper(), which
            // uses OrderClockModule.provideClock(), and creates a new OrderTimeFormatter.
            return new orderstatusui.OrderDeliveryTimeMapper(AppComponentImpl.clock(appComponent), AppComponentImpl.localeSettings(appComponent), new ordertime.OrderTimeFormatter());
        }

        private paymentfeatures.SavedCardsFeature savedCardsFeature() {
            return new paymentfeatures.SavedCardsFeature(AppComponentImpl.experimentClient(appComponent), savedCardsConfig());
        }

        private recommendations.RecommendationsRepository recommendationsRepository() {
            // Combines a service from recommendationsService(), dispatchers, a results mapper, the
            // country code and a cache; all of them are resolved again each time the repository is
            // built.
            return new recommendations.RecommendationsRepository(recommendationsService(), (DispatcherProvider) AppComponentImpl.dispatchersProvider(appComponent).get(), recommendationsMapper(), (CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(), recommendationsCache());
        }

        private chatbot.ChatbotRepository chatbotRepository() {
            // The cast on the provider result throws ClassCastException if it yields anything
            // other than a KirkClient.
            return new chatbot.ChatbotRepository((com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get());
        }

        private stampcardsdomain.GetTelleNiaUseCase getTelleNiaUseCase() {
            // Builds its repository through telleNiaRepository(), so it carries that method's
            // requirement on telleNiaServiceProvider; the AccountLog is read from the app
            // component.
            return new stampcardsdomain.GetTelleNiaUseCase(telleNiaRepository(), (logs.AccountLog) AppComponentImpl.accountLogProvider(appComponent).get());
        }

        private session.SessionManager sessionManager() {
            return new session.SessionManager((AuthRepository) AppComponentImpl.authRepositoryProvider(appComponent).get());
        }

        static locations.LocationLabelMapper getLocationLabelMapper(ComponentImpl component) {
            return component.locationLabelMapper();
        }

        static courierchat.CourierChatRepository getCourierChatRepository(ComponentImpl component) {
            return component.courierChatRepository();
        }

        static FormFrameworkEventTracker getFormFrameworkEventTracker(ComponentImpl component) {
            return component.formFrameworkEventTracker();
        }

        static menuheader.MenuHeaderMapper getMenuHeaderMapper(ComponentImpl component) {
            return component.menuHeaderMapper();
        }

        static AddToBasketUseCase getAddToBasketUseCase(ComponentImpl component) {
            return component.addToBasketUseCase();
        }

        static orderratings.OrderRatingTracker getOrderRatingTracker(ComponentImpl component) {
            return component.orderRatingTracker();
        }

        static chatbot.ChatbotRepository getChatbotRepository(ComponentImpl component) {
            return component.chatbotRepository();
        }

        static UpdateBasketSubstitutionPreferenceUseCase getUpdateBasketSubstitutionPreferenceUseCase(ComponentImpl component) {
            return component.updateBasketSubstitutionPreferenceUseCase();
        }

        private homescreen.HomeScreenStore homeScreenStore() {
            return new homescreen.HomeScreenStore((PreferencesHelper) AppComponentImpl.preferencesHelperProvider(appComponent).get());
        }

        private basketscreen.BasketScreenStateFactory basketScreenStateFactory() {
            // Creates the banner and substitutions mappers inline and builds the rest from
            // factories, including basketPageViewStateFactory(), which itself reaches
            // basketPageMapper().
            return new basketscreen.BasketScreenStateFactory(basketHeaderMapper(), new basketbanners.BasketBannerMapper(), new com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionsMapper(), basketCheckoutButtonMapper(),
                    basketPageViewStateFactory(), basketUpsellMapper(), basketDeliveryMapper());
        }

        private checkoutfeatures.CheckoutDonationsFeature checkoutDonationsFeature() {
            return new checkoutfeatures.CheckoutDonationsFeature(AppComponentImpl.experimentClient(appComponent));
        }

        private courierchatlogs.CourierChatErrorReporter courierChatErrorReporter() {
            // Reports through the AppLog provider, not the EventLogger that the trackers use.
            return new courierchatlogs.CourierChatErrorReporter((logs.AppLog) AppComponentImpl.appLogProvider(appComponent).get());
        }

        private com.renvalio.menu.model.mapper.MenuCategoryMapper menuCategoryMapper() {
            return new com.renvalio.menu.model.mapper.MenuCategoryMapper(menuCategoryImageMapper());
        }

        private FaqApiService faqApiService() {
            // The module, retrofit factory, OkHttpClient and moduleHolder's help-centre base URL
            // are passed in that order to match the provide method; faqArticleApi() takes the
            // client and factory in the reverse order.
            return helpcentre.FaqApiServiceModule.provideFaqApiService(checkoutModule, AppComponentImpl.retrofitFactory(appComponent), (OkHttpClient) AppComponentImpl.okHttpClientProvider(appComponent).get(), ActivityRetainedComponentImpl.helpCentreBaseUrl(moduleHolder));
        }

        private com.renvalio.menu.ui.depositinfo.DepositInfoConfig depositInfoConfig() {
            return new com.renvalio.menu.ui.depositinfo.DepositInfoConfig((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private GoogleDirectionsService googleDirectionsService() {
            return ordersdi.GoogleDirectionsModule.provideGoogleDirectionsService(AppComponentImpl.retrofitFactory(appComponent), (AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
        }

        /**
         * Fills the first 25 view-model provider fields, indices 0 through 24. Until it runs,
         * those fields are null and any get() on them throws. Fields not listed here, such as
         * telleNiaServiceProvider, brandRepositoryProvider or orderTrackingProvider, are left
         * untouched by this method.
         */
        private void initFirstProviders(orderstatus.OrderStatusModule orderStatusModule,
                                        helpcentre.HelpCentreNetworkModule membershipsModule,
                                        helpcentre.HelpCentreModule paymentMethodsModule,
                                        androidx.lifecycle.b0_2 pollingViewModelModule,
                                        vmscope.ViewModelLifecycle viewModelLifecycle) {
            // The index is the only argument that differs between these fields, so it alone tells
            // apart what each field provides; for example, cuisinesProvider takes 0 and
            // valviVanBasketProvider takes 24.
            this.cuisinesProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 0);
            this.accountViewModelProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 1);
            this.menuItemProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 2);
            this.addressActivityProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 3);
            this.helpArticleProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 4);
            this.profileProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 5);
            this.challengeViewModelProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 6);
            this.emailPreferencesProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 7);
            this.assistantButtonProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 8);
            this.addOnsProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 9);
            this.createAccountViewModelProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 10);
            // The only provider here that caches its instance.
            this.consentProvider = inject.ScopedProviders.cached(new ProviderSwitch<>(appComponent, moduleHolder, self, 12));
            // Index 11 is assigned after index 12; the order of the assignments does not change
            // which index each field gets.
            this.customerDetailsProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 11);
            this.addressProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 13);
            this.bannerProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 14);
            this.dealsOf = new ProviderSwitch<>(appComponent, moduleHolder, self, 15);
            this.depositInfoProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 16);
            this.notificationsProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 17);
            this.articleBodyProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 18);
            this.faqArticleProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 19);
            this.faqDetailProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 20);
            this.accountFragmentProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 21);
            this.freeDeliveryProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 22);
            this.valviVanProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 23);
            this.valviVanBasketProvider = new ProviderSwitch<>(appComponent, moduleHolder, self, 24);
        }

        private com.renvalio.experiment.fullstack.CheckoutExperimentFeature.Config checkoutExperimentConfig() {
            return new com.renvalio.experiment.fullstack.CheckoutExperimentFeature.Config((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private MenuOfferMapper menuOfferMapper() {
            // The label mapper comes from this component's factory and is built again on each
            // call.
            return new MenuOfferMapper(menuOfferLabelMapper());
        }

        private searchfeatures.SearchHistoryFeature.Config searchHistoryConfig() {
            return new searchfeatures.SearchHistoryFeature.Config((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private deliverypasstracking.DeliveryPassTracker deliveryPassTracker() {
            return new deliverypasstracking.DeliveryPassTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private ordertrackingevents.OrderStatusTracker orderStatusTracker() {
            // Combines the order analytics data taken directly from AppComponentImpl with the
            // EventLogger read through its provider.
            return new ordertrackingevents.OrderStatusTracker(AppComponentImpl.orderAnalyticsData(appComponent), (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private refundtracking.RefundTracker refundTracker() {
            return new refundtracking.RefundTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private RecommendationsService recommendationsService() {
            return recommendationsdi.RecommendationsServiceModule.provideRecommendationsService(AppComponentImpl.retrofitFactory(appComponent), (AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
        }

        private reviewsui.ReviewsUiMapper reviewsUiMapper() {
            return new reviewsui.ReviewsUiMapper(new reviews.ReviewAuthorMapper());
        }

        private stampcardsdata.TelleNiaRepository telleNiaRepository() {
            // Requires telleNiaServiceProvider to be assigned before the first call.
            // initFirstProviders does not set that field, and calling get() on a field still null
            // throws NullPointerException here, not when the repository is first used.
            return new stampcardsdata.TelleNiaRepository(telleNiaServiceProvider.get(), (DispatcherProvider) AppComponentImpl.dispatchersProvider(appComponent).get());
        }

        private loginstate.LoginStateObserver loginStateObserver() {
            return new loginstate.LoginStateObserver((AuthRepository) AppComponentImpl.authRepositoryProvider(appComponent).get());
        }

        static welcome.WelcomeScreenMapper getWelcomeScreenMapper(ComponentImpl component) {
            return component.welcomeScreenMapper();
        }

        static courierchatlogs.CourierChatErrorReporter getCourierChatErrorReporter(ComponentImpl component) {
            return component.courierChatErrorReporter();
        }

        static offersui.OffersListMapper getOffersListMapper(ComponentImpl component) {
            return component.offersListMapper();
        }

        static menuoffers.MenuOffersMapper getMenuOffersMapper(ComponentImpl component) {
            return component.menuOffersMapper();
        }

        static prompts.FirstOrderPrompt getFirstOrderPrompt(ComponentImpl component) {
            return component.firstOrderPrompt();
        }

        static referrals.ReferralMapper getReferralMapper(ComponentImpl component) {
            return component.referralMapper();
        }

        static reviewsui.ReviewsUiMapper getReviewsUiMapper(ComponentImpl component) {
            return component.reviewsUiMapper();
        }

        static UpdateLocationUseCase getUpdateLocationUseCase(ComponentImpl component) {
            return component.updateLocationUseCase();
        }

        private addresssearch.AddressSearchRepository addressSearchRepository() {
            // Mixes a service and a cache from this component's factories, a new result mapper,
            // the country code, and the geocoder and dispatchers from the app component.
            return new addresssearch.AddressSearchRepository(addressSearchService(), new addresssearch.AddressSearchResultMapper(), (CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(), addressSearchCache(), AppComponentImpl.geocoder(appComponent), (DispatcherProvider) AppComponentImpl.dispatchersProvider(appComponent).get());
        }

        private searchresults.SearchResultsMapper searchResultsMapper() {
            // Hands off to a static module method that receives a formatter and a config, each
            // built by this component's factories.
            return searchdi.SearchResultsModule.provideSearchResultsMapper(searchResultsFormatter(), searchResultsConfig());
        }

        private paymentfeatures.WalletFeature.Config walletConfig() {
            return new paymentfeatures.WalletFeature.Config((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private tipfeatures.TipsFeature tipsFeature() {
            return new tipfeatures.TipsFeature(AppComponentImpl.experimentClient(appComponent));
        }

        private zallefen.ZalleFenRepository zalleFenRepository() {
            // Creates three item, restaurant and totals mappers inline with new, plus a store from
            // zalleFenStore() and dispatchers read at build time.
            return new zallefen.ZalleFenRepository(zalleFenStore(), new activebasketmappers.ZalleFenItemMapper(), new activebasketmappers.ZalleFenRestaurantMapper(), new activebasketmappers.ZalleFenTotalsMapper(), (DispatcherProvider) AppComponentImpl.dispatchersProvider(appComponent).get());
        }

        private FaqArticleApi faqArticleApi() {
            // Besides the inputs faqApiService() uses, it receives an interceptor from
            // faqArticleInterceptor() and a new FaqArticleConverter.
            return helpcentre.FaqArticleApiModule.provideFaqArticleApi(checkoutModule, (OkHttpClient) AppComponentImpl.okHttpClientProvider(appComponent).get(), AppComponentImpl.retrofitFactory(appComponent), ActivityRetainedComponentImpl.helpCentreBaseUrl(moduleHolder), faqArticleInterceptor(), new helpcentreparsing.FaqArticleConverter());
        }

        private ordersettings.OrderSettingsConfig orderSettingsConfig() {
            return new ordersettings.OrderSettingsConfig((CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private brandtheme.BrandThemeRepository brandThemeRepository() {
            // Hands off to BrandThemeModule, passing the cast BrandSettings from its provider and
            // the theme resources read directly from AppComponentImpl.
            return brandthemedi.BrandThemeModule.provideBrandThemeRepository((BrandSettings) AppComponentImpl.brandSettingsProvider(appComponent).get(), AppComponentImpl.themeResources(appComponent));
        }
    }
}
