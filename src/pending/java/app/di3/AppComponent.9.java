/*
 * Assembles dependencies for one scoped component. The nested ComponentImpl keeps the
 * application-level AppComponentImpl and a few modules. Each private method builds one object from
 * other methods of this class plus app-wide values read through AppComponentImpl's static
 * accessors. Calls nest, so asking for one object builds everything beneath it within that same
 * call. None of the shown builders keeps its result, so each method that uses new returns a fresh
 * instance per call. Static get methods taking a ComponentImpl forward to the instance builders
 * for code that holds a component reference.
 */
package app.di3;

import toast.ToastVariant;
import toast.ToastVariant2;

import android.content.SharedPreferences;
import com.privomex.freedelivery.api.networking.FreeDeliveryConnectionService;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.basketapi.network.api.RestaurantInfoService;
import com.renvalio.experiment.fullstack.BrandMarketingFeature;
import com.renvalio.experiment.fullstack.CountryRolloutFeature;
import com.renvalio.experiment.fullstack.DsaContentReportFeature;
import com.renvalio.lanralia.api.network.LanraLiaAccountService;
import com.renvalio.lanralia.api.network.LanraLiaAllowanceService;

import lF.x_2;
import app.address.format.LocationServicesFlag;
import okhttp3.OkHttpClient;

/**
 * Holds no state of its own and only encloses ComponentImpl. Java access rules let code anywhere
 * inside AppComponent reach the nested class's private members.
 */
public final class AppComponent {

    // Builds screen-level dependencies from the application component and its parent component.
    private static final class ComponentImpl extends ScopedComponent {
        /**
         * Provider holders, each declared with eB.g_2 and the element type it yields. Unlike the
         * fields below they are not final, and the builder methods in this class construct their
         * objects directly instead of going through them.
         */
        private eB.g_2<ordertracking.OrderTrackingStore> orderTrackingStoreProvider;
        private eB.g_2<helpentry.HelpEntryRepository> helpEntryRepositoryProvider;
        private eB.g_2<com.renvalio.authorization.ui.guest.fragment.GuestLoginViewModelFactory> guestAuthProvider;
        private eB.g_2<notifications.NotificationRepository> notificationRepositoryProvider;
        private eB.g_2<com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreViewModelFactory> helpCentreViewModelProvider;
        private eB.g_2<com.renvalio.addressbook.ui.addressbook.fragment.AddressBookViewModel.Factory> addressBookFragmentProvider;
        private eB.g_2<com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyHelpCentreRepository> helpCentreLegacyProvider;
        private eB.g_2<com.renvalio.addressbook.ui.address.ui.fragment.AddressViewModel.Factory> addressFragmentProvider;
        private eB.g_2<com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreStateViewModelFactory> helpCentreStateProvider;
        private eB.g_2<com.renvalio.appsupport.version.ui.offline.OfflineViewModel.Factory> offlineVersionProvider;
        private eB.g_2<com.renvalio.helpcentre.ui.form.HelpFormViewModelFactory> helpCentreFormProvider;
        private eB.g_2<com.renvalio.menu.viewmodel.BasketSubstitutionsViewModel.BasketSubstitutionsViewModelFactory> menuViewModelFactoryProvider;
        private eB.g_2<orderdetailsui.OrderDetailsAdapterFactory> orderDetailsAdapterFactoryProvider;
        private eB.g_2<app.tracking.api.BrandRepository> brandRepositoryProvider;
        private eB.g_2<com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel.OrderDetailsViewModelFactory> orderDetailsProvider;
        private eB.g_2<com.renvalio.reorder.ReorderViewModel.Factory> reorderProvider;
        private eB.g_2<app.auth.challenge.ChallengeViewModel> challengeViewModelProvider;
        private eB.g_2<menuscroll.MenuScrollStateHolder> menuScrollStateHolderProvider;
        private eB.g_2<com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelViewModel> pdpEnergyLabelProvider;
        private eB.g_2<reorderdata.ReorderRepository> reorderRepositoryProvider;
        /**
         * Final reference to this same instance, fixed when the object is constructed.
         */
        private final ComponentImpl self = this;
        /**
         * Application-level component that supplies country code, feature flags, dispatchers,
         * loggers, trackers and service factories to nearly every builder here. Being final, it
         * stays the same object for the component's lifetime.
         */
        private final AppComponentImpl appComponent;
        /**
         * Supplies the ZalleFen cache provider read by zalleFenModel; that is the only use of this
         * field among the builders here.
         */
        private final RestaurantsAndFilters moduleHolder;
        /**
         * basketSyncBridge uses this module twice: it passes it straight to the bridge factory,
         * and it also hands it to BasketScopeFactory to make the scope that the bridge receives.
         */
        private final basketdi.BasketModule basketModule;
        private final basketdi.CheckoutModule checkoutModule;
        /**
         * Typed as the resources module whatever its name says; resourceRepository passes it as
         * the first argument to ResourcesModuleProvider.create.
         */
        private final resourcesdi.ResourcesModule analyticsHelper;

        /**
         * Static forwarder that takes the component explicitly and returns whatever the instance
         * method returns. It adds no logic, so any caller with a ComponentImpl reference can reach
         * the private builder.
         */
        static com.renvalio.menu.ui.depositinfo.DepositInfoViewModelFactory getDepositInfoViewModelFactory(ComponentImpl component) {
            return component.depositInfoViewModelFactory();
        }

        static ratings.RatingsRepository getRatingsRepository(ComponentImpl component) {
            return component.ratingsRepository();
        }

        static age.verification.usecase.MitIdAgeVerificationUseCase getMitIdAgeVerificationUseCase(ComponentImpl component) {
            return component.mitIdAgeVerificationUseCase();
        }

        static locationhelper.LocationHelper getLocationHelper(ComponentImpl component) {
            return component.locationHelper();
        }

        static com.renvalio.menu.domain.ShowDishCarouselsUseCase getShowDishCarouselsUseCase(ComponentImpl component) {
            return component.showDishCarouselsUseCase();
        }

