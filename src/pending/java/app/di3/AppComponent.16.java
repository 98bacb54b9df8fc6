/*
 * Builds the objects that screens and features need, and hands some of them out through static
 * access methods. Each private method in ComponentImpl makes one object, using `new` or a static
 * provide method. Its arguments come from the shared AppComponentImpl, from the
 * ActivityRetainedComponentImpl held in moduleHolder, or from other private methods here, so
 * building a top-level object walks down a tree of these calls. No method shown keeps its result,
 * so each call of a method that uses `new` returns a fresh object.
 */
package app.di3;

import com.privomex.marketinginformation.data.service.MarketingInformationService;
import com.privomex.payments.api.network.api.PaymentsService;
import com.privomex.tellenia.api.network.TelleNiaService;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.branded.experience.network.BrandedExperienceApi;
import com.renvalio.di.modules.ConfigurationModule_ProvideSystemTimeProviderFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesKotlinJsonSerializer$di_releaseFactory;
import com.renvalio.experiment.fullstack.DsaContentReportFeature;
import com.renvalio.experiment.fullstack.ItemListener;
import com.renvalio.experiment.fullstack.ReorderExperiment;
import com.renvalio.menu.model.mapper.QuantityLimitDispatcher;

/**
 * Holds only the nested ComponentImpl and declares no members of its own.
 */
public final class AppComponent {

    // Builds the component's bindings; the static accessors expose private factories to other parts of the graph.
    private static final class ComponentImpl extends ComponentBase {
        /**
         * Of the eB.g_2 fields, methods in this class read only two: consentProvider, whose get()
         * is called in checkoutDetailsStateProducer, and telleNiaServiceProvider, which
         * telleNiaRepository passes on without calling get().
         */
        private eB.g_2<tellenia.TelleNiaViewModelFactory> telleNiaProvider;
        private eB.g_2<freedelivery.DisplayFreeDeliveryThresholdUseCase> freeDeliveryThresholdProvider;
        private eB.g_2<hiddenmenu.HiddenMenuDialogViewModelFactory> hiddenMenuDialogProvider;
        private eB.g_2<app.tracking.api.BrandRepository> brandRepositoryProvider;
        private eB.g_2<TelleNiaService> telleNiaServiceProvider;
        private eB.g_2<branddata.BrandDataSource> brandDataSourceProvider;
        private eB.g_2<com.renvalio.orders.ui.orderdetails.OrderDetailsViewModelFactory> orderDetailsProvider;
        private eB.g_2<com.renvalio.reorder.servicetype.ServiceTypeSelectorViewModelFactory> reorderProvider;
        private eB.g_2<com.renvalio.payments.paymentswebview.viewmodel.PaymentsWebViewViewModelFactory> paymentsWebViewProvider;
        private eB.g_2<editaddress.AddressFieldPresenterFactory> addressFieldPresenterProvider;
        private eB.g_2<com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivityViewModelFactory> addressActivityProvider;
        private eB.g_2<basketpage.BasketPageViewModelFactory> basketPageProvider;
        private eB.g_2<preorder.PreOrderViewModelFactory> preOrderProvider;
        private eB.g_2<paymentoptions.PaymentOptionSelectorViewModelFactory> paymentOptionSelectorProvider;
        private eB.g_2<com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelViewModelFactory> pdpEnergyLabelProvider;
        private eB.g_2<com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModelFactory> createAccountViewModelProvider;
        private eB.g_2<refund.CustomerOrderRefundViewModelFactory> orderRefundProvider;
        /**
         * checkoutDetailsStateProducer calls get() on this field each time it builds a producer.
         * The value is fetched at that moment and passed as the fifth constructor argument.
         */
        private eB.g_2<menu.ui.util.ServiceFeeBodyProvider> consentProvider;
        private eB.g_2<deliveryaddress.ChooseAddressViewModelFactory> chooseAddressProvider;
        private eB.g_2<com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModelFactory> customerDetailsProvider;
        private eB.g_2<checkoutvm.CheckoutViewModelFactory> checkoutProvider;
        private eB.g_2<addresses.AddressBookViewModelFactory> addressProvider;
        private eB.g_2<helpcategory.CategoryViewModelFactory> categoryProvider;
        private eB.g_2<exclusionsbanner.ExclusionsBannerViewModelFactory> bannerProvider;
        private eB.g_2<mfa.SmsMultiFactorAuthViewModelFactory> smsAuthProvider;
        private eB.g_2<com.renvalio.helpcentre.ui.article.ArticleViewModelFactory> articleBodyProvider;
        private eB.g_2<com.renvalio.authorization.ui.social.vm.SocialAuthViewModelFactory> socialAuthProvider;
        private final ComponentImpl self = this;
        /**
         * Source of most shared bindings. Some accessors return the value itself, such as
         * experimentClient and userPreferences, which are passed on directly. Others return an
         * object whose get() must be called, and that result is cast to the constructor's
         * parameter type.
         */
        private final AppComponentImpl appComponent;
        /**
         * Supplies the ZalleFenStore, the MenuCache and the saved-state handle. basketUseCase and
         * offerBannerUseCase both take their MenuCache through menuCacheProvider on this holder.
         */
        private final ActivityRetainedComponentImpl moduleHolder;
        private final basketdi.BasketModule basketModule;

