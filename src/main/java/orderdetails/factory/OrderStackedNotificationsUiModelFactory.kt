/*
 * Builds the stacked banner model for an order details screen from an order, its update type, the
 * minutes till its due date and the driver location status. One mutable list of six notifications
 * is built on the first make call and kept for the life of the factory. Each later call rewrites
 * visibility flags in place, finding entries by their type's priority used as an index. make runs
 * the updates in a fixed sequence and then returns an immutable snapshot. The out-of-stock entry
 * carries a dismiss action that changes the same list and the shared actionVisible flag, so a
 * dismissal shows up in the next make result.
 */
package orderdetails.factory

import accessibility.ConnectivityChecker
import androidx.annotation.StringRes
import app.orders.OrderIdTracker
import app.orders.mapbanner.OrdersUpdatedMapBannerFeature
import app.pie.PieDrawableIds
import app.review.ui.OrderStackedNotificationsUiModel
import app.review.ui.OrderUpdateType as UpdateType
import app.review.ui.OrderUpdateType.DRIVER_LOCATION
import com.renvalio.experiment.fullstack.Feature
import kotlinx.collections.immutable.toImmutableList
import orders.R
import ordermodel.DriverLocationStatus as LocationStatus
import ordermodel.Order
import ordermodel.OrderStatusInfo
import orderstatus.OrderStatus
import orderstatus.OrderStatus.DRIVER_AT_CUSTOMER
import orderstatus.OrderStatus.ON_ITS_WAY
import orders.usecase.DriverTrackingPromoUseCase
import orders.usecase.MapTrackingUnavailableBannerVisibilityUseCase
import services.MobileServicesChecker

/**
 * Keeps the notification list and the dismissal flag as instance state, so every make call on one
 * instance builds on what earlier calls and dismissals left behind.
 */
