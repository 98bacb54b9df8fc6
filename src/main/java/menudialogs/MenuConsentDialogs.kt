package menudialogs

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.basket.DisplayMenuOriginBase
import menu.R

/** The screen that asked for the customer's consent, which keys its dialog's results. */
enum class ConsentOrigin(val key: String) {
    MENU_LANDING("menu_landing"),
    MENU_CATEGORY("menu_category"),
    ITEM_SELECTOR("item_selector"),
    MENU_SEARCH("menu_search"),
}

/**
 * The consent to the use of sensitive (health) information that some items need before they are
 * added: "more information" and "accept" come back as fragment results of the origin, the
 * accepted result carrying the item's actions under "tag_sensitive_info_item_actions".
 */
class SensitiveInformationConsentDialogUiDelegate {

    fun registerResultListeners(
        origin: ConsentOrigin,
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        onMoreInformation: (String, Bundle) -> Unit,
        onAccepted: (String, Bundle) -> Unit,
    ) {
        fragmentManager.setFragmentResultListener(moreInfoKey(origin), lifecycleOwner, onMoreInformation)
        fragmentManager.setFragmentResultListener(acceptedKey(origin), lifecycleOwner, onAccepted)
    }

    fun show(origin: ConsentOrigin, fragmentManager: FragmentManager, resources: Resources, itemActions: DisplayMenuOriginBase?) {
        ResultDialogFragment.newInstance(
            title = resources.getString(R.string.menu_consent_title),
            message = resources.getString(R.string.menu_consent_message),
            positive = resources.getString(R.string.menu_consent_accept) to acceptedKey(origin),
            negative = resources.getString(R.string.menu_consent_decline) to null,
            neutral = resources.getString(R.string.menu_consent_more_info) to moreInfoKey(origin),
            payload = "tag_sensitive_info_item_actions" to itemActions,
        ).show(fragmentManager, "TAG_SENSITIVE_INFO_CONSENT")
    }

    private fun moreInfoKey(origin: ConsentOrigin) = "key_sensitive_info_more_${origin.key}"

    private fun acceptedKey(origin: ConsentOrigin) = "key_sensitive_info_accepted_${origin.key}"
}

/**
 * The notice that the restaurant is a professional trader (in the customer's language): browsing
 * the menu ("key_browse_menu"), cancelling ("key_cancel") or asking for help come back as fragment
 * results.
 */
class ProfessionalTraderDialog {

    fun show(resources: Resources, fragmentManager: FragmentManager, localeTag: String) {
        ResultDialogFragment.newInstance(
            title = resources.getString(R.string.menu_professional_trader_title),
            message = resources.getString(R.string.menu_professional_trader_message),
            positive = resources.getString(R.string.menu_dialog_browse_menu) to "key_browse_menu",
            negative = resources.getString(R.string.menu_professional_trader_cancel) to "key_cancel",
            neutral = resources.getString(R.string.menu_professional_trader_help) to HELP_KEY,
        ).show(fragmentManager, "TAG_PROFESSIONAL_TRADER_$localeTag")
    }

    /** [onHelp] runs when the customer asks for help from the notice. */
    fun registerResultListener(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, onHelp: (String, Bundle) -> Unit) {
        fragmentManager.setFragmentResultListener(HELP_KEY, lifecycleOwner, onHelp)
    }

    private companion object {
        const val HELP_KEY = "key_professional_trader_help"
    }
}

/** Orders for later: the notice that a partner takes orders for later, and the warning before one. */
class PreorderExperienceDialog {

    fun show(fragmentManager: FragmentManager, resources: Resources, partnerName: String) {
        ResultDialogFragment.newInstance(
            title = resources.getString(R.string.menu_dialog_preorder_title),
            message = resources.getString(R.string.menu_preorder_partner_message, partnerName),
            positive = resources.getString(R.string.ok) to null,
        ).show(fragmentManager, "TAG_PREORDER_EXPERIENCE")
    }

    /** The warning that the restaurant ([restaurantName]) is closed now and takes orders for later. */
    fun showWarning(fragmentManager: FragmentManager, resources: Resources, restaurantName: String) {
        ResultDialogFragment.newInstance(
            title = resources.getString(R.string.menu_dialog_closed_title),
            message = resources.getString(R.string.menu_preorder_partner_message, restaurantName),
            positive = resources.getString(R.string.ok) to null,
        ).show(fragmentManager, "TAG_PREORDER_WARNING")
    }
}
