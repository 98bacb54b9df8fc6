/*
 * Builds the orders and reviews parts of the object graph by hand. OrdersSingletons and
 * ReviewsSingletons hold lazily made services and repositories that live as long as the
 * application component, while extension functions on the component return maps from view-model or
 * worker classes to providers that build a fresh instance on every call. The handler classes turn
 * routing destinations into Intents: canHandle picks the destination type and createIntent casts
 * to it, so createIntent is only valid after canHandle accepted. The order details view model is
 * assembled per order from factories built anew each time, with the one orders repository filling
 * several roles.
 */
package com.renvalio.app

import android.content.Context
import analytics.OrderDetailsEventLogger
import app.brand.RoktAdsConfigurationProvider
import app.datetime.DateResolver
import app.orders.mapbanner.EmojiDeliveryTimeRatingFeature
import app.orders.mapbanner.OrdersOpenHelpCenterChatFromOrderFeature
import com.renvalio.experiment.fullstack.CourierChatExtensionFeature
import com.renvalio.experiment.fullstack.ItemListener
import com.renvalio.experiment.fullstack.RoktAdsBannerFeature
import cookies.GetCookiesPreferenceUseCase
import dataconsent.ConsentViewModel
import features.AlwaysDisplayOrderAgainFeature
import helpcenter.HelpCenterEventLogger
import java.util.Currency
import location.GetResolvedLocationUseCase
import money.MoneyFormatter
import orderdetails.factory.CourierChatEntryUiModelFactory
import orderdetails.factory.HelpCenterSectionFactory
import orderdetails.factory.OrderDetailsBodySuccessUiModelFactory
import orderdetails.factory.OrderReviewUiModelFactory
import orderdetails.factory.OrderSummarySectionFactory
import orderdetails.factory.OrdersAdsBannerInfoUiModelFactory
import orderdetails.factory.PostOrderActionsUiModelFactory
import orderdetails.factory.TopUpHeaderUiModelFactory
import orderdetails.factory.TopUpPartnerCardFactory
import orderdetails.factory.TopUpPartnerCarouselFactory
import orderdetails.receipt.ReceiptDetailedUiModelFactory
import orderdetails.receipt.ReceiptLines
import orderdetails.receipt.ReceiptOverviewUiModelFactory
import orders.usecase.OrderAgainVisibilityUseCase
import orders.usecase.OrderMapNavigator
import tracking.CanceledOrderEventTracker
import tracking.OrderDetailsEventTracker
import tracking.ReorderEventTracker
import utils.AddressUtils
import utils.TopUpRemainingTimeProvider
import analytics.OrderStatusTrackingEventLogger
import app.orders.InMemoryOrderIdTracker
import app.orders.mapbanner.OrdersUpdatedMapBannerFeature
import app.orders.mapbanner.QrCodeFeature
import checkout.featureflags.CheckoutQuickCollectPartnersFeature
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.OrderTrackingFeedbackFeature
import com.renvalio.experiment.fullstack.OrdersCourierMapPinIconOneAppFeature
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import eta.EtaNearlyThereLimitFeature
import features.AlwaysDisplayMapFeature
import features.OrdersDeliveryCodeFeature
import features.PooledOrderUiFeature
import logging.OrdersLogger
import orderdetails.factory.OrderCancelledSubtitleFactory
import orderdetails.factory.OrderDetailsHeaderSuccessUiModelFactory
import orderdetails.factory.OrderStackedNotificationsUiModelFactory
import orderdetails.factory.OrderStatusEstimatedDueTimeFactory
import orderdetails.factory.OrderStatusIllustrationMapUiModelFactory
import orderdetails.factory.OrderStatusProgressStatusFactory
import orderdetails.factory.OrderStatusUiModelFactory
import orderdetails.factory.QrCodeUiModelFactory
import orderdetails.factory.WelvaVexUiModelFactory
import orders.analytics.MapEventLogger
import orders.config.CountryOrdersConfig
import orders.feature.OrdersMarketplaceGenericRouteFeature
import orders.usecase.DriverTrackingPromoUseCase
import orders.usecase.GetRouteDirectionsUseCase
import orders.usecase.InterpolatedRoutePointsUseCase
import orders.usecase.IsQuickCollectStaticImageUseCase
import orders.usecase.IsValidCoordinateUseCase
import orders.usecase.MapTrackingUnavailableBannerVisibilityUseCase
import orders.usecase.MapVisibilityUseCase
import orders.usecase.RouteVisibilityUseCase
import orders.usecase.TryReusingRouteUseCase
import orderstatus.GetEstimatedDueTimeStatusUseCase
import services.MobileServicesChecker
import tracking.DeliveryCodeEventTracker
import utils.OrderStatusUtils
import accessibility.ConnectivityChecker
import app.help.HelpCentreIntentCreator
import com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivity
import helpchat.OrderChatRequest
import helpchat.OrderChatRequestSimple
import app.featureflags.ReleaseFeatureFlags
import app.reviews.CountryHelpLinks
import app.reviews.paging.ReviewsRepository
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.DsaContentReportFeature
import com.renvalio.helpcentre.ui.faq.FaqActivity
import com.renvalio.reviews.network.api.ReviewsService
import com.renvalio.reviews.ui.FeatureDelegate
import com.renvalio.reviews.ui.ReviewDeclarationPresenter
import com.renvalio.reviews.ui.ReviewsActivity
import com.renvalio.reviews.ui.ReviewsBaseActivity
import com.renvalio.reviews.ui.ReviewsDeepLinkActivity
import destination.ReviewsDestination
import destinations.HelpDestination
import features.ReviewCountDisplayFeature
import intents.IntentDestination
import java.util.concurrent.Executors
import locale.AppLocaleManager
import ratings.display.RatingCountDisplayFormatter
import seo.SeoRestaurantService
import seo.SeoRestaurantViewModel
import strings.VariantStringPicker
import viewmodels.ReviewsViewModel
import web.LaunchInDefaultBrowser
import web.ReportProblemUrlGenerator
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.work.ListenableWorker
import app.routing.AppLanguage
import handlers.Handler
import app.work.WorkerCreator
import com.privomex.featuremanagement.core.internal.util.TimeProvider
import com.privomex.notifications.live.work.LiveOrderNotificationWorker
import com.privomex.singleactivity.ui.MainActivity
import connectivity.ConnectivityObserver
import courierchat.CourierChatFeature
import notificationlogging.LiveOrderNotificationLogger
import notificationmapping.NotificationMapper
import orderrepository.CourierChatEventRepository
import orderroute.OrderRoute
import permissions.PermissionsChecker
import androidx.lifecycle.ViewModel
import app.brand.CountryCode
import app.orders.paging.OrderHistoryPager
import app.orders2.OrderDataSource
import com.renvalio.experiment.fullstack.MenuReorderErrorMessagesFeature
import com.renvalio.orders.ui.main.OrdersViewModel
import com.renvalio.orders.ui.orderhistory.OrderHistoryViewModel
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService
import dispatchers.CoroutineDispatchers
import factory.ConsumerReviewRequestBodyFactory
import factory.OrderFactory
import factory.OrderHistoryFactory
import factory.TopUpOrderFactory
import javax.inject.Provider
import mapper.RouteMapper
import mapper.StatusMapper
import orders.tracking.OrderHistoryTracking
import reorder.ReorderTrackingMapper
import repository.OrdersRemoteRepository
import reviews.ReviewEventTracker
import uifactories.OrderHistoryItemUiModelFactory
import uifactories.OrderHistoryUiModelFactory
import analytics.PushNotificationConsentEventLogger
import analytics.SignupEventLogger
import app.chat.StartChat
import app.review.ui.Brand
import chatanalytics.CourierChatEventTracker
import chatengine.SendbirdCourierChatEngine
import com.privomex.courierchat.data.CourierChatService
import chatrepository.CourierChatRepository
import chatunread.CourierChatUnreadMessageHandler
import com.renvalio.experiment.fullstack.BrandMarketingFeature
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import dialogs.CompositeDialogTriggerCalculator
import engagement.OrderEngagementEventLogger
import eta.EtaCountdownFeature
import eventlogger.ReviewOrderTrackingEventLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import model.DisplayMenu
import orderdetails.factory.BrandMarketingUiModelFactory
import orderdetails.factory.DeliveryCodeDescriptionFactory
import orderdetails.factory.InformativeBottomSheetFactory
import orderdetails.factory.OrderDialogUiModelFactory
import orderdetails.factory.OrderErrorUiModelFactory
import orderdetails.factory.OrderReviewFormUiModelFactory
import orderdetails.factory.PushNotificationConsentBottomSheetFactory
import orderdetails.factory.TopUpModalUiModelFactory
import ordermodel.OrderStatusInfo
import orders.tracking.DriverLocation
import orderutils.OrderTimeUtils
import plusrefresh.LannoRoRefreshFeature
import remote.BrandSignupRepository
import remote.DriverLocationRepository
import usabilla.OrderDetailsUsabillaDirector
import usecase.GetOrderRouteUseCase
import usecase.HasRouteMessageOnNotificationHistoryUseCase

