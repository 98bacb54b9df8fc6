/*
 * Drives an order details screen for one order id: init runs the first load, which fetches the
 * order and then starts the status, message, driver location, courier chat and countdown work,
 * each kept in a Job field. Raw values live in MutableLiveData sources, and three MediatorLiveData
 * objects rebuild the header, body and review form through their factories whenever a source
 * changes. Sheets, dialogs, snackbars and flags are Compose State values, and
 * orderDetailsTopBarState folds them into one top bar state. Many methods read the lateinit
 * currentOrder, so they need a successful load first, and each load stores the order in
 * currentOrder before publishing it to _order. Reloads go through refreshOrderDetails, which
 * cancels the status, location and chat event observers so that the next load restarts them for
 * the new status.
 */
package com.renvalio.orders.ui.orderdetails

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import ordermodels.OrderDetailsTopBarState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import auth2.AuthRepository as AuthStateProvider
import app.chat.StartChat
import chatanalytics.CourierChatEventTracker
import chatengine.CourierChatEngine
import courierchat.CourierChatFeature
import chatrepository.CourierChatRepository
import chatunread.CourierChatUnreadMessageHandler
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager as OrderNotificationWorkManager
import com.renvalio.experiment.fullstack.CourierChatExtensionFeature
import com.renvalio.experiment.fullstack.BrandMarketingFeature as OrderDetailsBrandSignupFeature
import com.renvalio.experiment.fullstack.ItemListener as OrdersTopUpFeature
import logging.CrashLogger
import app.orders.mapbanner.EmojiDeliveryTimeRatingFeature
import dialogs.CompositeDialogTriggerCalculator
import dialogs.CompositeDialogTriggerCalculator.CompositeDialogTrigger
import engagement.OrderEngagementEventLogger
import eta.EtaCountdownFeature
import analytics.PushNotificationConsentEventLogger
import eventlogger.ReviewOrderTrackingEventLogger
import analytics.SignupEventLogger
import orderdetails.factory.BrandMarketingUiModelFactory as BrandSignupBannerUiModelFactory
import orderdetails.factory.DeliveryCodeDescriptionFactory as DeliveryCodeBottomSheetUiModelFactory
import orderdetails.factory.InformativeBottomSheetFactory as InformativeBottomSheetUiModelFactory
import orderdetails.factory.OrderDetailsBodySuccessUiModelFactory
import orderdetails.factory.OrderDialogUiModelFactory as OrderDetailsDialogUiModelFactory
import orderdetails.factory.OrderErrorUiModelFactory as OrderDetailsErrorUiModelFactory
import orderdetails.factory.OrderDetailsHeaderSuccessUiModelFactory
import orderdetails.factory.OrderReviewFormUiModelFactory
import orderdetails.factory.PushNotificationConsentBottomSheetFactory as PushNotificationConsentBottomSheetUiModelFactory
import orderdetails.factory.TopUpModalUiModelFactory as TopUpMoreInfoBottomSheetUiModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import orders.tracking.DriverLocation
import logging.OrdersLogger
import logging.ReviewEvent
import ordermodel.DriverLocationStatus
import ordermodel.Order
import ordermodel.OrderMessage
import ordermodel.OrderMessage.Type as OrderMessageType
import ordermodel.OrderRoute
import ordermodel.OrderStatus
import ordermodel.OrderStatusInfo
import model.DisplayMenu as RestaurantInfo
import ordermodel.TopUpOrder
import model.TopUpOrder as TopUpCarousel
import orderstatus.OrderStatus as DeliveryStatus
import utils.OrderStatusUtils
import orderutils.OrderTimeUtils
import lannoro.LannoRo
import lannoro.LannoRoState
import plusrefresh.LannoRoRefreshFeature
import remote.BrandSignupRepository
import remote.DriverLocationRepository
import orderrepository.CourierChatEventRepository
import orderrepository.OrderNotificationRepository
import repository.OrdersRepository
import either.Either
import either.mapRight as map
import result.mapError
import reviewtracking.ReviewTrigger
import Hv.SavedStateDelegate
import events.triggerEvent as trigger
import topup.CreateTopUpOrderBasketUseCase
import tracking.DeliveryCodeEventTracker
import tracking.OrderDetailsEventTracker
import reviews.ReviewEventTracker
import tracking.ReviewSource
import app.review.ui.ActionBottomSheetUiModel
import app.review.ui.ActionBottomSheetUiModel.Type as ActionBottomSheetType
import app.review.ui.BottomSheetType
import app.review.ui.BrandMarketingUiModel as BrandSignupBannerUiModel
import app.review.ui.CourierChatInfo
import app.review.ui.DeliveryCodeDescriptionUiModel as DeliveryCodeBottomSheetUiModel
import app.review.ui.ErrorSnackbarType
import app.review.ui.FormEvent
import app.review.ui.InformativeBottomSheetUiModel
import orderdetails.model.OrderDetailsBodySuccessUiModel
import orderdetails.model.OrderDialogUiModel as OrderDetailsDialogUiModel
import orderdetails.model.OrderDialogUiModel.DialogType as OrderDetailsDialogType
import app.review.ui.TrackingHandler as OrderDetailsHeaderSuccessUiModel
import orderdetails.model.OrderDetailsState as OrderDetailsUiModel
import app.review.ui.OrderUpdateType
import app.review.ui.ReviewFormUiModel
import app.review.ui.Brand as SupportedBrands
import app.review.ui.TopUpModalUiModel as TopUpMoreInfoBottomSheetUiModel
import usabilla.OrderDetailsUsabillaDirector
import usabilla.UsabillaEvent
import usecase.GetOrderRouteUseCase
import location.GetResolvedLocationUseCase
import usecase.HasRouteMessageOnNotificationHistoryUseCase

/**
 * Every collaborator comes in through the constructor. orderId and isOrderConfirmationScreen stay
 * fixed for the instance, and orderNotificationDebounce is the quiet period in milliseconds that
 * Flow.debounce applies to the status notifications.
 */