        /**
         * Calls get() on three bindings and casts each result to the TrackingHelper parameter
         * type. If a binding held another type, the cast would throw ClassCastException here,
         * while the helper is being built. The time provider comes from the static
         * provideSystemTimeProvider, given the configuration module, not from a get() call.
         */
        private tracking.TrackingHelper createTrackingHelper() {
            return new tracking.TrackingHelper((JetEventTracker) AppComponentImpl.eventTrackerProvider(appComponent).get(),
                    (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(),
                    (dispatch.DispatcherProvider) AppComponentImpl.dispatcherProvider(appComponent).get(),
                    ConfigurationModule_ProvideSystemTimeProviderFactory.provideSystemTimeProvider(AppComponentImpl.configurationModule(appComponent)));
        }

        /**
         * Shares createTrackingMapper() with summaryReducer, and createCheckoutPurchaseHandler()
         * with checkoutDetailsStateProducer. Each reducer receives whatever those methods return
         * on its own call, not an object stored in this class.
         */
        private checkout.customerdetails.handlers.CustomerDetailsReducer createCustomerDetailsReducer() {
            return new checkout.customerdetails.handlers.CustomerDetailsReducer(createCheckoutPurchaseHandler(), createTrackingMapper());
        }

        /**
         * Like each static access method below, forwards to the private builder with the matching
         * name on the given component. A null component throws NullPointerException when that
         * instance method is called.
         */
        static com.renvalio.menu.domain.MenuItemsUseCase accessMenuItemsUseCase(ComponentImpl component) {
            return component.menuItemsUseCase();
        }

        static com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellViewModelFactory accessCrossSellViewModelFactory(ComponentImpl component) {
            return component.crossSellViewModelFactory();
        }

        static com.privomex.freedelivery.management.ui.FreeDeliveryViewModelFactory accessFreeDeliveryViewModelFactory(ComponentImpl component) {
            return component.freeDeliveryViewModelFactory();
        }

        static menusearch.MenuSearchViewModelFactory accessMenuSearchViewModelFactory(ComponentImpl component) {
            return component.menuSearchViewModelFactory();
        }

        static menuinfo.MenuInfoViewModelFactory accessMenuInfoViewModelFactory(ComponentImpl component) {
            return component.menuInfoViewModelFactory();
        }

        static reviews.ReviewsViewModelFactory accessReviewsViewModelFactory(ComponentImpl component) {
            return component.reviewsViewModelFactory();
        }

        static ordertracking.TrackingViewModelFactory accessTrackingViewModelFactory(ComponentImpl component) {
            return component.trackingViewModelFactory();
        }

        static feedback.FeedbackViewModelFactory accessFeedbackViewModelFactory(ComponentImpl component) {
            return component.feedbackViewModelFactory();
        }

        /**
         * Pairs orderSummaryHandler() with a tracking mapper. It is also reachable from outside
         * through accessSummaryReducer, and each call builds a new reducer.
         */
        private checkoutsummary.SummaryReducer summaryReducer() {
            return new checkoutsummary.SummaryReducer(orderSummaryHandler(), createTrackingMapper());
        }

        private eventtracking.LoggedEventTracker loggedEventTracker() {
            return new eventtracking.LoggedEventTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        /**
         * Unlike offersToggle, which takes only the experiment client, this feature also gets the
         * AppConfig, read through get() at build time.
         */
        private features.OffersFeature offersFeature() {
            return new features.OffersFeature(AppComponentImpl.experimentClient(appComponent),
                    (config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        /**
         * Takes six arguments in constructor order. Four come from builders in this class:
         * account, notification and marketing settings plus settingsExperiment. userPreferences
         * and localeSettings are passed straight from AppComponentImpl without get() or a cast.
         */
        private com.renvalio.settings.usecase.GetSettingsUseCase getSettingsUseCase() {
            return new com.renvalio.settings.usecase.GetSettingsUseCase(AppComponentImpl.userPreferences(appComponent),
                    accountSettings(), notificationSettings(), marketingSettings(), settingsExperiment(),
                    AppComponentImpl.localeSettings(appComponent));
        }

        /**
         * PriceMapper, ImageMapper, LabelMapper and DescriptionMapper are created with new here,
         * so each CategoryMapper owns its own instances. itemMapper builds a separate set of these
         * mappers and leaves out the ImageMapper.
         */
        private com.renvalio.menu.model.mapper.CategoryMapper categoryMapper() {
            return new com.renvalio.menu.model.mapper.CategoryMapper(priceFormatter(), new com.renvalio.menu.model.mapper.PriceMapper(),
                    new com.renvalio.menu.model.mapper.ImageMapper(), menuLabelsMapper(), dietaryMapper(),
                    new com.renvalio.menu.model.mapper.LabelMapper(), new com.renvalio.menu.model.mapper.DescriptionMapper());
        }

        private loyaltyfeatures.LoyaltyFeature loyaltyFeature() {
            return new loyaltyfeatures.LoyaltyFeature(AppComponentImpl.experimentClient(appComponent));
        }

        /**
         * Passes eight sub-mappers in the order the BasketMapper constructor expects.
         * basketItemMapper() is also called by crossSellRepository, so the two objects each take
         * that mapper from a separate call.
         */
        private basketmappers.BasketMapper basketMapper() {
            return new basketmappers.BasketMapper(basketItemMapper(), basketFeesMapper(), basketTotalsMapper(),
                    basketDiscountMapper(), basketDeliveryMapper(), basketNotesMapper(), basketOffersMapper(),
                    basketRestrictionsMapper());
        }

        /**
         * Built inside basketUiMapper. Its AllergenMapper is created fresh, and the currency
         * formatter is taken from AppComponentImpl without get().
         */
        private basketui.BasketUiStateProducer basketUiStateProducer() {
            return new basketui.BasketUiStateProducer((dispatch.DispatcherProvider) AppComponentImpl.dispatcherProvider(appComponent).get(),
                    new com.renvalio.menu.model.mapper.AllergenMapper(), basketItemsUiMapper(), basketSummaryUiMapper(),
                    AppComponentImpl.currencyFormatter(appComponent));
        }

        private com.renvalio.menu.model.mapper.OfferMapper offerMapper() {
            return new com.renvalio.menu.model.mapper.OfferMapper(offerFormatter());
        }

        /**
         * Follows the pattern used by most experiments here: the shared experiment client plus an
         * eligibility object built by another method.
         */
        private com.renvalio.experiment.fullstack.MenuLayoutExperiment menuLayoutExperiment() {
            return new com.renvalio.experiment.fullstack.MenuLayoutExperiment(AppComponentImpl.experimentClient(appComponent),
                    menuLayoutEligibility());
        }

        /**
         * Delegates to the static InfoModuleFactory.provide rather than a constructor and passes
         * it the restaurant info repository.
         */
        private restaurantinfo.InfoViewModel.Factory infoViewModelFactory() {
            return infomodule.InfoModuleFactory.provide(restaurantInfoRepository());
        }

        /**
         * Eligibility reads only the AppConfig. carouselFeature combines it with the experiment
         * client.
         */
        private menuexperiments.CarouselFeature.Eligibility carouselFeatureEligibility() {
            return new menuexperiments.CarouselFeature.Eligibility((config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        private searchui.SearchStateHolder searchStateHolder() {
            return new searchui.SearchStateHolder((dispatch.DispatcherProvider) AppComponentImpl.dispatcherProvider(appComponent).get());
        }

        private remoteflags.RemoteFlags remoteFlags() {
            return new remoteflags.RemoteFlags(AppComponentImpl.remoteConfig(appComponent));
        }

        /**
         * paymentsService() runs PaymentsServiceFactory.provide on every call. The mapper comes
         * from PaymentMapperFactory.provide() with no arguments, and ErrorReporter and AppConfig
         * are read through get().
         */
        private paymentsdata.PaymentsRepository paymentsRepository() {
            return new paymentsdata.PaymentsRepository(paymentsService(), paymentsmodule.PaymentMapperFactory.provide(),
                    (monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get(),
                    (config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        private checkoutfeatures.GuestCheckoutFeature guestCheckoutFeature() {
            return new checkoutfeatures.GuestCheckoutFeature(AppComponentImpl.experimentClient(appComponent));
        }

        /**
         * Obtained from OrdersServiceFactory.provide with the orders module from AppComponentImpl.
         */
        private orderstatus.OrderStatusService orderStatusService() {
            return ordersnetwork.OrdersServiceFactory.provide(AppComponentImpl.ordersModule(appComponent));
        }

        /**
         * telleNiaServiceProvider is passed unresolved, not as get(). The repository decides
         * when, and how often, the service is obtained. Passing get() instead would resolve it
         * while the repository is being built.
         */
        private stampcardsdata.TelleNiaRepository telleNiaRepository() {
            return new stampcardsdata.TelleNiaRepository((config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get(),
                    (config.ApiConfig) AppComponentImpl.apiConfigProvider(appComponent).get(),
                    (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponent).get(),
                    telleNiaServiceProvider, AppComponentImpl.applicationScope(appComponent));
        }

        private loyaltyfeatures.LoyaltyBannerFeature loyaltyBannerFeature() {
            return new loyaltyfeatures.LoyaltyBannerFeature(AppComponentImpl.experimentClient(appComponent));
        }

        static offers.OffersViewModelFactory accessOffersViewModelFactory(ComponentImpl component) {
            return component.offersViewModelFactory();
        }

        static com.renvalio.menu.domain.MenuCategoriesUseCase accessMenuCategoriesUseCase(ComponentImpl component) {
            return component.menuCategoriesUseCase();
        }

        static com.privomex.freedelivery.management.ui.FreeDeliveryUiMapper accessFreeDeliveryUiMapper(ComponentImpl component) {
            return component.freeDeliveryUiMapper();
        }

        static vouchers.VoucherViewModelFactory accessVoucherViewModelFactory(ComponentImpl component) {
            return component.voucherViewModelFactory();
        }

        static com.privomex.singleactivity.ui.MainViewModelFactory accessMainViewModelFactory(ComponentImpl component) {
            return component.mainViewModelFactory();
        }

        static orderhistory.OrderHistoryViewModelFactory accessOrderHistoryViewModelFactory(ComponentImpl component) {
            return component.orderHistoryViewModelFactory();
        }

        /**
         * menuConfigProvider() uses new, so two calls return two distinct providers, each holding
         * the AppConfig read when it was built.
         */
        static menuconfig.MenuConfigProvider accessMenuConfigProvider(ComponentImpl component) {
            return component.menuConfigProvider();
        }

        static loyaltyui.LoyaltyViewModelFactory accessLoyaltyViewModelFactory(ComponentImpl component) {
            return component.loyaltyViewModelFactory();
        }

        /**
         * Reads the KirkClient through get() and casts it. The same tracker type is exposed
         * through accessKirkTracker, which builds a new one per call.
         */
        private kirkanalytics.KirkTracker kirkTracker() {
            return new kirkanalytics.KirkTracker((com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get());
        }

        /**
         * Calls basketItemMapper() on its own, apart from basketMapper. CrossSellItemFilter is
         * created fresh, and the dispatcher provider is read through get().
         */
        private com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellRepository crossSellRepository() {
            return new com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellRepository((dispatch.DispatcherProvider) AppComponentImpl.dispatcherProvider(appComponent).get(),
                    new com.renvalio.menu.domain.CrossSellItemFilter(), basketItemMapper());
        }

        private features.OffersToggle offersToggle() {
            return new features.OffersToggle(AppComponentImpl.experimentClient(appComponent));
        }

        /**
         * settingsWriter() is its only dependency. getSettingsUseCase reads settings through
         * different builders, so reads and writes go through separate objects.
         */
        private com.renvalio.settings.usecase.UpdateSettingsUseCase updateSettingsUseCase() {
            return new com.renvalio.settings.usecase.UpdateSettingsUseCase(settingsWriter());
        }

        /**
         * Has the same shape as categoryMapper without ImageMapper. priceFormatter(),
         * menuLabelsMapper() and dietaryMapper() are called again here, not shared with
         * categoryMapper.
         */
        private com.renvalio.menu.model.mapper.ItemMapper itemMapper() {
            return new com.renvalio.menu.model.mapper.ItemMapper(priceFormatter(), new com.renvalio.menu.model.mapper.PriceMapper(), menuLabelsMapper(), dietaryMapper(),
                    new com.renvalio.menu.model.mapper.LabelMapper(), new com.renvalio.menu.model.mapper.DescriptionMapper());
        }

        /**
         * ServiceFeeMapper is created with new. orderListMapper() in turn resolves ErrorReporter,
         * DeviceConfig and AppConfig through get().
         */
        private checkoutdetails.CheckoutDetailsMapper checkoutDetailsMapper() {
            return new checkoutdetails.CheckoutDetailsMapper(orderListMapper(), new checkouterrors.ServiceFeeMapper());
        }

        private basketmappers.BasketTotalsMapper basketTotalsMapper() {
            return new basketmappers.BasketTotalsMapper(totalsCalculator());
        }

        /**
         * Takes fourteen arguments in constructor order. Four are created with new:
         * BasketHeaderMapper, BasketEventMapper, SubstitutionsMapper and BannerMapper. Building
         * one also runs basketUiStateProducer() and crossSellRepository(), each of which calls
         * get() on the dispatcher provider, so one BasketUiMapper triggers two dispatcher lookups.
         */
        private basketui.BasketUiMapper basketUiMapper() {
            return new basketui.BasketUiMapper(new basketui.BasketHeaderMapper(), quantityLimitDispatcher(), basketRestaurantMapper(),
                    basketCheckoutButtonMapper(), new basketanalytics.BasketEventMapper(), basketAnalyticsMapper(), crossSellUiMapper(),
                    crossSellRepository(), substitutionsUiMapper(),
                    new com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionsMapper(), basketUiStateProducer(),
                    basketErrorMapper(), basketUpsellMapper(), new basketbanners.BannerMapper());
        }

        /**
         * Used by productDetailsMapper. ErrorReporter is read through get() and cast each time a
         * mapper is built.
         */
        private com.renvalio.menu.model.mapper.ProductMapper productMapper() {
            return new com.renvalio.menu.model.mapper.ProductMapper(imageUrlBuilder(), (monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get());
        }

        private addresstracking.AddressTracker addressTracker() {
            return new addresstracking.AddressTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        /**
         * marketingInformationService() runs MarketingServiceFactory.provide on every call, so
         * each repository gets the service from its own call. KeyValueStore, AppConfig and
         * ErrorReporter are read through get().
         */
        private marketing.MarketingRepository marketingRepository() {
            return new marketing.MarketingRepository(marketingInformationService(), (storage.KeyValueStore) AppComponentImpl.keyValueStoreProvider(appComponent).get(),
                    (config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get(),
                    (monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get());
        }

        /**
         * The experiment client comes directly from AppComponentImpl, while the AppConfig is read
         * inside carouselFeatureEligibility().
         */
        private menuexperiments.CarouselFeature carouselFeature() {
            return new menuexperiments.CarouselFeature(AppComponentImpl.experimentClient(appComponent), carouselFeatureEligibility());
        }

        /**
         * Built the same way as crossSellTracker: event tracker, basketTrackingContext(), a new
         * ScreenMapper and an event mapper. The only difference is the event mapper,
         * SubstitutionEventMapper here.
         */
        private basketanalytics.SubstitutionsTracker substitutionsTracker() {
            return new basketanalytics.SubstitutionsTracker((JetEventTracker) AppComponentImpl.eventTrackerProvider(appComponent).get(),
                    basketTrackingContext(), new trackingmappers.ScreenMapper(), new trackingmappers.SubstitutionEventMapper());
        }

        /**
         * AccountRepository is read through get(). The three checkout and payment settings are
         * passed straight from AppComponentImpl.
         */
        private paymentoptionsdata.PaymentOptionsRepository paymentOptionsRepository() {
            return new paymentoptionsdata.PaymentOptionsRepository((account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponent).get(),
                    AppComponentImpl.checkoutSettings(appComponent), AppComponentImpl.checkoutOptions(appComponent),
                    AppComponentImpl.paymentMethodsConfig(appComponent));
        }

        /**
         * Obtained from PaymentsServiceFactory.provide with the shared service factory and API
         * config. brandedExperienceApi and marketingInformationService are built from the same
         * pair through their own factories.
         */
        private PaymentsService paymentsService() {
            return paymentsmodule.PaymentsServiceFactory.provide(AppComponentImpl.serviceFactory(appComponent),
                    (config.ApiConfig) AppComponentImpl.apiConfigProvider(appComponent).get());
        }

        /**
         * AvailabilityChecker is created with new. The menu and basket repositories come from
         * their own builder calls.
         */
        private com.renvalio.menu.domain.ProductUseCase productUseCase() {
            return new com.renvalio.menu.domain.ProductUseCase(menuRepository(), basketRepository(), new productrules.AvailabilityChecker());
        }

        private menuconfig.MenuConfigProvider menuConfigProvider() {
            return new menuconfig.MenuConfigProvider((config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        /**
         * customerFieldsMapper() runs three times while one producer is built: once here, once in
         * detailsFormHandler(), and once in detailsValidator() reached through
         * detailsFormHandler(). consentProvider.get() is called now, not later.
         * createCheckoutPurchaseHandler() is also called by createCustomerDetailsReducer, and each
         * caller gets its own result.
         */
        private checkoutdetails.CheckoutDetailsStateProducer checkoutDetailsStateProducer() {
            return new checkoutdetails.CheckoutDetailsStateProducer((dispatch.DispatcherProvider) AppComponentImpl.dispatcherProvider(appComponent).get(),
                    AppComponentImpl.timeZoneProvider(appComponent), customerDetailsMapper(), detailsFormHandler(),
                    consentProvider.get(), createCheckoutPurchaseHandler(), customerFieldsMapper());
        }

        /**
         * The ZalleFenStore comes from moduleHolder, not AppComponentImpl, and is cast before use.
         * The finder pairs it with basketSummaryRepository().
         */
        private com.renvalio.activebasketfinder.model.ZalleFenFinder zalleFenFinder() {
            return new com.renvalio.activebasketfinder.model.ZalleFenFinder((com.renvalio.activebasketfinder.model.ZalleFenStore) ActivityRetainedComponentImpl.zalleFenFinderProvider(moduleHolder)
                    .get(), basketSummaryRepository());
        }

        static checkoutsummary.SummaryReducer accessSummaryReducer(ComponentImpl component) {
            return component.summaryReducer();
        }

        static menuheader.MenuHeaderViewModelFactory accessMenuHeaderViewModelFactory(ComponentImpl component) {
            return component.menuHeaderViewModelFactory();
        }

        static paybybank.PayByBankViewModelFactory accessPayByBankViewModelFactory(ComponentImpl component) {
            return component.payByBankViewModelFactory();
        }

        static com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsStateMapper accessCustomerDetailsStateMapper(ComponentImpl component) {
            return component.customerDetailsStateMapper();
        }

        static com.renvalio.experiment.fullstack.CheckoutExperiment accessCheckoutExperiment(ComponentImpl component) {
            return component.checkoutExperiment();
        }

        static reviews.ReviewsListViewModelFactory accessReviewsListViewModelFactory(ComponentImpl component) {
            return component.reviewsListViewModelFactory();
        }

        /**
         * reorderExperiment() uses new with only the experiment client, so each call returns a
         * distinct experiment object.
         */
        static ReorderExperiment accessReorderExperiment(ComponentImpl component) {
            return component.reorderExperiment();
        }

        static chat.ChatViewModelFactory accessChatViewModelFactory(ComponentImpl component) {
            return component.chatViewModelFactory();
        }

        /**
         * Used by getSettingsUseCase. Each settings use case built there gets its own experiment
         * object.
         */
        private com.renvalio.experiment.fullstack.SettingsExperiment settingsExperiment() {
            return new com.renvalio.experiment.fullstack.SettingsExperiment(AppComponentImpl.experimentClient(appComponent));
        }

        private BrandedExperienceApi brandedExperienceApi() {
            return brandedmodule.BrandedExperienceApiFactory.provide(AppComponentImpl.serviceFactory(appComponent),
                    (config.ApiConfig) AppComponentImpl.apiConfigProvider(appComponent).get());
        }

        /**
         * Reads only the AppConfig through get() at build time.
         */
        private features.PromotionsFeature.Eligibility promotionsFeatureEligibility() {
            return new features.PromotionsFeature.Eligibility((config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        /**
         * QuantityRules is created with new. The MenuCache comes from moduleHolder's
         * menuCacheProvider and is cast, the same source offerBannerUseCase uses.
         */
        private com.renvalio.menu.domain.BasketUseCase basketUseCase() {
            return new com.renvalio.menu.domain.BasketUseCase(menuRepository(), basketRepository(), basketValidator(),
                    new basketrules.QuantityRules(), (cache.MenuCache) ActivityRetainedComponentImpl.menuCacheProvider(moduleHolder).get());
        }

        private com.renvalio.menu.viewmodel.MenuEventTracker menuEventTracker() {
            return new com.renvalio.menu.viewmodel.MenuEventTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private paymentfeatures.PaymentMethodsFeature paymentMethodsFeature() {
            return new paymentfeatures.PaymentMethodsFeature(AppComponentImpl.experimentClient(appComponent));
        }

        /**
         * applicationScope is passed straight from AppComponentImpl without get(). ErrorReporter
         * is read through get() and cast.
         */
        private com.renvalio.menu.domain.MenuLoaderUseCase menuLoaderUseCase() {
            return new com.renvalio.menu.domain.MenuLoaderUseCase(menuDataSource(), menuCacheRepository(),
                    (monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get(),
                    AppComponentImpl.applicationScope(appComponent));
        }

        /**
         * Reads the KeyValueStore through get(). It is the only dependency of this analytics
         * object.
         */
        private paymentanalytics.PaymentOptionAnalytics createOmAnalytics() {
            return new paymentanalytics.PaymentOptionAnalytics((storage.KeyValueStore) AppComponentImpl.keyValueStoreProvider(appComponent).get());
        }

        private cardpayments.CardPaymentsRepository cardPaymentsRepository() {
            return new cardpayments.CardPaymentsRepository(cardPaymentsService(), (monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get());
        }

        private com.renvalio.experiment.fullstack.MenuSearchExperiment.Eligibility menuSearchExperimentEligibility() {
            return new com.renvalio.experiment.fullstack.MenuSearchExperiment.Eligibility((config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        /**
         * Builds a MarketingRepository through marketingRepository(), which calls
         * marketingInformationService(). ErrorReporter is therefore resolved twice in this chain:
         * once for the repository and once for this use case.
         */
        private marketingprefs.MarketingPreferencesUseCase marketingPreferencesUseCase() {
            return new marketingprefs.MarketingPreferencesUseCase(marketingRepository(), (monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get());
        }

        /**
         * Takes ten arguments. DealLabelMapper is created with new, and menuSettings is passed
         * without get(). priceFormatter() is called here separately from categoryMapper and
         * itemMapper.
         */
        private menuscreen.MenuStateProducer menuStateProducer() {
            return new menuscreen.MenuStateProducer(menuCategoryMapper(), menuItemCardMapper(), menuFiltersMapper(),
                    (monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get(),
                    (config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get(),
                    AppComponentImpl.menuSettings(appComponent), priceFormatter(),
                    new menulabels.DealLabelMapper(), menuHeaderMapper(), menuNoticeMapper());
        }

        private restaurants.RestaurantSortingFeature restaurantSortingFeature() {
            return new restaurants.RestaurantSortingFeature((config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        private reviews.ReviewsFeature.Eligibility reviewsFeatureEligibility() {
            return new reviews.ReviewsFeature.Eligibility((config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        /**
         * Combines the experiment client with savedCardsEligibility(), the same
         * client-plus-eligibility pattern as carouselFeature and reviewsFeature.
         */
        private cardfeatures.SavedCardsFeature savedCardsFeature() {
            return new cardfeatures.SavedCardsFeature(AppComponentImpl.experimentClient(appComponent), savedCardsEligibility());
        }

        /**
         * consentStore() is also called by consentChecker. The repository and the checker each get
         * the store from their own call.
         */
        private consent.ConsentRepository consentRepository() {
            return new consent.ConsentRepository((com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(appComponent).get(), consentStore());
        }

        private ReorderExperiment reorderExperiment() {
            return new ReorderExperiment(AppComponentImpl.experimentClient(appComponent));
        }

        /**
         * ExclusionsMapper and ExclusionsRequestBuilder are created with new. exclusionsService()
         * is also called by exclusionsUseCase, once for each object.
         */
        private exclusionsdata.ExclusionsRepository exclusionsRepository() {
            return new exclusionsdata.ExclusionsRepository(exclusionsService(), new com.privomex.exclusions.domain.mapper.ExclusionsMapper(),
                    new exclusionsapi.ExclusionsRequestBuilder(), exclusionsCache(),
                    (monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get(),
                    (account.AccountRepository) AppComponentImpl.accountRepositoryProvider(appComponent).get());
        }

        private reviewprompt.ReviewPromptFeature reviewPromptFeature() {
            return new reviewprompt.ReviewPromptFeature((config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        static kirkanalytics.KirkTracker accessKirkTracker(ComponentImpl component) {
            return component.kirkTracker();
        }

        static exclusionsbanner.ExclusionsBannerMapper accessExclusionsBannerMapper(ComponentImpl component) {
            return component.exclusionsBannerMapper();
        }

        static giftcards.GiftCardViewModelFactory accessGiftCardViewModelFactory(ComponentImpl component) {
            return component.giftCardViewModelFactory();
        }

        static QuantityLimitDispatcher accessQuantityLimitDispatcher(ComponentImpl component) {
            return component.quantityLimitDispatcher();
        }

        static orderlist.OrderListViewModelFactory accessOrderListViewModelFactory(ComponentImpl component) {
            return component.orderListViewModelFactory();
        }

        static ItemListener accessItemListener(ComponentImpl component) {
            return component.itemListener();
        }

        static menuoffers.OfferBannerUseCase accessOfferBannerUseCase(ComponentImpl component) {
            return component.offerBannerUseCase();
        }

        static restaurantinfo.InfoScreenFactory accessInfoScreenFactory(ComponentImpl component) {
            return component.infoScreenFactory();
        }

        private locationfeatures.LocationFeature locationFeature() {
            return new locationfeatures.LocationFeature(AppComponentImpl.experimentClient(appComponent));
        }

        private com.renvalio.experiment.fullstack.BasketExperiment.Eligibility basketExperimentEligibility() {
            return new com.renvalio.experiment.fullstack.BasketExperiment.Eligibility((config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        /**
         * Built with its own customerFieldsMapper() call. detailsFormHandler passes another call's
         * result beside it.
         */
        private handlers.DetailsValidator detailsValidator() {
            return new handlers.DetailsValidator(customerFieldsMapper());
        }

        /**
         * The four sections are passed in the order account, notifications, privacy, about,
         * matching the constructor's parameters.
         */
        private com.renvalio.settings.usecase.SettingsSectionsUseCase settingsSectionsUseCase() {
            return new com.renvalio.settings.usecase.SettingsSectionsUseCase(accountSection(), notificationsSection(), privacySection(), aboutSection());
        }

        private com.renvalio.menu.model.mapper.ModifierListMapper modifierListMapper() {
            return new com.renvalio.menu.model.mapper.ModifierListMapper(new com.renvalio.menu.model.mapper.VariationMapper(), modifierRulesMapper());
        }

        private helptracking.HelpCentreTracker helpCentreTracker() {
            return new helptracking.HelpCentreTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        private exclusionsdata.ExclusionsUseCase exclusionsUseCase() {
            return new exclusionsdata.ExclusionsUseCase(exclusionsService(), exclusionsResultMapper(), (monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get());
        }

        /**
         * Built like substitutionsTracker, but with CrossSellEventMapper. basketTrackingContext()
         * is called again for this tracker.
         */
        private basketanalytics.CrossSellTracker crossSellTracker() {
            return new basketanalytics.CrossSellTracker((JetEventTracker) AppComponentImpl.eventTrackerProvider(appComponent).get(),
                    basketTrackingContext(), new trackingmappers.ScreenMapper(), new trackingmappers.CrossSellEventMapper());
        }

        private cardpayments.CardLocaleMapper cardLocaleMapper() {
            return new cardpayments.CardLocaleMapper(AppComponentImpl.localeSettings(appComponent));
        }

        private com.renvalio.experiment.fullstack.MenuSearchExperiment menuSearchExperiment() {
            return new com.renvalio.experiment.fullstack.MenuSearchExperiment(AppComponentImpl.experimentClient(appComponent), menuSearchExperimentEligibility());
        }

        /**
         * Uses the same service factory and API config pair as paymentsService and
         * brandedExperienceApi, through MarketingServiceFactory.provide.
         */
        private MarketingInformationService marketingInformationService() {
            return marketingmodule.MarketingServiceFactory.provide(AppComponentImpl.serviceFactory(appComponent),
                    (config.ApiConfig) AppComponentImpl.apiConfigProvider(appComponent).get());
        }

        private menutimes.DeliveryTimeFormatter deliveryTimeFormatter() {
            return new menutimes.DeliveryTimeFormatter(timeFormatter());
        }

        /**
         * addressTracker() uses new, so each autocomplete factory gets its own tracker. The
         * tracker reads the EventLogger through get().
         */
        private com.renvalio.location.oneaddressautocomplete.AutocompleteViewModelFactory autocompleteViewModelFactory() {
            return new com.renvalio.location.oneaddressautocomplete.AutocompleteViewModelFactory(addressTracker(), autocompleteService(),
                    addressDetailsService(), postcodeValidator(), addressFormatter(),
                    (config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        private reviews.ReviewsFeature reviewsFeature() {
            return new reviews.ReviewsFeature(AppComponentImpl.experimentClient(appComponent), reviewsFeatureEligibility());
        }

        /**
         * userPreferences is passed without get(), while AppConfig is read through get() and cast.
         */
        private restaurantinfo.InfoRepository infoRepository() {
            return new restaurantinfo.InfoRepository(infoService(), AppComponentImpl.userPreferences(appComponent),
                    (config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        /**
         * The JSON serializer comes from the static providesKotlinJsonSerializer$di_release on the
         * network module. stateRestorer obtains its serializer through the same call.
         */
        private orderparsing.OrderJsonParser orderJsonParser() {
            return new orderparsing.OrderJsonParser(NetworkModule_ProvidesKotlinJsonSerializer$di_releaseFactory.providesKotlinJsonSerializer$di_release(AppComponentImpl.networkModule(appComponent)));
        }

        /**
         * TagMapper is created with new. The MenuCache is read from moduleHolder, as in
         * basketUseCase.
         */
        private menuoffers.OfferBannerUseCase offerBannerUseCase() {
            return new menuoffers.OfferBannerUseCase(basketRepository(), new menulabels.TagMapper(),
                    (cache.MenuCache) ActivityRetainedComponentImpl.menuCacheProvider(moduleHolder).get());
        }

        /**
         * Reads the dispatcher provider through get() and pairs it with paymentFlowRepository().
         */
        private paymentsflow.PaymentFlowStateProducer paymentFlowStateProducer() {
            return new paymentsflow.PaymentFlowStateProducer((dispatch.DispatcherProvider) AppComponentImpl.dispatcherProvider(appComponent).get(),
                    paymentFlowRepository());
        }

        private reviewprompt.RatingPromptFeature ratingPromptFeature() {
            return new reviewprompt.RatingPromptFeature((config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get());
        }

        /**
         * nutritionUiMapper() uses new and wraps a new NutritionMapper, so each call returns an
         * independent pair.
         */
        static nutrition.NutritionUiMapper accessNutritionUiMapper(ComponentImpl component) {
            return component.nutritionUiMapper();
        }

        static helpchat.HelpChatViewModelFactory accessHelpChatViewModelFactory(ComponentImpl component) {
            return component.helpChatViewModelFactory();
        }

        static giftcards.GiftCardBalanceViewModelFactory accessGiftCardBalanceViewModelFactory(ComponentImpl component) {
            return component.giftCardBalanceViewModelFactory();
        }

        static com.renvalio.location.oneaddressautocomplete.AutocompleteStateMapper accessAutocompleteStateMapper(ComponentImpl component) {
            return component.autocompleteStateMapper();
        }

        static DsaContentReportFeature accessDsaContentReportFeature(ComponentImpl component) {
            return component.dsaContentReportFeature();
        }

        static restaurantinfo.HygieneRatingMapper accessHygieneRatingMapper(ComponentImpl component) {
            return component.hygieneRatingMapper();
        }

        static orderconfirmation.ConfirmationViewModelFactory accessConfirmationViewModelFactory(ComponentImpl component) {
            return component.confirmationViewModelFactory();
        }

        static notifications.NotificationsViewModelFactory accessNotificationsViewModelFactory(ComponentImpl component) {
            return component.notificationsViewModelFactory();
        }

        private nutrition.NutritionUiMapper nutritionUiMapper() {
            return new nutrition.NutritionUiMapper(new com.renvalio.menu.model.mapper.NutritionMapper());
        }

        private com.renvalio.experiment.fullstack.BasketExperiment basketExperiment() {
            return new com.renvalio.experiment.fullstack.BasketExperiment(AppComponentImpl.experimentClient(appComponent), basketExperimentEligibility());
        }

        /**
         * Calls customerFieldsMapper() directly, and again through detailsValidator(), so one
         * handler triggers two calls of that method.
         */
        private handlers.DetailsFormHandler detailsFormHandler() {
            return new handlers.DetailsFormHandler(customerFieldsMapper(), phoneNumberValidator(), detailsValidator());
        }

        private menucleanup.ClearMenuUseCase clearMenuUseCase() {
            return new menucleanup.ClearMenuUseCase(menuRepository());
        }

        /**
         * Takes seven arguments. Five are created with new here: ModifierMapper,
         * ModifierGroupMapper, ImageSizeMapper, LabelMapper and DescriptionMapper. productMapper()
         * and dietaryMapper() come from builders.
         */
        private productdetails.ProductDetailsMapper productDetailsMapper() {
            return new productdetails.ProductDetailsMapper(new com.renvalio.menu.model.mapper.ModifierMapper(), productMapper(),
                    new com.renvalio.menu.model.mapper.ModifierGroupMapper(), new imageloading.ImageSizeMapper(), dietaryMapper(),
                    new com.renvalio.menu.model.mapper.LabelMapper(), new com.renvalio.menu.model.mapper.DescriptionMapper());
        }

        private helpchat.HelpChatTracker helpChatTracker() {
            return new helpchat.HelpChatTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(), helpChatEventMapper());
        }

        private com.renvalio.menu.domain.MenuSearchUseCase menuSearchUseCase() {
            return new com.renvalio.menu.domain.MenuSearchUseCase(menuRepository());
        }

        private com.renvalio.experiment.fullstack.CheckoutRedesignExperiment checkoutRedesignExperiment() {
            return new com.renvalio.experiment.fullstack.CheckoutRedesignExperiment(AppComponentImpl.experimentClient(appComponent));
        }

        private consent.ConsentChecker consentChecker() {
            return new consent.ConsentChecker(consentStore());
        }

        private locationfeatures.LocationSearchFeature locationSearchFeature() {
            return new locationfeatures.LocationSearchFeature(AppComponentImpl.experimentClient(appComponent), locationSearchEligibility());
        }

        /**
         * Calls get() on three bindings: ErrorReporter, DeviceConfig and AppConfig, each cast to
         * its parameter type. DateFormatter is created with new.
         */
        private orderlist.OrderListMapper orderListMapper() {
            return new orderlist.OrderListMapper((monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get(), orderItemsMapper(),
                    (config.DeviceConfig) AppComponentImpl.deviceConfigProvider(appComponent).get(), orderStatusMapper(),
                    (config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get(),
                    new dates.DateFormatter());
        }

        /**
         * Calls imageUrlBuilder() here, as productMapper does, each through its own call.
         * BadgeMapper is created with new.
         */
        private menuscreen.MenuBannerMapper menuBannerMapper() {
            return new menuscreen.MenuBannerMapper(new menulabels.BadgeMapper(), (monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get(),
                    bannerImageResolver(), (config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get(), imageUrlBuilder());
        }

        private menuresources.MenuStringsProvider menuStringsProvider() {
            return new menuresources.MenuStringsProvider((platform.ResourceProvider) AppComponentImpl.resourceProviderProvider(appComponent).get());
        }

        private reviews.ReviewsToggle reviewsToggle() {
            return new reviews.ReviewsToggle(AppComponentImpl.experimentClient(appComponent));
        }

        /**
         * FilterRepository is read through get(). deliveryNotesRepository() is the same builder
         * that accessDeliveryNotesRepository exposes.
         */
        private checkoutdetails.CheckoutDetailsRepository checkoutDetailsRepository() {
            return new checkoutdetails.CheckoutDetailsRepository(checkoutService(), (filters.FilterRepository) AppComponentImpl.filterRepositoryProvider(appComponent).get(),
                    customerDetailsStore(), addressStore(), (config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get(),
                    deliveryNotesRepository());
        }

        private checkoutstrings.CheckoutStringsProvider checkoutStringsProvider() {
            return new checkoutstrings.CheckoutStringsProvider((platform.ResourceProvider) AppComponentImpl.resourceProviderProvider(appComponent).get());
        }

        private com.renvalio.menu.model.mapper.SearchResultMapper searchResultMapper() {
            return new com.renvalio.menu.model.mapper.SearchResultMapper(searchHighlighter());
        }

        /**
         * The saved-state handle comes from moduleHolder, the KeyValueStore from AppComponentImpl
         * through get(), and the serializer from the network module's static factory method.
         */
        private statepersistence.StateRestorer stateRestorer() {
            return new statepersistence.StateRestorer(ActivityRetainedComponentImpl.savedStateHandle(moduleHolder),
                    (storage.KeyValueStore) AppComponentImpl.keyValueStoreProvider(appComponent).get(),
                    NetworkModule_ProvidesKotlinJsonSerializer$di_releaseFactory.providesKotlinJsonSerializer$di_release(AppComponentImpl.networkModule(appComponent)));
        }

        /**
         * AppConfig is resolved three times while one manager is built: directly here, inside
         * reviewPromptFeature(), and inside ratingPromptFeature(). ErrorReporter is read through
         * get() as the last argument.
         */
        private reviewprompt.ReviewPromptManager reviewPromptManager() {
            return new reviewprompt.ReviewPromptManager((config.AppConfig) AppComponentImpl.appConfigProvider(appComponent).get(),
                    reviewPromptStore(), AppComponentImpl.reviewSettings(appComponent), reviewPromptFeature(),
                    ratingPromptFeature(), (monitoring.ErrorReporter) AppComponentImpl.errorReporterProvider(appComponent).get());
        }

        /**
         * Exposes the same builder that checkoutDetailsRepository calls. Each caller gets the
         * result of its own call.
         */
        static notes.DeliveryNotesRepository accessDeliveryNotesRepository(ComponentImpl component) {
            return component.deliveryNotesRepository();
        }

        static com.renvalio.menu.domain.MenuOffersUseCase accessMenuOffersUseCase(ComponentImpl component) {
            return component.menuOffersUseCase();
        }

        static giftcards.GiftCardRedeemViewModelFactory accessGiftCardRedeemViewModelFactory(ComponentImpl component) {
            return component.giftCardRedeemViewModelFactory();
        }

        static menuoffers.OfferDetailsViewModelFactory accessOfferDetailsViewModelFactory(ComponentImpl component) {
            return component.offerDetailsViewModelFactory();
        }

        static basketanalytics.BasketTracker accessBasketTracker(ComponentImpl component) {
            return component.basketTracker();
        }

        static userprofile.ProfileViewModelFactory accessProfileViewModelFactory(ComponentImpl component) {
            return component.profileViewModelFactory();
        }
    }
}