/**
 * The orders' singletons (the order orchestrator on the program's server and the
 * repository over it), made once per application component.
 */
internal class OrdersSingletons(app: JEApplicationComponent) {
    /**
     * Fixed to UK. The data source, reorder, reviews, map banner, courier chat, ads banner and
     * top-up basket all read the country from here, so changing it changes all of them together.
     */
    val countryCode = CountryCode.UK

    /**
     * Built on first read, so the Retrofit service is created only when some screen or worker
     * needs orders; Kotlin's default lazy is synchronized, so a worker and a screen reading it at
     * once still get one instance.
     */
    val orderDataSource: OrderDataSource by lazy {
        // The reorder-error feature receives the same fixed country through AllCountriesConfig.
        // OrderHistoryFactory gets its own OrderFactory, separate from the one passed as
        // orderFactory.
        OrderDataSource(
            orderOrchestratorService = app.retrofit.create(OrderOrchestratorService::class.java),
            crashLogger = app.crashLogger,
            coroutineDispatchers = CoroutineDispatchers(),
            countryCode = countryCode,
            orderHistoryFactory = OrderHistoryFactory(OrderFactory()),
            orderFactory = OrderFactory(),
            topUpOrderFactory = TopUpOrderFactory(),
            statusMapper = StatusMapper(),
            routeMapper = RouteMapper(),
            consumerReviewRequestBodyFactory = ConsumerReviewRequestBodyFactory(),
            menuBasketReorderErrorMessagesFeature = MenuReorderErrorMessagesFeature(
                app.featureFactory(),
                MenuReorderErrorMessagesFeature.AllCountriesConfig(countryCode),
            ),
        )
    }