internal class OrderDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val authStateProvider: AuthStateProvider,
    private val brandSignupRepository: BrandSignupRepository,
    private val driverLocationRepository: DriverLocationRepository,
    private val ordersRepository: OrdersRepository,
    private val orderNotificationRepository: OrderNotificationRepository,
    private val courierChatEventRepository: CourierChatEventRepository,
    private val courierChatRepository: CourierChatRepository,
    private val getOrderRouteUseCase: GetOrderRouteUseCase,
    private val getResolvedLocationUseCase: GetResolvedLocationUseCase,
    private val hasRouteMessageOnNotificationHistoryUseCase: HasRouteMessageOnNotificationHistoryUseCase,
    private val courierChatUnreadMessageHandler: CourierChatUnreadMessageHandler,
    private val createTopUpOrderBasketUseCase: CreateTopUpOrderBasketUseCase,
    private val orderTimeUtils: OrderTimeUtils,
    private val orderDetailsHeaderSuccessUiModelFactory: OrderDetailsHeaderSuccessUiModelFactory,
    private val orderDetailsBodySuccessUiModelFactory: OrderDetailsBodySuccessUiModelFactory,
    private val reviewFormUiModelFactory: OrderReviewFormUiModelFactory,
    private val actionBottomSheetUiModelFactory: PushNotificationConsentBottomSheetUiModelFactory,
    private val informativeBottomSheetUiModelFactory: InformativeBottomSheetUiModelFactory,
    private val deliveryCodeBottomSheetUiModelFactory: DeliveryCodeBottomSheetUiModelFactory,
    private val topUpMoreInfoBottomSheetUiModelFactory: TopUpMoreInfoBottomSheetUiModelFactory,
    private val orderDetailsDialogUiModelFactory: OrderDetailsDialogUiModelFactory,
    private val orderDetailsErrorUiModelFactory: OrderDetailsErrorUiModelFactory,
    private val brandSignupBannerUiModelFactory: BrandSignupBannerUiModelFactory,
    private val compositeDialogTriggerCalculator: CompositeDialogTriggerCalculator,
    private val orderStatusUtils: OrderStatusUtils,
    private val orderDetailsUsabillaDirector: OrderDetailsUsabillaDirector,
    private val courierChatEngine: CourierChatEngine,
    private val orderDetailsEventTracker: OrderDetailsEventTracker,
    private val crashLogger: CrashLogger,
    private val ordersLogger: OrdersLogger,
    private val courierChatEventTracker: CourierChatEventTracker,
    private val deliveryCodeEventTracker: DeliveryCodeEventTracker,
    private val orderEngagementEventLogger: OrderEngagementEventLogger,
    private val pushNotificationConsentEventLogger: PushNotificationConsentEventLogger,
    private val reviewOrderTrackingEventLogger: ReviewOrderTrackingEventLogger,
    private val signupEventLogger: SignupEventLogger,
    private val orderDetailsBrandSignupFeature: OrderDetailsBrandSignupFeature,
    private val courierChatFeature: CourierChatFeature,
    private val courierChatExtensionFeature: CourierChatExtensionFeature,
    private val etaCountdownFeature: EtaCountdownFeature,
    private val ordersTopUpFeature: OrdersTopUpFeature,
    private val orderDetailsNavigator: OrderDetailsNavigator,
    private val lannoRo: LannoRo,
    private val lannoRoRefreshFeature: LannoRoRefreshFeature,
    private val orderNotificationWorkManager: OrderNotificationWorkManager,
    private val emojiDeliveryTimeRatingFeature: EmojiDeliveryTimeRatingFeature,
    private val reviewEventTracker: ReviewEventTracker,
    private val orderNotificationDebounce: Long,
    private val orderId: String,
    private val isOrderConfirmationScreen: Boolean,
) : ViewModel() {

    // Read and written only in redirectToCourierChat, through SavedStateDelegate over
    // savedStateHandle with false as the default, so the courier chat redirect runs at most once
    // for as long as the delegate keeps the flag.
    private var hasRedirectedToCourierChatAlready by SavedStateDelegate(savedStateHandle, false)

    // Set by every successful load, and replaced by refreshOrderStatus with a copy that holds the
    // new state and status info. Reading it before the first successful load throws
    // UninitializedPropertyAccessException, so a few callers check isInitialized first.
    private lateinit var currentOrder: Order
    // Copied from order.refreshRequired on each successful load and read by refreshAuthToken when
    // the page closes, so it reflects only the latest loaded order.
    private var shouldRefreshToken = false
    private var courierChatUnreadMessageJob: Job? = null
    // These three observers are cancelled at the start of each refresh, so the init functions,
    // which skip while a job is active, start them again with the new status info.
    private var courierChatEventRepositoryJob: Job? = null
    private var driverLocationUpdateJob: Job? = null
    private var orderNotificationsJob: Job? = null
    // Not cancelled on refresh, so the order updates stream started by the first successful load
    // keeps running across reloads until the flow ends or viewModelScope is cancelled.
    private var orderMessagesJob: Job? = null
    // Each start cancels and replaces its timer, so at most one of each counts down at a time.
    private var countdownTimerJob: Job? = null
    private var countdownTopUpTimerJob: Job? = null
    // Holds the first StartChat that a successful connect returns. From then on
    // connectToCourierChat hands it back without connecting again, whatever chatId it is given.
    private var _channelId: StartChat? = null
    // Starts true and is set true again by trackScreenView; sendOrderViewedEvent clears it after
    // tracking, which limits the viewed event to one per screen view.
    private var trackViewedEvent = true

    private val _order = MutableLiveData<Order?>()
    private val _orderStatus = MutableLiveData<OrderStatus?>()
    private val _orderRoute = MutableLiveData<OrderRoute?>()
    private val _hasRouteAvailable = MutableLiveData<Boolean?>()
    private val _driverLocation = MutableLiveData<DriverLocation?>()
    private val _driverLocationStatus = MutableLiveData<DriverLocationStatus>()
    // Seconds left on the top-up offer, posted once a second by startTopUpTimer and read when the
    // body is rebuilt.
    private val _topUpOrderSecondsTillDueDate = MutableLiveData<Long>()
    // Minutes left to the order's due date, posted once a minute by startCountdown. While it has
    // no value, the header and body rebuilds compute the minutes directly from the due date.
    private val _minutesTillDueDate = MutableLiveData<Long>()
    // Starts with a default CourierChatInfo rather than null, so updateCourierChatInfo always has
    // fields to copy. Having a value also means the body mediator runs this source's callback as
    // soon as it becomes active.
    private val _courierChatInfo = MutableLiveData(CourierChatInfo())
    // asLiveData collects the unread count flow only while this LiveData has an active observer.
    // Here that observer is the body mediator, and only while the body itself is observed.
    private val _courierChatUnreadMessage: LiveData<Int> =
        courierChatUnreadMessageHandler.unreadMessageCount().asLiveData()
    private val _topUpOrder = MutableLiveData<TopUpOrder?>()
    // Each source change reruns updateOrderDetailsHeaderSuccess with the matching update type.
    // MediatorLiveData forwards source changes only while it has active observers, and sources
    // created without a value do not fire until they are first set.
    private val _orderDetailsHeaderSuccessUiModel =
        MediatorLiveData(OrderDetailsHeaderSuccessUiModel()).apply {
            addSource(_order) { updateOrderDetailsHeaderSuccess(OrderUpdateType.ORDER) }
            addSource(_orderStatus) { updateOrderDetailsHeaderSuccess(OrderUpdateType.ORDER_STATUS) }
            addSource(_orderRoute) { updateOrderDetailsHeaderSuccess(OrderUpdateType.ORDER_ROUTE) }
            // The route flag and the route itself both report ORDER_ROUTE, so setting either one
            // rebuilds the header's route part.
            addSource(_hasRouteAvailable) { updateOrderDetailsHeaderSuccess(OrderUpdateType.ORDER_ROUTE) }
            addSource(_driverLocation) { updateOrderDetailsHeaderSuccess(OrderUpdateType.DRIVER_LOCATION) }
            addSource(_driverLocationStatus) {
                updateOrderDetailsHeaderSuccess(OrderUpdateType.DRIVER_LOCATION_STATUS)
            }
            addSource(_minutesTillDueDate) {
                updateOrderDetailsHeaderSuccess(OrderUpdateType.ESTIMATED_COUNTDOWN_TIME)
            }
        }
    val orderDetailsHeaderSuccessUiModel: LiveData<OrderDetailsHeaderSuccessUiModel> =
        _orderDetailsHeaderSuccessUiModel

    // Rebuilt through updateOrderDetailsBodySuccess. The courier chat sources below have no
    // chat-specific update type and rebuild with ORDER instead.
    private val _orderDetailsBodySuccessUiModel =
        MediatorLiveData(OrderDetailsBodySuccessUiModel()).apply {
            addSource(_order) { updateOrderDetailsBodySuccess(OrderUpdateType.ORDER) }
            addSource(_orderStatus) { updateOrderDetailsBodySuccess(OrderUpdateType.ORDER_STATUS) }
            addSource(_topUpOrder) { updateOrderDetailsBodySuccess(OrderUpdateType.TOP_UP_ORDER) }
            addSource(_topUpOrderSecondsTillDueDate) {
                updateOrderDetailsBodySuccess(OrderUpdateType.TOP_UP_ORDER_COUNTDOWN_TIME)
            }
            addSource(_courierChatInfo) {
                // _courierChatInfo has an initial value, so this callback can fire before any
                // order has loaded; the isInitialized check keeps it from reading currentOrder too
                // early.
                if (this@OrderDetailsViewModel::currentOrder.isInitialized) {
                    updateOrderDetailsBodySuccess(OrderUpdateType.ORDER)
                }
            }
            addSource(_courierChatUnreadMessage) {
                // An unread count becomes newMessage on _courierChatInfo, and that change fires
                // the source above, which rebuilds the body. For example, a count of 3 gives
                // newMessage true and a count of 0 gives false.
                updateCourierChatInfo(null, null, _courierChatUnreadMessage.value)
            }
        }
    val orderDetailsBodySuccessUiModel: LiveData<OrderDetailsBodySuccessUiModel> = _orderDetailsBodySuccessUiModel

    // The form is rebuilt with FormEvent.ORDER on each order change; user edits come back through
    // the callbacks that updateReviewForm sets.
    private val _reviewFormUiModel = MediatorLiveData(ReviewFormUiModel()).apply {
        addSource(_order) { updateReviewForm(FormEvent.ORDER) }
    }
    val reviewFormUiModel: LiveData<ReviewFormUiModel> = _reviewFormUiModel

    private val _usabillaEvent = mutableStateOf<List<UsabillaEvent>?>(null)
    val usabillaEvent: State<List<UsabillaEvent>?> = _usabillaEvent

    // Each sheet content model is set just before its sheet type is requested.
    // dismissBottomSheetModal resets only the type, so the last model stays in place after a
    // dismiss.
    private val _actionBottomSheetUiModel = mutableStateOf<ActionBottomSheetUiModel?>(null)
    val actionBottomSheetUiModel: State<ActionBottomSheetUiModel?> = _actionBottomSheetUiModel

    private val _informativeBottomSheetUiModel = mutableStateOf<InformativeBottomSheetUiModel?>(null)
    val informativeBottomSheetUiModel: State<InformativeBottomSheetUiModel?> = _informativeBottomSheetUiModel

    private val _deliveryCodeBottomSheetUiModel = mutableStateOf<DeliveryCodeBottomSheetUiModel?>(null)
    val deliveryCodeBottomSheetUiModel: State<DeliveryCodeBottomSheetUiModel?> = _deliveryCodeBottomSheetUiModel

    private val _topUpOrderMoreInfoBottomSheetUiModel = mutableStateOf<TopUpMoreInfoBottomSheetUiModel?>(null)
    val topUpMoreInfoBottomSheetUiModel: State<TopUpMoreInfoBottomSheetUiModel?> =
        _topUpOrderMoreInfoBottomSheetUiModel

    private val _shouldShowErrorSnackbar = mutableStateOf<ErrorSnackbarType>(ErrorSnackbarType.NONE)
    val shouldShowErrorSnackbar: State<ErrorSnackbarType> = _shouldShowErrorSnackbar

    private val _orderDetailsDialogUiModel = mutableStateOf<OrderDetailsDialogUiModel?>(null)
    val orderDetailsDialogUiModel: State<OrderDetailsDialogUiModel?> = _orderDetailsDialogUiModel

    // Only one sheet is shown at a time: requestBottomSheetModal replaces the current type only
    // when it is Nothing or InAppReview, and dismissBottomSheetModal resets it.
    private val _bottomSheetType = mutableStateOf<BottomSheetType>(BottomSheetType.Nothing)
    val bottomSheetType: State<BottomSheetType> = _bottomSheetType

    // Starts as Loading and, after each fetch, becomes Success or the error model from
    // orderDetailsErrorUiModelFactory. A refresh that fails replaces a Success page with the error
    // model.
    private val _orderDetailsUiModel = mutableStateOf<OrderDetailsUiModel>(OrderDetailsUiModel.Loading)
    val orderDetailsUiModel: State<OrderDetailsUiModel> = _orderDetailsUiModel

    // Set true when the user taps retry on the error model, and back to false as soon as the next
    // fetch returns, whatever its result.
    private val _retryButtonProgress = mutableStateOf(false)
    val retryButtonProgress: State<Boolean> = _retryButtonProgress

    // Also serves as the guard in refreshOrderDetails: while it is true, further refresh calls
    // return at once. loadOrderDetails sets it back to false at the end of a refreshing load,
    // whether the fetch failed or succeeded.
    private val _isRefreshingOrderDetails = mutableStateOf(false)
    val isRefreshingOrderDetails: State<Boolean> = _isRefreshingOrderDetails

    // Signalled through trigger only when refreshOrderDetails gets isRefreshingFromReview, which
    // sendConsumerReview passes after a successful review.
    private val _refreshOrderHistory = mutableStateOf<Unit?>(null)
    val refreshOrderHistory: State<Unit?> = _refreshOrderHistory

    private val _brandSignupBannerUiModel = mutableStateOf<BrandSignupBannerUiModel?>(null)
    val brandSignupBannerUiModel: State<BrandSignupBannerUiModel?> = _brandSignupBannerUiModel

    private val _brandSignupButtonProgress = mutableStateOf(false)
    val brandSignupButtonProgress: State<Boolean> = _brandSignupButtonProgress

    // Holds the channelId of the chat that openCourierChat connected. It is null until then, and
    // stays null if the StartChat has no channel id.
    private val _openCourierChat = mutableStateOf<String?>(null)
    val openCourierChat: State<String?> = _openCourierChat

    /** The page as its top bar and sheets read it, built from the states above. */
    val orderDetailsTopBarState: State<OrderDetailsTopBarState> = derivedStateOf {
        // derivedStateOf recomputes when a Compose State it reads changes. postOrderActions comes
        // from a LiveData, which snapshot tracking does not follow, so a new body model on its own
        // does not recompute this value.
        when (_orderDetailsUiModel.value) {
            OrderDetailsUiModel.Loading -> OrderDetailsTopBarState.Loading
            // The Success state gathers every open sheet, dialog and snackbar type into one
            // object. Any other page model, which here can only be the error model, maps to Error.
            OrderDetailsUiModel.Success -> OrderDetailsTopBarState.Success(
                bottomSheetType = _bottomSheetType.value,
                brandSignUp = _brandSignupBannerUiModel.value,
                isBrandSignUpSelected = _brandSignupButtonProgress.value,
                informativeBottomSheet = _informativeBottomSheetUiModel.value,
                postOrderActions = _orderDetailsBodySuccessUiModel.value?.postOrderActionsUiModel,
                contactOptions = _actionBottomSheetUiModel.value,
                support = _deliveryCodeBottomSheetUiModel.value,
                orderCode = _orderDetailsDialogUiModel.value,
                errorSnackbarType = _shouldShowErrorSnackbar.value,
            )
            else -> OrderDetailsTopBarState.Error
        }
    }

    // Holds the last handled time for each message type, with -1 as the default when a type has no
    // entry yet. A message is handled only if its time differs from the stored one. For example,
    // STATUS at 1000 refreshes and stores 1000, a second STATUS at 1000 is dropped, and one at
    // 1200 refreshes again.
    private var lastValidMessageUpdates: MutableMap<OrderMessageType, Long> = mutableMapOf()

    init {
        // The first load uses all the defaults, so it is not a refresh: it resets the header model
        // and notifies courier chat, and it cancels no observers.
        loadOrderDetails()
    }

    // The fetch is launched and its result is not read here.
    private fun checkBrandSignup(restaurantInfo: RestaurantInfo) {
        viewModelScope.launch {
            brandSignupRepository.fetchBrand(restaurantInfo)
        }
    }

    private fun checkChatStatusIfPostDelivery(isOrderActive: Boolean, chatId: String?) {
        viewModelScope.launch {
            // Chat status is fetched only when tracking has stopped and a chat id is given.
            if (!isOrderActive && chatId != null) {
                courierChatRepository.fetchChatStatus(chatId = chatId)
            }
        }
    }

    /**
     * Connects to courier chat for the given chat id.
     * Returns the cached [StartChat] when a connection already exists.
     * A successful connection also updates the live order notification and
     * starts listening for unread messages.
     */
    private suspend fun connectToCourierChat(chatId: String): Either<Throwable, StartChat> {
        // With the feature off, this returns an error before touching the cache or the repository.
        if (courierChatFeature.isEnabled().not()) {
            return Either.MembershipsError(
                Throwable("Feature Flag for courier chat is off. Unable to connect to courier chat")
            )
        }
        _channelId?.let {
            return Either.MembershipsSuccess(it)
        }
        // On success the StartChat is cached and sent to the live order notification, and its
        // channelId, when present, connects the unread message handler. On failure the error is
        // logged to crashLogger and returned unchanged.
        return courierChatRepository.connect(chatId)
            .map { startChat ->
                _channelId = startChat
                updateLiveOrderNotification(startChat)
                startChat.channelId?.let { connectToSendbirdUnreadMessages(it) }
                startChat
            }
            .mapError { error ->
                crashLogger.log(error)
                error
            }
    }

    // Fetches a top-up offer only for an order that is tracked, paid, not cancelled, has no refund
    // items and has no offer loaded yet, and only when the top-up feature mode is not DISABLED.
    // For example, an unpaid order with tracking active is skipped before the feature check is
    // reached.
    private suspend fun getTopUpOrder(order: Order) {
        val hasOrderTopUp = _topUpOrder.value != null
        val isOrderActive = order.orderStatus.isTrackingActive
        val isOrderCancelled = order.restaurant.isCancelled
        val isOrderPending = !order.orderStatus.isPaid
        // isOrderMultiRestaurant is true exactly when order.refunds.items is empty.
        val isOrderMultiRestaurant = order.refunds.items.isEmpty()
        if (isOrderActive &&
            !isOrderCancelled &&
            !isOrderPending &&
            isOrderMultiRestaurant &&
            !hasOrderTopUp
        ) {
            // Every mode other than DISABLED counts as enabled.
            val topUpFeatureFlag = ordersTopUpFeature.getMode() != OrdersTopUpFeature.Mode.DISABLED
            if (!topUpFeatureFlag) {
                return
            }
            // A fetch error is ignored and leaves no offer shown. On success the offer is posted
            // and its countdown starts from the offer's due date.
            when (val response = ordersRepository.fetchTopUpOrder(order.id)) {
                is Either.MembershipsError -> Unit
                is Either.MembershipsSuccess -> {
                    val topUpOrder = response.value
                    _topUpOrder.postValue(topUpOrder)
                    startTopUpTimer(topUpOrder.dueDate)
                }
            }
        }
    }

    // Types other than STATUS, DETAILS and ROUTE are ignored. STATUS refreshes only the status,
    // DETAILS reloads the whole order as a refresh, and ROUTE marks a route as available before
    // fetching it.
    private fun handleOrderMessageUpdate(orderMessage: OrderMessage) {
        val defaultValue = -1L

        if (orderMessage.type == OrderMessageType.STATUS &&
            orderMessage.time != lastValidMessageUpdates.getOrDefault(orderMessage.type, defaultValue)
        ) {
            lastValidMessageUpdates[orderMessage.type] = orderMessage.time
            refreshOrderStatus()
        } else if (orderMessage.type == OrderMessageType.DETAILS &&
            orderMessage.time != lastValidMessageUpdates.getOrDefault(orderMessage.type, defaultValue)
        ) {
            lastValidMessageUpdates[orderMessage.type] = orderMessage.time
            refreshOrderDetails(false, false, false, false, null)
        } else if (orderMessage.type == OrderMessageType.ROUTE &&
            orderMessage.time != lastValidMessageUpdates.getOrDefault(orderMessage.type, defaultValue)
        ) {
            lastValidMessageUpdates[orderMessage.type] = orderMessage.time
            refreshOrderRoute(false, true)
        }
    }

    // The chat status check runs on every call, but event observation starts only when no observer
    // job is active. loadOrderDetails passes the order id as chatId, and a refresh cancels the job
    // so that it restarts with the new status info.
    private fun initCourierChatFlow(statusInfo: OrderStatusInfo, chatId: String?) {
        checkChatStatusIfPostDelivery(statusInfo.isTrackingActive, chatId)
        if (courierChatEventRepositoryJob?.isActive == true) return
        courierChatEventRepositoryJob = viewModelScope.launch {
            if (courierChatFeature.isEnabled().not()) return@launch
            // A null flow from observe ends the job without collecting. Each CourierChatInfo event
            // replaces the stored info but keeps the current newMessage flag, which comes from the
            // unread message handler.
            courierChatEventRepository.observe(statusInfo)?.collect {
                (it as? CourierChatInfo)?.let { event -> _courierChatInfo.value = event.copy(newMessage = _courierChatInfo.value?.newMessage ?: false) }
                // Copying with all-null arguments keeps every field but assigns a new value, which
                // fires the body mediator's chat source once more while the body is observed.
                updateCourierChatInfo(chatId = null, chatAvailable = null, unreadMessageValue = null)
            }
        }
    }

    // Collects driver locations into _driverLocation, which rebuilds the header.
    // setupDriverLocationUpdates starts this only in the ON_ITS_WAY and DRIVER_AT_CUSTOMER
    // statuses.
    private fun initDriverLocationUpdateFlow(statusInfo: OrderStatusInfo) {
        if (driverLocationUpdateJob?.isActive == true) return
        driverLocationUpdateJob = viewModelScope.launch {
            driverLocationRepository.observeStatus(statusInfo)?.collect {
                _driverLocation.value = it
            }
        }
    }

    // debounce passes a status on only after orderNotificationDebounce milliseconds go by with no
    // newer one. For example, with 500, statuses at 0 ms and 200 ms deliver only the second, at
    // 700 ms.
    private fun initOrderStatusUpdateFlow(statusInfo: OrderStatusInfo) {
        if (orderNotificationsJob?.isActive == true) return
        orderNotificationsJob = viewModelScope.launch {
            orderNotificationRepository.observeStatus(statusInfo)
                ?.debounce(orderNotificationDebounce)
                ?.collect { _driverLocationStatus.value = it }
        }
    }

    /**
     * The order's messages while the page is open: each status the server reports for it other than
     * the page's (the repository's updates, the build's stand-in for the order's pushed messages) goes
     * to [handleOrderMessageUpdate] as a details message, which reloads the page and its courier chat
     * for the new status; the updates end with the order.
     */
    private fun initOrderMessagesFlow() {
        if (orderMessagesJob?.isActive == true) return
        orderMessagesJob = viewModelScope.launch {
            // The filter compares each update's state with currentOrder at the moment the update
            // arrives, so an update that repeats the state already loaded is dropped.
            orderNotificationRepository.orderUpdates(orderId).filter { it.state != currentOrder.state }.collect {
                // Stamping with the current time in milliseconds gives each update a new time, so
                // the duplicate check in handleOrderMessageUpdate lets it through.
                handleOrderMessageUpdate(OrderMessage(OrderMessageType.DETAILS, System.currentTimeMillis(), it))
            }
        }
    }

    // An order with no items also counts as complete, which ends the driver location subscription.
    private fun isOrderComplete(statusInfo: OrderStatusInfo): Boolean {
        return orderStatusUtils.isOrderComplete(statusInfo.status) || currentOrder.items.isEmpty()
    }

    // Shared by the first load and every refresh. A refresh cancels the status, driver location
    // and chat event observers so that the init calls below restart them; a first load instead
    // resets the header to an empty model and notifies courier chat.
    private fun loadOrderDetails(
        isRefreshing: Boolean = false,
        onPageOpened: Boolean = false,
        showReviewForm: Boolean = false,
        chatId: String? = null,
    ) {
        if (isRefreshing) {
            orderNotificationsJob?.cancel()
            driverLocationUpdateJob?.cancel()
            courierChatEventRepositoryJob?.cancel()
        } else {
            _orderDetailsHeaderSuccessUiModel.postValue(OrderDetailsHeaderSuccessUiModel())
            notifyWillingToChat()
        }

        viewModelScope.launch {
            // Begin loading order details
            when (val response = ordersRepository.fetchOrder(orderId)) {
                is Either.MembershipsError -> {
                    _retryButtonProgress.value = false
                    // The retry callback shows retry progress and refreshes with
                    // isRefreshingFromError, which does not set the refreshing flag.
                    _orderDetailsUiModel.value = orderDetailsErrorUiModelFactory.createErrorUiModel(response.value) {
                        _retryButtonProgress.value = true
                        refreshOrderDetails(isRefreshingFromError = true)
                    }
                }
                is Either.MembershipsSuccess -> {
                    val order = response.value
                    // currentOrder must be set before _order, because setting _order runs the
                    // mediator callbacks and the update methods they call read currentOrder.
                    currentOrder = order
                    _retryButtonProgress.value = false
                    _order.value = order
                    _orderDetailsUiModel.value = OrderDetailsUiModel.Success
                    shouldRefreshToken = order.refreshRequired
                    initOrderStatusUpdateFlow(order.orderStatus)
                    initOrderMessagesFlow()
                    // getTopUpOrder and refreshLannoRoState suspend inside this coroutine, so
                    // every later step waits for them; the other steps do not suspend.
                    getTopUpOrder(order)
                    setupDriverLocationUpdates(order.orderStatus)
                    startCountdown(order.paymentDetails().dueDate())
                    // On the first load onPageOpened is false, so with no route flag yet the route
                    // check falls back to the notification history.
                    refreshOrderRoute(onPageOpened)
                    showOnLaunchBottomSheet()
                    sendUsabillaEvent()
                    checkBrandSignup(order.restaurant)
                    sendEngagementEvent(order.orderStatus)
                    sendOrderViewedEvent()
                    initCourierChatFlow(order.orderStatus, order.id)
                    showReviewFormBottomSheet(showReviewForm)
                    refreshLannoRoState(isRefreshing)
                    // Runs last, once the order is set, because redirectToCourierChat reaches
                    // tracking calls that read currentOrder.
                    redirectToCourierChat(chatId)
                }
            }

            // Cleared only after every step above has finished, including the suspending ones, and
            // also after a failed fetch.
            if (isRefreshing) _isRefreshingOrderDetails.value = false
        }
    }

    // Called only from a first load, never from a refresh, and does nothing while the courier chat
    // feature is off.
    private fun notifyWillingToChat() {
        viewModelScope.launch {
            if (courierChatFeature.isEnabled()) {
                courierChatRepository.notifyWillingToChat()
            }
        }
    }

    /**
     * Shows the brand signup banner in its registered state.
     */
    private fun onBrandSignupSuccess() {
        // Shows no banner when the restaurant has no brand name or when the feature has no
        // marketing info for that brand.
        val brandName = currentOrder.restaurant.brandName ?: return
        val brandMarketingInfo =
            orderDetailsBrandSignupFeature.getBrandMarketingInfo(brandName) ?: return
        _brandSignupBannerUiModel.value = brandSignupBannerUiModelFactory.createBrandMarketingModel(
            restaurantInfo = currentOrder.restaurant,
            brandMarketingInfo = brandMarketingInfo,
            isSignedUpUser = true,
            onReadMore = { requestBottomSheetModal(BottomSheetType.BrandSignup) },
            onSignup = ::signUpToBrandNewsletter,
        )
    }

    /**
     * Submits the order review once both ratings are set
     */
    private fun onSubmitOrderReview() {
        val uiModel = reviewFormUiModel.value ?: return
        // A rating of 0.0 counts as unset: with quality 4.0 and experience 0.0, nothing is sent
        // and the form stays as it is.
        val qualityRating = uiModel.qualityRating.takeIf { it != 0.0f } ?: return
        val experienceRating = uiModel.experienceRating.takeIf { it != 0.0f } ?: return
        // update state to inProgress
        updateReviewForm(FormEvent.IN_PROGRESS_STATE, isInProgress = true)

        viewModelScope.launch {
            // submit review
            sendConsumerReview(qualityRating, experienceRating, uiModel)
        }
    }

    // Opens courier chat at most once, and only for a non-blank chat id after an order has loaded.
    // loadOrderDetails calls this last, with the chatId given to refreshOrderDetails.
    private fun redirectToCourierChat(chatId: String?) {
        chatId ?: return
        if (chatId.isBlank()) return

        if (!::currentOrder.isInitialized) return

        if (!hasRedirectedToCourierChatAlready) {
            // The flag is set before opening, so later loads do not retry a connection that
            // failed.
            hasRedirectedToCourierChatAlready = true
            openCourierChat(chatId)
        }
    }

    // The flag is read when the coroutine runs, so it reflects the most recent successful load.
    private fun refreshAuthToken() {
        viewModelScope.launch {
            if (shouldRefreshToken) {
                ordersLogger.logTokenRefresh()
                authStateProvider.sync()
            }
        }
    }

    // Only DELIVERED triggers a full reload. It goes through refreshOrderDetails, so it is skipped
    // while another refresh is running.
    private fun refreshOrderDetailAfterDelivery(status: DeliveryStatus) {
        if (status == DeliveryStatus.DELIVERED) {
            refreshOrderDetails(
                isRefreshingFromError = false,
                isRefreshingFromReview = false,
                onPageOpened = false,
                showReviewForm = false,
                chatId = null,
            )
        }
    }

    // Public entry point for reloads. For example, a pull to refresh sets the flag, so a second
    // call before the fetch ends returns at once. Calls from the error retry or from onPageOpened
    // leave the flag unset, so they show no refreshing state and do not block other calls.
    fun refreshOrderDetails(
        isRefreshingFromError: Boolean = false,
        isRefreshingFromReview: Boolean = false,
        onPageOpened: Boolean = false,
        showReviewForm: Boolean = false,
        chatId: String? = null,
    ) {
        // Ensure we don't trigger a reload call when the app is already
        // making a call to refresh order details
        if (_isRefreshingOrderDetails.value == true) return
        // Set the refreshing state
        if (isRefreshingFromError.not() && onPageOpened.not()) {
            _isRefreshingOrderDetails.value = true
        }
        // Trigger the refetch for the order history list
        if (isRefreshingFromReview) _refreshOrderHistory.trigger()

        loadOrderDetails(
            isRefreshing = true,
            onPageOpened = onPageOpened,
            showReviewForm = showReviewForm,
            chatId = chatId,
        )
    }

    // Decides whether and how to fetch the route. A route message marks the route as available;
    // otherwise the call stops when the page was opened before any order loaded, or when the route
    // is known to be unavailable.
    private fun refreshOrderRoute(onPageOpened: Boolean = false, onRouteMessageReceived: Boolean = false) {
        if (onRouteMessageReceived) {
            _hasRouteAvailable.value = true
        } else if (onPageOpened && _order.value == null || onPageOpened.not() && _hasRouteAvailable.value == false) {
            return
        }

        viewModelScope.launch {
            val hasRouteFromEvent = _hasRouteAvailable.value
            // force is null when the flag is not true on a page open, or when the flag has no
            // value yet, and then the notification history decides. For example, a page open with
            // the flag false gives null, and a later call with the flag true gives true and
            // fetches the route.
            val force = if (hasRouteFromEvent != true && onPageOpened) null else hasRouteFromEvent

            if (force != null) {
                // A null route from the use case leaves the last posted route in place.
                getOrderRouteUseCase.invoke(currentOrder, force)?.let { orderRoute ->
                    _orderRoute.postValue(orderRoute)
                }
            } else {
                hasRouteMessageOnNotificationHistoryUseCase.check(
                    currentOrder,
                    { hasRouteMessage ->
                        _hasRouteAvailable.value = hasRouteMessage
                        // The history result is stored and the method runs again as a normal call:
                        // true fetches the route with force true, and false returns early. A
                        // failed check stores false, which stops every later call that is not a
                        // page open.
                        refreshOrderRoute(onPageOpened = false, onRouteMessageReceived = false)
                    },
                    onCheckError = { _hasRouteAvailable.value = false },
                )
            }
        }
    }

    // Refreshes only the status part of the order; a failed fetch is ignored and keeps the current
    // page.
    private fun refreshOrderStatus() {
        viewModelScope.launch {
            when (val response = ordersRepository.fetchOrderStatus(orderId)) {
                is Either.MembershipsError -> Unit
                is Either.MembershipsSuccess -> {
                    val orderStatus = response.value
                    // currentOrder takes the new state and status before _orderStatus is set,
                    // because the mediator callbacks read currentOrder.
                    currentOrder = currentOrder.copy(state = orderStatus.state, orderStatus = orderStatus.statusInfo)
                    _orderStatus.value = orderStatus
                    setupDriverLocationUpdates(orderStatus.statusInfo)
                    startCountdown(currentOrder.paymentDetails().dueDate())
                    refreshOrderRoute(false, false)
                    sendUsabillaEvent()
                    // Reaching DELIVERED reloads the whole order.
                    refreshOrderDetailAfterDelivery(orderStatus.statusInfo.status)
                }
            }
        }
    }

    // Refreshes LannoRo only on the first load of the confirmation screen, when its state is not
    // already Active, its refresh feature is enabled, and the order total is known and not zero.
    // For example, a total of 0.0 or null skips the refresh.
    private suspend fun refreshLannoRoState(isRefreshing: Boolean) {
        if (isOrderConfirmationScreen == false) return

        if (isRefreshing) return
        if (lannoRo.state.value is LannoRoState.Active) return
        if (lannoRoRefreshFeature.isFeatureEnabledSafe() == false) return

        val orderTotal: Double? = currentOrder.paymentDetails().total
        if (orderTotal != null && orderTotal != 0.0) {
            lannoRo.refresh()
        }
    }

    // For example, with DeliveryCode open, a FindOutMore request is dropped until the sheet is
    // dismissed; with InAppReview open, any request replaces it.
    private fun requestBottomSheetModal(bottomSheetType: BottomSheetType) {
        when (_bottomSheetType.value) {
            BottomSheetType.Nothing,
            BottomSheetType.InAppReview,
            -> _bottomSheetType.value = bottomSheetType
            else -> return
        }
    }

    // Sends both ratings, the marketplace delivery time and the comments for this order. On
    // failure it clears the progress state, shows the review snackbar, tracks the error and stops.
    private suspend fun sendConsumerReview(qualityRating: Float, experienceRating: Float, uiModel: ReviewFormUiModel) {
        when (val response = ordersRepository.sendConsumerReview(
            orderId = orderId,
            rating = qualityRating,
            experienceRating = experienceRating,
            expectedDeliveryAt = uiModel.marketplaceDeliveryTime.value,
            comment = uiModel.comments,
        )) {
            is Either.MembershipsSuccess -> {
                reviewOrderTrackingEventLogger.logReview(currentOrder, qualityRating, experienceRating)
                trackReviewSubmitted(uiModel)
            }
            is Either.MembershipsError -> {
                updateReviewForm(FormEvent.IN_PROGRESS_STATE, isInProgress = false)
                shouldShowErrorSnackbar(ErrorSnackbarType.CONSUMER_REVIEW)
                // The error value's name is tracked, together with its ordinal as text; an ordinal
                // of 2, for example, is sent as "2".
                trackReviewErrored(response.value.name, response.value.ordinal.toString())
                return
            }
        }

        // After a success the form leaves its progress state, a thank-you dialog opens and the
        // sheet closes. The order then reloads with isRefreshingFromReview, which also signals the
        // order history.
        updateReviewForm(FormEvent.IN_PROGRESS_STATE, isInProgress = false)
        shouldShowDialog(OrderDetailsDialogType.THANKS_FOR_YOUR_REVIEW)
        dismissBottomSheetModal()
        refreshOrderDetails(
            isRefreshingFromError = false,
            isRefreshingFromReview = true,
            onPageOpened = false,
            showReviewForm = false,
            chatId = null,
        )
    }

    private fun sendEngagementEvent(statusInfo: OrderStatusInfo) {
        orderEngagementEventLogger.track(statusInfo.status)
    }

    // Tracks once per screen view, and only after an order has loaded; trackScreenView re-arms it.
    private fun sendOrderViewedEvent() {
        if (_order.value == null) return
        if (trackViewedEvent.not()) return
        orderDetailsEventTracker.trackOrderStatus(currentOrder, isOrderConfirmationScreen = isOrderConfirmationScreen)
        trackViewedEvent = false
    }

    private fun sendPushNotificationConsentScreenEvent() =
        pushNotificationConsentEventLogger.track()

    private fun sendUsabillaEvent() {
        // Replaced on every load and status refresh with the events the director derives from the
        // current order.
        val events = orderDetailsUsabillaDirector.events(currentOrder)
        _usabillaEvent.value = events
    }

    /**
     * Observe the [DriverLocation] from backend using the given status info,
     * this is only started while the order is [DeliveryStatus.ON_ITS_WAY]
     * or [DeliveryStatus.DRIVER_AT_CUSTOMER]
     */

    private fun setupDriverLocationUpdates(statusInfo: OrderStatusInfo) {
        // Each qualifying status is also pushed to the repository, while the observer job itself
        // starts only once.
        if (statusInfo.status == DeliveryStatus.ON_ITS_WAY || statusInfo.status == DeliveryStatus.DRIVER_AT_CUSTOMER) {
            initDriverLocationUpdateFlow(statusInfo)
            driverLocationRepository.updateStatus(statusInfo)
        }
        // A complete order, or one with no items, ends the repository subscription.
        if (isOrderComplete(statusInfo)) driverLocationRepository.unsubscribe()
    }

    /**
     * Works out what bottom sheet the page should show if any and calls
     * [requestBottomSheetModal] to display the modal.
     * First on launch modal we check is if the app should prompt the user
     * for some sort of action, if not, we check if we should prompt for review.
     */

    private fun showOnLaunchBottomSheet() {
        when (compositeDialogTriggerCalculator.calculate(currentOrder.id, isOrderConfirmationScreen)) {
            CompositeDialogTrigger.NOTIFICATION_CONSENT -> {
                val actionSheetType = ActionBottomSheetType.PUSH_NOTIFICATION_CONSENT_ACTION
                _actionBottomSheetUiModel.value = actionBottomSheetUiModelFactory.createBottomSheet(
                    actionBottomSheetType = actionSheetType,
                    dismissBottomSheet = ::dismissBottomSheetModal,
                )
                // If the factory returns no model, no sheet is requested and no event is sent.
                val modal = _actionBottomSheetUiModel.value ?: return
                requestBottomSheetModal(BottomSheetType.ActionBottomSheet)
                // The consent screen event is sent only when the sheet that was created has the
                // requested consent type.
                if (modal.type == actionSheetType) sendPushNotificationConsentScreenEvent()
            }
            CompositeDialogTrigger.IN_APP_REVIEW -> requestBottomSheetModal(BottomSheetType.InAppReview)
            else -> Unit
        }
    }

    private fun showReviewFormBottomSheet(showReviewForm: Boolean) {
        // check if user can review order
        if (showReviewForm.not()) return

        // Show the review form if the order can be reviewed
        if (!::currentOrder.isInitialized) return
        // Needs the showReviewForm flag, a loaded order and a leavable review; the sheet request
        // and both shown events happen together.
        if (currentOrder.review.isLeavable) {
            requestBottomSheetModal(BottomSheetType.OrderReviewForm)
            reviewOrderTrackingEventLogger.trackShown()
            reviewEventTracker.trackReviewShown(
                orderId = currentOrder.id,
                reviewTrigger = ReviewTrigger.OrderDetails,
            )
        }
    }

    private fun signUpToBrandNewsletter(brand: SupportedBrands) {
        viewModelScope.launch {
            brandSignupRepository.signUp(brand)
        }
    }

    // Does nothing while the countdown feature is off, which leaves any earlier timer running. For
    // example, if minutesUntil returns 3, the timer posts 3, 2, 1 and 0 a minute apart, then 0
    // once more a minute later; a negative start posts 0 at once.
    private fun startCountdown(deliveryTime: String?) {
        if (etaCountdownFeature.isFeatureEnabled() == false) return
        countdownTimerJob?.cancel()
        countdownTimerJob = viewModelScope.launch {
            var minutesTillDueDate = orderTimeUtils.minutesUntil(deliveryTime)
            while (minutesTillDueDate >= 0) {
                _minutesTillDueDate.postValue(minutesTillDueDate)
                minutesTillDueDate--
                // one minute
                delay(60_000L)
            }
            _minutesTillDueDate.postValue(0L)
        }
    }

    // For example, a start of 2 seconds posts 2, 1 and 0 a second apart, then 0 again, and then
    // clears the top-up offer. Clearing it removes the offer from the body and lets getTopUpOrder
    // fetch a new one on a later load.
    private fun startTopUpTimer(deliveryTime: String?) {
        countdownTopUpTimerJob?.cancel()
        countdownTopUpTimerJob = viewModelScope.launch {
            var secondsTillDueDate = orderTimeUtils.secondsUntil(deliveryTime)
            while (secondsTillDueDate >= 0) {
                _topUpOrderSecondsTillDueDate.postValue(secondsTillDueDate)
                secondsTillDueDate--
                // one second
                delay(1_000L)
            }
            _topUpOrderSecondsTillDueDate.postValue(0L)
            _topUpOrder.postValue(null)
        }
    }

    // These three tracking calls read currentOrder's total and restaurant id, so they need a
    // loaded order.
    private fun trackCourierChatErrorViewEvent() {
        courierChatEventTracker.trackCourierChatError(
            orderId = orderId,
            orderTotalValue = currentOrder.paymentDetails().total,
            restaurantId = currentOrder.restaurantId,
        )
    }

    private fun trackCourierChatSelected() {
        courierChatEventTracker.trackCourierChatSelect(
            orderId = orderId,
            orderTotalValue = currentOrder.paymentDetails().total,
            restaurantId = currentOrder.restaurantId,
        )
    }

    private fun trackCourierChatViewEvent() {
        courierChatEventTracker.trackCourierChatView(
            orderId = orderId,
            orderTotalValue = currentOrder.paymentDetails().total,
            restaurantId = currentOrder.restaurantId,
        )
    }

    private fun trackReviewErrored(errorMessage: String, errorCode: String) {
        reviewEventTracker.trackReviewError(
            orderId = orderId,
            errorMessage = errorMessage,
            errorCode = errorCode,
        )
    }

    private suspend fun trackReviewSubmitted(uiModel: ReviewFormUiModel) {
        // Ratings are cut to Int, so 4.5 is sent as 4. The emoji rating feature decides which
        // delivery rating event is added, and a comments event is added only for non-blank text.
        val reviewEvents = buildList<ReviewEvent> {
            add(ReviewEvent.Quality(rating = uiModel.qualityRating.toInt()))

            if (emojiDeliveryTimeRatingFeature.isFeatureEnabledSafe()) {
                add(ReviewEvent.Delivery(rating = uiModel.experienceRating.toInt()))
            } else {
                add(ReviewEvent.DeliveryLegacy(rating = uiModel.experienceRating.toInt()))
            }

            if (uiModel.comments.isNotBlank()) add(ReviewEvent.Comments(true))
        }

        reviewEventTracker.trackReviewSubmitted(
            orderId = orderId,
            reviewEvents = reviewEvents,
        )
    }

    /**
     * Updates the courier chat info ui model
     */
    private fun updateCourierChatInfo(
        chatId: String?,
        chatAvailable: Boolean?,
        unreadMessageValue: Int?,
    ) {
        // A null argument keeps the stored field. For example, a null chatId, chatAvailable true
        // and an unread count of 0 keep the chat id, mark the chat as available and clear
        // newMessage.
        val courierChatInfo = _courierChatInfo.value ?: CourierChatInfo()
        val newCourierChatInfo = courierChatInfo.copy(
            chatId = chatId ?: courierChatInfo.chatId,
            isChatAvailable = chatAvailable ?: courierChatInfo.isChatAvailable,
            newMessage = if (unreadMessageValue != null) unreadMessageValue > 0 else courierChatInfo.newMessage,
        )
        _courierChatInfo.value = newCourierChatInfo
    }

    /**
     * Passes the started chat to the live order notification work manager.
     */
    private fun updateLiveOrderNotification(startChat: StartChat) {
        viewModelScope.launch {
            // Sent in its own coroutine, so connectToCourierChat returns without waiting for the
            // work manager.
            orderNotificationWorkManager.sendMessage(
                OrderNotificationWorkManager.Message.Chat(orderId, startChat),
            )
        }
    }

    /**
     * Rebuilds the order details body for the given update type
     */
    private fun updateOrderDetailsBodySuccess(updateType: OrderUpdateType) {
        // The coroutine reads currentOrder and the other sources when it runs, not at the moment
        // of the change. Without a posted countdown value, for example with the countdown feature
        // off, the minutes are computed from the due date.
        viewModelScope.launch {
            // The top-up amount is multiplied by 100 and cut to a Long, so 12.5 gives 1250. With
            // no top-up offer, the carousel gets an empty date, 0 and no partners, and the
            // more-info sheet is built for 0.0. The delivery code action does nothing when the
            // order has no code.
            _orderDetailsBodySuccessUiModel.value = orderDetailsBodySuccessUiModelFactory.make(
                updateType = updateType,
                order = currentOrder,
                minutesTillDueDate = _minutesTillDueDate.value ?: orderTimeUtils.minutesUntil(currentOrder.paymentDetails().dueDate()),
                courierChatInfo = _courierChatInfo.value ?: CourierChatInfo(),
                topUpInformation = TopUpCarousel.CarouselInformation(_topUpOrder.value?.dueDate.orEmpty(), ((_topUpOrder.value?.amount ?: 0.0) * 100).toLong(), _topUpOrder.value?.partners.orEmpty()),
                onReview = { requestBottomSheetModal(BottomSheetType.OrderReviewForm) },
                route = _orderRoute.value,
                subStatusAction = { type -> _informativeBottomSheetUiModel.value = informativeBottomSheetUiModelFactory.createInformativeBottomSheet(type); requestBottomSheetModal(BottomSheetType.FindOutMore) },
                deliveryCodeAction = {
                    currentOrder.fulfilment.deliveryCode?.let { deliveryCode ->
                        deliveryCodeEventTracker.trackDeliveryCodeClicked(currentOrder, false)
                        // The body passes false to the delivery code tracker, where the header
                        // passes true.
                        _deliveryCodeBottomSheetUiModel.value = deliveryCodeBottomSheetUiModelFactory.createDeliveryCodeDescription(deliveryCode)
                        requestBottomSheetModal(BottomSheetType.DeliveryCode)
                    }
                },
                qrCodeAction = { shouldShowDialog(OrderDetailsDialogType.QR_CODE) },
                topUpOrderMoreInfoAction = {
                    _topUpOrderMoreInfoBottomSheetUiModel.value =
                        topUpMoreInfoBottomSheetUiModelFactory.createTopUpModal(_topUpOrder.value?.amount ?: 0.0, ::dismissBottomSheetModal)
                    requestBottomSheetModal(BottomSheetType.TopUpInfo)
                },
                topUpOrderEventViewAction = {},
            )
        }
    }

    /**
     * Rebuilds the top card of the order details page whenever one of its sources changes,
     * using the countdown timer value when available
     */
    private fun updateOrderDetailsHeaderSuccess(updateType: OrderUpdateType) {
        viewModelScope.launch {
            val order = currentOrder
            val currentETA = _minutesTillDueDate.value
                ?: orderTimeUtils.minutesUntil(currentOrder.paymentDetails().dueDate())
            // executeAsync runs each action as a child of this coroutine inside viewModelScope.
            // The actions set their sheet model before requesting the sheet, just as the body's
            // do.
            val orderHeaderSuccessUiModel = orderDetailsHeaderSuccessUiModelFactory.makeHeaderModel(
                updateType = updateType,
                order = order,
                minutesTillDueDate = currentETA,
                route = _orderRoute.value,
                hasRouteAvailable = _hasRouteAvailable.value,
                driverLocation = _driverLocation.value,
                locationStatus = _driverLocationStatus.value,
                executeAsync = { action -> launch { action() } },
                subStatusAction = { type ->
                    _informativeBottomSheetUiModel.value = informativeBottomSheetUiModelFactory.createInformativeBottomSheet(type)
                    requestBottomSheetModal(BottomSheetType.FindOutMore)
                },
                deliveryCodeAction = {
                    currentOrder.fulfilment.deliveryCode?.let { deliveryCode ->
                        deliveryCodeEventTracker.trackDeliveryCodeClicked(currentOrder, true)
                        _deliveryCodeBottomSheetUiModel.value =
                            deliveryCodeBottomSheetUiModelFactory.createDeliveryCodeDescription(deliveryCode)
                        requestBottomSheetModal(BottomSheetType.DeliveryCode)
                    }
                },
                qrCodeAction = { shouldShowDialog(OrderDetailsDialogType.QR_CODE) },
            )
            // A null model from the factory leaves the previous header in place.
            orderHeaderSuccessUiModel?.let { _orderDetailsHeaderSuccessUiModel.postValue(it) }
        }
    }

    private fun updateReviewForm(
        updateType: FormEvent,
        updatedUiModel: ReviewFormUiModel? = _reviewFormUiModel.value,
        isInProgress: Boolean = false,
    ) {
        // currentOrder is read before the null check, so this needs a loaded order even when no
        // form model exists.
        val order = currentOrder
        updatedUiModel ?: return
        // Each user edit comes back as USER_INTERACTION with the edited model and clears the
        // progress flag; submitting goes to onSubmitOrderReview.
        val formReviewModal = reviewFormUiModelFactory.createUiModel(
            updateType = updateType,
            order = order,
            updatedUiModel = updatedUiModel,
            isInProgress = isInProgress,
            onFormValueChanged = { updateReviewForm(FormEvent.USER_INTERACTION, it, false) },
            onFieldValueChanged = { event ->
                reviewEventTracker.trackReviewEvent(
                    orderId = orderId,
                    reviewSource = if (_order.value?.fulfilment?.isMarketplace == true) {
                        // MARKETPLACE when the order in _order has marketplace fulfilment, and
                        // STANDARD otherwise, including when _order holds no order.
                        ReviewSource.MARKETPLACE
                    } else {
                        ReviewSource.STANDARD
                    },
                    events = listOf(event),
                )
            },
            onSubmitAction = ::onSubmitOrderReview,
            showEmojiDeliveryRating = emojiDeliveryTimeRatingFeature.isFeatureEnabled()
        )

        // postValue applies the model later on the main thread, so reading reviewFormUiModel right
        // after this call can still return the previous model.
        _reviewFormUiModel.postValue(formReviewModal)
    }

    /**
     * Connects the unread message handler to the given channel.
     */
    fun connectToSendbirdUnreadMessages(channelId: String) {
        // connectToCourierChat calls this for the channel of the connection it caches.
        courierChatUnreadMessageJob?.cancel()
        courierChatUnreadMessageHandler.connect(channelId)
    }

    fun dismissBottomSheetModal() {
        // Resetting to Nothing lets the next requestBottomSheetModal through.
        _bottomSheetType.value = BottomSheetType.Nothing
    }

    /**
     * Logs when the order detail header carrousel bottom sheet has a negative
     * padding value.
     */
    fun logNegativeBottomPadding(
        sheetVisibleHeightDp: Dp,
        sheetVisibleHeightPx: Float,
        layoutHeight: Int,
        offset: Float,
    ) {
        ordersLogger.logBottomPadding(
            sheetVisibleHeightDp = sheetVisibleHeightDp,
            sheetVisibleHeightPx = sheetVisibleHeightPx,
            layoutHeight = layoutHeight,
            offset = offset,
        )
    }

    // Every failure path, whether the feature is off, the engine returns an error or starting the
    // activity throws, ends in the courier chat snackbar.
    fun navigateToCourierChat(channelUrl: String, context: Context) {
        viewModelScope.launch {
            if (courierChatFeature.isEnabled()) {
                when (val result = courierChatEngine.start(channelUrl, context)) {
                    is Either.MembershipsError -> shouldShowErrorSnackbar(ErrorSnackbarType.COURIER_CHAT)
                    is Either.MembershipsSuccess -> {
                        try {
                            context.startActivity(result.value)
                        } catch (e: Throwable) {
                            shouldShowErrorSnackbar(ErrorSnackbarType.COURIER_CHAT)
                        }
                    }
                }
            } else {
                shouldShowErrorSnackbar(ErrorSnackbarType.COURIER_CHAT)
            }
        }
    }

    fun navigateToMenu(context: Context, partnerId: String) {
        viewModelScope.launch {
            // Needs a loaded order, a loaded top-up offer and a partner with the given id; if any
            // is missing, the call ends without feedback.
            val order = _order.value ?: return@launch
            val displayBasket = getResolvedLocationUseCase.execute(order)
            val topUpOrder = _topUpOrder.value ?: return@launch
            val partner = topUpOrder.partners.firstOrNull { it.id == partnerId } ?: return@launch
            orderDetailsEventTracker.trackPartnerSelected(currentOrder, partner)
            // A basket error is ignored. On success the menu opens with the resolved location, the
            // partner and the top-up offer.
            when (createTopUpOrderBasketUseCase.create(order.id, partner.id)) {
                is Either.MembershipsError -> Unit
                is Either.MembershipsSuccess -> {
                    orderDetailsNavigator.navigateToMenu(
                        context = context,
                        partner = partner,
                        displayBasket = displayBasket,
                        topUpInfo = topUpOrder,
                        orderId = order.id,
                    )
                }
            }
        }
    }

    override fun onCleared() {
        // The other jobs stop with viewModelScope, which is cancelled when the ViewModel is
        // cleared; the driver location subscription is ended here.
        driverLocationRepository.unsubscribe()
        courierChatEventRepositoryJob?.cancel()
    }

    fun onOrderReviewFormBottomSheetDismiss() = reviewEventTracker.trackDismissed(orderId)

    // Refreshes the auth token only when the last loaded order asked for it.
    fun onPageClosed() = refreshAuthToken()

    // A page open reloads without setting the refreshing flag and passes on the review form and
    // chat id requests.
    fun onPageOpened(
        showReviewForm: Boolean,
        chatId: String?,
    ) = refreshOrderDetails(
        isRefreshingFromError = false,
        isRefreshingFromReview = false,
        onPageOpened = true,
        showReviewForm = showReviewForm,
        chatId = chatId,
    )

    /**
     * Opens courier chat for the given chat id.
     * Otherwise, an error will be shown
     */
    fun openCourierChat(chatId: String) {
        // The selection is tracked before the feature check, so it is tracked even with the
        // feature off; in that case nothing else happens.
        trackCourierChatSelected()
        viewModelScope.launch {
            if (courierChatFeature.isEnabled()) {
                connectToCourierChat(chatId)
                    .map {
                        trackCourierChatViewEvent()
                        // The connected chat's channel id is published to the UI, and later calls
                        // reuse the cached chat.
                        _openCourierChat.value = it.channelId
                    }
                    .mapError {
                        trackCourierChatErrorViewEvent()
                        // A failed connection tracks the error view and shows the courier chat
                        // snackbar.
                        shouldShowErrorSnackbar(ErrorSnackbarType.COURIER_CHAT)
                    }
            }
        }
    }

    fun shouldShowDialog(dialogType: OrderDetailsDialogType?) {
        // null clears the dialog. Otherwise the factory builds it for the loaded order, with a
        // dismiss callback that clears it again.
        _orderDetailsDialogUiModel.value =
            if (dialogType == null) {
                null
            } else {
                orderDetailsDialogUiModelFactory.createDialog(currentOrder, dialogType) {
                    shouldShowDialog(null)
                }
            }
    }

    fun shouldShowErrorSnackbar(errorState: ErrorSnackbarType) {
        // Keeps the given type until a caller sets another one, such as NONE.
        _shouldShowErrorSnackbar.value = errorState
    }

    fun trackScreenView() {
        // Re-arms the viewed event, so each call tracks once, provided an order has loaded.
        trackViewedEvent = true
        sendOrderViewedEvent()
    }

    interface OrderDetailsViewModelFactory {
        fun create(orderId: String, isOrderConfirmation: Boolean): OrderDetailsViewModel
    }
}
