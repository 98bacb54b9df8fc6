/*
 * Decides which pre-order dialog, if any, to show for a partner's current service status, and
 * fills in its texts and action keys. buildDialog checks the offline case first, then routes by
 * current service type to deliveryDialog or collectionDialog. Each of these walks an ordered when
 * and returns the first matching dialog, or null. Schedule times in titles and details go through
 * formatSchedule, and every dialog carries the three caller-supplied keys from Params so the
 * caller can tell which button was pressed.
 */
package app.preorder

import app.basket.DisplaySchedule
import app.basket.ServiceTypeStatus
import basket.ServiceType2
import dialog.PreorderDialog
import resources2.MenuStrings
import java.time.format.TextStyle
import java.util.Locale
import text.LocalizedText
import text.MessageArgument

/**
 * Holds no state, so one instance can build dialogs for any number of Params.
 */
internal class PreorderDialogBuilder {

    /**
     * Returns null for service types other than DELIVERY and COLLECTION, and for a status whose
     * flags match no branch in the per-type builder.
     */
    fun buildDialog(params: Params): PreorderDialog? {
        val serviceTypeStatus = params.serviceTypeStatus

        when {
            // Offline is tested before the service type, so an offline partner gets this dialog
            // whatever currentServiceType is. Here confirm goes to open places and dismiss to
            // browsing, the reverse of the pairing used in every per-type dialog.
            serviceTypeStatus.isRestaurantOffline -> {
                return PreorderDialog(
                    title = LocalizedText.of(
                        MenuStrings.preorder_dialog_restaurant_not_taking_orders,
                        MessageArgument.Text(params.partnerName)
                    ),
                    confirmText = LocalizedText.of(MenuStrings.preorder_dialog_find_open_places),
                    confirmKey = params.seeOpenPlacesKey,
                    dismissText = LocalizedText.of(MenuStrings.preorder_dialog_browse_anyway),
                    dismissKey = params.browseMenuKey,
                    cancelKey = params.cancelKey
                )
            }

            serviceTypeStatus.currentServiceType == ServiceType2.DELIVERY -> {
                return deliveryDialog(params)
            }

            serviceTypeStatus.currentServiceType == ServiceType2.COLLECTION -> {
                return collectionDialog(params)
            }

            else -> return null
        }
    }

