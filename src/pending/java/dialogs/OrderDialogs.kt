/*
 * Builds and shows the menu and basket dialogs through a nullable FragmentManager. Each public
 * method looks up localized strings from context, packs them with button keys and optional
 * argument bundles via JetDialog.build, and shows the result under a fixed tag. When
 * fragmentManager is null, no method shows anything, though showLocationError may still log. Most
 * methods first look up their tag and skip showing if a fragment with that tag is already added,
 * so repeated calls leave a single dialog. Button presses are identified by key strings, each of
 * which matches an entry of the nested DialogAction enum, and some keys carry item_actions or
 * refresh_menu_required arguments.
 */
package dialogs

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import basket.ServiceType
import com.privomex.ui.view.JetDialog
import com.renvalio.menu.ui.widget.DeliveryFeeInfoDialog
import com.renvalio.menu.ui.widget.StadiumMapsDialog
import java.time.format.TextStyle
import java.util.Locale
import logging.AccountLog
import app.basket.DisplayDeliveryFees
import app.basket.DisplayMenuOriginBase
import app.basket.DisplayModel
import app.basket.DisplaySchedule
import menu.EditBasketError
import menu.EditBasketMaxQuantityError
import menu.LocationError
import menu.NetworkError
import menu.NonDeliverableLocation
import menu.RestaurantUndeliverable
import app.basket.RetryReason
import money.MoneyFormatter
import resources2.MenuLayouts
import resources2.MenuStrings

internal class OrderDialogs(private val context: Context, private val fragmentManager: FragmentManager?) {

    /**
     * Returns the body text for the fee dialog. A minimum of exactly 0.0 selects the no-minimum
     * string; any other value is formatted by moneyFormatter and inserted into the minimum-order
     * string. For example, 0.0 gives the no-minimum text, while 10.0 is first passed through
     * format(10.0, true). The formatting call runs even for 0.0, where its result goes unused.
     */
    private fun deliveryFeesMessage(moneyFormatter: MoneyFormatter, displayDeliveryFees: DisplayDeliveryFees): String {
        val minimumOrderValue = moneyFormatter.format(displayDeliveryFees.minimumOrderValue(), true)
        return if (displayDeliveryFees.minimumOrderValue() == 0.0) {
            context.getString(MenuStrings.delivery_fees_info_dialog_no_minimum_order)
        } else {
            context.getString(MenuStrings.delivery_fees_info_dialog_minimum_order_value, minimumOrderValue)
        }
    }

    /**
     * The second button, which offers collection, appears only when serviceTypes contains
     * COLLECTION; otherwise both its text and its key are null.
     */
    private fun showNonDeliverableLocation(location: String, serviceTypes: List<ServiceType>) {
        val body = LocationMessageBuilder().buildNonDeliverableBody(location)
        val collectionAvailable = serviceTypes.contains(ServiceType.COLLECTION)

        fragmentManager?.let { fm ->
            JetDialog
                    .newInstance(
                            JetDialog.build(
                                    context.getString(MenuStrings.non_deliverable_location_dialog_title), body,
                                    context.getString(MenuStrings.non_deliverable_location_dialog_cta_primary), "NOT_DELIVERABLE_LOCATION_FIND_PLACES_NEARBY",
                                    secondaryButtonText = if (collectionAvailable) context.getString(MenuStrings.non_deliverable_location_dialog_cta_tertiary) else null,
                                    secondaryButtonKey = if (collectionAvailable) "NOT_DELIVERABLE_LOCATION_COLLECTION" else null))
                    .show(fm, "postcode_not_deliverable_dialog")
        }
    }

    /**
     * Offers collecting now or delivering later. The heading reuses the same-day delivery string
     * with fromTime, and both buttons carry the same itemActions under item_actions, so the
     * handler of either key receives it.
     */
    fun showCollectionNowDeliveryLater(itemActions: DisplayMenuOriginBase, fromTime: String) {
        fragmentManager?.let { fm ->
            if (fm.findFragmentByTag("collection_now_delivery_later_dialog") == null) {
                // bundleOf throws IllegalArgumentException for values a Bundle cannot hold, so
                // itemActions must be a Parcelable, Serializable or other supported type at
                // runtime.
                JetDialog.newInstance(
                        JetDialog.build(
                                context.getString(MenuStrings.preorder_delivery_same_day_dialog_heading, fromTime),
                                context.getString(MenuStrings.preorder_collection_now_delivery_later_dialog_body),
                                context.getString(MenuStrings.preorder_collection_now_delivery_later_dialog_button_1),
                                "COLLECTION_NOW",
                                primaryButtonArgs = bundleOf("item_actions" to itemActions),
                                secondaryButtonText = context.getString(MenuStrings.preorder_collection_now_delivery_later_dialog_button_2),
                                secondaryButtonKey = "DELIVERY_LATER",
                                secondaryButtonArgs = bundleOf("item_actions" to itemActions)))
                        .show(fm, "collection_now_delivery_later_dialog")
            }
        }
    }

