/*
 * Picks the single bottom-sheet body to draw from a FiltersState value and wires its user actions
 * back to the caller. The dismiss and action callbacks are invoked directly, while basket-related
 * taps become events passed to dispatchUiEvent. Several branches depend on an optional model
 * parameter and draw nothing while that model is null, so the caller must supply the model that
 * matches the state it sets.
 */
package valvivan.bottomsheet

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.basket.DisplayBasketItem
import app.basket.event.AddItemsUiEvent
import app.basket.event.BasketState
import app.basket.event.ViewMenuUiEvent as DismissBasket
import app.basket.event.ResetBasketUiEvent as EmptyBasket
import app.basket.event.ChangeQuantityUiEvent as ItemSelected
import app.basket.event.ReferenceNumberEvent as SearchQuery
import app.valvivan.sharebalance.FeatureDelegate
import app.valvivan.welcoming.ModalBottomSheetPlaceholder
import app.location2.GroupMode
import changes.BasketChanges as BasketChanges2
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.valvivan.CheckoutState
import com.renvalio.menu.valvivan.composable.ValviVanBasketErrorContent
import com.renvalio.menu.valvivan.composable.ValviVanCancelContent
import com.renvalio.menu.ui.basketpage.basketcrosssell.composable.CheckoutVouchersFeature
import com.renvalio.menu.ui.basketpage.basketsubstitutions.composable.BasketSubstitutionsScreen
import uimodel.CrossSellScreenState
import uimodel.GroupOrderingCancelUiModel as DeviceChecker
import model.FiltersState
import grouporderingui.ShareMyBalanceUiModel
import model.toDisplayBasket

/**
 * Every parameter after dispatchUiEvent has a default, so callers pass only what the chosen state
 * needs; the nullable state defaults are replaced with NONE or None again before use.
 */
@Composable
fun ValviVanBottomSheetContainer(
    bottomSheetType: FiltersState,
    dismissBottomSheetModal: () -> Unit,
    dispatchUiEvent: (event: BasketState) -> Unit,
    basketItems: List<DisplayBasketItem>? = null,
    onBasketChanges: (change: BasketChanges2) -> Unit = {},
    dismissAction: () -> Unit = {},
    secondaryAction: () -> Unit = {},
    checkoutState: CheckoutState? = CheckoutState.None,
    groupMode: GroupMode? = GroupMode.NONE,
    deviceChecker: DeviceChecker? = null,
    shareMyBalance: ShareMyBalanceUiModel? = null,
    crossSell: CrossSellScreenState? = null,
    loadImage: suspend (DishImageRequest) -> String? = { _ -> "" },
) {
    // Remembered before the when, so the same controller survives recomposition and switches
    // between states; only the ShareMyBalance branch uses it.
    val navController = rememberNavController()
    when (bottomSheetType) {
        // Hidden draws nothing, which leaves the sheet empty rather than removing the composable.
        FiltersState.Hidden -> {}
        FiltersState.Welcome -> {
            ModalBottomSheetPlaceholder(dismissBottomSheetModal)
        }

        is FiltersState.Substitutions -> {
            // The substitution callback forwards the change first and then closes the sheet, so
            // the change is passed on before the sheet is dismissed.
            if (basketItems != null) {
                BasketSubstitutionsScreen(
                    basketItems = basketItems,
                    substitutionPreference = bottomSheetType.type,
                    updateSubstitutionChanges = {
                        onBasketChanges(it)
                        dismissBottomSheetModal()
                    },
                    groupMode = groupMode ?: GroupMode.NONE
                )
            }
        }

        // Confirming dispatches EmptyBasket, while cancelling only closes the sheet and dispatches
        // no event.
        FiltersState.Cancel -> {
            deviceChecker?.let {
                ValviVanCancelContent(
                    uiModel = it,
                    onCancelOrderConfirmClick = { dispatchUiEvent(EmptyBasket) },
                    onCancelClick = dismissBottomSheetModal
                )
            }
        }

        is FiltersState.ConfirmCheckout -> ValviVanConfirmCheckoutContent(
            onCheckoutClicked = dismissAction,
            onBackClicked = secondaryAction,
            showAgeVerification = bottomSheetType.value
        )

        is FiltersState.Participant -> ParticipantBottomSheet(
            role = bottomSheetType.role,
            closeBottomSheet = dismissBottomSheetModal,
            addItems = { dispatchUiEvent(AddItemsUiEvent) },
            updateQuantity = { dispatchUiEvent(ItemSelected) }
        ) { dispatchUiEvent(DismissBasket) }

        // A null checkoutState falls back to CheckoutState.None, and each value change is wrapped
        // in SearchQuery before it is dispatched.
        FiltersState.ShareMyBalance -> {
            shareMyBalance?.let {
                FeatureDelegate.ShareMyBalanceContent(
                    shareBalance = shareMyBalance,
                    navController = navController,
                    checkoutState = checkoutState ?: CheckoutState.None,
                    onValueChange = { dispatchUiEvent(SearchQuery(it)) },
                    toggleBottomSheetModal = dismissBottomSheetModal
                )
            }
        }

        // With a null crossSell the let block is skipped, so this state draws nothing; loadImage
        // is passed through unchanged for the screen's images.
        FiltersState.CrossSell -> crossSell?.let {
            CheckoutVouchersFeature.CrossSellScreen(
                crossSell = crossSell,
                loadImage = loadImage
            )
        }

        is FiltersState.Prompt -> Screen.Content(
            title = bottomSheetType.title,
            subtitle = bottomSheetType.message,
            cancelGroupOrderButtonState = bottomSheetType.actionLabel,
            dismissCheckout = dismissBottomSheetModal
        )

        is FiltersState.BasketError -> ValviVanBasketErrorContent(bottomSheetType.error.toDisplayBasket())
    }
}
