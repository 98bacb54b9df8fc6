/*
 * Builds the app's services, repositories, trackers and view-model factories on demand inside the
 * nested ComponentImpl. Each create method assembles one object from other create methods and from
 * shared values reached through three final holders: appComponent (via static AppComponentImpl
 * getters), moduleHolder (via DataModule getters) and basketModule. Some getters are resolved with
 * get() when the object is built, while others are passed on as returned, so the receiver decides
 * when to read them. The package-private static resolve methods forward to the private creators
 * for a given instance. Methods that read the non-final Provider fields need those fields assigned
 * before they run.
 */
package app.di3;

import orderdetails.factory.TopUpPartnerCardFactory;

import com.privomex.tellenia.api.network.TelleNiaService;
import com.renvalio.experiment.fullstack.JetPlusExperienceFeature;
import com.renvalio.experiment.fullstack.MenuBasketLevelSubstitutionsFeature;
import com.renvalio.experiment.fullstack.RestaurantExperimentFeature;
import com.renvalio.experiment.fullstack.TelleniaFeature;
import com.renvalio.menu.network.api.ProductService;

import app.address.format.AddressValidatorProvider;

/**
 * Acts here as the final enclosing type for ComponentImpl, which is private and static, so only
 * code inside AppComponent can name or construct it.
 */
public final class AppComponent {

	/**
	 * Inherits from ComponentBase. Most creators use new, so each call returns a fresh object: two
	 * consumers built by separate calls share only what the getters on appComponent or
	 * moduleHolder hand them.
	 */
	private static final class ComponentImpl extends ComponentBase {
		/**
		 * These Provider fields are not final and are not assigned in this class body. Any method
		 * that reads one expects it to be set before that method runs. See
		 * createConsentViewModelFactory and createTelleNiaViewModelFactory.
		 */
		private injection.Provider<tellenia.TelleNiaRepository> telleNiaProvider;

		private injection.Provider<checkout.CheckoutRepository> checkoutRepositoryProvider;

		private injection.Provider<com.renvalio.appsupport.version.ui.offline.OfflineViewModel.Factory> offlineVersionProvider;

		private injection.Provider<com.renvalio.location.mapvalidation.MapValidationViewModel.Factory> mapValidationProvider;

		private injection.Provider<com.renvalio.authorization.ui.fragments.login.viewmodel.LoginViewModelFactory> authorizationLoginProvider;

		private injection.Provider<com.privomex.age.verification.ui.mitid.MitIdViewModel.Factory> ageVerificationProvider;

		private injection.Provider<promotions.PromotionsViewModelFactory> promotionsProvider;

		private injection.Provider<history.HistoryViewModel.Factory> historyViewModelFactoryProvider;

		private injection.Provider<com.privomex.singleactivity.ui.SingleActivityViewModelFactory> singleActivityProvider;

		private injection.Provider<orderhistory.OrderHistoryRepository> orderHistoryRepositoryProvider;

		/**
		 * Read by createTelleNiaViewModelFactory, which passes this Provider object on rather than
		 * a resolved TelleNiaService.
		 */
		private injection.Provider<TelleNiaService> telleNiaServiceProvider;

		private injection.Provider<app.tracking.api.BrandRepository> brandRepositoryProvider;

		private injection.Provider<com.renvalio.menu.viewmodel.MenuBasketViewModelFactory> menuBasketViewModelProvider;

		private injection.Provider<orderhistory.OrderHistoryViewModelFactory> orderHistoryProvider;

		private injection.Provider<discounts.DiscountsRepository> discountsRepositoryProvider;

		private injection.Provider<app.tracking.api.RouteRepository> routeRepositoryProvider;

		private injection.Provider<com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel.Factory> orderDetailsProvider;

		private injection.Provider<com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel.Factory> paymentProvidersFactoryProvider;

		private injection.Provider<com.renvalio.reorder.ReorderViewModel.Factory> reorderProvider;

		private injection.Provider<help.HelpRepository> helpRepositoryProvider;

		private injection.Provider<vouchers.VouchersRepository> vouchersRepositoryProvider;

		private injection.Provider<tipping.TippingRepository> tippingRepositoryProvider;

		private injection.Provider<receipts.ReceiptsRepository> receiptsRepositoryProvider;

		private injection.Provider<com.renvalio.menu.ui.pdpenergylabel.EnergyLabelViewModelFactory> pdpEnergyLabelProvider;

		private injection.Provider<com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModelFactory> createAccountViewModelProvider;

		/**
		 * Read by createConsentViewModelFactory, which calls get() on it during construction; if
		 * the field is still null then, that call throws NullPointerException and no factory is
		 * built.
		 */
		private injection.Provider<consent.ConsentRepository> consentProvider;

		private injection.Provider<hygiene.HygieneRatingRepository> hygieneRatingRepositoryProvider;

		private injection.Provider<favourites.FavouritesRepository> favouritesRepositoryProvider;

		private injection.Provider<com.renvalio.menu.ui.depositinfo.DepositInfoViewModelFactory> depositInfoProvider;

		private injection.Provider<com.renvalio.authorization.ui.social.vm.SocialAuthViewModelFactory> socialAuthProvider;

		/**
		 * Source of almost every shared dependency here. The create methods pass it to static
		 * AppComponentImpl getters instead of keeping copies, so each build reads whatever those
		 * getters return at that moment. Being final, it cannot be replaced for the life of this
		 * instance.
		 */
		private final AppComponentImpl appComponent;

		/**
		 * Passed to static DataModule getters: createMenuLoader resolves the menu cache with
		 * get(), while createMenuNavigator receives the menu session getter's result without
		 * get().
		 */
		private final DataModule moduleHolder;

		/**
		 * Handed to BasketModuleProviders.provideCheckoutClient as its first argument in
		 * createCheckoutClient.
		 */
		private final basket.BasketModule basketModule;