    /**
     * The message is computed before the null check, so the fee strings are resolved even when no
     * dialog can be shown.
     */
    fun showDeliveryFeesInfo(displayDeliveryFees: DisplayDeliveryFees, moneyFormatter: MoneyFormatter) {
        val message = deliveryFeesMessage(moneyFormatter, displayDeliveryFees)

        fragmentManager?.let { fm ->
            val bundle = JetDialog.build(
                    context.getString(MenuStrings.delivery_fees_info_dialog_title), message,
                    context.getString(MenuStrings.delivery_fees_info_dialog_close),
                    customViewId = MenuLayouts.layout_delivery_fees_info_view)
            // The fee model is added to the same bundle that JetDialog.build returned, under
            // delivery_fees, so DeliveryFeeInfoDialog.newInstance receives the texts, the custom
            // layout id and the fee data together.
            bundle.putParcelable("delivery_fees", displayDeliveryFees)
            DeliveryFeeInfoDialog
                    .newInstance(bundle)
                    .show(fm, "delivery_fees_info_dialog")

        }
    }

    /**
     * Dispatches on the runtime type of the location error. Subtypes other than the two handled
     * ones are only passed to AccountLog.d and show no dialog.
     */
    fun showLocationError(locationError: LocationError) {
        when (locationError) {
            is NonDeliverableLocation -> showNonDeliverableLocation(locationError.location(), locationError.serviceTypes())
            is RestaurantUndeliverable -> showReorderLocationUndeliverable(locationError.restaurantName())
            else -> AccountLog.d("Unhandled location error $locationError")
        }
    }

    /**
     * Shows a reminder with a custom content layout and two keyed buttons, one proceeding to
     * checkout and one going back.
     */
    fun showNoDeliveriesReminder() {
        fragmentManager?.let { fm ->
            JetDialog.newInstance(JetDialog.build(
                    context.getString(MenuStrings.mcdonalds_reminder_no_deliveries_title),
                    context.getString(MenuStrings.mcdonalds_reminder_no_deliveries_body),
                    context.getString(MenuStrings.mcdonalds_reminder_button_proceed_to_checkout),
                    "MC_DONALDS_CONTINUE_ORDER",
                    customViewId = MenuLayouts.view_mcdonalds_reminder_contamination,
                    secondaryButtonText = context.getString(MenuStrings.mcdonalds_reminder_button_go_back),
                    secondaryButtonKey = "MC_DONALDS_GO_BACK"))
                    .show(fm, "tag_mcdonalds_reminder")
        }
    }

    /**
     * Single keyed button for finding places nearby, with no argument bundle attached.
     */
    fun showOfflineDialog() {
        fragmentManager?.let { fm ->
            if (fm.findFragmentByTag("offline_dialog") == null) {
                JetDialog.newInstance(
                        JetDialog.build(
                                context.getString(MenuStrings.temp_offline_dialog_heading),
                                context.getString(MenuStrings.temp_offline_dialog_body),
                                context.getString(MenuStrings.more_places_nearby_dialog_button),
                                "RESTAURANT_OFFLINE_FIND_PLACES_NEARBY"))
                        .show(fm, "offline_dialog")
            }
        }
    }

    /**
     * Only the switch-to-collection button carries itemActions; the find-places button has a key
     * but no arguments.
     */
    fun showCollectionOnlyDialog(itemActions: DisplayMenuOriginBase) {
        fragmentManager?.let { fm ->
            if (fm.findFragmentByTag("collection_only_dialog") == null) {
                JetDialog.newInstance(
                        JetDialog.build(
                                context.getString(MenuStrings.collection_only),
                                context.getString(MenuStrings.open_for_collection_only_dialog_body),
                                context.getString(MenuStrings.open_for_collection_only_dialog_button_1),
                                "COLLECTION_ONLY_SWITCH_TO_COLLECTION",
                                primaryButtonArgs = bundleOf("item_actions" to itemActions),
                                secondaryButtonText = context.getString(MenuStrings.open_for_collection_only_dialog_button_2),
                                secondaryButtonKey = "COLLECTION_ONLY_FIND_PLACES_NEARBY"))
                        .show(fm, "collection_only_dialog")
            }
        }
    }

