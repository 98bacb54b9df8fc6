/*
 * Shows one menu item in a bottom-sheet dialog, turns the user's taps on options, quantity, notes
 * and buttons into UI events for its view models, and reacts to what those view models send back.
 * newInstance packs the flags and restaurant strings into arguments, and onCreateDialog reads
 * them. When the dialog is shown, onDialogShown binds the views, picks an anchor or a standard
 * sheet behaviour, builds the buttons, adapter and list, starts all observers and restores saved
 * state. Results from the per-fragment ItemSelectorViewModel are forwarded to the activity-scoped
 * MenuViewModel, logged, or shown as snackbars and child sheets. Basket sync results drive the
 * progress indicator and close the sheet, and window insets reach the buttons through a StateFlow
 * that waits until the buttons are attached.
 */
package com.renvalio.menu.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import announcement.announce
import binder.ButtonsBinder
import app.menu.item.DishItemBinder
import binder.DisplayItemSelectorItemBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.privomex.pie.utils.empty
import com.privomex.pie2.components.PieToast
import com.privomex.pie2.components.ToastVariant
import com.privomex.pie2.utils.Action
import com.renvalio.analytics.EventLogger
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.media.ImageLoader
import com.renvalio.menu.R
import com.renvalio.menu.productinfo.ui.ProductInfoFragment
import com.renvalio.menu.ui.depositinfo.DepositInfoFragment
import com.renvalio.menu.ui.sellafen.SellaFenFragment
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionFragment
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionViewModel
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsFragment
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelViewModel
import com.renvalio.menu.ui.widget.AdapterItemDecoration
import com.renvalio.menu.ui.widget.CenteringSmoothScroller
import com.renvalio.menu.ui.widget.ItemSelectorScroller
import com.renvalio.menu.viewmodel.ItemSelectorViewModel
import com.renvalio.menu.viewmodel.MenuViewModel
import com.renvalio.widgets.AnchorBottomSheetBehavior
import menudialogs.ConsentOrigin
import menudialogs.SensitiveInformationConsentDialogUiDelegate
import dagger.hilt.android.AndroidEntryPoint
import dealvariation.ItemImageDealVariationUiModelFactory
import destinations.Destination
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorOffers
import app.basket.Restriction2 as QuantityRestrictionState
import app.basket.DisplayItem
import app.basket.canOpenProductDetails
import energylabel.EnergyLabelLogEvent
import energylabel.EnergyLabelLog
import energylabel.EnergyLabelLogger
import energylabel.EnergyLabelSource
import energylabeldetails.ProductDetailsEnergyLabelDetailsState
import energylabeldetails.ProductDetailsEnergyLabelUiEvent
import app.basket.event.BasketClickEvent
import app.basket.event.AddToBasketEvent
import app.basket.event.AddEvent
import app.basket.event.AppliedCustomizationEvent
import app.basket.event.BasketEvent
import app.basket.event.BasketItemNotFoundEvent
import app.basket.event.ButtonsToastEvent
import app.basket.event.ConsentDialogDismissedEvent
import app.basket.event.CustomizationReviewClosedEvent
import app.basket.event.DeclineFreeItemEvent
import app.basket.event.GoToDepositInfoEvent
import app.basket.event.DismissBasketEvent
import app.basket.event.RemovedEvent
import app.basket.event.DisplayItemShownEvent
import app.basket.event.FreeItemSelectorResultAction
import app.basket.event.GoToConsentDialogEvent
import app.basket.event.IncompleteBasketEvent
import app.basket.event.IncompleteBasketMissingItemReminderAction
import app.basket.event.IncompleteBasketMissingItemReminderEvent
import app.basket.event.ProductDetailsDescriptionEvent
import app.basket.event.ItemAddedEvent
import app.basket.event.NotesEvent
import app.basket.event.ItemSelectorAnalyticsEvent
import events.ViewEvent
import events.OpenNotesScreen
import events.ProductInfo
import app.basket.event.DeclineEvent
import app.basket.event.UiEventBase
import app.basket.event.ItemUpdatedEvent
import app.basket.event.MaxItemNotesReachedEvent
import app.basket.event.MaxQuantityGroupReachedEvent
import app.basket.event.MaxQuantityItemReachedEvent
import app.basket.event.ShowOptionalMessage as MessageSnackBarEvent
import app.basket.event.UpdateItemNoteEvent
import app.basket.event.PdfClickedEvent
import app.basket.event.ComplexItemMissingItemReminderEvent
import app.basket.event.QuantityIncreasedEvent
import app.basket.event.CustomizationSelectedEvent
import app.basket.event.QuantityChangedEvent
import app.basket.event.RemoveFromBasketEvent
import app.basket.event.RemoveFromBasketSuccessEvent
import app.basket.event.EnergyProductSheetEvent
import app.basket.event.ReviewCustomizationEvent
import app.basket.event.GoToEnergyDetailsPageEvent
import app.basket.event.SelectionIsOfflineEvent
import app.basket.event.SelectionEvent
import app.basket.event.ProductInfoEvent
import app.basket.event.DecreaseEvent
import app.basket.event.SnackbarEvent
import app.basket.event.SyncResult
import app.basket.event.UpdateBasketEvent
import app.feedback.level.FeedbackLevel
import freeitem.FreeItemSelectorResult
import iconography.IconographyFormatFactory
import app.feed.items.ItemSelectorAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.Navigator
import pdf.PdfViewer
import productdescription.ProductDetailsDescriptionDisplayState
import productdescription.ProductDetailsDescriptionUiEvent
import design.showStyled
import com.privomex.pie2.utils.UiText
import text.resolve
import theme.AppTheme
import toast.showButtonsToast
import menu.analytics.BasketActionOriginTracking
import tracking.itemAddedEvent
import tracking.itemSelectorClosedEvent
import tracking.itemSelectorDismissedEvent
import tracking.itemSelectorViewedEvent
import tracking.itemUpdatedEvent
import tracking.maxQuantityReachedEvent
import tracking.missingItemsEvent

