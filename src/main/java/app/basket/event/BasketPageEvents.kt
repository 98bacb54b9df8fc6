package app.basket.event

import app.basket.ErrorMessage
import app.basket.BasketSubstitutionType
import app.membership.state.MembershipState
import androidx.activity.result.ActivityResult

// The basket page's navigation: the basket fragment opens the screen or sheet each names.

/** The city picker, for the basket's city. */
data class OpenCityPicker(val cityId: String) : NavigationEvent()

/** Back to the menu's root fragment. */
data object PopToRoot : NavigationEvent()

/** The contact-us form. */
data object ContactUs : NavigationEvent()

/** The drone delivery's safety checks. */
data object ShowDroneSafetyChecks : NavigationEvent()

/** The help dialog. */
data object OpenHelp : NavigationEvent()

/** The address autocomplete, for a delivery address. */
data object ShowAddressAutoComplete : NavigationEvent()

/**
 * The item selector for the item the view model handed it (displayItemSelectorItemData): the event
 * ItemSelectorEventHandler sends.
 */
typealias ShowItemSelector = GoToItemSelectorScreenEvent

/** The basket's address is outside the restaurant's delivery area. */
data class OutOfServiceArea(val restaurantName: String) : NavigationEvent()

/** The area selection around a place in a city. */
data class ShowAreaSelection(val cityId: String, val latitude: Double, val longitude: Double) : NavigationEvent()

/** The membership's sheet for the basket's offer. */
data class ShowJetPlusSheet(val jetPlusInfo: MembershipState.Purchasable) : NavigationEvent()

/** The age check over the basket. */
data object ShowAgeVerification : NavigationEvent()

/** The notes sheet with the basket's note. */
data class ShowBasketNotes(val notes: String) : NavigationEvent()

/** The cross-sell sheet. */
data object ShowCrossSell : NavigationEvent()

/** The basket's information screen. */
data object OpenBasketInfo : NavigationEvent()

/** The branded items sheet. */
data object ShowBrandedItems : NavigationEvent()

/** The substitutions sheet with the basket's preference. */
data class ShowSubstitutions(val substitutionPreference: BasketSubstitutionType) : NavigationEvent()

// What the basket page tells its view model.

/** The city picker was opened. */
data object CityPickerOpened : UiEvent()

/** An error was shown: it leaves the queue. */
data class ErrorMessageShown(val errorMessage: ErrorMessage) : UiEvent()

/** The address autocomplete's answer. */
data class AddressAutoCompleteResult(val autoCompleteResult: ActivityResult) : UiEvent()

/** The membership message was tapped: its sheet opens. */
data class JetPlusInfoClicked(val jetPlusInfo: MembershipState.Purchasable) : UiEvent()

/** The basket page opened: the basket, with its service type, is loaded from the server. */
data object ResolveServiceType : UiEvent()

/** The substitutions sheet's changes to the basket's lines. */
data class BasketChangedEvent(val basketChanges: changes.BasketChanges) : UiEvent()

/** The basket's checkout button was tapped: checkout starts for the basket. */
data object CheckoutClicked : UiEvent()

/** A basket line was removed; the snackbar's action puts it back. */
class BasketLineRemoved(name: String, undo: () -> Unit) : SnackbarEvent(
    message = text.LocalizedText.Resource(menu.R.string.basket_line_removed, listOf(name)),
    actionLabel = text.LocalizedText.Resource(menu.R.string.basket_line_removed_undo),
    click = undo,
)