		/**
		 * Builds the substitutions country configuration that
		 * createMenuBasketLevelSubstitutionsFeature needs; the app configuration is resolved with
		 * get() on every call, so each result wraps the configuration current at that call.
		 */
		private MenuBasketLevelSubstitutionsFeature.SubstitutionsCountryConfiguration createSessionBuilder() {
			return new MenuBasketLevelSubstitutionsFeature.SubstitutionsCountryConfiguration(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		/**
		 * Returns a TelleniaFeature built on the feature provider.
		 */
		private TelleniaFeature createAuthSession() {
			// Also reached from createTelleNiaViewModelFactory, so every TelleNia view-model
			// factory gets its own TelleniaFeature instance.
			return new TelleniaFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		/**
		 * Builds an order status tracker around the event tracking logger from appComponent,
		 * passed as the getter returns it, without get().
		 */
		private app.tracking.order.OrderStatusTracker createCheckoutHelper() {
			return new app.tracking.order.OrderStatusTracker(AppComponentImpl.getBrazeEventTrackingLogger(appComponent));
		}

		/**
		 * Called from createMenuContextDataMapper; each call runs createPartnerContextSource once
		 * and wraps its result in a new mapper.
		 */
		private menumapping.PartnerContextDataMapper createPartnerContextDataMapper() {
			return new menumapping.PartnerContextDataMapper(createPartnerContextSource());
		}

		/**
		 * Delegates to ProductServiceFactory.create with the menu API client and the API
		 * configuration resolved now, so a service built later sees any newer configuration while
		 * earlier ones keep theirs.
		 */
		private ProductService createProductService() {
			return productapi.ProductServiceFactory.create(AppComponentImpl.getMenuApiClient(appComponent), AppComponentImpl.getApiConfigurationProvider(appComponent).get());
		}

		/**
		 * Builds the order map banner configuration from the app configuration as resolved at this
		 * call.
		 */
		private mapbanner.OrderMapBanner.Configuration createOrderBuilder() {
			return new mapbanner.OrderMapBanner.Configuration(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private search.SearchHistory createSearchHistory() {
			// The feature provider is passed without get(), the same way as in the other
			// feature-backed creators below.
			return new search.SearchHistory(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private orderdetails.factory.TopUpPartnerCarouselFactory createCoordinator() {
			// Five positional parts: the mapper from createTopUpPartnerMapper, new header-model
			// and card factories, the money formatter resolved now, and a new card style. The
			// argument order has to match the carousel factory's constructor.
			return new orderdetails.factory.TopUpPartnerCarouselFactory(createTopUpPartnerMapper(), new orderdetails.factory.TopUpHeaderUiModelFactory(), new TopUpPartnerCardFactory(), AppComponentImpl.getMoneyFormatterProvider(appComponent).get(), new topupui.TopUpCardStyle());
		}

		private checkoutconfig.OrderJourneyConfig createOrderJourneyConfig() {
			// Both inputs, app configuration and service environment, are resolved with get() when
			// this runs.
			return new checkoutconfig.OrderJourneyConfig(AppComponentImpl.getAppConfigurationProvider(appComponent).get(), AppComponentImpl.getServiceEnvironmentProvider(appComponent).get());
		}

		static onboarding.OnboardingRouter resolveOnboardingRouter(ComponentImpl instance) {
			// Forwards to one private creator on the given instance and returns its result
			// unchanged, with no caching; the other resolve methods follow the same pattern. A
			// null instance throws NullPointerException at the call.
			return instance.createOnboardingRouter();
		}

		static com.renvalio.menu.model.mapper.ProductDisplayItemMapper resolveProductDisplayItemMapper(ComponentImpl instance) {
			return instance.createProductDisplayItemMapper();
		}

		static com.renvalio.menu.domain.MenuDomainOffer resolveMenuDomainOffer(ComponentImpl instance) {
			return instance.createMenuDomainOffer();
		}

		static localization.LocalizedTextProvider resolveLocalizedTextProvider(ComponentImpl instance) {
			// The result reflects the locale manager and app configuration as resolved during this
			// call, because createLocalizedTextProvider reads both with get().
			return instance.createLocalizedTextProvider();
		}

		static baskettracking.BasketEventsTracker resolveBasketEvents(ComponentImpl instance) {
			return instance.createBasketEventsTracker();
		}

		static app.reviews.paging.ReviewsRepository resolveReviewsRepository(ComponentImpl instance) {
			return instance.createReviewsRepository();
		}

		static rewards.RewardsFactory resolveRewardsFactory(ComponentImpl instance) {
			return instance.createRewardsFactory();
		}

		private com.renvalio.menu.valvivan.ValviVanPresenter createValviVanPresenter() {
			// Building one presenter also builds one MenuItemsInteractor and so runs
			// createFaqArticle once, plus one call to createMenuGroupOrderChecker.
			return new com.renvalio.menu.valvivan.ValviVanPresenter(createMenuItemsInteractor(), createMenuGroupOrderChecker());
		}

		private menuitems.MenuItemsInteractor createMenuItemsInteractor(
		) {
			// createFaqArticle is also called by createMenuLoader; the interactor and a loader
			// built here share that object only if createFaqArticle itself hands back a shared
			// one.
			return new menuitems.MenuItemsInteractor(createFaqArticle(), new app.basket.mapper.ServiceTypeParser());
		}

		private banners.BannerRepository createBannerRepository(
		) {
			// The Config comes from createBannerRepositoryConfig, which resolves the app
			// configuration, while the feature provider goes in unresolved.
			return new banners.BannerRepository(AppComponentImpl.getFeatureProvider(appComponent), createBannerRepositoryConfig());
		}

		private menusearch.MenuSearchAdapter createMenuSearchAdapter(
		) {
			// Each call builds its own search index and filter through their creators.
			return new menusearch.MenuSearchAdapter(createMenuSearchIndex(), createMenuSearchFilter());
		}

		private offers.OfferFormatter createOfferFormatter(
		) {
			// Pairs the calculator from createOfferCalculator with the money formatter resolved at
			// this call.
			return new offers.OfferFormatter(createOfferCalculator(), AppComponentImpl.getMoneyFormatterProvider(appComponent).get());
		}

		private menutext.MenuTextMapper createMenuTextMapper(
		) {
			return new menutext.MenuTextMapper(new menutextformat.MenuTextFormatter());
		}

		private addresses.AddressFormatter createAddressFormatter(
		) {
			// Built from a line formatter and a postcode formatter, each obtained from its creator
			// per call.
			return new addresses.AddressFormatter(createAddressLineFormatter(), createPostcodeFormatter());
		}

		private menufilters.MenuFilterApplier createMenuFilterApplier(
		) {
			// The store comes from createMenuFilterStore; the comparator is a new instance every
			// time.
			return new menufilters.MenuFilterApplier(createMenuFilterStore(), new menufilters.MenuFilterComparator());
		}

		private jetplus.JetPlusBanner createJetPlusBanner(
		) {
			// Same shape as createBannerRepository: unresolved feature provider plus a config that
			// resolves app configuration.
			return new jetplus.JetPlusBanner(AppComponentImpl.getFeatureProvider(appComponent), createJetPlusBannerConfig());
		}

		private localization.LocalizedTextProvider createLocalizedTextProvider(
		) {
			// Reached through resolveLocalizedTextProvider; reads the locale manager and app
			// configuration with get().
			return new localization.LocalizedTextProvider(AppComponentImpl.getAppLocaleManagerProvider(appComponent).get(), AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private experimenttracking.ExperimentTracker createExperimentTracker(
		) {
			// Resolves the event tracker now and pairs it with a fresh ExperimentFeature from
			// createExperimentFeature.
			return new experimenttracking.ExperimentTracker(AppComponentImpl.getJetEventTrackerProvider(appComponent).get(), createExperimentFeature());
		}

		private MenuBasketLevelSubstitutionsFeature createMenuBasketLevelSubstitutionsFeature(
		) {
			// Pairs the unresolved feature provider with the country configuration built by
			// createSessionBuilder.
			return new MenuBasketLevelSubstitutionsFeature(AppComponentImpl.getFeatureProvider(appComponent), createSessionBuilder());
		}

		/**
		 * Besides the provider field, the factory takes the app configuration resolved now, a
		 * tracker from createTelleNiaTracker, and a fresh TelleniaFeature from createAuthSession.
		 */
		private stampcardsui.TelleNiaViewModelFactory createTelleNiaViewModelFactory(
		) {
			// telleNiaServiceProvider is passed as the Provider itself, not resolved with get().
			// The service is therefore obtained whenever the factory asks for it. The field is
			// still read when this method runs, so it must already be assigned.
			return new stampcardsui.TelleNiaViewModelFactory(AppComponentImpl.getAppConfigurationProvider(appComponent).get(), createTelleNiaTracker(), telleNiaServiceProvider, createAuthSession());
		}

		private logging.AnalyticsTracker createAnalyticsTracker(
		) {
			// Building this tracker also builds a restaurant-orders repository and its store
			// through createRestaurantOrdersRepository; the event logger and analytics wrapper are
			// resolved, while the config provider goes in as returned.
			return new logging.AnalyticsTracker(createRestaurantOrdersRepository(), AppComponentImpl.getEventLoggerProvider(appComponent).get(), AppComponentImpl.getConfigProvider(appComponent), AppComponentImpl.getFirebaseAnalyticsWrapperProvider(appComponent).get());
		}

		private basketeventmappers.PartnerEventMapper createPartnerEventMapper(
		) {
			// Used by createBasketTrackingEventFactory; each call wraps a new PartnerDataMapper.
			return new basketeventmappers.PartnerEventMapper(new menumapping.PartnerDataMapper());
		}

		private com.privomex.exclusions.domain.mapper.ExclusionsMapper createExclusionsMapper(
		) {
			// Wraps whatever createExclusionRulesMapper returns.
			return new com.privomex.exclusions.domain.mapper.ExclusionsMapper(createExclusionRulesMapper());
		}

		private menulayout.MenuLayoutRepository createMenuLayoutRepository(
		) {
			// Needs three collaborators, cache, mapper and layout feature, each from its own
			// creator.
			return new menulayout.MenuLayoutRepository(createMenuLayoutCache(), createMenuLayoutMapper(), createLayoutFeature());
		}

		private search.SearchFeature createSearchFeature(
		) {
			return new search.SearchFeature(AppComponentImpl.getFeatureProvider(appComponent), createSearchFeatureConfig());
		}

		private AddressValidatorProvider createAddressValidatorProvider(
		) {
			// Combines the current app configuration with the rules from createAddressRules.
			return new AddressValidatorProvider(AppComponentImpl.getAppConfigurationProvider(appComponent).get(), createAddressRules());
		}

		private pushnotifications.PushNotificationBuilder createPushNotificationBuilder(
		) {
			// Reads the app configuration and locale manager at build time, with text from
			// createNotificationTextProvider.
			return new pushnotifications.PushNotificationBuilder(AppComponentImpl.getAppConfigurationProvider(appComponent).get(), createNotificationTextProvider(), AppComponentImpl.getAppLocaleManagerProvider(appComponent).get());
		}

		static search.CarouselSponsoredTag resolveCarouselSponsoredTag(ComponentImpl instance) {
			return instance.createCarouselSponsoredTag();
		}

		static app.menu.viewmodel.DisplayItemsMediator resolveDisplayItemsMediator(ComponentImpl instance) {
			// Forwards to createDisplayItemsMediator like the other resolve methods.
			return instance.createDisplayItemsMediator();
		}

		static com.renvalio.menu.domain.GetMenuOverride resolveGetMenuOverride(ComponentImpl instance) {
			return instance.createGetMenuOverride();
		}

		static JetPlusExperienceFeature resolveJetPlusFeature(ComponentImpl instance) {
			// Forwards to createJetPlusExperienceFeature, not to createJetPlusFeature; those two
			// creators build different types.
			return instance.createJetPlusExperienceFeature();
		}

		static com.renvalio.location.oneaddressautocomplete.AddressDetailChecker resolveOneAddressAutocomplete(ComponentImpl instance) {
			// Forwards to createAddressDetailChecker.
			return instance.createAddressDetailChecker();
		}

		static experimentsdata.ExperimentRepository resolveExperimentRepository(ComponentImpl instance) {
			return instance.createExperimentRepository();
		}

		static rewards.RewardsRepository resolveRewardsRepository(ComponentImpl instance) {
			return instance.createRewardsRepository();
		}

		private menuavailability.MenuAvailabilityChecker createMenuAvailabilityChecker() {
			// Receives the getAppComponent result and its own policy from
			// createMenuAvailabilityPolicy, so each checker holds a separate policy instance.
			return new menuavailability.MenuAvailabilityChecker(AppComponentImpl.getAppComponent(appComponent), createMenuAvailabilityPolicy());
		}

		private menudisplay.MenuDisplayMapper createMenuDisplayMapper() {
			// A new ItemPriceCalculator is paired with a formatter from createMenuPriceFormatter.
			return new menudisplay.MenuDisplayMapper(new com.renvalio.menu.model.mapper.ItemPriceCalculator(), createMenuPriceFormatter());
		}

		private banners.BannerRepository.Config createBannerRepositoryConfig(
		) {
			// Resolves the app configuration once per config built.
			return new banners.BannerRepository.Config(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private errortracking.ErrorTracker createErrorTracker(
		) {
			return new errortracking.ErrorTracker(AppComponentImpl.getEventLoggerProvider(appComponent).get());
		}

		private depositinfo.DepositInfoTextConfig createDepositInfoTextConfig() {
			return new depositinfo.DepositInfoTextConfig(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private menudisplay.MenuDisplayViewStateFactory createMenuDisplayViewStateFactory() {
			// Ten positional collaborators, which must match the constructor's order. One call
			// runs createMenuPriceFormatter here, and createMenuHighlights builds MenuHighlights
			// whose Config reads the app configuration.
			return new menudisplay.MenuDisplayViewStateFactory(createMenuCategoriesMapper(), createMenuHeaderMapper(), AppComponentImpl.getAppComponent(appComponent), new app.basket.mapper.ServiceTypeParser(), createMenuPriceFormatter(), createMenuItemMapper(), createMenuNotesMapper(), createMenuAllergyMapper(), createMenuDealsMapper(), createMenuHighlights());
		}

		private menutextformat.PriceTextFormatter createPriceTextFormatter() {
			// Like createMenuDisplayMapper, calls createMenuPriceFormatter on its own, so the two
			// do not receive one shared formatter through this class.
			return new menutextformat.PriceTextFormatter(createMenuPriceFormatter());
		}

		private com.renvalio.menu.domain.MenuItemResolver createMenuItemResolver() {
			// Combines the product cache and item lookup from their creators.
			return new com.renvalio.menu.domain.MenuItemResolver(createMenuProductCache(), createMenuItemLookup());
		}

		private jetplus.JetPlusBannerConfig createJetPlusBannerConfig() {
			return new jetplus.JetPlusBannerConfig(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private JetPlusExperienceFeature createJetPlusExperienceFeature() {
			// Only the feature provider goes in unresolved; app configuration and coroutine
			// dispatchers are resolved with get().
			return new JetPlusExperienceFeature(
					AppComponentImpl.getFeatureProvider(appComponent),
					AppComponentImpl.getAppConfigurationProvider(appComponent).get(),
					AppComponentImpl.getCoroutineDispatchersProvider(appComponent).get()
			);
		}

		private sessionstorage.SessionStore createSessionStore() {
			// The storage provider is passed as returned, alongside a serializer from
			// createSessionSerializer.
			return new sessionstorage.SessionStore(AppComponentImpl.getStorageProvider(appComponent), createSessionSerializer());
		}

		private menuhighlights.MenuHighlights.Config createMenuHighlightsConfig() {
			return new menuhighlights.MenuHighlights.Config(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private environmentconfig.EnvironmentUrlProvider createEnvironmentUrlProvider() {
			// Resolves the service environment at build time.
			return new environmentconfig.EnvironmentUrlProvider(AppComponentImpl.getServiceEnvironmentProvider(appComponent).get());
		}

		private orderconfirmation.OrderConfirmationTracker createOrderConfirmationTracker() {
			// Building one tracker resolves the event logger here and, through
			// createOrderConfirmationEvents, the event tracker as well.
			return new orderconfirmation.OrderConfirmationTracker(AppComponentImpl.getEventLoggerProvider(appComponent).get(), new trackingformat.EventPropertyFormatter(), createOrderConfirmationEvents());
		}

		private checkoutfeatures.CheckoutFeature createCheckoutFeature() {
			return new checkoutfeatures.CheckoutFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private brazetracking.BrazeEventTracker createBrazeEventTracker() {
			// Four inputs: two resolved getters, plus fresh objects from createBrazeEventsFeature
			// and createBrazeUserMapper.
			return new brazetracking.BrazeEventTracker(AppComponentImpl.getBrazeProvider(appComponent).get(), AppComponentImpl.getJetEventTrackerProvider(appComponent).get(), createBrazeEventsFeature(), createBrazeUserMapper());
		}

		private ordertracking.OrderConfirmationEvents createOrderConfirmationEvents() {
			return new ordertracking.OrderConfirmationEvents(AppComponentImpl.getJetEventTrackerProvider(appComponent).get());
		}

		private search.SearchFeature.Config createSearchFeatureConfig() {
			return new search.SearchFeature.Config(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private restaurantcache.RestaurantCacheRepository createRestaurantCacheRepository() {
			// Calls provideRestaurantCache and provideExperimentRemote directly, and resolves the
			// component config and dispatchers with get().
			return new restaurantcache.RestaurantCacheRepository(AppComponentImpl.provideRestaurantCache(appComponent), AppComponentImpl.provideExperimentRemote(appComponent), AppComponentImpl.getAppComponentConfigProvider(appComponent).get(), AppComponentImpl.getCoroutineDispatchersProvider(appComponent).get());
		}

		private pushnotifications.PushNotificationHandler createPushNotificationHandler() {
			// One handler build runs createPushTokenRegistrar, which runs
			// createPushNotificationTracker (three resolved values), then the permission checker
			// and channel manager creators.
			return new pushnotifications.PushNotificationHandler(createPushTokenRegistrar(), createPushPermissionChecker(), createPushChannelManager());
		}

		static userfeedback.FeedbackRepository resolveFeedbackRepository(ComponentImpl instance) {
			// Forwards to createFeedbackRepository unchanged.
			return instance.createFeedbackRepository();
		}

		static menuitems.MenuItemsProvider resolveMenuItemsProvider(ComponentImpl instance) {
			return instance.createMenuItemsProvider();
		}

		static nutrition.NutritionInfoMapper resolveNutritionInfoMapper(ComponentImpl instance) {
			return instance.createNutritionInfoMapper();
		}

		static identity.IdentityConfig resolveIdentityConfig(ComponentImpl instance) {
			// Forwards to createIdentityConfig below, so each call wraps the app configuration
			// current at that call.
			return instance.createIdentityConfig();
		}

		static deliverymessages.DeliveryMessageFormatter resolveDeliveryMessageFormatter(ComponentImpl instance) {
			return instance.createDeliveryMessageFormatter();
		}

		static com.renvalio.menu.domain.MenuRestrictions resolveMenuRestrictions(ComponentImpl instance) {
			return instance.createMenuRestrictions();
		}

		static grouporders.GroupOrderRepository resolveGroupOrderRepository(ComponentImpl instance) {
			return instance.createGroupOrderRepository();
		}

		private menuavailability.MenuAvailabilityPolicy createMenuAvailabilityPolicy(
		) {
			// Called twice per createMenuLoader call: once directly and once inside
			// createMenuAvailabilityChecker. The result is two separate policies, both built from
			// the same getAppComponent result.
			return new menuavailability.MenuAvailabilityPolicy(AppComponentImpl.getAppComponent(appComponent));
		}

		private baskettracking.BasketTrackingEventFactory createBasketTrackingEventFactory() {
			// Thirteen positional arguments: the event tracker resolved now, mappers from
			// createPartnerEventMapper, createItemContextMapper and createDealEventMapper, and
			// nine new mappers. Their order must follow the constructor.
			return new baskettracking.BasketTrackingEventFactory(AppComponentImpl.getJetEventTrackerProvider(appComponent).get(), createPartnerEventMapper(), new basketeventmappers.BasketEventMapper(), new basketeventmappers.ItemEventMapper(), new basketeventmappers.CheckoutEventMapper(), createItemContextMapper(), new basketeventmappers.OfferEventMapper(), new basketeventmappers.AllergenEventMapper(), createDealEventMapper(), new basketeventmappers.DeliveryEventMapper(), new basketeventmappers.QuantityEventMapper(), new menumapping.BasketContextDataMapper(), new basketeventmappers.CategoryEventMapper());
		}

		private banners.BannerFeature createBannerFeature(
		) {
			// The feature provider goes in unresolved.
			return new banners.BannerFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private userprofile.ProfileRepository createProfileRepository(
		) {
			// Six inputs: the auth component and account service as their getters return them,
			// three collaborators from creators, and the app state resolved now.
			return new userprofile.ProfileRepository(AppComponentImpl.getAuthComponent(appComponent), createProfileMapper(), AppComponentImpl.getAccountService(appComponent), createProfileApi(), createProfileCache(), AppComponentImpl.getAppStateProvider(appComponent).get());
		}

		private eta.EtaRepository createEtaRepository(
		) {
			// A new EtaMapper is made per repository; dispatchers are resolved now.
			return new eta.EtaRepository(createEtaApi(), new eta.EtaMapper(), createEtaCache(), AppComponentImpl.getCoroutineDispatchersProvider(appComponent).get());
		}

		private dietary.DietaryPreferencesRepository createDietaryPreferencesRepository() {
			// Resolves the dispatcher data and adds a mapper from createDietaryPreferencesMapper.
			return new dietary.DietaryPreferencesRepository(AppComponentImpl.getDispatcherDataProvider(appComponent).get(), createDietaryPreferencesMapper());
		}

		private menuprefs.MenuViewPreferences createMenuViewPreferences() {
			return new menuprefs.MenuViewPreferences(AppComponentImpl.getDispatcherDataProvider(appComponent).get());
		}

		private com.renvalio.menu.model.mapper.MenuCategoryMapper createMenuCategoryMapper() {
			// Wraps whatever createMenuCategoryItemMapper returns.
			return new com.renvalio.menu.model.mapper.MenuCategoryMapper(createMenuCategoryItemMapper());
		}

		private jetplus.JetPlusConfig createJetPlusConfig() {
			return new jetplus.JetPlusConfig(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private identity.IdentityConfig createIdentityConfig() {
			return new identity.IdentityConfig(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private userprofile.ProfilePreferences createProfilePreferences() {
			// Each preferences object gets its own ProfileExperimentFeature from
			// createProfileExperimentFeature.
			return new userprofile.ProfilePreferences(AppComponentImpl.getDispatcherDataProvider(appComponent).get(), createProfileExperimentFeature());
		}

		private menuhighlights.MenuHighlights createMenuHighlights(
		) {
			// Highlights need the Config from createMenuHighlightsConfig, which reads the app
			// configuration.
			return new menuhighlights.MenuHighlights(AppComponentImpl.getFeatureProvider(appComponent), createMenuHighlightsConfig());
		}

		private restaurantinfo.RestaurantInfoConfig createRestaurantInfoConfig() {
			return new restaurantinfo.RestaurantInfoConfig(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private ordertracking.OrderStatusEvents createOrderStatusEvents() {
			return new ordertracking.OrderStatusEvents(AppComponentImpl.getJetEventTrackerProvider(appComponent).get());
		}

		private checkoutauth.CheckoutAuthenticator createCheckoutAuthenticator(
		) {
			// Resolves the auth repository now and takes a new CheckoutFeature from
			// createCheckoutFeature.
			return new checkoutauth.CheckoutAuthenticator(createCheckoutSessionManager(), AppComponentImpl.getAuthRepositoryProvider(appComponent).get(), createCheckoutFeature());
		}

		private brazefeatures.BrazeEventsFeature createBrazeEventsFeature() {
			return new brazefeatures.BrazeEventsFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private topup.TopUpPartnersRepository createTopUpPartnersRepository() {
			return new topup.TopUpPartnersRepository(createTopUpPartnersApi());
		}

		private experimentsdata.ExperimentFeature createExperimentFeature() {
			return new experimentsdata.ExperimentFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private cookieconsent.ConsentViewModelFactory createConsentViewModelFactory() {
			// Unlike createTelleNiaViewModelFactory, this resolves its provider field right away,
			// so the factory receives a ConsentRepository object rather than a Provider.
			return new cookieconsent.ConsentViewModelFactory(createConsentMapper(), consentProvider.get(), createBannerTracker(), AppComponentImpl.getAppComponent(appComponent));
		}

		private pushnotifications.PushNotificationTracker createPushNotificationTracker(
		) {
			// All three values, including the utility module, are resolved with get() at build
			// time.
			return new pushnotifications.PushNotificationTracker(
					AppComponentImpl.getKirkProvider(appComponent).get(),
					AppComponentImpl.getUtilityModule(appComponent).get(),
					AppComponentImpl.getJetEventTrackerProvider(appComponent).get()
			);
		}

		static restaurantorders.RestaurantOrdersTracker resolveRestaurantOrdersTracker(ComponentImpl instance) {
			// Forwards to createRestaurantOrdersTracker unchanged.
			return instance.createRestaurantOrdersTracker();
		}

		static ratings.RatingsRepository resolveRatingsRepository(ComponentImpl instance) {
			return instance.createRatingsRepository();
		}

		static checkoutsummary.CheckoutSummaryMapper resolveCheckoutSummaryMapper(ComponentImpl instance) {
			return instance.createCheckoutSummaryMapper();
		}

		static com.renvalio.menu.domain.MenuBasketCalculator resolveMenuBasketCalculator(ComponentImpl instance) {
			// Forwards to createMenuBasketCalculator below, which builds its own menu repository.
			return instance.createMenuBasketCalculator();
		}

		static com.renvalio.location.oneaddressautocomplete.AddressSuggestionMapper resolveAddressSuggestionMapper(ComponentImpl instance) {
			return instance.createAddressSuggestionMapper();
		}

		static orderfees.OrderFeesRepository resolveOrderFeesRepository(ComponentImpl instance) {
			return instance.createOrderFeesRepository();
		}

		static giftcards.GiftCardsRepository resolveGiftCardsRepository(ComponentImpl instance) {
			return instance.createGiftCardsRepository();
		}

		private com.renvalio.menu.domain.MenuLoader createMenuLoader() {
			// Seven inputs. The menu cache is resolved through moduleHolder, and the schedule
			// parser and clock are new each time. For example, one loader build triggers two
			// createMenuAvailabilityPolicy calls and one each of createMenuRepository and
			// createFaqArticle.
			return new com.renvalio.menu.domain.MenuLoader(createMenuRepository(), createMenuAvailabilityPolicy(), createMenuAvailabilityChecker(), new menuschedule.MenuScheduleParser(), createFaqArticle(), DataModule.getMenuCacheProvider(moduleHolder).get(), new menuclock.MenuClock());
		}

		private com.renvalio.menu.domain.MenuDisplayUseCase createMenuDisplayUseCase() {
			// Each use case gets its own MenuDisplayMapper, and with it its own
			// createMenuPriceFormatter call.
			return new com.renvalio.menu.domain.MenuDisplayUseCase(createMenuDisplayMapper());
		}

		private com.renvalio.experiment.fullstack.MenuExperimentFeature createMenuExperimentFeature(
		) {
			return new com.renvalio.experiment.fullstack.MenuExperimentFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private analyticsbridge.AnalyticsEventDispatcher createAnalyticsEventDispatcher() {
			// Event logger, event tracker and coroutine dispatchers are all resolved at build
			// time.
			return new analyticsbridge.AnalyticsEventDispatcher(AppComponentImpl.getEventLoggerProvider(appComponent).get(), AppComponentImpl.getJetEventTrackerProvider(appComponent).get(), AppComponentImpl.getCoroutineDispatchersProvider(appComponent).get());
		}

		private com.renvalio.settings.ui.SettingsViewModelFactory createSettingsViewModelFactory() {
			// Wraps whatever createSettingsRepository returns.
			return new com.renvalio.settings.ui.SettingsViewModelFactory(createSettingsRepository());
		}

		private viewstate.ViewStateDispatcher createViewStateDispatcher() {
			return new viewstate.ViewStateDispatcher(AppComponentImpl.getCoroutineDispatchersProvider(appComponent).get());
		}

		private menuprefs.MenuSortPreferences createMenuSortPreferences() {
			return new menuprefs.MenuSortPreferences(AppComponentImpl.getDispatcherDataProvider(appComponent).get());
		}

		private checkoutsummary.CheckoutSummaryRepository createCheckoutSummaryRepository() {
			// Pairs a checkout summary API with a nutrition mapper, both from creators;
			// createOrderStatusViewModelFactory reaches this too.
			return new checkoutsummary.CheckoutSummaryRepository(createCheckoutSummaryApi(), createNutritionInfoMapper());
		}

		private helpcentre.HelpCentreRepository createHelpCentreRepository() {
			return new helpcentre.HelpCentreRepository(AppComponentImpl.getDispatcherProvider(appComponent));
		}

		private com.renvalio.menu.domain.MenuBasketCalculator createMenuBasketCalculator() {
			// Calls createMenuRepository separately from createMenuLoader, so the calculator and
			// the loader get the repository through two separate calls.
			return new com.renvalio.menu.domain.MenuBasketCalculator(createMenuRepository());
		}

		private com.renvalio.experiment.fullstack.ProfileExperimentFeature createProfileExperimentFeature(
		) {
			return new com.renvalio.experiment.fullstack.ProfileExperimentFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private menuhighlights.MenuHighlightsFeature createMenuHighlightsFeature(
		) {
			return new menuhighlights.MenuHighlightsFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private checkoutclient.CheckoutClient createCheckoutClient() {
			// The app configuration is resolved first, then the HTTP client and config creators
			// run, all before the module method is called.
			return basket.BasketModuleProviders.provideCheckoutClient(basketModule, AppComponentImpl.getAppConfigurationProvider(appComponent).get(), createCheckoutHttpClient(), createCheckoutConfig());
		}

		private ordertimeline.OrderTimelineRepository createOrderTimelineRepository(
		) {
			// The session provider is passed as returned, without get().
			return new ordertimeline.OrderTimelineRepository(AppComponentImpl.getSessionProvider(appComponent));
		}

		private orderupdates.OrderUpdatesFeature createOrderUpdatesFeature() {
			return new orderupdates.OrderUpdatesFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private paymentoptions.PaymentOptionsMapper createPaymentOptionsMapper() {
			// Shares its inputs' creators with createPaymentOptionsViewModelFactory, but each
			// calls createPaymentMethodsRepository and makes its own PaymentMethodComparator.
			return new paymentoptions.PaymentOptionsMapper(createPaymentMethodsRepository(), createPaymentOptionsFormatter(), new paymentoptions.PaymentMethodComparator());
		}

		private orderhelp.OrderHelpTracker createOrderHelpTracker() {
			return new orderhelp.OrderHelpTracker(AppComponentImpl.getEventLoggerProvider(appComponent).get());
		}

		private search.SearchSuggestionsFeature createSearchSuggestionsFeature(
		) {
			return new search.SearchSuggestionsFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private restaurantorders.RestaurantOrdersRepository createRestaurantOrdersRepository(
		) {
			// Wraps the store returned by createRestaurantOrdersStore.
			return new restaurantorders.RestaurantOrdersRepository(createRestaurantOrdersStore());
		}

		private inappmessages.InAppMessageConfig createInAppMessageConfig() {
			return new inappmessages.InAppMessageConfig(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		static banners.BannerTracker resolveBannerTracker(ComponentImpl instance) {
			// Forwards to createBannerTracker, the same creator createConsentViewModelFactory
			// uses.
			return instance.createBannerTracker();
		}

		static courier.CourierTracker resolveCourierTracker(ComponentImpl instance) {
			return instance.createCourierTracker();
		}

		static orderfees.OrderFeesMapper resolveOrderFeesMapper(ComponentImpl instance) {
			return instance.createOrderFeesMapper();
		}

		static com.renvalio.menu.domain.MenuGroupOrderChecker resolveMenuGroupOrderChecker(ComponentImpl instance) {
			// Forwards to createMenuGroupOrderChecker, which createValviVanPresenter also calls.
			return instance.createMenuGroupOrderChecker();
		}

		static jetplus.JetPlusRepository resolveJetPlusRepository(ComponentImpl instance) {
			return instance.createJetPlusRepository();
		}

		static RestaurantExperimentFeature resolveRestaurantExperimentFeature(ComponentImpl instance) {
			return instance.createRestaurantExperimentFeature();
		}

		static paymentsession.PaymentSessionRepository resolvePaymentSessionRepository(ComponentImpl instance) {
			return instance.createPaymentSessionRepository();
		}

		private restaurantinfo.RestaurantHoursConfig createRestaurantHoursConfig() {
			return new restaurantinfo.RestaurantHoursConfig(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private basketanalytics.BasketAnalytics createBasketAnalytics() {
			// One analytics build assembles a full basket tracking event factory plus a menu
			// context mapper, which in turn runs createPartnerContextDataMapper.
			return new basketanalytics.BasketAnalytics(createBasketTrackingEventFactory(), createMenuContextDataMapper());
		}

		private banners.BannerVisibilityFeature createBannerVisibilityFeature(
		) {
			return new banners.BannerVisibilityFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private appversion.AppVersionChecker createAppVersionChecker() {
			// Resolves both the dispatcher data and the app info at build time.
			return new appversion.AppVersionChecker(AppComponentImpl.getDispatcherDataProvider(appComponent).get(), AppComponentImpl.getAppInfoProvider(appComponent).get());
		}

		private search.SearchFiltersFeature createSearchFiltersFeature() {
			return new search.SearchFiltersFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private ordersummary.OrderSummaryFormatter createOrderSummaryFormatter() {
			// Receives the bootstrapper getter's result unresolved, whereas
			// createStartupCoordinator resolves it with get().
			return new ordersummary.OrderSummaryFormatter(AppComponentImpl.getMoneyFormatterProvider(appComponent).get(), AppComponentImpl.getBootstrapperProvider(appComponent));
		}

		private menutracking.MenuEventTracker createMenuEventTracker() {
			// The event logger is resolved and paired with a new MenuEventMapper.
			return new menutracking.MenuEventTracker(AppComponentImpl.getEventLoggerProvider(appComponent).get(), new menutracking.MenuEventMapper());
		}

		private helpsupport.SupportRepository createSupportRepository() {
			return new helpsupport.SupportRepository(createSupportApi());
		}

		private jetplus.JetPlusFeature createJetPlusFeature() {
			return new jetplus.JetPlusFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private reactive.Store<app.checkout.state.RestaurantOrdersMap> createRestaurantOrdersStore(
		) {
			// The context provider is wrapped with LazyFactory.create before
			// RestaurantOrdersStoreFactory.create receives it; createPushTokenRegistrar wraps it
			// the same way.
			return restaurantordersstore.RestaurantOrdersStoreFactory.create(lazy.LazyFactory.create(AppComponentImpl.getContextProvider(appComponent)));
		}

		private userprofile.ProfileViewModelFactory createProfileViewModelFactory(
		) {
			// Four inputs: three from creators and the coroutine dispatchers resolved now.
			return new userprofile.ProfileViewModelFactory(createProfileTracker(), createProfileRepository(), createProfilePreferences(), AppComponentImpl.getCoroutineDispatchersProvider(appComponent).get());
		}

		private menuhighlights.MenuHighlightsVisibility createMenuHighlightsVisibility(
		) {
			return new menuhighlights.MenuHighlightsVisibility(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private menunotes.MenuNotesRepository createMenuNotesRepository(
		) {
			// Delegates construction to the static MenuNotesModule.provideRepository with the API
			// and cache from their creators.
			return menunotes.MenuNotesModule.provideRepository(createMenuNotesApi(), createMenuNotesCache());
		}

		private orderstatusui.OrderStatusViewModelFactory createOrderStatusViewModelFactory(
		) {
			// Sixteen positional arguments that must follow the constructor. They include eleven
			// creator calls, four new formatters, the resolved money formatter and the store
			// provider as returned.
			return new orderstatusui.OrderStatusViewModelFactory(
					createCheckoutSummaryRepository(),
					createOrderStatusMapper(),
					createOrderStatusRepository(),
					createOrderRatingPrompt(),
					new orderstatusformat.OrderStatusTitleFormatter(),
					new orderstatusformat.OrderStatusTimeFormatter(),
					AppComponentImpl.getMoneyFormatterProvider(appComponent).get(),
					new ordertime.OrderTimeFormatter(),
					AppComponentImpl.getStoreProvider(appComponent),
					createOrderTimelineRepository(),
					createOrderIssueReporter(),
					createOrderConfirmationTracker(),
					createOrderStatusEvents(),
					createOrderReviewPrompt(),
					createOrderUpdatesMapper(),
					createDeliveryMessageRepository()
			);
		}

		private restaurantlist.RestaurantListConfig createRestaurantListConfig() {
			// Resolves the app configuration at build time.
			return new restaurantlist.RestaurantListConfig(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private restaurantinfo.RestaurantRatingConfig createRestaurantRatingConfig() {
			return new restaurantinfo.RestaurantRatingConfig(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private basketsync.BasketSyncRepository createBasketSyncRepository() {
			// Five inputs: an API from createBasketSyncApi, the resolved app configuration and app
			// state, a clock from BasketSyncClock.create(), and the paging provider unresolved.
			return new basketsync.BasketSyncRepository(createBasketSyncApi(), AppComponentImpl.getAppConfigurationProvider(appComponent).get(), basketsyncapi.BasketSyncClock.create(), AppComponentImpl.getPagingProvider(appComponent), AppComponentImpl.getAppStateProvider(appComponent).get());
		}

		private menumapping.MenuContextDataMapper createMenuContextDataMapper(
		) {
			// Pairs the partner context mapper from its creator with a new
			// RestaurantContextDataMapper.
			return new menumapping.MenuContextDataMapper(createPartnerContextDataMapper(), new menumapping.RestaurantContextDataMapper());
		}

		private checkoutsummary.CheckoutSummaryFormatter createCheckoutSummaryFormatter(
		) {
			// A new fee formatter goes with the totals mapper from createCheckoutTotalsMapper.
			return new checkoutsummary.CheckoutSummaryFormatter(createCheckoutTotalsMapper(), new checkoutsummary.CheckoutFeeFormatter());
		}

		private pushnotifications.PushTokenRegistrar createPushTokenRegistrar() {
			// Besides the wrapped context provider, each registrar gets its own tracker from
			// createPushNotificationTracker.
			return new pushnotifications.PushTokenRegistrar(lazy.LazyFactory.create(AppComponentImpl.getContextProvider(appComponent)), createPushNotificationTracker());
		}

		static cookieconsent.ConsentTracker resolveConsentTracker(ComponentImpl instance) {
			return instance.createConsentTracker();
		}

		static homescreen.HomeScreenRepository resolveHomeScreenRepository(ComponentImpl instance) {
			// Forwards to createHomeScreenRepository unchanged.
			return instance.createHomeScreenRepository();
		}

		static basketbadges.BasketBadgeMapper resolveBasketBadgeMapper(ComponentImpl instance) {
			return instance.createBasketBadgeMapper();
		}

		static deliverytimes.DeliveryTimeTracker resolveDeliveryTimeTracker(ComponentImpl instance) {
			return instance.createDeliveryTimeTracker();
		}

		static reorders.ReorderRepository resolveReorderRepository(ComponentImpl instance) {
			return instance.createReorderRepository();
		}

		static basketservice.BasketService resolveBasketService(ComponentImpl instance) {
			return instance.createBasketService();
		}

		static postcodes.PostcodeValidator resolvePostcodeValidator(ComponentImpl instance) {
			return instance.createPostcodeValidator();
		}

		private paymentoptions.PaymentOptionsViewModelFactory createPaymentOptionsViewModelFactory() {
			// Sixteen positional arguments: the payment provider, app configuration and
			// dispatchers are resolved, the network and crash getters go in as returned, and the
			// rest come from creators or new instances. Order must follow the constructor.
			return new paymentoptions.PaymentOptionsViewModelFactory(
					AppComponentImpl.getPaymentProvider(appComponent).get(),
					AppComponentImpl.getNetworkProvider(appComponent),
					AppComponentImpl.getCrashProvider(appComponent),
					createPaymentMethodsRepository(),
					createPaymentOptionsTracker(),
					new paymentoptions.PaymentMethodComparator(),
					createPaymentValidator(),
					createPaymentCardMapper(),
					createPaymentOptionsSorter(),
					createWalletRepository(),
					createPaymentFeesCalculator(),
					createPaymentOptionsFeature(),
					createLayoutFeature(),
					createDiscountsMapper(),
					AppComponentImpl.getAppConfigurationProvider(appComponent).get(),
					AppComponentImpl.getCoroutineDispatchersProvider(appComponent).get()
			);
		}

		private menunavigation.MenuNavigator createMenuNavigator() {
			// The money formatter is resolved now; the menu session from moduleHolder is passed
			// without get().
			return new menunavigation.MenuNavigator(AppComponentImpl.getMoneyFormatterProvider(appComponent).get(), DataModule.getMenuSessionProvider(moduleHolder));
		}

		private brazefeatures.BrazeInAppFeature createBrazeInAppFeature() {
			return new brazefeatures.BrazeInAppFeature(AppComponentImpl.getFeatureProvider(appComponent));
		}

		private venueconfig.VenueConfig createVenueConfig() {
			// Both the app configuration and the API configuration are resolved with get().
			return new venueconfig.VenueConfig(
					AppComponentImpl.getAppConfigurationProvider(appComponent).get(),
					AppComponentImpl.getApiConfigurationProvider(appComponent).get()
			);
		}

		private basketeventmappers.DealEventMapper createDealEventMapper() {
			// Each deal event mapper gets a new DealContextDataMapper.
			return new basketeventmappers.DealEventMapper(new menumapping.DealContextDataMapper());
		}

		private appstartup.StartupCoordinator createStartupCoordinator() {
			// A new sorter and filter are paired with the bootstrapper resolved at this call.
			return new appstartup.StartupCoordinator(new appstartup.StartupTaskSorter(),
					new appstartup.StartupTaskFilter(), AppComponentImpl.getBootstrapperProvider(appComponent).get());
		}

		private banners.BannerCarousel.Config createBannerCarouselConfig(
		) {
			// Reads the app configuration once per config built.
			return new banners.BannerCarousel.Config(AppComponentImpl.getAppConfigurationProvider(appComponent).get());
		}

		private com.renvalio.menu.domain.MenuHighlightsUseCase createMenuHighlightsUseCase() {
			// Wraps whatever createMenuHighlightsSource returns.
			return new com.renvalio.menu.domain.MenuHighlightsUseCase(createMenuHighlightsSource());
		}
	}
}