    /**
     * This one instance serves as the orders repository, the order-notification repository and the
     * source for route use cases across the history screen, the details screen and the live
     * notification worker, so all of them read through the same data source.
     */
    val ordersRepository: OrdersRemoteRepository by lazy { OrdersRemoteRepository(orderDataSource) }

    /**
     * One Retrofit service shared by the details screen's chat status repository, chat repository
     * and chat engine.
     */
    val courierChatService: CourierChatService by lazy { app.retrofit.create(CourierChatService::class.java) }

    /**
     * Takes the country as the string from toLowerCaseName rather than as the CountryCode value,
     * and uses the basket component's repository, so a reorder goes into the app's one basket.
     */
    val reorderUseCase: com.renvalio.reorder.ui.main.ReorderUseCase by lazy {
        com.renvalio.reorder.ui.main.ReorderUseCase(
            app.retrofit.create(com.renvalio.reorder.api.ReorderService::class.java), app.basket.basketRepository, countryCode.toLowerCaseName(),
        )
    }

    /**
     * Shared by the history item factory and the history view model as its event logger, so both
     * report through the same tracker.
     */
    val orderHistoryTracking: OrderHistoryTracking by lazy {
        OrderHistoryTracking(app.eventLogger, ReorderTrackingMapper(), ReviewEventTracker(app.eventLogger))
    }
}

/** The orders screens' view models. */
internal fun JEApplicationComponent.ordersViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    OrdersViewModel::class.java to Provider { OrdersViewModel(handle.get<String>("orderId")) },
    OrderHistoryViewModel::class.java to Provider {
        // A new view model on every Provider call. Its paging source is a new OrderHistoryPager
        // over the shared repository, which also serves as the notification repository, and
        // tapping an item starts ReorderActivity with that order.
        OrderHistoryViewModel(
            orderHistoryPagingSource = OrderHistoryPager(orders.ordersRepository),
            orderNotificationRepository = orders.ordersRepository,
            orderHistoryItemUiModelFactory = OrderHistoryItemUiModelFactory(orders.orderHistoryTracking) { context, order -> com.renvalio.reorder.ui.main.ReorderActivity.start(context, order) },
            orderHistoryUiModelFactory = OrderHistoryUiModelFactory(),
            orderHistoryEventLogger = orders.orderHistoryTracking,
            orderNotificationDebounce = 500L,
        )
    },
)

/** The orders' workers, by class name: the live order's notification. */
internal fun JEApplicationComponent.ordersWorkers(): Map<String, dagger.internal.Provider<WorkerCreator<out ListenableWorker>>> = mapOf(
    LiveOrderNotificationWorker::class.java.name to dagger.internal.Provider {
        // WorkManager passes the context and parameters when it creates the worker. Each creation
        // builds a new worker that shares only the orders repository (in two roles), auth
        // repository, work manager, crash logger and navigator with the rest of the app; time
        // comes straight from System.currentTimeMillis.
        WorkerCreator { context, parameters ->
            LiveOrderNotificationWorker(
                appContext = context,
                workerParams = parameters,
                dispatchers = CoroutineDispatchers(),
                navigator = navigator(),
                orderNotificationRepository = orders.ordersRepository,
                notificationMapper = NotificationMapper(),
                liveOrderNotificationLogger = LiveOrderNotificationLogger(eventLogger),
                authStateProvider = authRepository,
                permissionsChecker = PermissionsChecker(context),
                ordersRepository = orders.ordersRepository,
                courierChatEventRepository = object : CourierChatEventRepository {},
                courierChatFeature = object : CourierChatFeature {
                    // The flag object is made once when the worker is built and read again on
                    // every isEnabled call; the details screen uses the same key through its own
                    // flag objects.
                    private val flag = featureFactory().create("orders_courier_chat")
                    override suspend fun isEnabled() = flag.isFeatureEnabledSafe()
                },
                crashLogger = crashLogger,
                liveOrderNotificationWorkManager = liveOrderNotificationWorkManager,
                connectivityObserver = object : ConnectivityObserver {},
                timeProvider = object : TimeProvider { override fun currentTimeMillis() = System.currentTimeMillis() },
            )
        }
    },
)