    /**
     * Branches are tested top to bottom and the first match wins. A status with
     * isDeliveryAndCollection and isDeliveryOpensLater, where both isCollectionAvailable and
     * isDeliveryAvailable are true, therefore gets the first dialog and never the second.
     */
    private fun deliveryDialog(params: Params): PreorderDialog? {
        val serviceTypeStatus = params.serviceTypeStatus

        when {
            // The details string takes one argument, the delivery start, and the confirm button
            // uses the continue text.
            serviceTypeStatus.isDeliveryAndCollection && serviceTypeStatus.serviceInfo.isDeliveryOpensLater && serviceTypeStatus.serviceInfo.isCollectionAvailable -> {
                return PreorderDialog(
                    title = LocalizedText.of(
                        MenuStrings.preorder_dialog_restaurant_starts_delivering_at,
                        MessageArgument.Text(params.partnerName),
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.delivery))
                    ),
                    detailsMessage = LocalizedText.of(
                        MenuStrings.preorder_dialog_delivery_from_collection_now,
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.delivery))
                    ),
                    confirmText = LocalizedText.of(MenuStrings.preorder_dialog_continue),
                    confirmKey = params.browseMenuKey,
                    dismissText = LocalizedText.of(MenuStrings.preorder_dialog_find_open_places),
                    dismissKey = params.seeOpenPlacesKey,
                    cancelKey = params.cancelKey
                )
            }

            // Reached only when the branch above failed on isCollectionAvailable. The details take
            // two times in this argument order: delivery start, then collection start.
            serviceTypeStatus.isDeliveryAndCollection && serviceTypeStatus.serviceInfo.isDeliveryOpensLater && serviceTypeStatus.serviceInfo.isDeliveryAvailable -> {
                return PreorderDialog(
                    title = LocalizedText.of(
                        MenuStrings.preorder_dialog_restaurant_starts_delivering_at,
                        MessageArgument.Text(params.partnerName),
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.delivery))
                    ),
                    detailsMessage = LocalizedText.of(
                        MenuStrings.preorder_dialog_delivery_from_collection_from,
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.delivery)),
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.collection))
                    ),
                    confirmText = LocalizedText.of(MenuStrings.preorder_dialog_order_later),
                    confirmKey = params.browseMenuKey,
                    dismissText = LocalizedText.of(MenuStrings.preorder_dialog_find_open_places),
                    dismissKey = params.seeOpenPlacesKey,
                    cancelKey = params.cancelKey
                )
            }

            // Reached when isDeliveryAndCollection is false or neither availability flag holds. It
            // has no details message, so only the title carries the delivery start time.
            serviceTypeStatus.isGroupOrderCreated && serviceTypeStatus.serviceInfo.isDeliveryOpensLater -> {
                return PreorderDialog(
                    title = LocalizedText.of(
                        MenuStrings.preorder_dialog_restaurant_starts_delivering_at,
                        MessageArgument.Text(params.partnerName),
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.delivery))
                    ),
                    confirmText = LocalizedText.of(MenuStrings.preorder_dialog_order_delivery_later),
                    confirmKey = params.browseMenuKey,
                    dismissText = LocalizedText.of(MenuStrings.preorder_dialog_find_open_places),
                    dismissKey = params.seeOpenPlacesKey,
                    cancelKey = params.cancelKey
                )
            }

            // With no opens-later test here, the title takes only the partner name, and the
            // details string takes no arguments.
            serviceTypeStatus.isOnlyCollection && serviceTypeStatus.serviceInfo.isCollectionAvailable -> {
                return PreorderDialog(
                    title = LocalizedText.of(
                        MenuStrings.preorder_dialog_restaurant_not_delivering_at_the_moment,
                        MessageArgument.Text(params.partnerName)
                    ),
                    detailsMessage = LocalizedText.of(MenuStrings.preorder_dialog_but_collection_now),
                    confirmText = LocalizedText.of(MenuStrings.preorder_dialog_order_collection),
                    confirmKey = params.browseMenuKey,
                    dismissText = LocalizedText.of(MenuStrings.preorder_dialog_find_open_places),
                    dismissKey = params.seeOpenPlacesKey,
                    cancelKey = params.cancelKey
                )
            }

            // Same title as the branch above, but the details take the collection schedule and
            // confirm uses the order-collection-later text.
            serviceTypeStatus.isOnlyCollection && serviceTypeStatus.serviceInfo.isDeliveryAvailable -> {
                return PreorderDialog(
                    title = LocalizedText.of(
                        MenuStrings.preorder_dialog_restaurant_not_delivering_at_the_moment,
                        MessageArgument.Text(params.partnerName)
                    ),
                    detailsMessage = LocalizedText.of(
                        MenuStrings.preorder_dialog_but_collection_from,
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.collection))
                    ),
                    confirmText = LocalizedText.of(MenuStrings.preorder_dialog_order_collection_later),
                    confirmKey = params.browseMenuKey,
                    dismissText = LocalizedText.of(MenuStrings.preorder_dialog_find_open_places),
                    dismissKey = params.seeOpenPlacesKey,
                    cancelKey = params.cancelKey
                )
            }

            else -> return null
        }
    }


    /**
     * Mirrors deliveryDialog for the collection service type. The isOnlyCollection branch comes
     * before the group-order branches here, which is the opposite order from deliveryDialog.
     */
    private fun collectionDialog(params: Params): PreorderDialog? {
        val serviceTypeStatus = params.serviceTypeStatus

        // Same first-match rule as deliveryDialog. The title of each of the first three branches
        // takes the collection schedule, and the second branch's condition tests collection flags.
        when {
            serviceTypeStatus.isDeliveryAndCollection && serviceTypeStatus.serviceInfo.isCollectionOpensLater && serviceTypeStatus.serviceInfo.isDeliveryAvailable -> {
                return PreorderDialog(
                    title = LocalizedText.of(
                        MenuStrings.preorder_dialog_restaurant_opens_collection_at,
                        MessageArgument.Text(params.partnerName),
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.collection))
                    ),
                    detailsMessage = LocalizedText.of(
                        MenuStrings.preorder_dialog_collection_from_delivery_now,
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.collection))
                    ),
                    confirmText = LocalizedText.of(MenuStrings.preorder_dialog_continue),
                    confirmKey = params.browseMenuKey,
                    dismissText = LocalizedText.of(MenuStrings.preorder_dialog_find_open_places),
                    dismissKey = params.seeOpenPlacesKey,
                    cancelKey = params.cancelKey
                )
            }

            // The details take collection start, then delivery start, which is the reverse
            // argument order of the matching branch in deliveryDialog.
            serviceTypeStatus.isDeliveryAndCollection && serviceTypeStatus.serviceInfo.isCollectionOpensLater && serviceTypeStatus.serviceInfo.isCollectionAvailable -> {
                return PreorderDialog(
                    title = LocalizedText.of(
                        MenuStrings.preorder_dialog_restaurant_opens_collection_at,
                        MessageArgument.Text(params.partnerName),
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.collection))
                    ),
                    detailsMessage = LocalizedText.of(
                        MenuStrings.preorder_dialog_collection_from_delivery_from,
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.collection)),
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.delivery))
                    ),
                    confirmText = LocalizedText.of(MenuStrings.preorder_dialog_continue),
                    confirmKey = params.browseMenuKey,
                    dismissText = LocalizedText.of(MenuStrings.preorder_dialog_find_open_places),
                    dismissKey = params.seeOpenPlacesKey,
                    cancelKey = params.cancelKey
                )
            }

            // Uses the same opens-collection title as the two branches above, with no details
            // message.
            serviceTypeStatus.isOnlyCollection && serviceTypeStatus.serviceInfo.isDeliveryAvailable -> {
                return PreorderDialog(
                    title = LocalizedText.of(
                        MenuStrings.preorder_dialog_restaurant_opens_collection_at,
                        MessageArgument.Text(params.partnerName),
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.collection))
                    ),
                    confirmText = LocalizedText.of(MenuStrings.preorder_dialog_order_collection_later),
                    confirmKey = params.browseMenuKey,
                    dismissText = LocalizedText.of(MenuStrings.preorder_dialog_find_open_places),
                    dismissKey = params.seeOpenPlacesKey,
                    cancelKey = params.cancelKey
                )
            }

            // Both group-order branches share a title with no time in it. This one wins whenever
            // isCollectionOpensLater is true, even if isDeliveryOpensLater is also true.
            serviceTypeStatus.isGroupOrderCreated && serviceTypeStatus.serviceInfo.isCollectionOpensLater -> {
                return PreorderDialog(
                    title = LocalizedText.of(
                        MenuStrings.preorder_dialog_restaurant_closed_collection_at_the_moment,
                        MessageArgument.Text(params.partnerName)
                    ),
                    detailsMessage = LocalizedText.of(MenuStrings.preorder_dialog_but_delivery_now),
                    confirmText = LocalizedText.of(MenuStrings.preorder_dialog_continue),
                    confirmKey = params.browseMenuKey,
                    dismissText = LocalizedText.of(MenuStrings.preorder_dialog_find_open_places),
                    dismissKey = params.seeOpenPlacesKey,
                    cancelKey = params.cancelKey
                )
            }

            // Here the details take the delivery schedule, and confirm uses the
            // order-delivery-later text instead of continue.
            serviceTypeStatus.isGroupOrderCreated && serviceTypeStatus.serviceInfo.isDeliveryOpensLater -> {
                return PreorderDialog(
                    title = LocalizedText.of(
                        MenuStrings.preorder_dialog_restaurant_closed_collection_at_the_moment,
                        MessageArgument.Text(params.partnerName)
                    ),
                    detailsMessage = LocalizedText.of(
                        MenuStrings.preorder_dialog_but_delivery_from,
                        MessageArgument.Text(formatSchedule(serviceTypeStatus.serviceInfo.schedules.delivery))
                    ),
                    confirmText = LocalizedText.of(MenuStrings.preorder_dialog_order_delivery_later),
                    confirmKey = params.browseMenuKey,
                    dismissText = LocalizedText.of(MenuStrings.preorder_dialog_find_open_places),
                    dismissKey = params.seeOpenPlacesKey,
                    cancelKey = params.cancelKey
                )
            }

            else -> return null
        }
    }

    /**
     * Builds the string inserted into dialog texts: fromTime alone when the schedule is on the
     * same day, otherwise the short weekday name followed by fromTime.
     */
    private fun formatSchedule(schedule: DisplaySchedule): String {
        // fromTime is inserted exactly as given; this method neither parses nor reformats it.
        if (schedule.isSameDay) {
            return schedule.fromTime
        }

        // Times on another day are prefixed with the short weekday name
        val dayShort = schedule.fromDay.getDisplayName(TextStyle.SHORT, Locale.getDefault())

        // The weekday name follows Locale.getDefault() at call time; for a fromDay of Monday and
        // fromTime 18:00, an English default locale gives "Mon 18:00".
        return "$dayShort ${schedule.fromTime}"
    }

    /**
     * Inputs for one dialog build. The three keys pass unchanged into confirmKey, dismissKey and
     * cancelKey, and which one fills confirm or dismiss depends on the branch chosen.
     */
    data class Params(
        val serviceTypeStatus: ServiceTypeStatus,
        val partnerName: String,
        val seeOpenPlacesKey: String,
        val browseMenuKey: String,
        val cancelKey: String
    )
}
