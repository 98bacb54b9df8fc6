/*
 * Builds the object graph behind a view-model scope. Private factory methods assemble
 * repositories, mappers, trackers, flags and experiments by calling one another and by pulling
 * shared objects from the application component and a DataModule. Most factories build their
 * result with new on every call and keep nothing, so two calls give two objects, and a helper
 * reached from two places is built twice. Objects taken from a provider's get() or a module's
 * static provide method are whatever those return. The static access methods let other nested
 * components reach these private products by passing a ComponentImpl in.
 */
package app.di3;

import com.braze.Braze;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.checkout.api.service.CustomerDetailsService;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.modules.ConfigurationModule_ProvideSystemTimeProviderFactory;
import com.renvalio.experiment.fullstack.OffersExperiment;
import com.renvalio.experiment.fullstack.RewardsExperiment;
import com.renvalio.experiment.fullstack.SearchExperiment;
import com.renvalio.location.api.geo.service.JetGeolocationService;
import com.renvalio.menu.model.mapper.ProductMapper;
import com.renvalio.menu.model.mapper.VariationMapper;
import com.renvalio.serp.screen.model.network.api.DishSearchService;
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService;
import com.renvalio.serp.screen.viewmodel.SearchScreenViewModel;

import java.time.Clock;
import java.util.Set;

/**
 * Final outer class that only serves as the holder for the nested component shown below; it adds
 * no state of its own.
 */
public final class AppComponent {

    // View-model scoped component: holds the view-model providers and builds their dependencies.
    private static final class ComponentImpl extends ComponentBase {
        /**
         * Provider slots for view models, one per screen model. They are not final and are read
         * through get(), so a factory that touches one, as customerDetailsStateFactory does with
         * consentProvider, needs that slot set before it runs or get() is called on null.
         */
        private inject.Provider<com.renvalio.helpcentre.ui.faq.FaqArticleViewModel> faqArticleProvider;
        private inject.Provider<stampcardslogging.TelleNiaLoggingViewModel> telleNiaLoggingProvider;
        private inject.Provider<com.renvalio.helpcentre.ui.faq.FaqDetailViewModel> faqDetailProvider;
        private inject.Provider<com.privomex.tellenia.TelleNiaViewModel> telleNiaProvider;
        private inject.Provider<marketing.MarketingViewModel> marketingProvider;
        private inject.Provider<discounts.DiscountsViewModel> discountsProvider;
        private inject.Provider<com.privomex.freedelivery.management.ui.FreeDeliveryManagementViewModel> freeDeliveryManagementProvider;
        private inject.Provider<assistantui.AssistantViewModel> assistantProvider;
        private inject.Provider<com.renvalio.menu.valvivan.ValviVanViewModel> valviVanProvider;
        private inject.Provider<com.renvalio.webpage.WebPageViewModel> webPageProvider;
        private inject.Provider<com.renvalio.menu.valvivan.GroupOrderJoinViewModel> groupOrderJoinProvider;
        private inject.Provider<help.HelpViewModel> helpProvider;
        private inject.Provider<com.renvalio.addressbook.ui.addressbook.fragment.AddressBookViewModel.Factory> addressBookFragmentProvider;
        private inject.Provider<com.renvalio.appsupport.version.ui.offline.OfflineViewModel.Factory> offlineVersionProvider;
        private inject.Provider<com.renvalio.location.mapvalidation.MapValidationViewModel.Factory> searchOnMapModelProvider;
        private inject.Provider<coupons.CouponsViewModel> couponsProvider;
        private inject.Provider<deposits.DepositViewModel> depositProvider;
        private inject.Provider<com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel.Factory> orderDetailsProvider;
        private inject.Provider<com.renvalio.reorder.ReorderViewModel.Factory> reorderProvider;
        private inject.Provider<com.renvalio.orders.ui.main.OrdersViewModel> orderMainProvider;
        private inject.Provider<com.renvalio.feedback.ui.FeedbackViewModel> feedbackProvider;
        private inject.Provider<account.AccountViewModel> accountProvider;
        private inject.Provider<customerui.CustomerDetailsUiViewModel> customerDetailsUiProvider;
        private inject.Provider<com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel> paymentProvidersProvider;
        private inject.Provider<homescreen.HomeViewModel> homeProvider;
        private inject.Provider<customerui.CustomerDetailsScreenViewModel> customerDetailsViewModelProvider;
        private inject.Provider<orderstatus.OrderStatusViewModel> orderStatusProvider;
        private inject.Provider<com.privomex.plus.membership.management.screen.MembershipManagementViewModel> membershipManagementProvider;
        private inject.Provider<com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivityViewModel> addressActivityProvider;
        private inject.Provider<tipping.TipViewModel> tipProvider;
        private inject.Provider<com.renvalio.helpcentre.ui.article.ArticleViewModel> helpArticleProvider;
        private inject.Provider<tipping.TipOptionsViewModel> tipOptionsProvider;
        private inject.Provider<stampcardsui.TelleNiaDetailViewModel> telleNiaDetailProvider;
        private inject.Provider<tipping.TipSummaryViewModel> tipSummaryProvider;
        private inject.Provider<restaurantinfo.RestaurantInfoViewModel> restaurantInfoProvider;
        private inject.Provider<tipping.TipConfirmationViewModel> tipConfirmationProvider;
        private inject.Provider<reviews.ReviewsViewModel> reviewsProvider;
        private inject.Provider<crm.CrmViewModel> crmProvider;
        private inject.Provider<com.renvalio.assistant.ui.button.AssistantButtonViewModel> assistantButtonProvider;
        private inject.Provider<com.renvalio.menu.ui.pdpdescription.PdpDescriptionViewModel> pdpDescriptionProvider;
        private inject.Provider<rollover.RolloverNoticeViewModel> onRolloverNoticeProvider;
        private inject.Provider<com.renvalio.menu.ui.pdpenergylabel.PdpEnergyLabelViewModel> pdpEnergyLabelProvider;
        private inject.Provider<com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModel> createAccountViewModelProvider;
        private inject.Provider<onboardingui.OnboardingViewModel> onboardingProvider;
        private inject.Provider<consent.ConsentViewModel> consentProvider;
        private inject.Provider<prestige.PrestigeViewModel> prestigeProvider;
        private inject.Provider<com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel> customerDetailsProvider;
        private inject.Provider<initialisation.InitViewModel> initProvider;
        private inject.Provider<banners.BannerViewModel> bannerProvider;
        private inject.Provider<groceries.GroceriesViewModel> groceriesProvider;
        private inject.Provider<dealsfeed.DealsViewModel> dealsProvider;
        private inject.Provider<userprofile.UserProfileViewModel> userProfileProvider;
        private inject.Provider<dealsfeed.DealOfTheDayViewModel> dealOfTheDayProvider;
        private inject.Provider<banners.BannerListViewModel> bannerListProvider;
        private inject.Provider<com.renvalio.menu.ui.depositinfo.DepositInfoViewModel> depositInfoProvider;
        private inject.Provider<SearchScreenViewModel> searchScreenViewModelProvider;
        private inject.Provider<navigation.NavigationViewModel> navigationProvider;
        private inject.Provider<com.renvalio.settings.ui.SettingsViewModel> settingsProvider;
        private inject.Provider<com.renvalio.helpcentre.ui.article.ArticleBodyViewModel> articleBodyProvider;
        private inject.Provider<com.renvalio.authorization.ui.social.vm.SocialAuthViewModel> socialAuthProvider;
        /**
         * Final reference to this very instance; it cannot point at any other component.
         */
        private final ComponentImpl self = this;
        /**
         * Application-level component handed to every AppComponentImpl static accessor below,
         * which is how each factory reaches app-wide objects such as experiments, FeatureConfig,
         * the dispatcher provider and the event logger.
         */
        private final AppComponentImpl appComponent;
        /**
         * DataModule passed to DataModule's static accessors for the menu context, the menu state
         * store and the ZalleFen store.
         */
        private final DataModule moduleHolder;
        private final modules.BasketModule basketModule;
        private final modules.CheckoutModule checkoutModule;
        /**
         * Fixed for the component's life, since it is final and assigned once.
         */
        private final vmlifecycle.ViewModelLifecycleHandle viewModelLifecycle;
        private final androidx.lifecycle.b0_2 savedStateHandle;