/** Opens an order (a live order's notification, a chat event) on the main screen's Orders tab. */
internal class OrderRouteHandler : Handler {
    // Accepts only OrderRoute, which is what makes the unchecked cast in createIntent hold.
    override fun canHandle(destination: AppLanguage): Boolean = destination is OrderRoute

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        // Throws ClassCastException for any other destination type, so callers must check
        // canHandle first.
        val route = destination as OrderRoute
        return Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders"), context, MainActivity::class.java)
            .putExtra("orderId", route.orderId)
            .putExtra("screenType", "DETAILS")
            .apply { if (route.goToChatEvent) putExtra("chatId", route.orderId) }
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}

/** The reviews' singletons: a restaurant's reviews and its lookup by SEO name, on the program's server. */
internal class ReviewsSingletons(private val app: JEApplicationComponent) {
    /**
     * A getter rather than a stored value, so each read goes back to app.application.
     */
    private val context: Context get() = app.application

    val reviewsRepository: ReviewsRepository by lazy {
        // Takes the orders' fixed country, so reviews follow the same UK setting. The two-thread
        // pool is created only when the repository is first read, and it lives as long as the
        // repository.
        ReviewsRepository(
            reviewsService = app.retrofit.create(ReviewsService::class.java),
            countryCode = app.orders.countryCode,
            networkExecutor = Executors.newFixedThreadPool(2),
            connectivityChecker = ConnectivityChecker(context),
            crashLogger = app.crashLogger,
        )
    }

    val seoRestaurantService: SeoRestaurantService by lazy { app.retrofit.create(SeoRestaurantService::class.java) }

    /**
     * One instance shared by the reviews activity's own field and its rating-count formatter.
     */
    val appLocaleManager: AppLocaleManager by lazy { AppLocaleManager() }
}

/** The reviews screens' view models. */
internal fun JEApplicationComponent.reviewsViewModels(): Map<Class<*>, Provider<ViewModel>> = mapOf(
    ReviewsViewModel::class.java to Provider { ReviewsViewModel(reviews.reviewsRepository) },
    SeoRestaurantViewModel::class.java to Provider { SeoRestaurantViewModel(reviews.seoRestaurantService) },
)

/** Injects the reviews screens (the Hilt-style ReviewsBaseActivity casts the activity component to this). */
internal class ReviewsInjection(private val app: JEApplicationComponent) : ReviewsBaseActivity.Injector {
    // Chooses by the concrete activity type; any other ReviewsBaseActivity subclass matches
    // neither branch and gets nothing.
    override fun inject(activity: ReviewsBaseActivity) {
        when (activity) {
            is ReviewsActivity -> {
                // The fixed country doubles as the content source, picks the help links and feeds
                // the number formatter.
                val countryCode = app.orders.countryCode
                activity.eventLogger = app.eventLogger
                activity.crashLogger = app.crashLogger
                activity.reviewsDeclarationBinder = ReviewDeclarationPresenter(FeatureFlagManager(ReleaseFeatureFlags))
                activity.variantStringPicker = VariantStringPicker(activity)
                activity.contentSource = countryCode
                activity.navigator = app.navigator()
                activity.appLocaleManager = app.reviews.appLocaleManager
                // The report form URL is read from the reviews module's string resource each time
                // an activity is injected.
                activity.reportProblemUrlGenerator = ReportProblemUrlGenerator(app.application.getString(reviews.R.string.reviews_report_form_url))
                activity.reviewsCountBinder = FeatureDelegate()
                activity.menuDsaContentReportFeature = DsaContentReportFeature(app.featureFactory())
                activity.launchInDefaultBrowser = LaunchInDefaultBrowser()
                // Help links come from CountryHelpLinks for the fixed country, not from the
                // HelpArticleIdConfiguration that the menu screen gets.
                activity.helpArticleIdConfiguration = CountryHelpLinks(countryCode)
                // Must stay before the number formatter, which reads this field from the activity.
                activity.improvedReviewCountDisplayFeature = ReviewCountDisplayFeature(app.featureFactory())
                activity.numberFormatter = RatingCountDisplayFormatter(countryCode, activity.improvedReviewCountDisplayFeature, app.reviews.appLocaleManager)
            }
            is ReviewsDeepLinkActivity -> activity.navigator = app.navigator()
        }
    }
}