/**
 * Hilt generates the Hilt_ItemSelector base, which extends BottomSheetDialogFragment and injects
 * the fields below when the fragment attaches. The class also implements
 * DisplayItemSelectorItemBinder, because observeViewModels passes this fragment to
 * buttonsBinder.bind, and the onXxxShown callbacks then resize the list's bottom padding.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ItemSelector : Hilt_ItemSelector(), DisplayItemSelectorItemBinder {

    @Inject
    lateinit var itemSelectorBinder: DishItemBinder

    @Inject
    lateinit var buttonsBinder: ButtonsBinder

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var iconographyFormatFactory: IconographyFormatFactory

    @Inject
    lateinit var navigator: Navigator

    /**
     * Used twice: observeViewModels registers result listeners for ConsentOrigin.ITEM_SELECTOR,
     * and handleNavigationEvent shows the dialog for that same origin, so both sides must use the
     * same origin value.
     */
    @Inject
    lateinit var sensitiveInformationConsentDialogUiDelegate: SensitiveInformationConsentDialogUiDelegate

    @Inject
    lateinit var imageProvider: DishImageProvider

    @Inject
    lateinit var itemImageDealVariationUiModelFactory: ItemImageDealVariationUiModelFactory

    /**
     * Called like a function in onEventLogged, which only works because the type can be invoked
     * with an EnergyLabelLog.
     */
    @Inject
    lateinit var logEnergyLabel: EnergyLabelLogger

    /**
     * Created in setupButtons, which runs only after the dialog is shown. Anything that touches
     * buttons earlier, such as applyPadding, would throw, so code using it must run from
     * onDialogShown or later.
     */
    private lateinit var buttons: ItemSelectorButtonsView
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var basketActionOriginTracking: BasketActionOriginTracking
    private lateinit var itemsContainer: LinearLayout
    /**
     * Assigned in onViewCreated through addToolbar, which runs before the dialog is shown.
     */
    lateinit var toolbar: ComposeView
    /**
     * The three restaurant strings come from the arguments in onCreateDialog and default to empty
     * when a key is absent. They are only read when the product info sheet is opened.
     */
    private lateinit var restaurantPhoneNumber: String
    private lateinit var restaurantAllergenUrl: String
    private lateinit var restaurantSeoName: String
    /**
     * The next three views come from the BottomSheetDialog's own Material ids in bindViews and
     * stay nullable. Code that uses them must go through a null check.
     */
    private var bottomSheetCoordinator: CoordinatorLayout? = null
    private var bottomSheetLayout: FrameLayout? = null
    private var snackbarContainer: FrameLayout? = null
    /**
     * Only built for complex or product-details items, so progress scroll events do nothing for
     * other items.
     */
    private var scroller: ItemSelectorScroller? = null
    /**
     * The first two flags decide, through isComplexOrProductDetails, which sheet behaviour is
     * chosen, whether buttons animate and whether snackbars collapse the sheet.
     */
    private var isComplexItem: Boolean = false
    private var isProductDetailsItem: Boolean = false
    private var isInvisibleToolbarWorkaroundEnabled: Boolean = false
    /**
     * Set in onDialogShown to an AnchorBottomSheetBehavior for complex or product-details items,
     * and to the sheet's standard BottomSheetBehavior otherwise. scheduleCollapse,
     * collapseBottomSheet, onSlideOffset and setupItemsScroller cast it to the anchor type, so
     * they must only run for complex or product-details items.
     */
    private lateinit var behavior: CoordinatorLayout.Behavior<*>
    private lateinit var adapter: ItemSelectorAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Built once from two argument flags and passed along with every item the menu view model asks
     * this sheet to show.
     */
    private lateinit var offers: DisplayItemSelectorOffers
    /**
     * Set when the menu view model emits an item to show. showProductInfo, the description screen,
     * notes, energy-label logging and the PDF callback all read it, so they assume an item has
     * already arrived; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var shownItem: DisplayItemSelectorItem

    /**
     * Scoped to this fragment. The other three are scoped to the activity, so the description and
     * energy-label sheets opened here get the same instances that this class seeds with state.
     */
    internal val itemSelectorViewModel: ItemSelectorViewModel by viewModels()
    private val pdpDescriptionViewModel: ProductDetailsDescriptionViewModel by activityViewModels()
    private val energyLabelViewModel: ProductDetailsEnergyLabelViewModel by activityViewModels()
    private val basketViewModel: MenuViewModel by activityViewModels()

    /**
     * Read by the Compose toolbar. Both the free-item title and the shown item's name write to it,
     * and whichever arrives last is shown.
     */
    internal val titleState = MutableStateFlow("")

    /**
     * Holds the latest bar and keyboard insets together with an isReady flag that setupButtons
     * sets, so padding is never applied to buttons that do not exist yet.
     */
    private val buttonsInsetsState = MutableStateFlow(ItemSelectorButtonsInsets())

    /**
     * Composes the toolbar inside the layout's ComposeView. DisposeOnViewTreeLifecycleDestroyed
     * ties the composition to the view lifecycle, so it is disposed when the fragment's view is
     * destroyed rather than when the ComposeView is detached.
     */
    private fun addToolbar(view: View) {
        toolbar = view.findViewById(R.id.itemSelectorToolbar)
        toolbar.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    ToolbarContent(this@ItemSelector)()
                }
            }
        }
    }

    /**
     * Wires each button callback to a method that dispatches a UI event. Decline goes to
     * DeclineEvent, the remove action goes to RemovedEvent, and the counter goes to the quantity
     * events that are gated on sync. The view is then added to the sheet's Material container.
     */
    private fun setupButtons() {
        buttons = ItemSelectorButtonsView(
            context = requireContext(),
            itemRemovedListener = ::onDismissRequested,
            clickListener = ::onAddButtonClicked,
            declineFreeItemAction = ::onDeclineButtonClicked,
            onCounterIncreaseListener = ::onQuantityChanged,
            onCounterDecreaseListener = ::onQuantityStepped,
        )
        // The buttons sit at the bottom of the container, on top of the list, at full width and
        // wrapped height. The onXxxShown callbacks add matching bottom padding to the items
        // container so the last rows can still scroll into view.
        snackbarContainer?.addView(
            buttons,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM,
            ),
        )
        // Must follow addView, because the collector in setupInsets waits for this flag before its
        // first applyPadding.
        buttonsInsetsState.update { it.copy(isReady = true) }
    }

    /**
     * Only complex or product-details sheets animate. On a fresh open, the slide lasts 200 ms
     * after a 200 ms offset and ends at 400 ms; after a restore, the duration is 0, so the buttons
     * jump into place at 200 ms. The start distance is the grid_92 dimension in pixels.
     */
    private fun animateButtons(savedInstanceState: Bundle?) {
        if (isComplexOrProductDetails()) {
            // Slide the buttons in from below, without delay when the state is restored
            val duration = if (savedInstanceState != null) 0L else 200L
            val fromYDelta = resources.getDimensionPixelSize(R.dimen.grid_92).toFloat()
            val animation = TranslateAnimation(0f, 0f, fromYDelta, 0f)
            animation.fillAfter = true
            animation.duration = duration
            animation.startOffset = 200L
            buttons.startAnimation(animation)
        }
    }

    /**
     * The callbacks are passed by position. Swapping two lambdas of the same type would compile
     * but wire a button to the wrong event, so the order here must follow the adapter's parameter
     * order. The customization lambda drops its first and third arguments and forwards only the
     * note.
     */
    private fun setupAdapter() {
        adapter = ItemSelectorAdapter(
            imageLoader,
            itemSelectorBinder,
            ::onReviewCustomizationRequested,
            ::onItemRemoved,
            ::onItemAdded,
            ::onItemSelectionChanged,
            ::onDecrementClicked,
            ::onIncrementClicked,
            ::onSelectionCleared,
            iconographyFormatFactory,
            imageProvider,
            { _, note, _ -> onProductCustomizationChanged(note) },
            ::onNoteChanged,
            ::onQuantitySelected,
            ::onEventLogged,
            ::onPdfOpened,
            itemImageDealVariationUiModelFactory,
        )
    }

    /**
     * Reports the newly shown item to the menu view model. The customization flag is true only
     * when productCustomizations is non-null and has at least one entry: a null value becomes an
     * empty list, so it reports false.
     */
    private fun dispatchDisplayItem(displayItem: DisplayItemSelectorItem) {
        basketViewModel.dispatchUiEvent(
            DisplayItemShownEvent(
                displayItem.id,
                displayItem.name,
                displayItem.variations,
                displayItem.price,
                displayItem.quantity,
                displayItem.isDeal,
                displayItem.hasDishImage,
                displayItem.productCustomizations?.customizations.orEmpty().isNotEmpty(),
                displayItem.variationHasChanged,
                basketActionOriginTracking,
                displayItem.quantityRestrictionState,
                displayItem.canOpenProductDetails(),
            ),
        )
    }

    private fun observeBasketActions() {
        // Observed with the view lifecycle owner, so the observer is removed when the dialog's
        // view is destroyed and re-added on the next show.
        itemSelectorViewModel.getBasketActionEventData().observe(viewLifecycleOwner) { event ->
            handleBasketAction(event)
        }
    }

    /**
     * Handles basket results from the item view model. Null and unlisted event types are ignored,
     * and only add and update change the basket analytics.
     */
    private fun handleBasketAction(event: BasketEvent?) {
        if (event == null) return
        when (event) {
            is AddToBasketEvent -> {
                // LiveData re-delivers its last value to a new observer, so this check keeps an
                // add that is already flagged as handled from being forwarded and logged a second
                // time.
                if (event.hasBeenHandled) return

                basketViewModel.dispatchUiEvent(
                    ItemAddedEvent(
                        event.basketChanges,
                        event.basketProductIdsToRemove,
                        basketActionOriginTracking,
                        isProductDetailsItem,
                        event.customizationAnalyticsInfo,
                    ),
                )
                // An empty removal list means a fresh add. A non-empty list means existing basket
                // products are replaced, so it is logged as an update: with two ids to remove,
                // itemUpdatedEvent is logged instead of itemAddedEvent.
                if (event.basketProductIdsToRemove.isEmpty()) {
                    eventLogger.logEvent(itemAddedEvent())
                } else {
                    eventLogger.logEvent(itemUpdatedEvent())
                }
                dispatchItemSelectorHasAddedFreeItem(event.itemSelectorHasAddedFreeItemToBasket)
                // Dispatched back to the item view model only after the menu view model, the
                // analytics log and any free-item result have been handled.
                itemSelectorViewModel.dispatchUiEvent(AddEvent(event))
            }

            is UpdateBasketEvent -> {
                // Unlike the add branch, there is no hasBeenHandled check here, and the event is
                // always logged as an update.
                basketViewModel.dispatchUiEvent(
                    ItemUpdatedEvent(
                        event.basketChanges,
                        event.id,
                        event.name,
                        event.isComplex,
                        event.isDeal,
                        basketActionOriginTracking,
                        isProductDetailsItem,
                        event.customizationAnalyticsInfo,
                    ),
                )
                eventLogger.logEvent(itemUpdatedEvent())
                dispatchItemSelectorHasAddedFreeItem(event.itemSelectorHasAddedFreeItemToBasket)
            }

            is RemoveFromBasketEvent -> {
                // Removal is forwarded with its undo changes but logs no analytics and does not
                // close the sheet; closing depends on the basket sync result.
                basketViewModel.dispatchUiEvent(
                    RemoveFromBasketSuccessEvent(
                        event.basketProductIds,
                        event.id,
                        event.name,
                        event.isComplex,
                        event.isDeal,
                        event.undoBasketChanges,
                        isProductDetailsItem,
                        event.customizationAnalyticsInfo,
                    ),
                )
            }

            is IncompleteBasketEvent -> {
                // First report of missing choices: shows the snackbar and scrolls. The reminder
                // branch below only scrolls. Both log missingItemsEvent and forward the item info.
                showMissingItemsError(event.topErrorPositionInDataSet)
                eventLogger.logEvent(missingItemsEvent())
                basketViewModel.dispatchUiEvent(
                    IncompleteBasketMissingItemReminderAction(
                        event.itemInfo,
                    ),
                )
            }

            is IncompleteBasketMissingItemReminderEvent -> {
                scrollToErrorItem(event.topErrorPositionInDataSet)
                eventLogger.logEvent(missingItemsEvent())
                basketViewModel.dispatchUiEvent(
                    IncompleteBasketMissingItemReminderAction(
                        event.itemInfo,
                    ),
                )
            }

            is DismissBasketEvent -> {
                // Logged here, and logDismissal skips this event type, so the close is recorded
                // only once.
                eventLogger.logEvent(itemSelectorDismissedEvent())
                dismiss()
            }

            is DeclineFreeItemEvent -> {
                // The free-item result is forwarded before dismiss, so the menu view model
                // receives it even though the sheet then closes.
                basketViewModel.dispatchUiEvent(
                    FreeItemSelectorResultAction(event.event),
                )
                dismiss()
            }

            else -> Unit
        }
    }

    /**
     * Only an added free item produces a result; null means none was added, so nothing is sent.
     */
    private fun dispatchItemSelectorHasAddedFreeItem(item: FreeItemSelectorResult.Added?) {
        if (item != null) {
            basketViewModel.dispatchUiEvent(FreeItemSelectorResultAction(item))
        }
    }

    /**
     * Anchored on the list. For complex or product-details sheets the sheet also collapses after a
     * short delay.
     */
    private fun showOfflineSnackbar() {
        val snackbar = Snackbar.make(
            recyclerView,
            R.string.item_offline_snackbar,
            Snackbar.LENGTH_LONG,
        )
        snackbar.showStyled()
        if (isComplexOrProductDetails()) scheduleCollapse()
    }

    private fun showMaxQuantityReachedSnackbar() {
        val snackbar = Snackbar.make(
            recyclerView,
            R.string.item_max_reached_message,
            Snackbar.LENGTH_LONG,
        )
        snackbar.showStyled()
        // Besides the visible snackbar, a warning-level announcement with a fixed key is passed to
        // the list's announce extension.
        recyclerView.announce(
            FeedbackLevel.Warning,
            "ItemSelector.MaxQuantityReached",
        )
        if (isComplexOrProductDetails()) scheduleCollapse()
    }

    /**
     * Shows the snackbar first, then scrolls so the first item with an error is centered.
     */
    private fun showMissingItemsError(errorOnItem: Int) {
        val snackbar = Snackbar.make(recyclerView, R.string.item_missing_items, Snackbar.LENGTH_LONG)
        snackbar.showStyled()
        scrollToErrorItem(errorOnItem)
    }

    private fun scrollToErrorItem(errorOnItem: Int) {
        // Only the anchor behaviour collapses, because scheduleCollapse casts to
        // AnchorBottomSheetBehavior. A sheet using the plain BottomSheetBehavior only scrolls.
        if (isComplexOrProductDetails()) scheduleCollapse()
        // The position is an index into the adapter's data. The LinearLayoutManager cast matches
        // what setupRecyclerView installs.
        val scroller = CenteringSmoothScroller(requireContext()).apply {
            targetPosition = errorOnItem
        }
        (recyclerView.layoutManager as LinearLayoutManager).startSmoothScroll(scroller)
    }

    private fun showMaxNotesSnackbar() {
        val snackbar = Snackbar.make(
            recyclerView,
            R.string.menu_basket_item_level_notes_maximum_reached,
            Snackbar.LENGTH_LONG,
        )
        snackbar.showStyled()
    }

    /**
     * Anchored above the buttons so they do not cover it. The close action has an empty body and
     * only dismisses the toast.
     */
    private fun showCustomizationAppliedSnackbar() {
        val toast = PieToast.make(
            recyclerView,
            getString(R.string.menu_product_customization_applied_message),
        ).setDismissAction(
            Action(
                getString(R.string.cd_close),
                {},
            ),
        ).setVariant(
            ToastVariant.ToastTone.Neutral,
        ).setDuration(
            Snackbar.LENGTH_LONG,
        ).show()
        toast.setAnchorView(buttons)
        toast.show()
    }

    /**
     * LENGTH_INDEFINITE keeps this toast up until the user picks an action. Review sends
     * ComplexItemMissingItemReminderEvent(true), and close sends CustomizationReviewClosedEvent.
     */
    private fun showReviewCustomizationSnackbar() {
        val toast = PieToast.make(
            recyclerView,
            getString(R.string.menu_product_customization_review_message),
        ).setAction(
            Action(
                getString(R.string.menu_product_customization_review_action),
                { onReviewActionClicked() },
            ),
        ).setDismissAction(
            Action(
                getString(R.string.cd_close),
                { onCloseAction() },
            ),
        ).setVariant(
            ToastVariant.ToastTone.Neutral,
        ).setDuration(
            Snackbar.LENGTH_INDEFINITE,
        ).show()
        toast.setAnchorView(buttons)
        toast.show()
    }

    /**
     * A null message shows nothing and the expression returns null. Otherwise the text is resolved
     * against resources and shown briefly above the buttons.
     */
    private fun showMessage(message: text.LocalizedText?) = message?.let {
        Snackbar.make(
            recyclerView,
            it.resolve(resources),
            Snackbar.LENGTH_SHORT,
        ).apply {
            setAnchorView(buttons)
        }.showStyled()
    }

    private fun showDepositInfo() {
        // The tag lookup keeps a second deposit sheet from stacking when the event arrives twice.
        // The other child sheets below use the same pattern, each with its own tag.
        if (parentFragmentManager.findFragmentByTag("DEPOSIT_INFO_TAG") != null) return

        DepositInfoFragment.newInstance().show(
            parentFragmentManager,
            "DEPOSIT_INFO_TAG",
        )
    }

    /**
     * Seeds the activity-scoped energy-label view model with the state before showing the sheet.
     * Because the seeding comes after the tag check, an event that arrives while the sheet is
     * already open leaves the state unchanged.
     */
    private fun showEnergyLabel(state: ProductDetailsEnergyLabelDetailsState) {
        if (parentFragmentManager.findFragmentByTag(
                "PRODUCT_DETAILS_ENERGY_LABEL_TAG",
            ) != null
        ) {
            return
        }
        energyLabelViewModel.dispatchUiEvent(ProductDetailsEnergyLabelUiEvent.Init(state))
        ProductDetailsEnergyLabelDetailsFragment.newInstance().show(
            parentFragmentManager,
            "PRODUCT_DETAILS_ENERGY_LABEL_TAG",
        )
    }

    /**
     * Same order as the energy label: check the tag, Init the shared view model, then show.
     */
    private fun showProductDetailsDescription(state: ProductDetailsDescriptionDisplayState) {
        if (parentFragmentManager.findFragmentByTag(
                "PRODUCT_DETAILS_DESCRIPTION_TAG",
            ) != null
        ) {
            return
        }
        pdpDescriptionViewModel.dispatchUiEvent(ProductDetailsDescriptionUiEvent.Init(state))
        ProductDetailsDescriptionFragment.newInstance().show(
            parentFragmentManager,
            "PRODUCT_DETAILS_DESCRIPTION_TAG",
        )
    }

    private fun openPdf(pdfUrl: String) {
        // Opens the PDF with a slide-out animation and an empty completion callback.
        PdfViewer.open(requireContext(), pdfUrl, R.anim.slide_out_right) { }
    }

    private fun showNotesFragment(event: OpenNotesScreen) {
        // Opens the notes sheet with the notes carried by the event, unless one with this tag is
        // already shown.
        if (parentFragmentManager.findFragmentByTag("TAG_ITEM_SELECTOR_NOTE") == null) {
            SellaFenFragment
                .newInstance(event.notes.notes)
                .show(parentFragmentManager, "TAG_ITEM_SELECTOR_NOTE")
        }
    }

    /**
     * Id, name and restriction come from the event, while price, quantity and variations come from
     * shownItem, so the product info reflects the sheet's current item.
     */
    private fun showProductInfo(event: ProductInfo) {
        if (parentFragmentManager.findFragmentByTag("PRODUCT_INFO_TAG") == null) {
            ProductInfoFragment.newInstance(
                event.itemId,
                event.itemName,
                shownItem.price,
                shownItem.quantity,
                shownItem.variations,
                event.quantityRestrictionState,
                restaurantPhoneNumber,
                restaurantAllergenUrl,
                restaurantSeoName,
            )
                .show(parentFragmentManager, "PRODUCT_INFO_TAG")
        }
    }

    /**
     * Maps each navigation event to a screen. Every opened sheet goes on parentFragmentManager,
     * next to this sheet rather than inside it.
     */
    private fun handleNavigationEvent(event: ViewEvent) {
        when (event) {
            is ProductInfo -> showProductInfo(event)
            // Consent here has no item actions. Its ok and dismiss results come back through the
            // listeners registered in observeViewModels.
            GoToConsentDialogEvent -> {
                sensitiveInformationConsentDialogUiDelegate.show(
                    origin = ConsentOrigin.ITEM_SELECTOR,
                    fragmentManager = parentFragmentManager,
                    resources = resources,
                    itemActions = null,
                )
            }
            is ViewEvent.Screen.DepositInfo -> showDepositInfo()

            is ViewEvent.Screen.ProductDetailsDescription ->
                showProductDetailsDescription(ProductDetailsDescriptionDisplayState(shownItem.name, shownItem.description.orEmpty()))
            is ViewEvent.Screen.EnergyProductSheet -> showEnergyLabel(ProductDetailsEnergyLabelDetailsState(event.itemId, itemSelectorViewModel.getDisplayItemSelectorData().value.orEmpty().filterIsInstance<DisplayItem.ProductDetailsModels.EnergyProductSheetModel>().firstOrNull { it.itemId == event.itemId }?.labelUrl.orEmpty()))
            is ViewEvent.Screen.EnergyLabelPdf -> openPdf(event.pdfUrl)

            is OpenNotesScreen -> showNotesFragment(event)
        }
    }

    /**
     * Of the two max-quantity cases, only the single-item one logs analytics; the group case shows
     * the same snackbar without logging.
     */
    private fun handleSnackBarEvent(snackBarEvent: SnackbarEvent) {
        when (snackBarEvent) {
            is MaxQuantityItemReachedEvent -> {
                showMaxQuantityReachedSnackbar()
                eventLogger.logEvent(maxQuantityReachedEvent())
            }

            is MaxQuantityGroupReachedEvent -> showMaxQuantityReachedSnackbar()

            is SelectionIsOfflineEvent -> showOfflineSnackbar()

            is ButtonsToastEvent -> snackbarContainer?.let { showButtonsToast(it, buttons) }

            is MaxItemNotesReachedEvent -> showMaxNotesSnackbar()

            is MessageSnackBarEvent -> showMessage(snackBarEvent.message)

            is ReviewCustomizationEvent -> showReviewCustomizationSnackbar()

            is AppliedCustomizationEvent -> showCustomizationAppliedSnackbar()

            else -> Unit
        }
    }

    /**
     * Started shows progress, and Failed hides it while leaving the sheet open. Complete and NoOp
     * both close the sheet. NotFound goes back to the item view model, and null or Replay do
     * nothing. basketSyncIsNotInProgress reads the same LiveData's current value.
     */
    private fun handleBasketSync(result: SyncResult?) {
        when (result) {
            null, is SyncResult.Replay -> Unit

            is SyncResult.Started -> buttons.showProgressIndicator()

            is SyncResult.Complete -> dismiss()

            is SyncResult.NoOp -> dismiss()

            is SyncResult.Failed -> buttons.hideProgressIndicator()

            is SyncResult.NotFound -> itemSelectorViewModel.dispatchUiEvent(BasketItemNotFoundEvent)
        }
    }

    /**
     * Called once per show from onDialogShown, after the adapter, buttons and scroller exist,
     * because these observers use all three. Events wrapped with getContentIfNotHandled reach
     * their handler only once, even when LiveData re-delivers them.
     */
    private fun observeViewModels() {
        observeBasketActions()
        itemSelectorViewModel.getDisplayItemSelectorDataWithFeatures().observe(viewLifecycleOwner) { data ->
            if (data != null) {
                // Null data is skipped, so the list keeps its last content instead of being
                // cleared.
                adapter.submitData(data)
            }
        }
        itemSelectorViewModel.getFreeItemSelectorTitleData().observe(viewLifecycleOwner) { title ->
            title?.name?.let { updateTitle(it) }
        }
        // The destructured pair gives the furthest progress position and the items, which go to
        // the scroller when there is one.
        itemSelectorViewModel.getProgressScrollEvent().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (maxPosition, items) ->
                scroller?.scrollTo(maxPosition, items)
            }
        }
        itemSelectorViewModel.getSnackBarEvent().observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { handleSnackBarEvent(it) }
        }
        itemSelectorViewModel.getDisplayItemSelectorButtonData().observe(viewLifecycleOwner) { buttonData ->
            if (buttonData != null) {
                // Passes this fragment as the binder callback, so binding picks one of the
                // onXxxShown methods and the items' bottom padding follows the button layout.
                buttonsBinder.bind(buttonData, requireContext().resources, buttons, this)
            }
        }
        itemSelectorViewModel.getNavigationEvent().observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { handleNavigationEvent(it) }
        }
        itemSelectorViewModel.getAnalyticsEvent().observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                // Analytics from the item view model are wrapped and forwarded to the menu view
                // model instead of being logged here.
                basketViewModel.dispatchUiEvent(ItemSelectorAnalyticsEvent(it))
            }
        }
        // shownItem is set before showItem and the title update, because callbacks triggered by
        // the new data read shownItem.
        basketViewModel.displayItemSelectorItemData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { displayItem ->
                shownItem = displayItem
                itemSelectorViewModel.showItem(displayItem, offers)
                updateTitle(displayItem.name)
                dispatchDisplayItem(displayItem)
            }
        }
        // Re-applies the current button padding on every emission, including ones already handled,
        // then forwards a new note to the item view model.
        basketViewModel.itemSelectorItemNotes.observe(viewLifecycleOwner) { event ->
            viewLifecycleOwner.lifecycleScope.launch {
                applyPadding(buttonsInsetsState.value)
            }
            event?.getContentIfNotHandled()?.let {
                itemSelectorViewModel.dispatchUiEvent(UpdateItemNoteEvent(it))
            }
        }
        basketViewModel.basketSync.observe(viewLifecycleOwner) { result ->
            handleBasketSync(result)
        }
        // Listeners live on parentFragmentManager with this fragment as lifecycle owner: ok opens
        // consent settings, and dismissal sends two events.
        sensitiveInformationConsentDialogUiDelegate.registerResultListeners(
            ConsentOrigin.ITEM_SELECTOR,
            parentFragmentManager,
            this,
            ::onConsentDialogOk,
            ::onConsentDialogDismissed,
        )
        // This second stream from the menu view model only reacts to ButtonsToastEvent; any other
        // content is dropped.
        basketViewModel.snackBarEventsForItemSelector.observe(viewLifecycleOwner) { event ->
            if (event?.getContentIfNotHandled() == ButtonsToastEvent) {
                snackbarContainer?.let { showButtonsToast(it, buttons) }
            }
        }
    }

    private fun updateTitle(title: String) {
        // Replaces the value whole, so the toolbar always shows the latest title.
        titleState.update { title }
    }

    private fun onConsentDialogOk(requestKey: String, result: Bundle) {
        // Both parameters are unused; any ok result opens the consent settings destination.
        navigator.navigate(requireContext(), Destination.ConsentSettings)
    }

    private fun onConsentDialogDismissed(requestKey: String, result: Bundle) {
        // Order matters to the view model: the dismissal is reported first, then RemovedEvent.
        itemSelectorViewModel.dispatchUiEvent(ConsentDialogDismissedEvent)
        itemSelectorViewModel.dispatchUiEvent(RemovedEvent)
    }

    /**
     * The adapter's selection-cleared callback sends the energy details page event.
     */
    private fun onSelectionCleared() = itemSelectorViewModel
        .dispatchUiEvent(GoToEnergyDetailsPageEvent)

    private fun onAddButtonClicked() {
        // Ignored while a sync is Started, so repeated taps cannot submit the basket again during
        // a sync.
        if (basketSyncIsNotInProgress()) {
            itemSelectorViewModel.dispatchUiEvent(BasketClickEvent)
        }
    }

    private fun onDeclineButtonClicked() {
        // Only sends DeclineEvent tagged with its source and does not close the sheet here.
        // Closing follows from the basket action that comes back.
        dismissFromSource("declineButton")
    }

    private fun onDismissRequested() {
        itemSelectorViewModel.dispatchUiEvent(RemovedEvent)
    }

    /**
     * An increase carries the restriction state, while a step carries only the quantity. Both are
     * dropped while a sync is in progress.
     */
    private fun onQuantityChanged(quantity: Int, quantityRestrictionState: QuantityRestrictionState) =
        dispatchUiEventIfIdle(QuantityIncreasedEvent(quantity, quantityRestrictionState))

    private fun onQuantityStepped(quantity: Int) =
        dispatchUiEventIfIdle(QuantityChangedEvent(quantity))

    /**
     * false marks a request from the list; the toast's review action sends true.
     */
    private fun onReviewCustomizationRequested() = itemSelectorViewModel
        .dispatchUiEvent(ComplexItemMissingItemReminderEvent(false))

    private fun onItemAdded(selectionItem: DisplayItem) {
        // Adding and removing a selection are both ignored during a sync, but the
        // selection-changed callback below is not gated.
        if (basketSyncIsNotInProgress()) {
            itemSelectorViewModel.dispatchUiEvent(
                SelectionEvent(selectionItem),
            )
        }
    }

    private fun onItemRemoved(selectionItem: DisplayItem) {
        if (basketSyncIsNotInProgress()) {
            itemSelectorViewModel.dispatchUiEvent(
                DecreaseEvent(selectionItem),
            )
        }
    }

    private fun onItemSelectionChanged(selectionItem: DisplayItem) {
        itemSelectorViewModel
            .dispatchUiEvent(ProductInfoEvent(selectionItem))
    }

    /**
     * The adapter's decrement callback opens the deposit info screen, and its increment callback
     * opens the description screen.
     */
    private fun onDecrementClicked() =
        itemSelectorViewModel.dispatchUiEvent(GoToDepositInfoEvent)

    private fun onIncrementClicked() =
        itemSelectorViewModel.dispatchUiEvent(ProductDetailsDescriptionEvent)

    /**
     * The note is tied to shownItem's id, with the flag passed as false.
     */
    private fun onProductCustomizationChanged(
        note: String?,
    ) = itemSelectorViewModel
        .dispatchUiEvent(
            NotesEvent(note, shownItem.id, false),
        )

    private fun onNoteChanged(noteId: String) = itemSelectorViewModel
        .dispatchUiEvent(
            UpdateItemNoteEvent(String.empty()),
        )

    /**
     * The selected quantity is sent as a customization selection.
     */
    private fun onQuantitySelected(quantity: Int) = itemSelectorViewModel
        .dispatchUiEvent(
            CustomizationSelectedEvent(quantity),
        )

    private fun onEventLogged(event: EnergyLabelLogEvent) {
        // Only Success events are logged, with the shown item's name and the event's item id as a
        // details source.
        if (event is EnergyLabelLogEvent.Event.Success) logEnergyLabel(EnergyLabelLog(EnergyLabelSource.Details(shownItem.name, event.itemId)))
    }

    /**
     * Both parameters are ignored; the event uses only shownItem's id and name.
     */
    private fun onPdfOpened(nutritionUrl: String, totalEnergyKCal: String) = itemSelectorViewModel
        .dispatchUiEvent(EnergyProductSheetEvent(shownItem.id, shownItem.name))

    private fun onReviewActionClicked() = itemSelectorViewModel
        .dispatchUiEvent(ComplexItemMissingItemReminderEvent(true))

    private fun onCloseAction() = itemSelectorViewModel
        .dispatchUiEvent(CustomizationReviewClosedEvent)

    /**
     * For complex or product-details sheets only. While settling with the offset below 0.3, for
     * example at 0.2, the sheet sends a decline with its source and dismisses; at 0.5 it stays.
     * The toolbar state is true only at exactly 1f, when fully expanded.
     */
    private fun onSlideOffset(slideOffset: Float) {
        if (isComplexOrProductDetails()) {
            val behavior = behavior as AnchorBottomSheetBehavior<*>
            if (behavior.state == BottomSheetBehavior.STATE_SETTLING && slideOffset < 0.3f) {
                dismissFromSource("onBottomSheetSlide")
                dismiss()
            }
            if (slideOffset == 1f) {
                itemSelectorViewModel.updateToolbarState(true)
            } else {
                itemSelectorViewModel.updateToolbarState(false)
            }
        }
    }

    private fun dismissOnHidden(newState: Int) {
        // The isAdded check stops a late callback after removal. dismissAllowingStateLoss also
        // works after the instance state has been saved.
        if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Despite the name, this only dispatches DeclineEvent with the given source; closing is up to
     * the caller or the events that follow.
     */
    internal fun dismissFromSource(source: String) =
        itemSelectorViewModel.dispatchUiEvent(DeclineEvent(source))

    /**
     * Shared gate for events that must not run while a sync is in progress.
     */
    private fun dispatchUiEventIfIdle(itemSelectorUiEvent: UiEventBase) {
        if (basketSyncIsNotInProgress()) {
            itemSelectorViewModel.dispatchUiEvent(itemSelectorUiEvent)
        }
    }

    /**
     * Only Started counts as in progress, so a null value or any finished result lets events
     * through.
     */
    private fun basketSyncIsNotInProgress() = basketViewModel.basketSync.value !is SyncResult.Started

    internal fun isComplexOrProductDetails() = isComplexItem || isProductDetailsItem

    private fun isLandscape() = OrientationUtils.isLandscape(resources.configuration.orientation)

    /**
     * The anchor branch is tested first. It sets the anchor point, gives the sheet layout new
     * CoordinatorLayout params copied from the parent coordinator's params with the behaviour
     * attached, and then expands. The standard branch expands with peek 0, hideable and
     * skipCollapsed, so a swipe down hides the sheet and dismissOnHidden closes it.
     */
    private fun setupBottomSheetBehavior() {
        when (behavior) {
            is AnchorBottomSheetBehavior<*> -> {
                if (bottomSheetLayout != null) {
                    // Anchor the sheet and attach the behaviour to the bottom sheet layout.
                    (behavior as AnchorBottomSheetBehavior<*>).setAnchorPoint(
                        resources.getDimensionPixelSize(
                            R.dimen.item_selector_anchor_point,
                        ),
                    )
                    val layoutParams = CoordinatorLayout.LayoutParams(
                        (bottomSheetLayout?.parent as CoordinatorLayout).layoutParams,
                    )
                    layoutParams.behavior = behavior
                    bottomSheetLayout?.layoutParams = layoutParams
                    (behavior as AnchorBottomSheetBehavior<*>).state =
                        BottomSheetBehavior.STATE_EXPANDED
                }
            }
            is BottomSheetBehavior<*> -> {
                (behavior as BottomSheetBehavior<*>).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    peekHeight = 0
                    isHideable = true
                    skipCollapsed = true
                }
            }
        }
    }

    /**
     * Both behaviour types route their callbacks the same way: slide offsets go to onSlideOffset,
     * and state changes go to dismissOnHidden.
     */
    private fun setupBottomSheetCallbacks() {
        when (behavior) {
            is AnchorBottomSheetBehavior<*> -> {
                (behavior as AnchorBottomSheetBehavior<*>)
                    .addBottomSheetCallback(object : AnchorBottomSheetBehavior.Callback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            onSlideOffset(slideOffset)
                        }

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            dismissOnHidden(newState)
                        }
                    })
            }
            is BottomSheetBehavior<*> -> {
                (behavior as BottomSheetBehavior<*>).addBottomSheetCallback(
                    object :
                        BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            onSlideOffset(slideOffset)
                        }

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            dismissOnHidden(newState)
                        }
                    },
                )
            }
        }
    }

    private fun setupKeyListener() {
        // Returning false for every key leaves all key handling, including back, to the dialog's
        // default behaviour.
        dialog?.setOnKeyListener { _, _, _ -> false }
    }

    private fun setupItemsScroller() {
        // The scroller needs the anchor behaviour, so it is built only where that cast holds.
        if (isComplexOrProductDetails()) {
            scroller = ItemSelectorScroller(
                recyclerView,
                coordinatorLayout,
                behavior as AnchorBottomSheetBehavior<*>,
                requireContext(),
            )
        }
    }

    /**
     * A null itemAnimator means resubmitted data changes rows without change animations. The
     * decoration gets the adapter so it can read item data.
     */
    private fun setupRecyclerView() {
        recyclerView.also {
            it.layoutManager = LinearLayoutManager(
                requireContext(),
            )
            it.adapter = adapter
            it.itemAnimator = null
            it.addItemDecoration(AdapterItemDecoration(adapter))
            // The empty listener adds no behaviour of its own.
            it.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {})
        }
    }

    /**
     * isReady defaults to false, so collecting waits until setupButtons flips it.
     */
    private data class ItemSelectorButtonsInsets(
        val bottom: Int = 0,
        val left: Int = 0,
        val right: Int = 0,
        val isReady: Boolean = false,
    )

    /**
     * The listener records system-bar and keyboard insets and returns them unconsumed, so other
     * views still receive them. The collector waits for isReady, then applies the current value
     * and every later change: when the keyboard opens with an 800 px inset, the buttons get 800 px
     * of bottom padding and sit above it.
     */
    private fun setupInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val systemInsets =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            buttonsInsetsState.update {
                it.copy(bottom = systemInsets.bottom, left = systemInsets.left, right = systemInsets.right)
            }

            windowInsets
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Wait until the buttons are attached before applying the insets
            buttonsInsetsState.first { it.isReady }
            buttonsInsetsState.collect { applyPadding(it) }
        }
    }

    private fun applyPadding(insets: ItemSelectorButtonsInsets) {
        // Top padding is left untouched; only left, right and bottom follow the insets.
        buttons.updatePadding(left = insets.left, right = insets.right, bottom = insets.bottom)
    }

    override fun onStepperShown() {
        // Stepper layouts use a fixed bottom padding from dimensions instead of summing button
        // sizes.
        itemsContainer.updatePadding(
            bottom = resources.getDimensionPixelSize(R.dimen.items_with_stepper_bottom_padding),
        )
    }

    /**
     * Sums top margin, one large button and bottom padding. With values of 16, 56 and 16 px, the
     * list would get 88 px of bottom padding.
     */
    override fun onSingleButtonShown() {
        setItemsBottomPadding(
            getButtonsTopMargin() + getButtonHeightLarge() + getButtonsBottomPadding(),
        )
    }

    /**
     * Adds the gap and a second large button: 16 + 56 + 8 + 56 + 16 gives 152 px with those sample
     * values.
     */
    override fun onDoubleButtonShown() {
        setItemsBottomPadding(
            getButtonsTopMargin() + getButtonHeightLarge() + getDeclineButtonsMargin() +
                getButtonHeightLarge() + getButtonsBottomPadding(),
        )
    }

    override fun onStackedStepperShown() {
        itemsContainer.updatePadding(
            bottom = resources.getDimensionPixelSize(R.dimen.items_with_stepper_stacked_bottom_padding),
        )
    }

    private fun getButtonsTopMargin() =
        resources.getDimensionPixelSize(R.dimen.item_selector_buttons_top_margin)

    private fun getButtonHeightLarge() =
        resources.getDimensionPixelSize(R.dimen.button_height_large)

    private fun getButtonsBottomPadding() =
        resources.getDimensionPixelSize(R.dimen.item_selector_buttons_bottom_padding)

    private fun getDeclineButtonsMargin() =
        resources.getDimensionPixelSize(R.dimen.item_selector_buttons_margin_between_background_and_decline_buttons)

    private fun setItemsBottomPadding(bottomPadding: Int) = itemsContainer.updatePadding(
        bottom = bottomPadding,
    )

    /**
     * Logs a plain close only when the last basket action did not already end the sheet through
     * add, update, dismiss or decline. After a RemoveFromBasketEvent or with no event at all, a
     * swipe away logs itemSelectorClosedEvent.
     */
    private fun logDismissal() {
        val lastEvent = itemSelectorViewModel.getBasketActionEventData().value
        if (lastEvent !is AddToBasketEvent &&
            lastEvent !is UpdateBasketEvent &&
            lastEvent !is DismissBasketEvent &&
            lastEvent !is DeclineFreeItemEvent
        ) {
            eventLogger.logEvent(itemSelectorClosedEvent())
        }
    }

    /**
     * Collapses the sheet after a short delay
     */
    private fun scheduleCollapse() {
        // Skips the post when the sheet is already collapsed. Otherwise the collapse runs 100 ms
        // later on the coordinator's message queue.
        if ((behavior as AnchorBottomSheetBehavior<*>).state != BottomSheetBehavior.STATE_COLLAPSED) {
            coordinatorLayout.postDelayed(
                { collapseBottomSheet() },
                100L,
            )
        }
    }

    /**
     * Collapses sheet immediately
     */
    private fun collapseBottomSheet() {
        (behavior as AnchorBottomSheetBehavior<*>).state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back or an outside tap sends a decline tagged "onCancel" before the base class cancels
        // and dismisses.
        dismissFromSource("onCancel")
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Logging reads the basket action LiveData, so it must run while the view model is still
        // reachable, before super dismisses.
        logDismissal()
        super.onDismiss(dialog)
    }

    /**
     * Reads the arguments written by newInstance. Missing booleans read as false and missing
     * strings as empty, but the origin parcelable is required and !! throws without it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            isComplexItem = it.getBoolean("ARGS_IS_COMPLEX_ITEM")
            isProductDetailsItem = it.getBoolean("ARGS_IS_PRODUCT_DETAILS_ITEM")
            isInvisibleToolbarWorkaroundEnabled =
                it.getBoolean("ARGS_IS_INVISIBLE_TOOLBAR_WORKAROUND_ENABLED", false)
            basketActionOriginTracking =
                it.getParcelable<BasketActionOriginTracking>("ARGS_BASKET_ACTION_ORIGIN")!!
            val hasBogohpOffer = it.getBoolean("ARGS_HAS_BOGOHP", false)
            val hasBogofOffer = it.getBoolean("ARGS_HAS_BOGOF", false)
            offers = DisplayItemSelectorOffers(
                hasBogofOffer,
                hasBogohpOffer,
            )
            restaurantAllergenUrl = it.getString("ARGS_RESTAURANT_ALLERGEN_URL", "")
            restaurantPhoneNumber = it.getString("ARGS_RESTAURANT_PHONE_NUMBER", "")
            restaurantSeoName = it.getString("ARGS_RESTAURANT_SEO_NAME", "")
        }
        // The BottomSheetDialogFragment base creates a BottomSheetDialog, which matches the cast.
        // Setup waits for the show listener, with the saved bundle as the extension's receiver, so
        // restore has access to it.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { savedInstanceState.onDialogShown(it) }
        }
    }

    /**
     * The layout's views are looked up later through the dialog in bindViews, not from the
     * returned view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater
        .inflate(R.layout.layout_item_selector, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized checks cover a save that happens before the dialog was ever shown. The
        // sheet state is stored only for the anchor behaviour, but the first visible row is stored
        // for every sheet.
        if (this::behavior.isInitialized) {
            if (behavior is AnchorBottomSheetBehavior<*>) {
                outState.putInt(
                    "SAVED_STATE_BOTTOM_SHEET_STATE",
                    (behavior as AnchorBottomSheetBehavior<*>).state,
                )
            }
        }
        if (this::recyclerView.isInitialized) {
            outState.putInt(
                "SAVED_STATE_ADAPTER_POSITION",
                (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition(),
            )
        }
    }

    /**
     * Runs before the dialog is shown, so the toolbar and inset listener exist early. The viewed
     * event is logged every time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addToolbar(view)
        eventLogger.logEvent(itemSelectorViewedEvent())
        setupInsets(view)
    }

    private fun Bundle?.onDialogShown(dialogInterface: DialogInterface) {
        // Skips setup when the fragment is no longer attached by the time the dialog shows. Order
        // matters: views are bound first, the behaviour is chosen before it is configured, buttons
        // come before animation and observers, the adapter comes before the list, and state is
        // restored last.
        if (!isAdded) return

        dialogInterface.bindViews()
        behavior = if (isComplexOrProductDetails()) {
            // A new anchor behaviour is created here and attached to the sheet layout later, in
            // setupBottomSheetBehavior. The standard case reuses the behaviour already on the
            // sheet layout, which must exist.
            AnchorBottomSheetBehavior<View>(
                requireContext(),
                null,
                isInvisibleToolbarWorkaroundEnabled,
            )
        } else {
            // Not a complex item: use the standard behaviour of the bottom sheet.
            BottomSheetBehavior.from(bottomSheetLayout!!)
                .apply {
                    if (isLandscape()) {
                        // 256 is in raw pixels, not a dimension resource, and it is set only in
                        // landscape.
                        peekHeight = 256
                    }
                }
        }
        setupBottomSheetBehavior()
        setupBottomSheetCallbacks()
        setupButtons()
        animateButtons(this)
        setupKeyListener()
        setupAdapter()
        setupRecyclerView()
        setupItemsScroller()
        observeViewModels()
        restoreState(this)
    }

    private fun DialogInterface.bindViews() {
        (this as BottomSheetDialog).also {
            // The list, the coordinator and the items container are required, and !! throws if the
            // layout lacks them. The Material container, sheet and coordinator stay nullable.
            recyclerView = it.findViewById<RecyclerView>(R.id.itemsRecyclerView)!!
            coordinatorLayout = it.findViewById<CoordinatorLayout>(R.id.itemsCoordinator)!!
            snackbarContainer = it.findViewById(com.google.android.material.R.id.container)
            bottomSheetLayout = it.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheetLayout?.elevation =
                resources.getDimensionPixelSize(R.dimen.elevation_card).toFloat()
            bottomSheetCoordinator = it.findViewById(com.google.android.material.R.id.coordinator)
            // The sheet's own background is made transparent, and its elevation comes from the
            // card dimension.
            bottomSheetLayout?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent,
                ),
            )
            itemsContainer = it.findViewById<LinearLayout>(R.id.itemsContainer)!!
        }
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // With no bundle, nothing is restored. A bundle without the sheet key reads 0. Only the
        // anchor behaviour takes the saved state; a saved STATE_EXPANDED also marks the toolbar
        // expanded.
        savedInstanceState?.run {
            val bottomSheetState = getInt("SAVED_STATE_BOTTOM_SHEET_STATE")
            when {
                behavior is AnchorBottomSheetBehavior<*> -> {
                    (behavior as AnchorBottomSheetBehavior<*>).state = bottomSheetState
                    if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                        itemSelectorViewModel.updateToolbarState(true)
                    }
                }
            }
            // Jumps without animation to the saved first visible row; a saved 5 puts row 5 at the
            // top.
            recyclerView.scrollToPosition(getInt("SAVED_STATE_ADAPTER_POSITION"))
        }
    }

    companion object {
        /**
         * Every key written here must match the one onCreateDialog reads. A renamed key silently
         * falls back to false or empty, except the origin, which then throws.
         */
        fun newInstance(
            isComplexItem: Boolean,
            hasBogofOffer: Boolean,
            hasBogohpOffer: Boolean,
            basketActionOriginTracking: BasketActionOriginTracking,
            restaurantAllergenUrl: String,
            restaurantPhoneNumber: String,
            restaurantSeoName: String,
            isProductDetailsItem: Boolean,
            isInvisibleToolbarWorkaroundEnabled: Boolean,
        ): ItemSelector {
            val selector = ItemSelector()
            val bundle = Bundle()
            bundle.putBoolean("ARGS_IS_COMPLEX_ITEM", isComplexItem)
            bundle.putBoolean("ARGS_HAS_BOGOF", hasBogofOffer)
            bundle.putBoolean("ARGS_HAS_BOGOHP", hasBogohpOffer)
            bundle.putParcelable("ARGS_BASKET_ACTION_ORIGIN", basketActionOriginTracking)
            bundle.putString("ARGS_RESTAURANT_ALLERGEN_URL", restaurantAllergenUrl)
            bundle.putString("ARGS_RESTAURANT_PHONE_NUMBER", restaurantPhoneNumber)
            bundle.putString("ARGS_RESTAURANT_SEO_NAME", restaurantSeoName)
            bundle.putBoolean("ARGS_IS_PRODUCT_DETAILS_ITEM", isProductDetailsItem)
            bundle.putBoolean("ARGS_IS_INVISIBLE_TOOLBAR_WORKAROUND_ENABLED", isInvisibleToolbarWorkaroundEnabled)
            selector.arguments = bundle
            return selector
        }
    }
}