        // Static accessors used by the other nested components.
        static pricing.PriceFormatter accessPriceFormatter(ComponentImpl component) {
            return component.priceFormatter();
        }

        static listing.ListingRepository accessListingRepository(ComponentImpl component) {
            return component.listingRepository();
        }

        static dishes.DishRepository accessDishRepository(ComponentImpl component) {
            return component.dishRepository();
        }

        static rewardsui.RewardsScreenMapper accessRewardsScreenMapper(ComponentImpl component) {
            return component.rewardsScreenMapper();
        }

        static menuflags.MenuLayoutFlag accessMenuLayoutFlag(ComponentImpl component) {
            return component.menuLayoutFlag();
        }

        static ordering.OrderStatusMapper accessOrderStatusMapper(ComponentImpl component) {
            return component.orderStatusMapper();
        }

        static listingitems.ListingItemMapper accessListingItemMapper(ComponentImpl component) {
            return component.listingItemMapper();
        }

        static ordertracking.OrderTrackingLogger accessOrderTrackingLogger(ComponentImpl component) {
            return component.orderTrackingLogger();
        }

        /**
         * Built bottom-up on each call: a new ExclusionReasonMapper plus the item mapper from
         * exclusionItemMapper(), which itself wraps a new ExclusionTypeMapper.
         */
        private com.privomex.exclusions.domain.mapper.ExclusionsMapper exclusionsMapper() {
            return new com.privomex.exclusions.domain.mapper.ExclusionsMapper(new com.privomex.exclusions.domain.mapper.ExclusionReasonMapper(), exclusionItemMapper());
        }

        private checkoutflags.CheckoutFlag checkoutFlag() {
            // The flag and experiment factories in this class share one pattern: they wrap the app
            // component's experiments object, and some also take a variant provider built from
            // FeatureConfig.
            return new checkoutflags.CheckoutFlag(AppComponentImpl.experiments(appComponent));
        }