/** Opens a restaurant's reviews list. */
internal class ReviewsHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is ReviewsDestination

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        // Cast holds only because canHandle admits nothing but ReviewsDestination.
        val reviews = destination as ReviewsDestination
        // Each extra is one field of the destination under its own key: ratingCount goes out as
        // numberOfRatings, rating as ratingAverage and isDeepLink as Dispatcher.DeepLink, so a
        // reader has to use exactly these names.
        return Intent(context, ReviewsActivity::class.java)
            .putExtra("restaurantId", reviews.restaurantId)
            .putExtra("restaurantName", reviews.restaurantName)
            .putExtra("numberOfRatings", reviews.ratingCount)
            .putExtra("ratingAverage", reviews.rating)
            .putExtra("Dispatcher.DeepLink", reviews.isDeepLink)
            .putExtra("restaurantSeoName", reviews.restaurantSeoName)
    }
}

/** Opens the help centre from the reviews declaration (its FAQ, at the article). */
internal class HelpArticleHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is HelpDestination

    /**
     * Only the article id is sent; the cast relies on canHandle having accepted a HelpDestination.
     */
    override fun createIntent(context: Context, destination: AppLanguage): Intent =
        Intent(context, FaqActivity::class.java).putExtra("articleId", (destination as HelpDestination).articleId)
}

/** Starts the intent that a destination supplies (the reviews launcher's way back into the app). */
internal class SuppliedIntentHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is IntentDestination

    /**
     * The destination builds the whole intent, so its target, extras and flags are entirely up to
     * that destination.
     */
    override fun createIntent(context: Context, destination: AppLanguage): Intent = (destination as IntentDestination).createIntent()
}

/** Opens the help centre about an order: the chat bot with the order's details, or the help form with its id. */
internal class OrderChatHandler : Handler {
    /**
     * Two request types pass, and createIntent below has a branch for each.
     */
    override fun canHandle(destination: AppLanguage): Boolean =
        destination is OrderChatRequest || destination is OrderChatRequestSimple

    /**
     * The full request opens the chat bot with the order id, order number and the fulfilment
     * type's enum name; every other accepted destination is taken to be the simple request and
     * gets the help form intent with only its order id. A destination of neither type would fail
     * at that cast, which canHandle rules out.
     */
    override fun createIntent(context: Context, destination: AppLanguage): Intent = when (destination) {
        is OrderChatRequest -> Intent(context, HelpZendeskChatBotActivity::class.java)
            .putExtra(HelpCentreIntentCreator.EXTRA_ORDER_ID, destination.orderId)
            .putExtra(EXTRA_ORDER_NUMBER, destination.orderNumber)
            .putExtra(EXTRA_FULFILMENT_TYPE, destination.fulfilmentType.name)
        else -> HelpCentreIntentCreator().createHelpFormIntent(context, orderId = (destination as OrderChatRequestSimple).orderId)
    }

    /**
     * Extra keys the chat bot intent carries beside HelpCentreIntentCreator's own order id key.
     */
    companion object {
        const val EXTRA_ORDER_NUMBER = "com.renvalio.dispatcher.help.EXTRA_ORDER_NUMBER"
        const val EXTRA_FULFILMENT_TYPE = "com.renvalio.dispatcher.help.EXTRA_FULFILMENT_TYPE"
    }
}

/**
 * The order details' header factory, made afresh for each details screen: it keeps the order's
 * last status and the driver locations it is given.
 */
internal fun JEApplicationComponent.orderDetailsHeaderFactory(navigator: OrderDetailsNavigator): OrderDetailsHeaderSuccessUiModelFactory {
    val context = application
    // One visibility use case is passed to the illustration map, the route visibility and the
    // tracking-unavailable banner, so all three decide by the same rule.
    val mapVisibility = MapVisibilityUseCase(OrderStatusUtils(), AlwaysDisplayMapFeature(featureFactory()))
    // One coordinate checker shared by the route directions use case and the route model factory.
    val isValidCoordinate = IsValidCoordinateUseCase()
    // Built with the fixed country and passed twice: into the banner visibility use case and
    // straight to the notifications factory.
    val mapBanner = OrdersUpdatedMapBannerFeature(featureFactory(), OrdersUpdatedMapBannerFeature.OrdersMapBannerCountryFlag(orders.countryCode))
    // Each call builds a complete new tree, so two details screens never share a header factory or
    // what it holds.
    return OrderDetailsHeaderSuccessUiModelFactory(
        OrderStatusUiModelFactory(
            OrderStatusEstimatedDueTimeFactory(GetEstimatedDueTimeStatusUseCase(OrderStatusUtils())),
            OrderStatusProgressStatusFactory(), OrderCancelledSubtitleFactory(), QrCodeUiModelFactory(QrCodeFeature(featureFactory())),
            OrderStatusTrackingEventLogger(eventLogger), OrdersDeliveryCodeFeature(featureFactory()), PooledOrderUiFeature(featureFactory()),
            OrderStatusUtils(), DeliveryCodeEventTracker(eventLogger),
        ),
        OrderStatusIllustrationMapUiModelFactory(
            MobileServicesChecker(context), mapVisibility,
            IsQuickCollectStaticImageUseCase(CheckoutQuickCollectPartnersFeature(featureFactory())),
            WelvaVexUiModelFactory(
                GetRouteDirectionsUseCase(isValidCoordinate), InterpolatedRoutePointsUseCase(), isValidCoordinate,
                RouteVisibilityUseCase(mapVisibility, EtaNearlyThereLimitFeature(featureFactory())),
                TryReusingRouteUseCase(), OrdersCourierMapPinIconOneAppFeature(featureFactory()),
                OrderTrackingFeedbackFeature(featureFactory()), OrdersMarketplaceGenericRouteFeature(featureFactory()),
                CountryOrdersConfig(mapFeedbackUrl = null), navigator, MapEventLogger(eventLogger), crashLogger,
                OrdersLogger(crashLogger), ConnectivityChecker(context), DroneDeliveryPartnerFeature(featureFactory()),
            ),
            FeatureFlagManager(ReleaseFeatureFlags),
        ),
        OrderStackedNotificationsUiModelFactory(
            InMemoryOrderIdTracker, ConnectivityChecker(context), MobileServicesChecker(context), DriverTrackingPromoUseCase(),
            MapTrackingUnavailableBannerVisibilityUseCase(mapVisibility, EtaNearlyThereLimitFeature(featureFactory()), mapBanner),
            mapBanner, featureFactory().create("orders_drone_delivery_partner_v2"),
        ),
        CoroutineDispatchers(),
    )
}