        private menuheader.MenuHeaderTilesRepository menuHeaderTilesRepository() {
            // The cast narrows the provider result to CountryCode, so a provider bound to another
            // type would throw ClassCastException here rather than inside the repository. The
            // country is resolved once, when the repository is built, so the repository gets that
            // value and not the provider.
            return new menuheader.MenuHeaderTilesRepository((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(), getMenuHeaderTilesUseCase());
        }

        private com.renvalio.experiment.fullstack.BasketExperiment basketExperiment() {
            // Built on the shared feature flags alone; like the other experiment and flag classes
            // here, it receives nothing specific to this component.
            return new com.renvalio.experiment.fullstack.BasketExperiment(AppComponentImpl.featureFlags(appComponent));
        }

        private menuheader.MenuHeaderTextMapper menuHeaderTextMapper() {
            // String resources come straight from the app component through a static accessor, not
            // through a provider get() and cast.
            return new menuheader.MenuHeaderTextMapper(AppComponentImpl.stringResources(appComponent));
        }

        private checkoutflags.CheckoutSessionFeature checkoutSessionFeature() {
            // Takes the map banner config alongside the flags, so building this checkout feature
            // also calls mapBannerConfig() on every call.
            return new checkoutflags.CheckoutSessionFeature(AppComponentImpl.featureFlags(appComponent), mapBannerConfig());
        }

        private tracking.AnalyticsTracker analyticsTracker() {
            // Configured only from the app's analytics config; no screen state goes in.
            return new tracking.AnalyticsTracker(AppComponentImpl.analyticsConfig(appComponent));
        }

        private contentreport.ContentReportMessages contentReportMessages() {
            // Gets its own DsaContentReportFeature from dsaContentReportFeature().
            // contentReportAvailability builds a separate one, so the two never share a feature
            // instance.
            return new contentreport.ContentReportMessages(AppComponentImpl.stringResources(appComponent), dsaContentReportFeature());
        }

        private FreeDeliveryConnectionService freeDeliveryConnectionService() {
            // Argument order here is service factory first, then app configuration, the reverse of
            // the LanraLia service factories further down. Keep each in the order its factory
            // declares.
            return freedeliverydi.FreeDeliveryServiceFactory.create(AppComponentImpl.serviceFactory(appComponent), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
        }

        private resources.ResourceRepository resourceRepository() {
            // One call runs resourceLoader(), which in turn calls resourceCatalog() and creates a
            // new DefaultResourceFallback. Each repository therefore comes with its own loader and
            // fallback.
            return resourcesdi.ResourcesModuleProvider.create(analyticsHelper, resourceLoader());
        }

        private social.HardCodedSocialCredentialsConfig hardCodedSocialCredentialsConfig() {
            // The country code and app configuration come from two separate providers in the same
            // call, with socialCredentials() built between them. The argument order must stay
            // country, credentials, configuration, as the constructor declares.
            return new social.HardCodedSocialCredentialsConfig((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(), socialCredentials(), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
        }

        private ads.AdsConfiguration adsConfiguration() {
            // Combines ad data and brand data, both produced by builders of this class on each
            // call.
            return new ads.AdsConfiguration(adsRepository(), brandDataProvider());
        }

        private location.LocationSnowplowTracker locationSnowplowTracker() {
            // Its use case reads through the same recent-search DAO provider that
            // saveRecentSearchUseCase writes through, so both sides of recent search go through
            // one provider.
            return new location.LocationSnowplowTracker((JetEventTracker) AppComponentImpl.eventTrackerProvider(appComponent).get(), getMostRecentSearchUseCase());
        }

        private menuflags.MenuSearchFeature menuSearchFeature() {
            // Flag-backed switch for menu search that depends on nothing but the feature flags.
            return new menuflags.MenuSearchFeature(AppComponentImpl.featureFlags(appComponent));
        }

        private app.menu2.MenuFeatures menuFeatures() {
            // Passes the app menu repository and then fourteen feature objects, which must line up
            // position by position with the MenuFeatures constructor. Every call runs all fourteen
            // feature builders again.
            return new app.menu2.MenuFeatures(AppComponentImpl.menuRepository(appComponent), menuHeaderFeature(), menuOffersFeature(), menuPopularItemsFeature(), menuReviewsFeature(), menuDeliveryFeesFeature(), menuBasketFeature(), menuImagesFeature(), menuNotesFeature(), menuTelleNiaFeature(), menuLayoutFeature(), menuRatingsFeature(), menuRecommendationsFeature(), menuFavouritesFeature(),
                    menuSharingFeature());
        }

        private orderdetails.OrderItemsSection orderItemsSection() {
            // Creates a new OrderItemMapper inline. It calls the same orderDetailsFormatter()
            // builder as orderHelpTitleMapper and orderTotalsSection.
            return new orderdetails.OrderItemsSection(new ordermapping.OrderItemMapper(), orderDetailsFormatter());
        }

        private mapbanner.MapBannerVariantFeature mapBannerVariantFeature() {
            // Pairs the shared flags with the set of banner variants returned by
            // mapBannerVariants().
            return new mapbanner.MapBannerVariantFeature(AppComponentImpl.featureFlags(appComponent), mapBannerVariants());
        }

        private substitutions.SubstitutionsMapper substitutionsMapper() {
            // Takes four collaborators. The item and price mappers are created inline with no
            // dependencies; options mapping and the substitution feature come from builders.
            return new substitutions.SubstitutionsMapper(new substitutions.SubstitutionItemMapper(), substitutionOptionsMapper(), new substitutions.SubstitutionPriceMapper(), substitutionFeature());
        }

        private com.renvalio.countryswitcher.confirm.CountrySwitchConfirmation countrySwitchConfirmation() {
            // Uses the country the app reports at the moment the confirmation is constructed.
            return new com.renvalio.countryswitcher.confirm.CountrySwitchConfirmation((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private resources.ResourceProvider resourceProvider() {
            // resourceProvider, resourceLoader and localeProvider all call resourceCatalog() and
            // take the crash logger; only resourceLoader adds a fallback.
            return new resources.ResourceProvider(resourceCatalog(), (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(appComponent).get());
        }

        private ToastVariant2 toastVariant2() {
            // Built the same way as toastVariant() further down, from the country code alone.
            return new ToastVariant2((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private endpoints.CheckoutUrlProvider checkoutUrlProvider() {
            // Checkout URLs are shaped by the country code, the service environment and the
            // checkout path set. paymentUrlProvider, orderUrlProvider and accountUrlProvider
            // follow the same three-argument pattern with their own paths.
            return new endpoints.CheckoutUrlProvider((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(), (environment.ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(appComponent).get(), checkoutPaths());
        }

        /**
         * Forwarders for the address picker, basket finder, nutrition, ratings, MitID status,
         * checkout summary and item selector builders. Each passes the component's result through
         * unchanged.
         */
        static addresspicker.BestAddressPicker getBestAddressPicker(ComponentImpl component) {
            return component.bestAddressPicker();
        }

        static com.renvalio.activebasketfinder.model.ZalleFenFinder getZalleFenFinder(ComponentImpl component) {
            return component.zalleFenFinder();
        }

        static nutrition.NutritionInfoProvider getNutritionInfoProvider(ComponentImpl component) {
            return component.nutritionInfoProvider();
        }

        static ratings.RatingsUseCase getRatingsUseCase(ComponentImpl component) {
            return component.ratingsUseCase();
        }

        static mitid.MitIdVerificationStatusUseCase getMitIdVerificationStatusUseCase(ComponentImpl component) {
            return component.mitIdVerificationStatusUseCase();
        }

        static checkoutsummary.CheckoutSummaryProvider getCheckoutSummaryProvider(ComponentImpl component) {
            return component.checkoutSummaryProvider();
        }

        static com.renvalio.menu.domain.ItemSelectorEventHandler getItemSelectorEventHandler(ComponentImpl component) {
            return component.itemSelectorEventHandler();
        }

        private session.SessionReader sessionReader() {
            // Reads the app-level user session; sessionLogger is built from the same session
            // accessor.
            return new session.SessionReader(AppComponentImpl.userSession(appComponent));
        }

        private basketsync.BasketSyncBridge basketSyncBridge() {
            // Argument order is basket module, dispatchers, a scope made from that same module,
            // the sync store, then the locale manager. The scope comes from
            // BasketScopeFactory.create on each call, not from a stored value.
            return basketdi.BasketSyncBridgeFactory.create(basketModule, (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), basketdi.BasketScopeFactory.create(basketModule), basketSyncStore(), (locale.AppLocaleManager) AppComponentImpl.localeManagerProvider(appComponent).get());
        }

        private polling.PollingChecker pollingChecker() {
            // Its only input is pollingInterval(), built again on every call.
            return new polling.PollingChecker(pollingInterval());
        }

        private checkoutflags.CheckoutTrackingFeature checkoutTrackingFeature() {
            // Flag-only feature for checkout tracking, built fresh per call.
            return new checkoutflags.CheckoutTrackingFeature(AppComponentImpl.featureFlags(appComponent));
        }

        private searchlogging.SearchEventLogger searchEventLogger() {
            // Pairs the app EventLogger, cast from its provider, with the screen name provider and
            // the search event mapper built here.
            return new searchlogging.SearchEventLogger((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(), screenNameProvider(), searchEventMapper());
        }

        private contentreport.ContentReportAvailability contentReportAvailability() {
            // Receives only a DsaContentReportFeature, newly built by dsaContentReportFeature()
            // for this call.
            return new contentreport.ContentReportAvailability(dsaContentReportFeature());
        }

        private com.privomex.freedelivery.management.ui.FreeDeliveryTermsProvider freeDeliveryTermsProvider() {
            // Country-only input, the same as freeDeliveryLinksProvider.
            return new com.privomex.freedelivery.management.ui.FreeDeliveryTermsProvider((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private resources.ResourceLoader resourceLoader() {
            // Each call creates a new DefaultResourceFallback, so no fallback instance is shared
            // between loaders.
            return new resources.ResourceLoader(resourceCatalog(), (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(appComponent).get(), new fallback.DefaultResourceFallback());
        }

        private menu.ProductDetailsFeatureChecker productDetailsFeatureChecker() {
            // Wraps the result of productDetailsFeatures(); it has no other inputs.
            return new menu.ProductDetailsFeatureChecker(productDetailsFeatures());
        }

        private x_2 bffRetrofit() {
            // Built from the app's OkHttpClient and configuration through BffRetrofitFactory. Each
            // call goes through the factory again, since nothing is kept here.
            return bffdi.BffRetrofitFactory.create((OkHttpClient) AppComponentImpl.okHttpClientProvider(appComponent).get(), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
        }

        private com.renvalio.experiment.fullstack.LocationUseAddressBookCoordinatesCountryFeature.LocationUseAddressBookCoordinatesCountryConfiguration locationUseAddressBookCoordinatesCountryConfiguration() {
            // Only the country code feeds this configuration;
            // locationUseAddressBookCoordinatesCountryFeature wraps it together with the feature
            // flags.
            return new com.renvalio.experiment.fullstack.LocationUseAddressBookCoordinatesCountryFeature.LocationUseAddressBookCoordinatesCountryConfiguration((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private menuflags.MenuCategoriesFeature menuCategoriesFeature() {
            // Flag-only feature for menu categories.
            return new menuflags.MenuCategoriesFeature(AppComponentImpl.featureFlags(appComponent));
        }

        private com.renvalio.authorization.ui.fragments.mfa.MfaViewModelFactory mfaViewModelFactory() {
            // Seven arguments mix app singletons (event logger, app info, event tracker,
            // navigator, dispatchers) with the screen name provider and the MFA repository built
            // here. Their order must match the factory constructor, and each provider result is
            // cast to its declared type.
            return new com.renvalio.authorization.ui.fragments.mfa.MfaViewModelFactory((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(), screenNameProvider(), AppComponentImpl.appInfo(appComponent),
                    (JetEventTracker) AppComponentImpl.eventTrackerProvider(appComponent).get(), mfaRepository(), AppComponentImpl.mfaNavigator(appComponent), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get());
        }

        private orderhelp.OrderHelpTitleMapper orderHelpTitleMapper() {
            // Uses the same orderDetailsFormatter() builder as the order item and totals sections.
            return new orderhelp.OrderHelpTitleMapper(orderDetailsFormatter());
        }

        private mapbanner.MapBannerAnimationFeature mapBannerAnimationFeature() {
            // Flag-only feature for map banner animation.
            return new mapbanner.MapBannerAnimationFeature(AppComponentImpl.featureFlags(appComponent));
        }

        private app.tallevik.RecentSearchItemMapper recentSearchItemMapper() {
            // Worked trace: one call reads the country code provider twice. The first read happens
            // here; the second happens inside locationUseDisplayLinesConfiguration(), which is
            // reached through locationUseDisplayLinesFeature().
            return new app.tallevik.RecentSearchItemMapper((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(), locationUseDisplayLinesFeature());
        }

        private app.menu.header.PriceDiscountFormatter priceDiscountFormatter() {
            // Formats discounts with the app MoneyFormatter, cast from its provider.
            return new app.menu.header.PriceDiscountFormatter((money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(appComponent).get());
        }

        private resources.LocaleProvider localeProvider() {
            // Shares resourceCatalog() and the crash logger with resourceProvider, but has no
            // fallback argument.
            return new resources.LocaleProvider(resourceCatalog(), (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(appComponent).get());
        }

        private preferences.UserPreferences userPreferences() {
            // Backed by feature flags alone.
            return new preferences.UserPreferences(AppComponentImpl.featureFlags(appComponent));
        }

        private endpoints.PaymentUrlProvider paymentUrlProvider() {
            return new endpoints.PaymentUrlProvider((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(), (environment.ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(appComponent).get(), paymentPaths());
        }

        /**
         * Forwarders for the brand, menu mapping, basket finder mapping, payment options and
         * preference builders, each returning the instance method's result.
         */
        static brand.BrandFeatures getBrandFeatures(ComponentImpl component) {
            return component.brandFeatures();
        }

        static com.renvalio.menu.model.mapper.MenuItemUiMapper getMenuItemUiMapper(ComponentImpl component) {
            return component.menuItemUiMapper();
        }

        static com.renvalio.menu.domain.MenuProductResolver getMenuProductResolver(ComponentImpl component) {
            return component.menuProductResolver();
        }

        static com.renvalio.activebasketfinder.model.ZalleFenMapper getZalleFenMapper(ComponentImpl component) {
            return component.zalleFenMapper();
        }

        static preferences.NotificationPreferences getNotificationPreferences(ComponentImpl component) {
            return component.notificationPreferences();
        }

        static paymentoptions.PaymentOptionsProvider getPaymentOptionsProvider(ComponentImpl component) {
            return component.paymentOptionsProvider();
        }

        static preferences.PrivacyPreferences getPrivacyPreferences(ComponentImpl component) {
            return component.privacyPreferences();
        }

        private localeformat.LocaleFormatter localeFormatter() {
            // Uses the app locale manager, which basketSyncBridge and menuDomainOffer also receive
            // through the same provider.
            return new localeformat.LocaleFormatter((locale.AppLocaleManager) AppComponentImpl.localeManagerProvider(appComponent).get());
        }

        private com.renvalio.countryswitcher.ui.CountrySwitcherViewModelFactory countrySwitcherViewModelFactory() {
            // CountryListMapper and CountryFlagMapper are created inline on each call. The factory
            // also gets the current country, dispatchers, the switcher repository and the switcher
            // tracker.
            return new com.renvalio.countryswitcher.ui.CountrySwitcherViewModelFactory(new countrylist.CountryListMapper(), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(),
                    (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), countrySwitcherRepository(), countrySwitcherTracker(), new countrylist.CountryFlagMapper());
        }

        private ordertrackingevents.OrderTrackingEventTracker orderTrackingEventTracker() {
            // Its only collaborator is the app JetEventTracker, cast from its provider.
            return new ordertrackingevents.OrderTrackingEventTracker((JetEventTracker) AppComponentImpl.eventTrackerProvider(appComponent).get());
        }

        private home.HomeScreenCoordinator homeScreenCoordinator() {
            // Repository, banners, tracker and features all come from builders of this class, so
            // one coordinator call builds all four chains.
            return new home.HomeScreenCoordinator(homeRepository(), homeBannersProvider(), homeTracker(), homeFeatures());
        }

        private com.renvalio.menu.domain.MenuItemResolver menuItemResolver() {
            // menuItemResolver and menuItemDetailsResolver both build on menuDataSource().
            return new com.renvalio.menu.domain.MenuItemResolver(menuDataSource());
        }

        private listing.ListingBannerProvider listingBannerProvider() {
            // Wraps the listing banner repository and takes nothing else.
            return new listing.ListingBannerProvider(listingBannerRepository());
        }

        private com.privomex.freedelivery.management.ui.FreeDeliveryLinksProvider freeDeliveryLinksProvider() {
            return new com.privomex.freedelivery.management.ui.FreeDeliveryLinksProvider((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private com.renvalio.menu.domain.MenuDomainOffer menuDomainOffer() {
            // Shares menuStore() and deliveryTimeFormatter() with menuOfferFilter. It also
            // receives dispatchers and the locale manager from the app component.
            return new com.renvalio.menu.domain.MenuDomainOffer(menuStore(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), (locale.AppLocaleManager) AppComponentImpl.localeManagerProvider(appComponent).get(), menuOfferMapper(), deliveryTimeFormatter());
        }

        private orderhelp.OrderHelpOptions orderHelpOptions() {
            // Pairs the help repository with the help tracker, both built here.
            return new orderhelp.OrderHelpOptions(orderHelpRepository(), orderHelpTracker());
        }

        private LanraLiaAccountService lanraLiaAccountService() {
            // The LanraLia factories take app configuration first, then service factory.
            return jetpaydi.LanraLiaAccountServiceFactory.create((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), AppComponentImpl.serviceFactory(appComponent));
        }

        private com.renvalio.experiment.fullstack.LocationUseAddressBookCoordinatesCountryFeature locationUseAddressBookCoordinatesCountryFeature() {
            // Feature flags plus the country-keyed configuration built just above, which is
            // rebuilt on each call.
            return new com.renvalio.experiment.fullstack.LocationUseAddressBookCoordinatesCountryFeature(AppComponentImpl.featureFlags(appComponent), locationUseAddressBookCoordinatesCountryConfiguration());
        }

        private menuflags.MenuHeaderTilesFeature menuHeaderTilesFeature() {
            // menuHeaderTilesMapper builds its own copy of this feature on each call.
            return new menuflags.MenuHeaderTilesFeature(AppComponentImpl.featureFlags(appComponent));
        }

        private alcoholcheck.AlcoholCheckLogger alcoholCheckLogger() {
            // The screen name provider is the only input.
            return new alcoholcheck.AlcoholCheckLogger(screenNameProvider());
        }

        private orderhelp.OrderHelpStatusMapper orderHelpStatusMapper() {
            // Creates a new OrderStatusMapper inline; orderStatusSection makes another, so each
            // holds its own mapper.
            return new orderhelp.OrderHelpStatusMapper(new orderstatusmapping.OrderStatusMapper(), orderHelpStatusFormatter());
        }

        private mapbanner.MapBannerEtaFeature mapBannerEtaFeature() {
            // Flag-only feature for the map banner ETA.
            return new mapbanner.MapBannerEtaFeature(AppComponentImpl.featureFlags(appComponent));
        }

        private basketmenu.BasketMenuProvider basketMenuProvider() {
            // The provider, its mapper and stampCardProvider all read the app's basket menu data.
            return new basketmenu.BasketMenuProvider(basketMenuMapper());
        }

        private restaurantdata.RestaurantInfoRepository restaurantInfoRepository() {
            // RestaurantInfoRepository receives the basket API service. The imported
            // RestaurantInfoService is the com.renvalio.basketapi type, not the restaurant-info one
            // of the same simple name.
            return new restaurantdata.RestaurantInfoRepository(restaurantInfoService(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(),
                    (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(appComponent).get());
        }

        private LocationServicesFlag locationServicesFlag() {
            // Keyed only by the current country code.
            return new LocationServicesFlag((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private ordertracking.OrderTrackingLogger orderTrackingLogger() {
            // Combines the app tracking context, the event logger and the event tracker.
            return new ordertracking.OrderTrackingLogger(AppComponentImpl.trackingContext(appComponent), (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(), (JetEventTracker) AppComponentImpl.eventTrackerProvider(appComponent).get());
        }

        private endpoints.HelpUrlProvider helpUrlProvider() {
            // Takes only the country and the service environment; unlike the other URL providers
            // in this class it has no path set argument.
            return new endpoints.HelpUrlProvider((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(), (environment.ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(appComponent).get());
        }

        /**
         * Forwarders for order details, basket tray mapping, autocomplete reporting, preferences
         * and order history.
         */
        static orderdetails.OrderDetailsFactory getOrderDetailsFactory(ComponentImpl component) {
            return component.orderDetailsFactory();
        }

        static com.renvalio.menu.model.mapper.DisplayBasketTrayMapper getDisplayBasketTrayMapper(ComponentImpl component) {
            return component.displayBasketTrayMapper();
        }

        static com.renvalio.location.oneaddressautocomplete.AutocompleteEventReporter getAutocompleteEventReporter(ComponentImpl component) {
            return component.autocompleteEventReporter();
        }

        static brand.BrandPreferences getBrandPreferences(ComponentImpl component) {
            return component.brandPreferences();
        }

        static preferences.MarketingPreferences getMarketingPreferences(ComponentImpl component) {
            return component.marketingPreferences();
        }

        static orderhistory.OrderHistoryRepository getOrderHistoryRepository(ComponentImpl component) {
            return component.orderHistoryRepository();
        }

        static preferences.DisplayPreferences getDisplayPreferences(ComponentImpl component) {
            return component.displayPreferences();
        }

        private session.SessionLogger sessionLogger() {
            // Built from the same app user session as sessionReader.
            return new session.SessionLogger(AppComponentImpl.userSession(appComponent));
        }

        private locationservices.LocationPermissionChecker locationPermissionChecker() {
            // Checks permissions through the app's location services accessor.
            return new locationservices.LocationPermissionChecker(AppComponentImpl.locationServices(appComponent));
        }

        private support.SupportConfiguration supportConfiguration() {
            // Country-only configuration.
            return new support.SupportConfiguration((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private checkoutflags.CheckoutDelegateFeature checkoutDelegateFeature() {
            // Flag-only feature for checkout delegation.
            return new checkoutflags.CheckoutDelegateFeature(AppComponentImpl.featureFlags(appComponent));
        }

        private banners.BannerFactory bannerFactory() {
            // bannerFactory and bannerVisibility both call bannerRepository().
            return new banners.BannerFactory(bannerRepository(), bannerTracker());
        }

        private onboarding.OnboardingFactory onboardingFactory() {
            // Repository, tracker and features all come from builders here.
            return new onboarding.OnboardingFactory(onboardingRepository(), onboardingTracker(), onboardingFeatures());
        }

        private freedeliverytracking.FreeDeliveryTracker freeDeliveryTracker() {
            // Uses the app JetEventTracker, cast from its provider.
            return new freedeliverytracking.FreeDeliveryTracker((JetEventTracker) AppComponentImpl.eventTrackerProvider(appComponent).get());
        }

        private com.renvalio.menu.domain.MenuOfferFilter menuOfferFilter() {
            // Uses the same menuStore() and deliveryTimeFormatter() builders as menuDomainOffer,
            // but without dispatchers or a locale.
            return new com.renvalio.menu.domain.MenuOfferFilter(menuStore(), deliveryTimeFormatter());
        }

        private com.renvalio.menu.domain.MenuAvailabilityChecker menuAvailabilityChecker() {
            // Wraps restaurantAvailability() alone.
            return new com.renvalio.menu.domain.MenuAvailabilityChecker(restaurantAvailability());
        }

        private LanraLiaAllowanceService lanraLiaAllowanceService() {
            return jetpaydi.LanraLiaAllowanceServiceFactory.create((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), AppComponentImpl.serviceFactory(appComponent));
        }

        private com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature.LocationUseDisplayLinesConfiguration locationUseDisplayLinesConfiguration() {
            // The country code is the only input; locationUseDisplayLinesFeature pairs it with
            // flags.
            return new com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature.LocationUseDisplayLinesConfiguration((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private DsaContentReportFeature dsaContentReportFeature() {
            // Each call returns a new feature over the shared flags; contentReportMessages and
            // contentReportAvailability each make their own call.
            return new DsaContentReportFeature(AppComponentImpl.featureFlags(appComponent));
        }

        private searchui.RecentSearchSettings recentSearchSettings() {
            // Country-only settings for recent searches.
            return new searchui.RecentSearchSettings((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private orderdetails.OrderDetailsSectionBuilder orderDetailsSectionBuilder() {
            // Eleven sections are passed in the order the builder's constructor declares. Building
            // one builder runs all eleven section builders and their dependencies;
            // orderStatusSection alone adds an OrderStatusMapper, a maps logger, a tracker and a
            // features object.
            return new orderdetails.OrderDetailsSectionBuilder(restaurantSection(), deliveryAddressSection(), orderItemsSection(), paymentSection(), notesSection(), helpSection(), orderStatusSection(), reorderSection(), feesSection(), rewardsSection(), tipsSection());
        }

        private CountryRolloutFeature countryRolloutFeature() {
            // Combines flags with the current country, unlike the flag-only features.
            return new CountryRolloutFeature(AppComponentImpl.featureFlags(appComponent), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private menuheader.MenuHeaderTilesMapper menuHeaderTilesMapper() {
            // Builds its own MenuHeaderTilesFeature and formats money with the app MoneyFormatter.
            return new menuheader.MenuHeaderTilesMapper(menuHeaderTilesFeature(), (money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(appComponent).get());
        }

        private restaurantdetails.RestaurantDetailsRepository restaurantDetailsRepository() {
            // Uses restaurantInfoApi(), the restaurant-info RestaurantInfoService, while
            // restaurantInfoRepository uses the basket API one. The remaining four arguments match
            // between the two.
            return new restaurantdetails.RestaurantDetailsRepository(restaurantInfoApi(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(),
                    (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(appComponent).get());
        }

        private reviewsummary.ReviewSummaryRepository reviewSummaryRepository() {
            // Service, dispatchers, mapper and cache; only the dispatchers come from the app
            // component.
            return new reviewsummary.ReviewSummaryRepository(reviewSummaryService(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), reviewSummaryMapper(), reviewSummaryCache());
        }

        private checkoutcontroller.CheckoutController checkoutController() {
            // Six collaborators. String resources come straight from the app component; everything
            // else comes from builders here.
            return new checkoutcontroller.CheckoutController(checkoutRepository(), checkoutConfigProvider(), checkoutValidator(), AppComponentImpl.stringResources(appComponent), checkoutTracker(), checkoutNavigator());
        }

        private endpoints.OrderUrlProvider orderUrlProvider() {
            return new endpoints.OrderUrlProvider((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(), (environment.ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(appComponent).get(), orderPaths());
        }

        /**
         * Forwarders for maps ordering, menu search, product info, polling, language and address
         * location, and account preferences.
         */
        static mapsorders.OrderFromMapsHandler getOrderFromMapsHandler(ComponentImpl component) {
            return component.orderFromMapsHandler();
        }

        static menusearch.MenuSearchProvider getMenuSearchProvider(ComponentImpl component) {
            return component.menuSearchProvider();
        }

        static com.renvalio.menu.domain.ProductInfoProvider getProductInfoProvider(ComponentImpl component) {
            return component.productInfoProvider();
        }

        static polling.PollingScheduler getPollingScheduler(ComponentImpl component) {
            return component.pollingScheduler();
        }

        static preferences.LanguagePreferences getLanguagePreferences(ComponentImpl component) {
            return component.languagePreferences();
        }

        static addresslocation.AddressLocationHandler getAddressLocationHandler(ComponentImpl component) {
            return component.addressLocationHandler();
        }

        static preferences.AccountPreferences getAccountPreferences(ComponentImpl component) {
            return component.accountPreferences();
        }

        private legal.LegalLinksProvider legalLinksProvider() {
            // Country-only input for legal links.
            return new legal.LegalLinksProvider((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private com.renvalio.experiment.fullstack.CheckoutExperiment checkoutExperiment() {
            // Flag-only checkout experiment.
            return new com.renvalio.experiment.fullstack.CheckoutExperiment(AppComponentImpl.featureFlags(appComponent));
        }

        private com.renvalio.menu.domain.MenuCategoryResolver menuCategoryResolver() {
            // Combines a category repository from this component with the app-level menu cache.
            return new com.renvalio.menu.domain.MenuCategoryResolver(menuCategoryRepository(), AppComponentImpl.menuCache(appComponent));
        }

        private com.renvalio.activebasketfinder.model.ZalleFenModel zalleFenModel() {
            // The cache comes from the RestaurantsAndFilters holder rather than the app component,
            // and the cast narrows that provider's result to ZalleFenCache.
            return new com.renvalio.activebasketfinder.model.ZalleFenModel(zalleFenRepository(),
                    (com.renvalio.activebasketfinder.model.ZalleFenCache) RestaurantsAndFilters.zalleFenCacheProvider(moduleHolder).get(), zalleFenTracker());
        }

        private recentsearch.SaveRecentSearchUseCase saveRecentSearchUseCase() {
            // Writes through the same recent-search DAO provider that getMostRecentSearchUseCase
            // reads.
            return new recentsearch.SaveRecentSearchUseCase((searchdb.RecentSearchDao) AppComponentImpl.recentSearchDaoProvider(appComponent).get());
        }

        private com.renvalio.menu.model.mapper.StampCardWidgetMapper stampCardWidgetMapper() {
            // Unlike the other builders, this calls menuStepperMapper() on the app component
            // instance instead of a static accessor. It also receives basket menu data, a feature
            // set, the crash logger and strings.
            return new com.renvalio.menu.model.mapper.StampCardWidgetMapper(AppComponentImpl.basketMenuData(appComponent), menuFeatureSet(), (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(appComponent).get(), AppComponentImpl.stringResources(appComponent), appComponent.menuStepperMapper());
        }

        private com.renvalio.experiment.fullstack.FreeDeliveryExperiment freeDeliveryExperiment() {
            // freeDeliveryEligibility builds one of these on each of its calls.
            return new com.renvalio.experiment.fullstack.FreeDeliveryExperiment(AppComponentImpl.featureFlags(appComponent));
        }

        private recentsearch.GetMostRecentSearchUseCase getMostRecentSearchUseCase() {
            // The DAO is cast from its provider on each call.
            return new recentsearch.GetMostRecentSearchUseCase((searchdb.RecentSearchDao) AppComponentImpl.recentSearchDaoProvider(appComponent).get());
        }

        private mapsorders.OrderFromMapsLogger orderFromMapsLogger() {
            // Takes only the app EventLogger; orderStatusSection builds one of these for each
            // section.
            return new mapsorders.OrderFromMapsLogger((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private jetpayui.LanraLiaBalanceFormatter lanraLiaBalanceFormatter() {
            // Wraps the LanraLia balance repository.
            return new jetpayui.LanraLiaBalanceFormatter(lanraLiaBalanceRepository());
        }

        private com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature locationUseDisplayLinesFeature() {
            // Flags plus a country-keyed display-lines configuration rebuilt on each call.
            return new com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature(AppComponentImpl.featureFlags(appComponent), locationUseDisplayLinesConfiguration());
        }

        private menuflags.MenuDealsFeature menuDealsFeature() {
            // Flag-only menu deals feature.
            return new menuflags.MenuDealsFeature(AppComponentImpl.featureFlags(appComponent));
        }

        private age.verification.usecase.MitIdAgeVerificationUseCase mitIdAgeVerificationUseCase() {
            // Creates an AgeVerificationMapper inline; the repository comes from a builder and the
            // dispatchers from the app component.
            return new age.verification.usecase.MitIdAgeVerificationUseCase(mitIdAgeVerificationRepository(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), new ageverificationmapping.AgeVerificationMapper());
        }

        private BrandMarketingFeature brandMarketingFeature() {
            // Flag-only brand marketing feature.
            return new BrandMarketingFeature(AppComponentImpl.featureFlags(appComponent));
        }

        private app.orders.mapbanner.OrdersUpdatedMapBannerFeature.OrdersMapBannerCountryFlag ordersMapBannerCountryFlag() {
            // Country flag nested in OrdersUpdatedMapBannerFeature and built from the country code
            // alone.
            return new app.orders.mapbanner.OrdersUpdatedMapBannerFeature.OrdersMapBannerCountryFlag((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private ToastVariant toastVariant() {
            // Country-only toast variant, matching toastVariant2.
            return new ToastVariant((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get());
        }

        private RestaurantInfoService restaurantInfoService() {
            // Basket API service built from the shared service factory; restaurantInfoApi() uses
            // the same factory for the other RestaurantInfoService.
            return basketapidi.RestaurantInfoServiceFactory.create(AppComponentImpl.serviceFactory(appComponent));
        }

        private andplug.AndPlugApi andPlugApi() {
            // Uses andPlugServiceFactory, a different accessor from the serviceFactory the other
            // API builders use.
            return andplugdi.AndPlugApiFactory.create(AppComponentImpl.andPlugServiceFactory(appComponent));
        }

        private basketmenu.BasketMenuMapper basketMenuMapper() {
            // Maps the app's basket menu data and takes no other input.
            return new basketmenu.BasketMenuMapper(AppComponentImpl.basketMenuData(appComponent));
        }

        private endpoints.AccountUrlProvider accountUrlProvider() {
            // Account URLs come from the country, the environment and accountPaths().
            return new endpoints.AccountUrlProvider((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(appComponent).get(), (environment.ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(appComponent).get(), accountPaths());
        }

        /**
         * Forwarders for the experiment runner, menu search mapping, payment methods, banners,
         * shared preferences, deep links and payment preferences.
         */
        static com.renvalio.experiment.fullstack.ExperimentRunner getExperimentRunner(ComponentImpl component) {
            return component.experimentRunner();
        }

        static menusearch.MenuSearchMapper getMenuSearchMapper(ComponentImpl component) {
            return component.menuSearchMapper();
        }

        static paymentmethods.PaymentMethodProvider getPaymentMethodProvider(ComponentImpl component) {
            return component.paymentMethodProvider();
        }

        static banners.BannerProvider getBannerProvider(ComponentImpl component) {
            return component.bannerProvider();
        }

        static SharedPreferences getSharedPreferences(ComponentImpl component) {
            return component.sharedPreferences();
        }

        static deeplinks.DeepLinkNavigator getDeepLinkNavigator(ComponentImpl component) {
            return component.deepLinkNavigator();
        }

        static preferences.PaymentPreferences getPaymentPreferences(ComponentImpl component) {
            return component.paymentPreferences();
        }

        private checkoutconfig.CheckoutConfigProvider checkoutConfigProvider() {
            // App configuration, the checkout config repository and the remote config store, in
            // that order.
            return new checkoutconfig.CheckoutConfigProvider((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), checkoutConfigRepository(), (remoteconfig.RemoteConfigStore) AppComponentImpl.remoteConfigStoreProvider(appComponent).get());
        }

        private authtracking.LoginEventTracker loginEventTracker() {
            // Event logger, app info, dispatchers and crash logger, all taken from the app
            // component.
            return new authtracking.LoginEventTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(), AppComponentImpl.appInfo(appComponent), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(),
                    (logging.CrashLogger) AppComponentImpl.crashLoggerProvider(appComponent).get());
        }

        private reorderlog.ReorderEventLogger reorderEventLogger() {
            // Takes only the app EventLogger.
            return new reorderlog.ReorderEventLogger((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private com.renvalio.settings.usecase.SettingsUseCase settingsUseCase() {
            // The builders elsewhere resolve providers with get(); this one instead hands the
            // settings repository provider itself to bB.b_2.a and passes that call's result on.
            return new com.renvalio.settings.usecase.SettingsUseCase(bB.b_2.a(AppComponentImpl.settingsRepositoryProvider(appComponent)));
        }

        private banners.BannerVisibility bannerVisibility() {
            // Shares bannerRepository() with bannerFactory.
            return new banners.BannerVisibility(bannerRepository());
        }

        private tellenia.StampCardProvider stampCardProvider() {
            // Reads the app's basket menu data, as basketMenuMapper does.
            return new tellenia.StampCardProvider(AppComponentImpl.basketMenuData(appComponent));
        }

        private freedeliveryflags.FreeDeliveryEligibility freeDeliveryEligibility() {
            // Remote config store, a newly built FreeDeliveryExperiment and the free delivery
            // repository.
            return new freedeliveryflags.FreeDeliveryEligibility((remoteconfig.RemoteConfigStore) AppComponentImpl.remoteConfigStoreProvider(appComponent).get(), freeDeliveryExperiment(), freeDeliveryRepository());
        }

        private addressform.AddressFormMapper addressFormMapper() {
            // Creates a new AddressFieldMapper inline; addressValidator creates a separate one.
            return new addressform.AddressFormMapper(new addressform.AddressFieldMapper(), addressFormatter(), addressFormFeatures());
        }

        private orderdetails.OrderStatusSection orderStatusSection() {
            // Order repository from its provider, plus a new OrderStatusMapper, a maps logger, a
            // tracker and features.
            return new orderdetails.OrderStatusSection((orderrepo.OrderRepository) AppComponentImpl.orderRepositoryProvider(appComponent).get(), new orderstatusmapping.OrderStatusMapper(), orderFromMapsLogger(), orderStatusTracker(), orderStatusFeatures());
        }

        private lanralia.LanraLiaRepository lanraLiaRepository() {
            // Service, cache and mapper from builders, plus the app remote config store.
            return new lanralia.LanraLiaRepository(lanraLiaService(), lanraLiaCache(), lanraLiaMapper(), (remoteconfig.RemoteConfigStore) AppComponentImpl.remoteConfigStoreProvider(appComponent).get());
        }

        private com.renvalio.menu.domain.MenuItemDetailsResolver menuItemDetailsResolver() {
            // Shares menuDataSource() with menuItemResolver.
            return new com.renvalio.menu.domain.MenuItemDetailsResolver(menuDataSource());
        }

        private menuflags.MenuAllergensFeature menuAllergensFeature() {
            // Flag-only allergens feature.
            return new menuflags.MenuAllergensFeature(AppComponentImpl.featureFlags(appComponent));
        }

        private mitid.MitIdVerificationStatusUseCase mitIdVerificationStatusUseCase() {
            // Repository from a builder and dispatchers from the app component.
            return new mitid.MitIdVerificationStatusUseCase(mitIdVerificationRepository(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get());
        }

        private orderdetails.OrderTotalsSection orderTotalsSection() {
            // Uses the same orderDetailsFormatter() builder as the other order sections.
            return new orderdetails.OrderTotalsSection(orderDetailsFormatter());
        }

        private app.orders.mapbanner.OrdersUpdatedMapBannerFeature ordersUpdatedMapBannerFeature() {
            // Flags plus the nested country flag built just above.
            return new app.orders.mapbanner.OrdersUpdatedMapBannerFeature(AppComponentImpl.featureFlags(appComponent), ordersMapBannerCountryFlag());
        }

        private addressvalidation.AddressValidator addressValidator() {
            // Six inputs. AddressFieldMapper and PostcodeValidator are created inline, and the
            // time provider comes from the app component; the rules and the postcode formatter
            // come from builders.
            return new addressvalidation.AddressValidator(addressRules(), addressRulesConfig(), postcodeFormatter(), new addressform.AddressFieldMapper(), new addressvalidation.PostcodeValidator(), AppComponentImpl.timeProvider(appComponent));
        }

        private com.renvalio.restaurantinfo.network.api.RestaurantInfoService restaurantInfoApi() {
            // The fully qualified return type separates this restaurant-info service from the
            // imported basket API RestaurantInfoService.
            return restaurantinfodi.RestaurantInfoApiFactory.create(AppComponentImpl.serviceFactory(appComponent));
        }

        private com.renvalio.menu.domain.MenuLoader menuLoader() {
            // Wraps menuFetcher() alone.
            return new com.renvalio.menu.domain.MenuLoader(menuFetcher());
        }

        private deliverytime.DeliveryTimeFormatter deliveryTimeFormatter() {
            // The app time provider is the only input; menuDomainOffer and menuOfferFilter each
            // call this builder.
            return new deliverytime.DeliveryTimeFormatter(AppComponentImpl.timeProvider(appComponent));
        }
    }
}