    /**
     * Builds a preorder dialog from three separate choices: the title from the schedule and
     * service type, the body from the two collection flags, and the primary button text from
     * isCollectionOnly alone. The secondary button always offers places nearby.
     */
    fun showPreorderDialog(itemActions: DisplayMenuOriginBase, schedule: DisplaySchedule,
                           isCollectionOnly: Boolean,
                           isOpenForCollectionPreorder: Boolean,
                           serviceType: ServiceType) {
        fragmentManager?.let { fm ->
            if (fm.findFragmentByTag("preorder_dialog") == null) {
                val title: String
                val body: String
                val button1: String
                // Title precedence is same-day collection-only first, then same-day by service
                // type, then another day. Example: isSameDay true, isCollectionOnly false,
                // serviceType COLLECTION and fromTime 18:30 give the same-day collection heading
                // formatted with 18:30.
                if (schedule.isSameDay && isCollectionOnly) {
                    title = context.getString(MenuStrings.collection_only)
                } else if (schedule.isSameDay) {
                    when (serviceType) {
                        ServiceType.COLLECTION -> title = context.getString(MenuStrings.preorder_collection_same_day_dialog_heading,
                                schedule.fromTime)
                        ServiceType.DELIVERY -> title = context.getString(MenuStrings.preorder_delivery_same_day_dialog_heading,
                                schedule.fromTime)
                        ServiceType.DINE_IN -> title = ""
                    }
                } else {
                    // For any other day, the heading combines the short localized name of
                    // schedule.fromDay in the device's default locale with fromTime, whatever the
                    // service type or collection flags.
                    title = context.getString(MenuStrings.preorder_another_day_dialog_heading, schedule.fromDay
                            .getDisplayName(TextStyle.SHORT, Locale.getDefault()), schedule.fromTime)
                }

                // isCollectionOnly takes precedence over isOpenForCollectionPreorder; the
                // delivery-only body applies only when both flags are false.
                body = if (isCollectionOnly) {
                    context.getString(MenuStrings.preorder_collection_only_dialog_body, schedule.fromTime)
                } else if (isOpenForCollectionPreorder) {
                    context.getString(MenuStrings.preorder_dialog_body)
                } else {
                    context.getString(MenuStrings.preorder_delivery_only_dialog_body)
                }

                button1 = if (isCollectionOnly) {
                    context.getString(MenuStrings.preorder_collection_only_dialog_button_1)
                } else {
                    context.getString(MenuStrings.preorder_dialog_button_1)
                }

                // Only the primary key carries item_actions; PREORDER_FIND_PLACES_NEARBY is sent
                // without arguments.
                JetDialog.newInstance(
                        JetDialog.build(title, body, button1,
                                "PREORDER_ORDER_FOR_LATER", primaryButtonArgs = bundleOf("item_actions" to itemActions),
                                secondaryButtonText = context.getString(MenuStrings.more_places_nearby_dialog_button),
                                secondaryButtonKey = "PREORDER_FIND_PLACES_NEARBY"))
                        .show(fm, "preorder_dialog")
            }
        }
    }

    /**
     * Single-button notice given only its three texts, with no button key.
     */
    fun showReorderUnavailableItems() {
        fragmentManager?.let { fm ->
            if (fm.findFragmentByTag("tag_reorder_unavailable_items") == null) {
                JetDialog.newInstance(
                        JetDialog.build(
                                context.getString(MenuStrings.reorder_unavailable_items_title),
                                context.getString(MenuStrings.reorder_unavailable_items_body),
                                context.getString(MenuStrings.unavailable_items_ok)))
                        .show(fm, "tag_reorder_unavailable_items")
            }
        }
    }