/**
 * The order details' body factory, made for each details screen beside its header factory: the
 * status, courier chat, review, address, buttons, receipts, help, ads banner and top-up carousel.
 */
internal fun JEApplicationComponent.orderDetailsBodyFactory(navigator: OrderDetailsNavigator): OrderDetailsBodySuccessUiModelFactory {
    val context = application
    // The currency comes from the market_currency_code string resource; Currency.getInstance
    // throws IllegalArgumentException when that string is not an ISO 4217 code. This formatter is
    // separate from the basket component's.
    val money = MoneyFormatter(Currency.getInstance(context.getString(R.string.market_currency_code)))
    // One instance shared by the overview and detailed receipt factories; its callback opens the
    // order's menu for the tapped order.
    val receiptLines = ReceiptLines(money) { context, order -> com.renvalio.reorder.ui.main.openOrderMenu(context, navigator(), order) }
    // The status factory is built again here with the same parts as the header's, as a separate
    // instance.
    return OrderDetailsBodySuccessUiModelFactory(
        OrderStatusUiModelFactory(
            OrderStatusEstimatedDueTimeFactory(GetEstimatedDueTimeStatusUseCase(OrderStatusUtils())),
            OrderStatusProgressStatusFactory(), OrderCancelledSubtitleFactory(), QrCodeUiModelFactory(QrCodeFeature(featureFactory())),
            OrderStatusTrackingEventLogger(eventLogger), OrdersDeliveryCodeFeature(featureFactory()), PooledOrderUiFeature(featureFactory()),
            OrderStatusUtils(), DeliveryCodeEventTracker(eventLogger),
        ),
        OrderReviewUiModelFactory(DateResolver(), EmojiDeliveryTimeRatingFeature(featureFactory())),
        OrderSummarySectionFactory(AddressUtils(), navigator),
        PostOrderActionsUiModelFactory(
            navigator, OrderMapNavigator(navigator), OrderAgainVisibilityUseCase(OrderStatusUtils(), AlwaysDisplayOrderAgainFeature(featureFactory())),
            OrderStatusUtils(), OrderDetailsEventLogger(eventLogger), ReorderEventTracker(eventLogger), CanceledOrderEventTracker(eventLogger),
        ),
        ReceiptOverviewUiModelFactory(receiptLines),
        ReceiptDetailedUiModelFactory(receiptLines, money, DateResolver()),
        HelpCenterSectionFactory(
            navigator(), OrderStatusUtils(), HelpCenterEventLogger(eventLogger), OrderDetailsEventTracker(eventLogger),
            OrdersOpenHelpCenterChatFromOrderFeature(featureFactory()),
        ),
        GetResolvedLocationUseCase(),
        CourierChatEntryUiModelFactory(
            object : CourierChatFeature {
                // Same orders_courier_chat key as the worker's and the view model's chat features,
                // each reading its own flag object.
                private val flag = featureFactory().create("orders_courier_chat")
                override suspend fun isEnabled() = flag.isFeatureEnabledSafe()
            },
            CourierChatExtensionFeature(featureFactory(), CourierChatExtensionFeature.CourierChatExtensionCountryConfiguration(orders.countryCode)),
        ),
        // The app is configured with no ads placement, so the ads banner stays out.
        OrdersAdsBannerInfoUiModelFactory(
            authRepository, RoktAdsBannerFeature(featureFactory(), orders.countryCode),
            GetCookiesPreferenceUseCase(context.getSharedPreferences(ConsentViewModel.PREFERENCES, Context.MODE_PRIVATE)),
            RoktAdsConfigurationProvider(placementId = null, accountId = null),
        ),
        TopUpPartnerCarouselFactory(ItemListener(featureFactory()), TopUpHeaderUiModelFactory(), TopUpPartnerCardFactory(), money, TopUpRemainingTimeProvider()),
    )
}

