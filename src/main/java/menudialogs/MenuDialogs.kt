package menudialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.basket.DisplayDeliveryFees
import app.basket.DisplayMenuOriginBase
import app.basket.DisplaySchedule
import menu.R
import money.MoneyFormatter
import restaurant.RestaurantModel.ServiceType

/**
 * The menu's dialogs: what an item can't do now (the restaurant is closed, takes orders for later
 * or only for collection), the delivery fees, the closed notice and the map link. A choice that
 * the menu acts on is handed back as a fragment result ("key_find_open_places").
 */
class MenuDialogs(private val context: Context, private val fragmentManager: FragmentManager) {

    /** The restaurant is closed: the item can't be ordered now. */
    fun showItemActions(itemActions: DisplayMenuOriginBase) {
        AlertDialog.Builder(context)
            .setTitle(R.string.menu_dialog_closed_title)
            .setMessage(R.string.menu_dialog_item_unavailable_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /** The restaurant takes orders for later, from [fromTime]. */
    fun showPreorderItemActions(itemActions: DisplayMenuOriginBase, fromTime: String) {
        AlertDialog.Builder(context)
            .setTitle(R.string.menu_dialog_preorder_title)
            .setMessage(context.getString(R.string.menu_dialog_preorder_message, fromTime))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /** Only collection is open now, or the restaurant takes collection orders for later. */
    fun showCollectionItemActions(
        itemActions: DisplayMenuOriginBase,
        schedule: DisplaySchedule,
        isCollectionOnly: Boolean,
        isOpenForCollectionPreorder: Boolean,
        serviceType: ServiceType,
    ) {
        val message = when {
            isCollectionOnly -> context.getString(R.string.menu_dialog_collection_only_message)
            isOpenForCollectionPreorder -> context.getString(R.string.menu_dialog_preorder_message, schedule.fromTime)
            else -> context.getString(R.string.menu_dialog_item_unavailable_message)
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.menu_dialog_collection_title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /** The delivery fees by order value, and the minimum order. */
    fun showDeliveryFees(deliveryFees: DisplayDeliveryFees, moneyFormatter: MoneyFormatter) {
        val lines = deliveryFees.deliveryFeeRange.zip(deliveryFees.deliveryFees) { range, fee ->
            context.getString(R.string.menu_dialog_delivery_fee_line, moneyFormatter.format(range.min), moneyFormatter.format(fee))
        } + context.getString(R.string.menu_dialog_minimum_order, moneyFormatter.format(deliveryFees.minOrderValue))
        AlertDialog.Builder(context)
            .setTitle(R.string.menu_dialog_delivery_fees_title)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /** The restaurant is closed; the customer may look for places open now. */
    fun showClosedInfo() {
        AlertDialog.Builder(context)
            .setTitle(R.string.menu_dialog_closed_title)
            .setMessage(R.string.menu_dialog_closed_message)
            .setPositiveButton(R.string.menu_dialog_find_open_places) { _, _ ->
                fragmentManager.setFragmentResult("key_find_open_places", bundleOf())
            }
            .setNegativeButton(R.string.menu_dialog_browse_menu, null)
            .show()
    }

    /** The group order's screen closed: the customer is reminded to sign in to order with the group. */
    fun showReminder() {
        AlertDialog.Builder(context)
            .setTitle(R.string.menu_dialog_sign_in_reminder_title)
            .setMessage(R.string.menu_dialog_sign_in_reminder_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /** The menu's information: prices and availability are the restaurant's. */
    fun showInfoDialog() {
        AlertDialog.Builder(context)
            .setTitle(R.string.menu_info_dialog_title)
            .setMessage(R.string.menu_info_dialog_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /** Opens the restaurant's map link in the app that handles it. */
    fun showMap(mapUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl))
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