    /**
     * restaurantName is inserted into the title string. showLocationError also reaches this method
     * for RestaurantUndeliverable.
     */
    fun showReorderLocationUndeliverable(restaurantName: String) {
        fragmentManager?.let { fm ->
            if (fm.findFragmentByTag("reorder_location_undeliverable_dialog") == null) {
                JetDialog.newInstance(
                        JetDialog.build(
                                context.getString(MenuStrings.reorder_location_undeliverable_error_title, restaurantName),
                                context.getString(MenuStrings.reorder_location_undeliverable_error_body),
                                context.getString(MenuStrings.reorder_location_undeliverable_primary_button_text),
                                "REORDER_ORDER_FOR_COLLECTION",
                                secondaryButtonText = context.getString(MenuStrings.reorder_location_undeliverable_secondary_button_text),
                                secondaryButtonKey = "REORDER_FIND_NEARBY_PLACES"))
                        .show(fm, "reorder_location_undeliverable_dialog")
            }
        }
    }

    /**
     * The secondary cancel button is given text but no key, while the primary button reports
     * REORDER_NO_ITEMS.
     */
    fun showReorderNoItems() {
        fragmentManager?.let { fm ->
            if (fm.findFragmentByTag("tag_reorder_no_items") == null) {
                JetDialog.newInstance(
                        JetDialog.build(
                                context.getString(MenuStrings.generic_error_dialog_title),
                                context.getString(MenuStrings.reorder_no_items_body),
                                context.getString(MenuStrings.reorder_no_items_open_menu),
                                "REORDER_NO_ITEMS",
                                secondaryButtonText = context.getString(MenuStrings.reorder_no_items_cancel)))
                        .show(fm, "tag_reorder_no_items")
            }
        }
    }

    /**
     * url may be null and is stored as is under stadiumMapsDialogUrl. The bundle from
     * JetDialog.build here holds a title, one button text and a custom layout, with no body or
     * key.
     */
    fun showStadiumMaps(url: String?) {
        fragmentManager?.let { fm ->
            val bundle = JetDialog.build(
                    title = context.getString(MenuStrings.stadium_map_dialog_title),
                    primaryButtonText = context.getString(MenuStrings.stadium_map_dialog_button_text),
                    customViewId = MenuLayouts.layout_stadium_maps_dialog_view)
            bundle.putString("stadiumMapsDialogUrl", url)
            StadiumMapsDialog
                    .newInstance(bundle)
                    .show(fm, "stadium_maps_dialog")
        }
    }

    /**
     * Maps each DisplayModel subtype to a title, body and button texts through three when
     * expressions with no else branch, so a new subtype needs a case in each. The RetryReason
     * cases get only a retry button; the edit-basket and network errors get only a dismiss-style
     * button.
     */
    fun showErrorDialog(displayError: DisplayModel) {
        fragmentManager?.let { fm ->
            if (fm.findFragmentByTag("error_dialog") == null) {
                // Http and TechnicalError produce identical texts and buttons. Connection and
                // NetworkError share the same title and body but differ in buttons: Connection
                // offers retry and NetworkError a dismiss button.
                val titleAndBody = when (displayError) {
                    is RetryReason.Http -> {
                        context.getString(MenuStrings.generic_error_dialog_title) to context.getString(MenuStrings.generic_error_dialog_body)
                    }
                    is RetryReason.Connection -> {
                        context.getString(MenuStrings.connection_error_dialog_title) to context.getString(MenuStrings.connection_error_dialog_body)
                    }
                    is RetryReason.TechnicalError -> {
                        context.getString(MenuStrings.generic_error_dialog_title) to context.getString(MenuStrings.generic_error_dialog_body)
                    }
                    is NetworkError -> {
                        context.getString(MenuStrings.connection_error_dialog_title) to context.getString(MenuStrings.connection_error_dialog_body)
                    }
                    is EditBasketError -> {
                        context.getString(MenuStrings.edit_basket_error_dialog_title) to context.getString(MenuStrings.edit_basket_error_dialog_body)
                    }
                    is EditBasketMaxQuantityError -> {
                        context.getString(MenuStrings.edit_basket_max_quantity_error_dialog_title) to
                                context.getString(MenuStrings.edit_basket_max_quantity_error_dialog_body)
                    }
                    is RetryReason.RefreshRequired -> {
                        context.getString(MenuStrings.edit_basket_menu_refresh_required_dialog_title) to
                                context.getString(MenuStrings.edit_basket_menu_refresh_required_dialog_body)
                    }
                }
                val (title, body) = titleAndBody

                val retryButtonText = when (displayError) {
                    is RetryReason.Http -> context.getString(MenuStrings.generic_error_dialog_action)
                    is RetryReason.Connection -> context.getString(MenuStrings.generic_error_dialog_action)
                    is RetryReason.RefreshRequired -> context.getString(MenuStrings.edit_basket_menu_refresh_required_dialog_action)
                    is RetryReason.TechnicalError -> context.getString(MenuStrings.generic_error_dialog_action)
                    is EditBasketError -> null
                    is NetworkError -> null
                    is EditBasketMaxQuantityError -> null
                }

                // For every subtype, exactly one of retryButtonText and dismissButtonText is
                // non-null.
                val dismissButtonText =
                        when (displayError) {
                            is RetryReason.Http -> null
                            is RetryReason.Connection -> null
                            is RetryReason.TechnicalError -> null
                            is EditBasketError -> context.getString(MenuStrings.edit_basket_error_dialog_action)
                            is NetworkError -> context.getString(MenuStrings.edit_basket_error_dialog_action)
                            is EditBasketMaxQuantityError -> context.getString(MenuStrings.edit_basket_error_dialog_action)
                            is RetryReason.RefreshRequired -> null
                        }

                // The flag goes into both the retry and the dismiss argument bundles, so whichever
                // key fires, refresh_menu_required is true only for RefreshRequired. Example:
                // RefreshRequired gives the refresh title, body and retry text, no dismiss text,
                // and true in both bundles.
                val refreshRequired = displayError is RetryReason.RefreshRequired

                // dismissButtonText fills the third position, where other calls here pass the
                // primary button text. No primary key is given, and ERROR_DISMISS is passed as
                // dismissKey.
                JetDialog.newInstance(
                        JetDialog.build(
                                title, body, dismissButtonText,
                                secondaryButtonText = retryButtonText, secondaryButtonKey = "ERROR_RETRY",
                                secondaryButtonArgs = bundleOf("refresh_menu_required" to refreshRequired),
                                dismissKey = "ERROR_DISMISS",
                                dismissArgs = bundleOf("refresh_menu_required" to refreshRequired)))
                        .show(fm, "error_dialog")
            }
        }
    }