/**
 * An order's details' view model, made by the details screen for its order: the order, status,
 * route and review from the program's server, the header and body from their factories, the
 * courier chat from the server's courier chat (opened in the chat SDK), a top-up's basket from the
 * server's order orchestrator. The courier's live location and brand signups have no service in the
 * build: their feeds report nothing.
 */
internal fun JEApplicationComponent.orderDetailsViewModelFactory(
    handle: SavedStateHandle,
    navigator: OrderDetailsNavigator,
): OrderDetailsViewModel.OrderDetailsViewModelFactory = object : OrderDetailsViewModel.OrderDetailsViewModelFactory {
    // Called once per details screen with its order id. Everything is built anew except what the
    // component holds (orders repository, courier chat service, auth repository, work manager,
    // loggers), so screens for two orders share those but have their own factories and chat status
    // repository.
    override fun create(orderId: String, isOrderConfirmation: Boolean): OrderDetailsViewModel {
        // Same flag key as the worker's chat feature, in a separate instance for this view model.
        val courierChatFeature = object : CourierChatFeature {
            private val flag = featureFactory().create("orders_courier_chat")
            override suspend fun isEnabled() = flag.isFeatureEnabledSafe()
        }
        // The same calculator goes to the push-consent bottom sheet factory and to the view model
        // itself, so both work on one instance.
        val dialogTriggers = CompositeDialogTriggerCalculator(application)
        // The handle is the one given to this factory; through ordersAssistedFactories' default
        // that is a new empty SavedStateHandle, so the view model starts with no saved state. The
        // shared orders repository fills the orders and notification roles and backs both route
        // use cases.
        return OrderDetailsViewModel(
            savedStateHandle = handle,
            authStateProvider = authRepository,
            brandSignupRepository = object : BrandSignupRepository {
                override suspend fun fetchBrand(restaurant: DisplayMenu) = Unit
                override suspend fun signUp(brand: Brand) = Unit
            },
            driverLocationRepository = object : DriverLocationRepository {
                // Returns null rather than a Flow, so callers get no location stream at all.
                override fun observeStatus(statusInfo: OrderStatusInfo): Flow<DriverLocation>? = null
                override fun updateStatus(statusInfo: OrderStatusInfo) = Unit
                override fun unsubscribe() = Unit
            },
            ordersRepository = orders.ordersRepository,
            orderNotificationRepository = orders.ordersRepository,
            courierChatEventRepository = courierchat.CourierChatStatusRepository(orders.courierChatService, orders.countryCode, orderId),
            courierChatRepository = courierchat.CourierChatRepository(orders.courierChatService, orders.countryCode),
            getOrderRouteUseCase = GetOrderRouteUseCase(orders.ordersRepository),
            getResolvedLocationUseCase = GetResolvedLocationUseCase(),
            hasRouteMessageOnNotificationHistoryUseCase = HasRouteMessageOnNotificationHistoryUseCase(orders.ordersRepository),
            courierChatUnreadMessageHandler = object : CourierChatUnreadMessageHandler {
                // Emits a single 0 and completes, so the unread count never rises above zero.
                override fun unreadMessageCount(): Flow<Int> = flowOf(0)
                override fun connect(channelId: String) = Unit
            },
            createTopUpOrderBasketUseCase = topup.RemoteCreateTopUpOrderBasketUseCase(
                retrofit.create(OrderOrchestratorService::class.java), basket.basketRepository, orders.countryCode.toLowerCaseName(),
            ),
            orderTimeUtils = OrderTimeUtils(),
            orderDetailsHeaderSuccessUiModelFactory = orderDetailsHeaderFactory(navigator),
            orderDetailsBodySuccessUiModelFactory = orderDetailsBodyFactory(navigator),
            reviewFormUiModelFactory = OrderReviewFormUiModelFactory(app.orders.mapbanner.OrdersReviewInputLimitFeature(featureFactory())),
            actionBottomSheetUiModelFactory = PushNotificationConsentBottomSheetFactory(
                dialogTriggers, PushNotificationConsentEventLogger(eventLogger),
            ),
            informativeBottomSheetUiModelFactory = InformativeBottomSheetFactory(),
            deliveryCodeBottomSheetUiModelFactory = DeliveryCodeDescriptionFactory(),
            topUpMoreInfoBottomSheetUiModelFactory = TopUpModalUiModelFactory(
                MoneyFormatter(Currency.getInstance(application.getString(R.string.market_currency_code))),
            ),
            orderDetailsDialogUiModelFactory = OrderDialogUiModelFactory(),
            orderDetailsErrorUiModelFactory = OrderErrorUiModelFactory(navigator),
            brandSignupBannerUiModelFactory = BrandMarketingUiModelFactory(navigator, SignupEventLogger(eventLogger)),
            compositeDialogTriggerCalculator = dialogTriggers,
            orderStatusUtils = OrderStatusUtils(),
            orderDetailsUsabillaDirector = OrderDetailsUsabillaDirector(),
            courierChatEngine = SendbirdCourierChatEngine(orders.courierChatService, orders.countryCode),
            orderDetailsEventTracker = OrderDetailsEventTracker(eventLogger),
            crashLogger = crashLogger,
            ordersLogger = OrdersLogger(crashLogger),
            courierChatEventTracker = CourierChatEventTracker(eventLogger),
            deliveryCodeEventTracker = DeliveryCodeEventTracker(eventLogger),
            orderEngagementEventLogger = OrderEngagementEventLogger(eventLogger),
            pushNotificationConsentEventLogger = PushNotificationConsentEventLogger(eventLogger),
            reviewOrderTrackingEventLogger = ReviewOrderTrackingEventLogger(eventLogger),
            signupEventLogger = SignupEventLogger(eventLogger),
            orderDetailsBrandSignupFeature = BrandMarketingFeature(featureFactory()),
            courierChatFeature = courierChatFeature,
            courierChatExtensionFeature = CourierChatExtensionFeature(
                featureFactory(), CourierChatExtensionFeature.CourierChatExtensionCountryConfiguration(orders.countryCode),
            ),
            etaCountdownFeature = EtaCountdownFeature(featureFactory()),
            ordersTopUpFeature = ItemListener(featureFactory()),
            orderDetailsNavigator = navigator,
            lannoRo = lannoRo,
            lannoRoRefreshFeature = LannoRoRefreshFeature(featureFactory()),
            orderNotificationWorkManager = liveOrderNotificationWorkManager,
            emojiDeliveryTimeRatingFeature = EmojiDeliveryTimeRatingFeature(featureFactory()),
            reviewEventTracker = ReviewEventTracker(eventLogger),
            orderNotificationDebounce = 500L,
            orderId = orderId,
            isOrderConfirmationScreen = isOrderConfirmation,
        )
    }
}