        private checkoutdata.CustomerDetailsRepository customerDetailsRepository() {
            // Largest graph in this scope. Each call rebuilds the customer details source (and
            // through it the service and DAO), the mapper, the contact store, validators and a
            // DataStore lookup. The arguments are positional, so adding a dependency means
            // matching the constructor's parameter order exactly.
            return new checkoutdata.CustomerDetailsRepository((coroutines.DispatcherProvider) AppComponentImpl.dispatcherProvider(appComponent).get(), customerDetailsSource(), customerDetailsMapper(), contactDetailsStore(), new customerinfo.CustomerNameFormatter(), checkoutEventTracker(), (config.LocaleConfig) AppComponentImpl.localeConfigProvider(appComponent).get(),
                    preferencesDataStore(), AppComponentImpl.paymentAppInfo(appComponent), addressValidator(), nameValidator());
        }

        private CustomerDetailsService customerDetailsService() {
            // Made by the module from the app's shared Retrofit and EndpointConfig. It is
            // requested anew each time customerDetailsSource() runs.
            return checkoutmodule.CustomerDetailsServiceModule.provide(AppComponentImpl.retrofit(appComponent), (config.EndpointConfig) AppComponentImpl.endpointConfigProvider(appComponent).get());
        }

        private locale.LocaleRepository localeRepository() {
            // Pairs a new LocaleParser with the app's SharedPreferences, so locale data read here
            // comes from the same preferences every other user of that accessor sees.
            return new locale.LocaleRepository(new localeparse.LocaleParser(), AppComponentImpl.sharedPreferences(appComponent));
        }