    /**
     * Its tag differs from the one in showReorderUnavailableItems, so the two guards are
     * independent and both notices can be present together.
     */
    fun showUnavailableItems() {
        fragmentManager?.let { fm ->
            if (fm.findFragmentByTag("tag_unavailable_items") == null) {
                JetDialog.newInstance(
                        JetDialog.build(
                                context.getString(MenuStrings.unavailable_items_title),
                                context.getString(MenuStrings.unavailable_items_body),
                                context.getString(MenuStrings.unavailable_items_ok)))
                        .show(fm, "tag_unavailable_items")
            }
        }
    }

    /**
     * Declared inner so it can read the outer context for string lookup.
     * showNonDeliverableLocation creates a fresh instance on each call.
     */
    inner class LocationMessageBuilder {

        /**
         * Blank means empty or whitespace only, such as three spaces. Such a location selects the
         * empty-address body instead of being formatted into the message.
         */
        fun buildNonDeliverableBody(location: String): String =
                if (location.isBlank()) {
                    context.getString(MenuStrings.non_deliverable_location_empty_address_dialog_body)
                } else {
                    context.getString(MenuStrings.non_deliverable_location_dialog_body, location)
                }
    }

    companion object {}

    /**
     * Each entry's name is spelled exactly like a button or dismiss key string passed to
     * JetDialog.build in this class, and every such key appears here. Renaming one side without
     * the other breaks that match.
     */
    enum class DialogAction {
        RESTAURANT_OFFLINE_FIND_PLACES_NEARBY,
        COLLECTION_ONLY_SWITCH_TO_COLLECTION,
        COLLECTION_ONLY_FIND_PLACES_NEARBY,
        PREORDER_ORDER_FOR_LATER,
        PREORDER_FIND_PLACES_NEARBY,
        COLLECTION_NOW,
        DELIVERY_LATER,
        NOT_DELIVERABLE_LOCATION_FIND_PLACES_NEARBY,
        NOT_DELIVERABLE_LOCATION_COLLECTION,
        REORDER_NO_ITEMS,
        ERROR_RETRY,
        ERROR_DISMISS,
        MC_DONALDS_CONTINUE_ORDER,
        MC_DONALDS_GO_BACK,
        REORDER_ORDER_FOR_COLLECTION,
        REORDER_FIND_NEARBY_PLACES
    }

}