/**
 * The orders graph's details screen makes its view model through this factory, for the order its
 * route names.
 */
internal fun JEApplicationComponent.ordersAssistedFactories(handle: SavedStateHandle = SavedStateHandle()): Map<Class<*>, Any> = mapOf(
    OrderDetailsViewModel::class.java to orderDetailsViewModelFactory(handle, OrdersGraphNavigator(application, navigator())),
)

/**
 * Where the details in the Orders tab lead: ordering again for delivery or collection (the
 * reorder fills a basket and opens the restaurant's menu), other restaurants near a cancelled
 * order's place (the Home tab), a top-up partner's menu, sign-in through the app's router. No
 * screen reports a wrong map in the build, so that way is logged.
 */
private class OrdersGraphNavigator(private val appContext: Context, private val router: app.routing.IntentRouter) : OrderDetailsNavigator {
    // Ordering again for delivery starts ReorderActivity with the order; resolvedLocation is not
    // used.
    override fun navigateToDeliveryMap(context: Context, order: ordermodel.Order, resolvedLocation: location.ResolvedLocation?) =
        com.renvalio.reorder.ui.main.ReorderActivity.start(context, order)

    // Same as delivery: collection also goes through ReorderActivity.
    override fun navigateToCollectionMap(context: Context, order: ordermodel.Order, resolvedLocation: location.ResolvedLocation?) =
        com.renvalio.reorder.ui.main.ReorderActivity.start(context, order)

    // Searches near the order's own delivery location, not the resolvedLocation passed in.
    override fun navigateToTryElsewhere(context: Context, order: ordermodel.Order, resolvedLocation: location.ResolvedLocation?) =
        com.renvalio.reorder.ui.main.browseRestaurants(context, order.deliveryLocation)

    // Uses the application context stored at construction, since this method receives no context.
    override fun navigateToLogin() =
        router.navigate(appContext, destinations.LoginDestination())

    override fun openMapIssueReport(context: Context, order: ordermodel.Order) {
        android.util.Log.i("OrdersGraphNavigator", "No map issue page for order ${order.id}")
    }

    // A null displayBasket becomes ResolvedLocation(null, false). Of the top-up, only its amount
    // is passed on, together with the order id.
    override fun navigateToMenu(context: Context, partner: model.Partner, displayBasket: location.ResolvedLocation?, topUpInfo: ordermodel.TopUpOrder, orderId: String) =
        checkout.navigation.OrderNavigator(router).openPartnerWithTopUp(
            context, partner, displayBasket ?: location.ResolvedLocation(null, false), topUpInfo.amount, orderId,
        )
}