        private addresses.AddressFormatter addressFormatter() {
            return new addresses.AddressFormatter(addressLabelMapper(), (config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private app.basket.mapper.MenuItemMapper menuItemMapper() {
            // Combines the current user session, the DataModule's menu context and the menu item
            // flags; the session is fetched from its provider at build time, not at mapping time.
            return new app.basket.mapper.MenuItemMapper((session.UserSession) AppComponentImpl.userSessionProvider(appComponent).get(), DataModule.menuContext(moduleHolder), menuItemFlags());
        }

        private notifications.NotificationChannelHelper notificationChannelHelper() {
            return new notifications.NotificationChannelHelper(AppComponentImpl.notificationManager(appComponent));
        }

        private discovery.DiscoveryTracker discoveryTracker() {
            // The impression, click and view event mappers are created new for every tracker
            // built, while the event tracker itself comes from the app component.
            return new discovery.DiscoveryTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponent).get(), discoveryPayloadMapper(), new discoveryevents.ImpressionEventMapper(), new discoveryevents.ClickEventMapper(), new discoveryevents.ViewEventMapper(), discoveryTrackingConfig());
        }

        private basketevents.BasketUpsellExperiment basketUpsellExperiment() {
            return new basketevents.BasketUpsellExperiment(AppComponentImpl.experiments(appComponent), basketUpsellVariantProvider());
        }

        private OffersExperiment offersExperiment() {
            return new OffersExperiment(AppComponentImpl.experiments(appComponent));
        }

        private menuflags.MenuBadgeFlag menuBadgeFlag() {
            return new menuflags.MenuBadgeFlag(AppComponentImpl.experiments(appComponent), menuBadgeVariantProvider());
        }

        private rewardsflags.OneTimePassFlag oneTimePassFlag() {
            return new rewardsflags.OneTimePassFlag(AppComponentImpl.experiments(appComponent));
        }

        private ordermapflags.OrderMapCameraExperiment orderMapCameraExperiment() {
            return new ordermapflags.OrderMapCameraExperiment(AppComponentImpl.experiments(appComponent), orderMapCameraVariantProvider());
        }

        private vouchers.VoucherRepository voucherRepository() {
            return new vouchers.VoucherRepository((vouchersapi.VoucherService) AppComponentImpl.voucherServiceProvider(appComponent).get(), AppComponentImpl.voucherCache(appComponent));
        }

        private frsearch.SearchPageRepository searchPageRepository() {
            return new frsearch.SearchPageRepository((cookbook.CookbookStore) AppComponentImpl.cookbookStoreProvider(appComponent).get());
        }

        private Set<userattributes.UserAttributeProvider> userAttributeProviders() {
            // ImmutableSet.of keeps the four providers in argument order for iteration, throws
            // NullPointerException if any factory returns null, and collapses elements that are
            // equal by equals(). For example, if two of them compared equal, the set would hold
            // three entries. A new DeviceAttributeProvider is made on each call.
            return com.google.common.collect.ImmutableSet.of(orderAttributeProvider(), locationAttributeProvider(), new userattributes.DeviceAttributeProvider(), rewardsAttributeProvider());
        }

        private com.renvalio.menu.domain.MenuPricingUseCase menuPricingUseCase() {
            // menuRepository() and priceFormatter() are called here each time the use case is
            // built, so the use case gets whatever those factories return on that call.
            return new com.renvalio.menu.domain.MenuPricingUseCase(menuRepository(), new menudomainmappers.MenuCategoryMapper(), priceFormatter(), new menuavailability.AvailabilityMapper());
        }

        private ordertracking.OrderTrackingLogger orderTrackingLogger() {
            // Logs order tracking through the app's event logger on the app's dispatcher provider,
            // after passing data through the mapper built here.
            return new ordertracking.OrderTrackingLogger((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(), (coroutines.DispatcherProvider) AppComponentImpl.dispatcherProvider(appComponent).get(), orderTrackingMapper());
        }

        static checkoutmappers.CheckoutMapper accessCheckoutMapper(ComponentImpl component) {
            return component.checkoutMapper();
        }

        static com.renvalio.settings.ui.SettingsMapper accessSettingsMapper(ComponentImpl component) {
            return component.settingsMapper();
        }

        static freedelivery.FreeDeliveryRepository accessFreeDeliveryRepository(ComponentImpl component) {
            return component.freeDeliveryRepository();
        }

        static support.SupportRepository accessSupportRepository(ComponentImpl component) {
            return component.supportRepository();
        }

        static menuflags.MenuSearchFlag accessMenuSearchFlag(ComponentImpl component) {
            return component.menuSearchFlag();
        }

        static orderactions.OrderActionsRepository accessOrderActionsRepository(ComponentImpl component) {
            return component.orderActionsRepository();
        }

        static notifications.NotificationSettings accessNotificationSettings(ComponentImpl component) {
            return component.notificationSettings();
        }

        static SearchExperiment accessSearchExperiment(ComponentImpl component) {
            return component.searchExperiment();
        }

        private com.privomex.exclusions.domain.mapper.ExclusionItemMapper exclusionItemMapper() {
            // Leaf of the exclusions chain: only a new ExclusionTypeMapper is needed, so it has no
            // link to the app component.
            return new com.privomex.exclusions.domain.mapper.ExclusionItemMapper(new com.privomex.exclusions.domain.mapper.ExclusionTypeMapper());
        }

        private messaging.InAppMessageHandler inAppMessageHandler() {
            // Reads user settings and FeatureConfig at build time and adds a customer details
            // tracker built afresh for this handler.
            return new messaging.InAppMessageHandler((Braze) AppComponentImpl.brazeProvider(appComponent).get(), (settings.UserSettings) AppComponentImpl.userSettingsProvider(appComponent).get(), (config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get(), customerDetailsTracker());
        }

        private com.renvalio.experiment.fullstack.CheckoutExperiment checkoutExperiment() {
            return new com.renvalio.experiment.fullstack.CheckoutExperiment(AppComponentImpl.experiments(appComponent), (config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private androidx.datastore.core.h_2<datastoreprefs.StoredPreferences> preferencesDataStore() {
            // Each call asks DataStoreModule again with the context from the app's context module;
            // whether that yields the same DataStore across calls is decided by the module.
            return checkoutmodule.DataStoreModule.provide(contextmodule.ContextFactory.provideContext(AppComponentImpl.contextModule(appComponent)));
        }

        private rewardsdata.RewardsRepository rewardsRepository() {
            // rewardsService() is called each time, while the user session is read from the app's
            // provider.
            return new rewardsdata.RewardsRepository(rewardsService(), (session.UserSession) AppComponentImpl.userSessionProvider(appComponent).get());
        }

        private otp.OtpFlowHandler otpFlowHandler() {
            // Combines metadata from the app component with an OTP repository and tracker built
            // for this handler alone.
            return new otp.OtpFlowHandler((metadata.MetadataService) AppComponentImpl.metadataServiceProvider(appComponent).get(), otpRepository(), otpTracker());
        }

        private receipts.ReceiptRepository receiptRepository() {
            return new receipts.ReceiptRepository((coroutines.DispatcherProvider) AppComponentImpl.dispatcherProvider(appComponent).get(), receiptService());
        }

        private com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsStateFactory customerDetailsStateFactory() {
            // customerDetailsFormatter(), customerDetailsTracker(), loginStateProvider() and
            // checkoutStateStore() are called here and again inside customerDetailsValidator().
            // The state factory and its validator therefore hold separate objects unless those
            // factories return shared instances. consentProvider must be set before this runs.
            return new com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsStateFactory(customerDetailsTracker(), customerDetailsRepository(), consentProvider.get(), customerDetailsFormatter(), customerDetailsValidator(), loginStateProvider(), checkoutStateStore());
        }

        private discoverylist.DiscoveryListFactory discoveryListFactory() {
            // Each list factory gets its own DiscoveryTracker, so the three new event mappers
            // inside it are not shared with other trackers.
            return new discoverylist.DiscoveryListFactory(discoveryTracker(), discoveryItemsFactory());
        }

        private basketevents.BasketEventsExperiment.VariantProvider basketEventsVariantProvider() {
            // The variant provider depends only on FeatureConfig; basketEventsExperiment() pairs
            // it with the experiments object.
            return new basketevents.BasketEventsExperiment.VariantProvider((config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private RewardsExperiment rewardsExperiment() {
            return new RewardsExperiment(AppComponentImpl.experiments(appComponent));
        }

        private notificationflags.NotificationSettingsFlag notificationSettingsFlag() {
            return new notificationflags.NotificationSettingsFlag(AppComponentImpl.experiments(appComponent));
        }

        private com.privomex.rewards.content.onetimepass.OneTimePassContentProvider oneTimePassContentProvider() {
            // Needs oneTimePassFlag() and oneTimePassRepository(), each built new here, plus
            // telleNiaContentProvider(), which rewardsContentProviders() also calls directly.
            return new com.privomex.rewards.content.onetimepass.OneTimePassContentProvider((metadata.MetadataService) AppComponentImpl.metadataServiceProvider(appComponent).get(), oneTimePassFlag(), telleNiaContentProvider(), oneTimePassRepository());
        }

        private ordermapflags.OrderMapStyleFlag orderMapStyleFlag() {
            return new ordermapflags.OrderMapStyleFlag(AppComponentImpl.experiments(appComponent));
        }

        private rewardsflags.RewardsHubFlag rewardsHubFlag() {
            return new rewardsflags.RewardsHubFlag(AppComponentImpl.experiments(appComponent), rewardsHubVariantProvider());
        }

        private frsearch.SearchPageUseCase searchPageUseCase() {
            return new frsearch.SearchPageUseCase(searchPageRepository(), searchPageMapper());
        }

        private Set<rewardscontent.RewardsContentProvider> rewardsContentProviders() {
            // Same ordering and null rules as userAttributeProviders().
            // telleNiaContentProvider() runs twice while this set is built, once as an element
            // and once inside oneTimePassContentProvider(), so the two uses are one object only if
            // that method returns a shared instance.
            return com.google.common.collect.ImmutableSet.of(telleNiaContentProvider(), freeDeliveryContentProvider(), oneTimePassContentProvider(), offersContentProvider(), loyaltyContentProvider());
        }

        private deliveryinfo.DeliveryTracker deliveryTracker() {
            // Only the app's event logger is needed; no mapper sits between this tracker and the
            // logger.
            return new deliveryinfo.DeliveryTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private SearchExperiment searchExperiment() {
            return new SearchExperiment(AppComponentImpl.experiments(appComponent));
        }

        static discovery.DiscoveryEventMapper accessDiscoveryEventMapper(ComponentImpl component) {
            return component.discoveryEventMapper();
        }

        static settingsflags.SettingsScreenFlag accessSettingsScreenFlag(ComponentImpl component) {
            return component.settingsScreenFlag();
        }

        static com.renvalio.menu.domain.MenuCategoriesUseCase accessMenuCategoriesUseCase(ComponentImpl component) {
            return component.menuCategoriesUseCase();
        }

        static rewardsui.RewardsBannerMapper accessRewardsBannerMapper(ComponentImpl component) {
            return component.rewardsBannerMapper();
        }

        static com.renvalio.authorization.ui.fragments.mfa.MfaRouter accessMfaRouter(ComponentImpl component) {
            return component.mfaRouter();
        }

        static checkoutsummary.SummaryRepository accessSummaryRepository(ComponentImpl component) {
            return component.summaryRepository();
        }

        static account.AccountRepository accessAccountRepository(ComponentImpl component) {
            return component.accountRepository();
        }

        static webbridge.BridgeCommandFactory accessBridgeCommandFactory(ComponentImpl component) {
            return component.bridgeCommandFactory();
        }

        private com.renvalio.experiment.fullstack.BasketExperiment.VariantProvider basketExperimentVariantProvider() {
            return new com.renvalio.experiment.fullstack.BasketExperiment.VariantProvider((config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private searchconfig.SearchConfig searchConfig() {
            return new searchconfig.SearchConfig((config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private customerdata.CustomerDetailsSource customerDetailsSource() {
            // The module picks the source from the remote service, the local DAO, FeatureConfig
            // and the super-app port repository. Each call therefore builds a new service and DAO
            // as well.
            return checkoutmodule.CustomerDetailsSourceModule.provide(customerDetailsService(), customerDetailsDao(), (config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get(), (superapp.SuperAppPortRepository) AppComponentImpl.superAppPortRepositoryProvider(appComponent).get());
        }

        private timing.LastSeenStore lastSeenStore() {
            // Pairs app preferences with a system time provider taken from ConfigurationModule.
            // sessionTimer() builds its own LastSeenStore and makes a second
            // provideSystemTimeProvider call for the timer itself.
            return new timing.LastSeenStore((com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(appComponent).get(),
                    ConfigurationModule_ProvideSystemTimeProviderFactory.provideSystemTimeProvider(AppComponentImpl.configurationModule(appComponent)));
        }

        private menutags.TagsMapper tagsMapper() {
            // Built from the tag label and tag style mappers, both fetched fresh for each
            // TagsMapper.
            return new menutags.TagsMapper(tagLabelMapper(), tagStyleMapper());
        }

        private otp.OtpFormatter otpFormatter() {
            // Uses the app's money formatter together with FeatureConfig.
            return new otp.OtpFormatter(AppComponentImpl.moneyFormatter(appComponent), (config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private dispatching.ScheduleRepository scheduleRepository() {
            // Uses the app's computation dispatcher directly rather than the DispatcherProvider
            // that most repositories here receive.
            return new dispatching.ScheduleRepository(scheduleService(), AppComponentImpl.computationDispatcher(appComponent), (com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(appComponent).get());
        }

        private com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsValidator customerDetailsValidator() {
            // See customerDetailsStateFactory(): this validator is built with its own formatter,
            // tracker, login state provider and checkout state store.
            return new com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsValidator(customerDetailsFormatter(), customerDetailsTracker(), loginStateProvider(), checkoutStateStore());
        }

        private menumapping.MenuMapper menuMapper() {
            // Takes the menu state store from the DataModule's provider. listingItemMapper() reads
            // the same provider, so both mappers see one store if that provider returns a single
            // instance.
            return new menumapping.MenuMapper(new com.renvalio.menu.model.mapper.CategoryMapper(), productMapper(), menuSectionMapper(), basketItemMapper(), new discovery.DiscoveryItemMapper(),
                    (menustate.MenuStateStore) DataModule.menuStateStoreProvider(moduleHolder).get(), menuImageMapper());
        }

        private basketevents.BasketEventsExperiment basketEventsExperiment() {
            // Experiment plus its FeatureConfig-based variant provider; a change to how variants
            // are chosen belongs in basketEventsVariantProvider().
            return new basketevents.BasketEventsExperiment(AppComponentImpl.experiments(appComponent), basketEventsVariantProvider());
        }

        private menuflags.MenuImagesFlag menuImagesFlag() {
            return new menuflags.MenuImagesFlag(AppComponentImpl.experiments(appComponent));
        }

        private menuflags.MenuCarouselFlag menuCarouselFlag() {
            return new menuflags.MenuCarouselFlag(AppComponentImpl.experiments(appComponent));
        }

        private com.privomex.rewards.content.onetimepass.OneTimePassRepository oneTimePassRepository() {
            // Gathers user settings and session from the app component, and builds the formatter,
            // service, mapper and tracker anew for this repository.
            return new com.privomex.rewards.content.onetimepass.OneTimePassRepository((settings.UserSettings) AppComponentImpl.userSettingsProvider(appComponent).get(), (session.UserSession) AppComponentImpl.userSessionProvider(appComponent).get(), otpFormatter(),
                    oneTimePassService(), oneTimePassMapper(), oneTimePassTracker());
        }

        private ordermapflags.OrderMapBannerExperiment.VariantProvider orderMapBannerVariantProvider() {
            // Like the other variant providers here, it reads only FeatureConfig.
            return new ordermapflags.OrderMapBannerExperiment.VariantProvider((config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private reorder.ReorderActions reorderActions() {
            // Seven collaborators, each from its own factory call except the text formatter, which
            // is made with new inline; changing the constructor means matching this positional
            // order.
            return new reorder.ReorderActions(reorderRepository(), reorderTracker(), reorderBasketCreator(), new reorderui.ReorderTextFormatter(), reorderNavigator(), reorderAvailabilityChecker(), reorderErrorMapper());
        }

        private menubasket.MenuBasketHelper menuBasketHelper() {
            // menuBasketRepository() and priceFormatter() are called anew for each helper.
            return new menubasket.MenuBasketHelper(menuBasketRepository(), priceFormatter());
        }

        private orderalerts.OrderAlertsHelper orderAlertsHelper() {
            return new orderalerts.OrderAlertsHelper(orderAlertsRepository());
        }

        private Clock clock() {
            // The Clock comes from AppComponentConfig through ClockModule, a different source from
            // the system time provider that lastSeenStore() and sessionTimer() use.
            return time.ClockModule.provideClock((AppComponentConfig) AppComponentImpl.appComponentConfigProvider(appComponent).get());
        }

        private bridgecommands.AddressCommandHandler addressCommandHandler() {
            // Needs both FeatureConfig and the app's bridge serializer; paymentCommandHandler() is
            // built the same way.
            return new bridgecommands.AddressCommandHandler((config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get(), (bridge.BridgeSerializer) AppComponentImpl.bridgeSerializerProvider(appComponent).get());
        }

        static com.renvalio.menu.domain.MenuItemsUseCase accessMenuItemsUseCase(ComponentImpl component) {
            return component.menuItemsUseCase();
        }

        static discovery.DiscoveryComponentTracker accessDiscoveryComponentTracker(ComponentImpl component) {
            return component.discoveryComponentTracker();
        }

        static com.renvalio.menu.domain.MenuOffersUseCase accessMenuOffersUseCase(ComponentImpl component) {
            return component.menuOffersUseCase();
        }

        static rewardsui.RewardsCardMapper accessRewardsCardMapper(ComponentImpl component) {
            return component.rewardsCardMapper();
        }

        static orderhistory.OrderHistoryRepository accessOrderHistoryRepository(ComponentImpl component) {
            return component.orderHistoryRepository();
        }

        static checkoutexperiments.PaymentsExperiment accessPaymentsExperiment(ComponentImpl component) {
            return component.paymentsExperiment();
        }

        static com.renvalio.menu.domain.MenuStateUseCase accessMenuStateUseCase(ComponentImpl component) {
            return component.menuStateUseCase();
        }

        static webviewbridge.WebViewBridge accessWebViewBridge(ComponentImpl component) {
            return component.webViewBridge();
        }

        private com.renvalio.experiment.fullstack.BasketExperiment basketExperiment() {
            // The basket experiment takes the FeatureConfig-based variant provider from
            // basketExperimentVariantProvider().
            return new com.renvalio.experiment.fullstack.BasketExperiment(AppComponentImpl.experiments(appComponent), basketExperimentVariantProvider());
        }

        private menutiles.TileLayoutMapper tileLayoutMapper() {
            // Makes its own TileSizeMapper and TileColorMapper; tileStyleMapper() makes a separate
            // pair, so the two never share these mappers.
            return new menutiles.TileLayoutMapper(new menutiles.TileSizeMapper(), new menutiles.TileColorMapper());
        }

        private checkoutexp.GuestCheckoutFlag guestCheckoutFlag() {
            return new checkoutexp.GuestCheckoutFlag(AppComponentImpl.experiments(appComponent));
        }

        private timing.SessionTimer sessionTimer() {
            // Wraps a LastSeenStore built only for this timer. The timer's own time provider comes
            // from a separate provideSystemTimeProvider call.
            return new timing.SessionTimer(lastSeenStore(),
                    ConfigurationModule_ProvideSystemTimeProviderFactory.provideSystemTimeProvider(AppComponentImpl.configurationModule(appComponent)));
        }

        private privacy.PrivacySettingsRepository privacySettingsRepository() {
            // The repository depends only on the privacy flag, which in turn reads the experiments
            // object.
            return new privacy.PrivacySettingsRepository(privacyFlag());
        }

        private otp.OtpScheduler otpScheduler() {
            // Takes the app component's application scope and a timer config built on each call.
            return new otp.OtpScheduler(AppComponentImpl.applicationScope(appComponent), otpTimerConfig());
        }

        private onboarding.OnboardingStore onboardingStore() {
            return new onboarding.OnboardingStore((com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(appComponent).get());
        }

        private ProductMapper productMapper() {
            // A new VariationMapper goes into every ProductMapper, so menuMapper() gets its own
            // pair on each build.
            return new ProductMapper(new VariationMapper());
        }

        private geolocation.GeolocationConfig geolocationConfig() {
            // The module derives the geolocation config from FeatureConfig alone.
            return geolocationmodule.GeolocationConfigModule.provide((config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private com.renvalio.experiment.fullstack.MenuExperiment menuExperiment() {
            return new com.renvalio.experiment.fullstack.MenuExperiment(AppComponentImpl.experiments(appComponent), menuExperimentVariantProvider());
        }

        private menuflags.MenuHeaderFlag menuHeaderFlag() {
            return new menuflags.MenuHeaderFlag(AppComponentImpl.experiments(appComponent));
        }

        private com.renvalio.experiment.fullstack.PaymentExperiment paymentExperiment() {
            return new com.renvalio.experiment.fullstack.PaymentExperiment(AppComponentImpl.experiments(appComponent));
        }

        private com.renvalio.activebasketfinder.model.ZalleFenRepository zalleFenRepository() {
            // The store comes from the DataModule's provider, read at build time; the service is
            // built per repository.
            return new com.renvalio.activebasketfinder.model.ZalleFenRepository((com.renvalio.activebasketfinder.model.ZalleFenStore) DataModule.zalleFenStoreProvider(moduleHolder)
                    .get(), zalleFenService());
        }

        private ordermapflags.OrderMapBannerExperiment orderMapBannerExperiment() {
            return new ordermapflags.OrderMapBannerExperiment(AppComponentImpl.experiments(appComponent), orderMapBannerVariantProvider());
        }

        private crm.CrmUserSync crmUserSync() {
            // Receives a freshly built set from userAttributeProviders() on every call, so
            // attribute providers are not shared between syncs.
            return new crm.CrmUserSync((Braze) AppComponentImpl.brazeProvider(appComponent).get(), crmUserIdProvider(), userAttributeProviders());
        }

        private liveorder.LiveOrderSource liveOrderSource() {
            // The live order service is built per source; user settings come from the app
            // component.
            return new liveorder.LiveOrderSource(liveOrderService(), (settings.UserSettings) AppComponentImpl.userSettingsProvider(appComponent).get());
        }

        private surveys.SurveyTracker surveyTracker() {
            return new surveys.SurveyTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private checkoutexp.ExpressCheckoutExperiment.VariantProvider expressCheckoutVariantProvider() {
            return new checkoutexp.ExpressCheckoutExperiment.VariantProvider((config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private bridgecommands.PaymentCommandHandler paymentCommandHandler() {
            // Same inputs as addressCommandHandler(), both read from the app component at build
            // time.
            return new bridgecommands.PaymentCommandHandler((config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get(), (bridge.BridgeSerializer) AppComponentImpl.bridgeSerializerProvider(appComponent).get());
        }

        static com.renvalio.menu.viewmodel.MenuActionHandler accessMenuActionHandler(ComponentImpl component) {
            return component.menuActionHandler();
        }

        static DishSearchService accessDishSearchService(ComponentImpl component) {
            return component.dishSearchService();
        }

        static com.renvalio.menu.domain.MenuAllergensUseCase accessMenuAllergensUseCase(ComponentImpl component) {
            return component.menuAllergensUseCase();
        }

        static ratings.RatingsRepository accessRatingsRepository(ComponentImpl component) {
            return component.ratingsRepository();
        }

        static checkoutexperiments.TipExperiment accessTipExperiment(ComponentImpl component) {
            return component.tipExperiment();
        }

        static webshare.ShareHelper accessShareHelper(ComponentImpl component) {
            return component.shareHelper();
        }

        static com.renvalio.activebasketfinder.model.ZalleFenFinder accessZalleFenFinder(ComponentImpl component) {
            return component.zalleFenFinder();
        }

        static checkoutexperiments.AddressExperiment accessAddressExperiment(ComponentImpl component) {
            return component.addressExperiment();
        }

        private stampcardsource.TelleNiaSource telleNiaSource() {
            return new stampcardsource.TelleNiaSource(new stampcardsource.TelleNiaMapper());
        }

        private menutiles.TileStyleMapper tileStyleMapper() {
            return new menutiles.TileStyleMapper(new menutiles.TileSizeMapper(), new menutiles.TileColorMapper());
        }

        private messaging.MessagingTracker messagingTracker() {
            return new messaging.MessagingTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponent).get());
        }

        private userattributes.RewardsAttributeProvider rewardsAttributeProvider() {
            // Wraps the rewards attribute source that userAttributeProviders() places last in its
            // set.
            return new userattributes.RewardsAttributeProvider(rewardsAttributeSource());
        }

        private com.renvalio.menu.model.mapper.ItemDetailsMapper itemDetailsMapper() {
            // Combines the item price formatter with three item mappers created new each time.
            return new com.renvalio.menu.model.mapper.ItemDetailsMapper(itemPriceFormatter(), new menuitems.ItemPriceMapper(), new menuitems.ItemTagMapper(), new menuitems.ItemImageMapper());
        }

        private loyalty.LoyaltyRepository loyaltyRepository() {
            // The loyalty service is built per repository, while dispatchers and FeatureConfig
            // come from the app component.
            return new loyalty.LoyaltyRepository(loyaltyService(), (coroutines.DispatcherProvider) AppComponentImpl.dispatcherProvider(appComponent).get(), (config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private phonenumber.PhoneNumberHelper phoneNumberHelper() {
            return new phonenumber.PhoneNumberHelper(phoneNumberParser());
        }

        private com.renvalio.location.oneaddressautocomplete.AutocompleteRepository autocompleteRepository() {
            // Nine collaborators, all built per call except FeatureConfig, which comes from the
            // app component; the positional order must match the constructor.
            return new com.renvalio.location.oneaddressautocomplete.AutocompleteRepository(autocompleteService(), placeDetailsService(), recentAddressesStore(), addressSuggestionMapper(), addressDetailsMapper(), autocompleteTracker(), geocoder(), addressSessionTokenProvider(),
                    (config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private JetGeolocationService jetGeolocationService() {
            // Uses a geolocation-specific Retrofit from geolocationRetrofit(), not the app-wide
            // Retrofit that customerDetailsService() uses.
            return geolocationmodule.GeolocationServiceModule.provide(geolocationRetrofit());
        }

        private com.renvalio.experiment.fullstack.MenuExperiment.VariantProvider menuExperimentVariantProvider() {
            return new com.renvalio.experiment.fullstack.MenuExperiment.VariantProvider((config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        private menuflags.MenuFooterFlag menuFooterFlag() {
            return new menuflags.MenuFooterFlag(AppComponentImpl.experiments(appComponent));
        }

        private basketui.BasketOfferHelper basketOfferHelper() {
            // A new PaymentExperiment is built for every helper, along with the endpoint and
            // feature config.
            return new basketui.BasketOfferHelper((config.EndpointConfig) AppComponentImpl.endpointConfigProvider(appComponent).get(), (config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get(), paymentExperiment());
        }

        private com.renvalio.menu.domain.MenuSearchUseCase menuSearchUseCase() {
            return new com.renvalio.menu.domain.MenuSearchUseCase(menuRepository());
        }

        private trackingmap.OrderTrackingClient orderTrackingClient() {
            // The module gets the app's HTTP client and application scope, plus metadata and the
            // ETA calculator read from their providers.
            return trackingmodule.TrackingClientModule.provide(AppComponentImpl.httpClient(appComponent), AppComponentImpl.applicationScope(appComponent), (metadata.MetadataService) AppComponentImpl.metadataServiceProvider(appComponent).get(), (eta.EtaCalculator) AppComponentImpl.etaCalculatorProvider(appComponent).get());
        }

        private settingsflags.PrivacyFlag privacyFlag() {
            return new settingsflags.PrivacyFlag(AppComponentImpl.experiments(appComponent));
        }

        private eventsending.EventSender eventSender() {
            // Sends through the app's event logger with a sender config built per call.
            return new eventsending.EventSender((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(), eventSenderConfig());
        }

        private listingitems.ListingItemMapper listingItemMapper() {
            // Five listing sub-mappers and a new ListingItemFormatter, plus the shared menu state
            // store from the DataModule. The access method of the same name exposes this to other
            // components.
            return new listingitems.ListingItemMapper(listingTitleMapper(), listingRatingMapper(), listingDeliveryMapper(), listingOfferMapper(), listingBadgeMapper(), new listingitems.ListingItemFormatter(), (menustate.MenuStateStore) DataModule.menuStateStoreProvider(moduleHolder).get());
        }

        private com.renvalio.menu.model.mapper.NotesMapper notesMapper() {
            // Each NotesMapper gets its own NoteMapper.
            return new com.renvalio.menu.model.mapper.NotesMapper(new checkoutmappers.NoteMapper());
        }

        private bridgecommands.NavigationCommandHandler navigationCommandHandler() {
            // Unlike the address and payment handlers, this one takes only FeatureConfig and no
            // bridge serializer.
            return new bridgecommands.NavigationCommandHandler((config.FeatureConfig) AppComponentImpl.featureConfigProvider(appComponent).get());
        }

        static menuswitch.MenuSwitchMapper accessMenuSwitchMapper(ComponentImpl component) {
            // Like the other access methods, it forwards to the private factory with nothing
            // cached.
            return component.menuSwitchMapper();
        }

        static DishSearchSuggestionsService accessDishSearchSuggestionsService(ComponentImpl component) {
            // Returns whatever dishSearchSuggestionsService() yields for that component.
            return component.dishSearchSuggestionsService();
        }
    }
}