class OrderStackedNotificationsUiModelFactory(
  private val notificationCache: OrderIdTracker,
  private val connectivityChecker: ConnectivityChecker,
  private val mobileServicesChecker: MobileServicesChecker,
  private val driverTrackingPromoUseCase: DriverTrackingPromoUseCase,
  private val mapTrackingUnavailableBannerVisibilityUseCase: MapTrackingUnavailableBannerVisibilityUseCase,
  private val updatedMapBannerFeature: OrdersUpdatedMapBannerFeature,
  private val droneDeliveryPartnerV2Feature: Feature,
) {

  /**
   * Filled once with six entries in a fixed order, and every update indexes it with Type.priority,
   * so the addAll order must match each type's priority value or an update lands on the wrong
   * entry.
   */
  private val stackedNotifications:
    MutableList<OrderStackedNotificationsUiModel.Notifications.Notification> =
    mutableListOf()

  /**
   * Starts true, and only the out-of-stock dismiss action sets it to false; nothing sets it back,
   * so it stays false for every later order this instance handles.
   */
  private var actionVisible = true

  suspend fun make(
    updateType: UpdateType,
    order: Order,
    minutesTillDueDate: Long,
    locationStatus: LocationStatus,
  ): OrderStackedNotificationsUiModel {
    // Read on every call, but it picks the driver signal text only when the list is first built;
    // after that it only drives drone safety visibility.
    val isDroneDeliveryEnabled = droneDeliveryPartnerV2Feature.isFeatureEnabledSafe(order.restaurantId)
    // Only the first call builds the entries, so the grocery and drone flags that choose texts
    // come from that first order alone.
    if (stackedNotifications.isEmpty()) {
      addNotifications(order.isGroceryStorefront, isDroneDeliveryEnabled)
    }

    val orderStatus = order.orderStatus.status
    val isTrackingAvailable = order.menu.settings.tracking.isEnabled
    val shouldShowTrackingUnavailableBanner =
      mapTrackingUnavailableBannerVisibilityUseCase(order, minutesTillDueDate)

    updateMapAvailabilityNotification(order.orderStatus, isTrackingAvailable)
    // The use case alone decides this entry's visibility on each call; the text chosen when the
    // list was built stays as it is.
    stackedNotifications[OrderStackedNotificationsUiModel.Type.TRACKING_UNAVAILABLE.priority] =
      stackedNotifications[OrderStackedNotificationsUiModel.Type.TRACKING_UNAVAILABLE.priority]
        .copy(isVisible = shouldShowTrackingUnavailableBanner)
    updateConnectionAndDriverSignal(updateType, orderStatus, locationStatus)
    updateDroneSafetyNotification(isDroneDeliveryEnabled, orderStatus)

    // A missing drone refund counts as zero. For example, two regular refund items plus a drone
    // refund with one item give 3, which selects the plural text.
    val droneRefundsCount = order.refunds.droneRefund?.items?.size ?: 0
    val refundsCount = order.refunds.items.size
    val refundItemsCount = refundsCount + droneRefundsCount
    updateOutOfStockNotification(order.id, refundItemsCount)

    // The snapshot is an immutable list, so later in-place updates to stackedNotifications do not
    // change a model that was already returned.
    return OrderStackedNotificationsUiModel(
      stackedNotifications = stackedNotifications.toImmutableList(),
    )
  }

  @StringRes
  private fun trackingUnavailableMessageRes(isGroceryDelivery: Boolean): Int {
    return if (isGroceryDelivery) {
      R.string.orders_tracking_unavailable_notification_store
    } else {
      R.string.orders_tracking_unavailable_notification_restaurant
    }
  }

  /**
   * Every entry starts hidden, and the update methods called from make turn them on. The
   * tracking-unavailable and driver-signal texts are fixed here and never chosen again.
   */
  private fun addNotifications(isGroceryDelivery: Boolean, isDroneDeliveryEnabled: Boolean) {
    val mapAvailableNotification = OrderStackedNotificationsUiModel.Notifications.Notification(
      type = OrderStackedNotificationsUiModel.Type.MAP_AVAILABLE,
      isVisible = false,
      iconRes = PieDrawableIds.ic_pie_alert_info_info_circle,
      textRes = R.string.orders_map_availability_notification,
    )

    val trackingUnavailableNotification = OrderStackedNotificationsUiModel.Notifications.Notification(
      type = OrderStackedNotificationsUiModel.Type.TRACKING_UNAVAILABLE,
      isVisible = false,
      iconRes = PieDrawableIds.ic_pie_alert_info_info_circle,
      textRes = trackingUnavailableMessageRes(isGroceryDelivery),
    )

    val connectivityErrorNotification = OrderStackedNotificationsUiModel.Notifications.Notification(
      type = OrderStackedNotificationsUiModel.Type.CONNECTION,
      isVisible = false,
      iconRes = PieDrawableIds.ic_pie_online_cloud_error,
      textRes = R.string.orders_tracking_map_alert_connectivity_error,
    )

    val droneSafetyNotification = OrderStackedNotificationsUiModel.Notifications.Notification(
      type = OrderStackedNotificationsUiModel.Type.DRONE_SAFETY,
      isVisible = false,
      textRes = R.string.orders_drone_safety_notification,
      iconRes = PieDrawableIds.ic_pie_misc_drone,
    )

    val driverSignalErrorNotification = OrderStackedNotificationsUiModel.Notifications.Notification(
      type = OrderStackedNotificationsUiModel.Type.DRIVER_SIGNAL,
      isVisible = false,
      iconRes = PieDrawableIds.ic_pie_alert_info_alert_circle,
      textRes =
        if (isDroneDeliveryEnabled) {
          R.string.orders_tracking_map_alert_timeout_error_drone
        } else {
          R.string.orders_tracking_map_alert_timeout_error
        },
    )

    val refundNotification = OrderStackedNotificationsUiModel.Notifications.Notification(
      type = OrderStackedNotificationsUiModel.Type.OUT_OF_STOCK,
      isVisible = false,
      iconRes = PieDrawableIds.ic_pie_alert_info_alert_circle,
      textRes = R.string.orders_out_of_stock_notification,
    )

    stackedNotifications.addAll(
      listOf(
        mapAvailableNotification,
        trackingUnavailableNotification,
        connectivityErrorNotification,
        droneSafetyNotification,
        driverSignalErrorNotification,
        refundNotification,
      ),
    )
  }

  private fun updateDroneSafetyNotification(
    isDroneDeliveryEnabled: Boolean,
    orderStatus: OrderStatus,
  ) {
    // For example, ON_ITS_WAY with drone delivery enabled shows the entry, while the same status
    // without drone delivery hides it.
    val isVisible = (orderStatus == ON_ITS_WAY || orderStatus == DRIVER_AT_CUSTOMER) &&
      isDroneDeliveryEnabled
    val type = OrderStackedNotificationsUiModel.Type.DRONE_SAFETY
    stackedNotifications[type.priority] =
      stackedNotifications[type.priority].copy(isVisible = isVisible)
  }

  private suspend fun updateMapAvailabilityNotification(
    statusInfo: OrderStatusInfo,
    isTrackingAvailable: Boolean,
  ) {
    // With the updated map banner feature on, the entry is hidden whatever the promo use case and
    // the mobile services check return.
    var isVisible = driverTrackingPromoUseCase(statusInfo, isTrackingAvailable) &&
      mobileServicesChecker.isAvailable()

    // hide if the updated map banner feature is enabled
    isVisible = !updatedMapBannerFeature.isFeatureEnabledSafe() && isVisible

    val type = OrderStackedNotificationsUiModel.Type.MAP_AVAILABLE
    stackedNotifications[type.priority] =
      stackedNotifications[type.priority].copy(isVisible = isVisible)
  }

  private fun updateConnectionAndDriverSignal(
    updateType: UpdateType,
    orderStatus: OrderStatus,
    locationStatus: LocationStatus,
  ) {
    // A DRIVER_LOCATION update never counts as dashboard tracking, so both entries are hidden for
    // it, just as for any status other than ON_ITS_WAY or DRIVER_AT_CUSTOMER.
    val isTrackingOrderInDashboard = updateType != DRIVER_LOCATION &&
      (orderStatus == ON_ITS_WAY || orderStatus == DRIVER_AT_CUSTOMER)
    var connectionVisible = false
    var showDriverSignalNotification = true

    if (isTrackingOrderInDashboard) {
      when (locationStatus) {
        is LocationStatus.Unknown -> {
          // For example, ON_ITS_WAY with a non-location update, an unknown location and no network
          // shows CONNECTION and hides DRIVER_SIGNAL.
          connectionVisible = !connectivityChecker.isConnectedToNetwork()
          showDriverSignalNotification = false
        }
        is LocationStatus.Available -> {
          // The courier's location is coming in, so there is no driver signal error.
          connectionVisible = false
          showDriverSignalNotification = false
        }
        else -> {
          // A lost or failed location keeps the driver signal error at its default of true.
          connectionVisible = false
        }
      }
    } else {
      connectionVisible = false
      showDriverSignalNotification = false
    }

    val connectionErrorType = OrderStackedNotificationsUiModel.Type.CONNECTION
    // Both entries are rewritten on every call, so a banner shown earlier clears as soon as its
    // conditions stop holding.
    stackedNotifications[connectionErrorType.priority] =
      stackedNotifications[connectionErrorType.priority].copy(isVisible = connectionVisible)

    val driverSignalErrorType = OrderStackedNotificationsUiModel.Type.DRIVER_SIGNAL
    stackedNotifications[driverSignalErrorType.priority] =
      stackedNotifications[driverSignalErrorType.priority].copy(
        isVisible = showDriverSignalNotification,
      )
  }

  private fun updateOutOfStockNotification(
    orderId: String,
    refundItemCount: Int,
  ) {
    // With no refunds, or an order already marked as seen, the out-of-stock entry keeps whatever
    // state an earlier call or a dismissal gave it.
    if (refundItemCount > 0 && notificationCache.isNew(orderId)) {
      // Exactly one refunded item gets the singular text, while two or more use the plural text
      // the entry was built with.
      val messageRes = if (refundItemCount == 1) {
        R.string.orders_single_out_of_stock_item_notification
      } else {
        R.string.orders_out_of_stock_notification
      }

      // Dismissing the notification hides its entry, clears actionVisible and marks the order as
      // seen, so later calls skip this block and the entry stays hidden.
      val action = OrderStackedNotificationsUiModel.Action(
        isDismissible = true,
        action = {
          actionVisible = false
          notificationCache.track(orderId)
          stackedNotifications[OrderStackedNotificationsUiModel.Type.OUT_OF_STOCK.priority] =
            stackedNotifications[OrderStackedNotificationsUiModel.Type.OUT_OF_STOCK.priority].copy(isVisible = false)
        },
      )

      val refundType = OrderStackedNotificationsUiModel.Type.OUT_OF_STOCK
      // isVisible comes from the shared actionVisible flag, so after any dismissal on this
      // instance the entry is written hidden, even for a different order that passes the isNew
      // check.
      stackedNotifications[refundType.priority] =
        stackedNotifications[refundType.priority].copy(
          isVisible = actionVisible,
          action = action,
          textRes = messageRes,
        )
    }
  }
}
