/*
 * Runs the basket screen: a RecyclerView built on BasketAdapter plus Compose views for the
 * checkout button, stamp card, service-type toggle, progress overlay, empty state, banner and
 * spinner. User actions become UI events sent to the activity-scoped CrossSellViewModel. LiveData
 * from that model drives the binders, snackbars, dialogs, bottom sheets and navigation. The
 * fragment passes itself to basketViewBinder and basketProgressViewBinder as BasketView and
 * BasketProgressView. Setup follows the lifecycle: onAttach injects and registers the address
 * result, onCreate adds the back callback, onViewCreated builds delegates and Compose content, and
 * onActivityCreated wires the list and starts observing.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import appnavigation.Navigator

import basketcompose.BasketEmptyState
import basketcompose.BasketProgressOverlay

import basketdata.SubstitutionPreference

import basketdialog.BasketDialogDelegate
import basketdialog.DisplayErrorDialogDelegate

import basketevents.ActivityResultReceived
import basketevents.AddBasketItem
import basketevents.AddCrossSellCarouselItem
import basketevents.AddCrossSellItem
import basketevents.BasketItemClicked
import basketevents.BasketSyncState
import basketevents.CarouselActionTriggered
import basketevents.CarouselItemsDisplayed
import basketevents.ErrorMessageShown
import basketevents.InfoSnack
import basketevents.ItemAddClicked
import basketevents.ItemChangeClicked
import basketevents.ItemRemovedSnack
import basketevents.ItemsRemovedSnack
import basketevents.LaunchAddressAutocomplete
import basketevents.MaxNotesReachedSnack
import basketevents.MinimumOrderSnack
import basketevents.NavigateToLocation
import basketevents.NavigateToMenuInfo
import basketevents.NoConnectionSnack
import basketevents.NoticeSnack
import basketevents.OpenRestaurantWidget
import basketevents.RefreshMenu
import basketevents.RemoveBasketItem
import basketevents.RequiresMealSnack
import basketevents.RestaurantWidgetOpened
import basketevents.RestoreRemovedItem
import basketevents.RestoreRemovedItems
import basketevents.ShowAgeVerification
import basketevents.ShowBasketErrorDialog
import basketevents.ShowBasketNote
import basketevents.ShowCrossSell
import basketevents.ShowItemSelector
import basketevents.ShowModifierItem
import basketevents.ShowSubstitutions
import basketevents.StampCardToggled
import basketevents.StatusSnack
import basketevents.SubstitutionPreferenceChanged
import basketevents.SubstitutionSnack
import basketevents.TempOfflineAcknowledged
import basketevents.TempOfflineSnack
import basketevents.UndoableEvent

import basketitem.BasketItemBinder

import basketsummary.BasketSummaryComposeBinder
import basketsummary.BasketSummaryListener

import basketutils.BasketDividerPolicy
import basketutils.hasBasketChanged
import basketutils.modifierItemCallback

import basketview.BasketProgressView
import basketview.BasketProgressViewBinder
import basketview.BasketView
import basketview.BasketViewBinder

import basketwidgets.BasketItemDecoration

import binders.BasketRemainingAmountFreeDeliveryBinder
import binders.BasketSubstitutionBinder
import binders.BrandedCrossSellLighteningBinder
import binders.CrossSellLighteningBinder

import checkout.BasketToCheckoutButton

import com.google.android.material.snackbar.Snackbar
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.carousel.CarouselAction
import com.renvalio.analytics.carousel.CarouselItem
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.analytics.carousel.setTrackingLayoutManagerForCarouselFirstVisible
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.analytics.basketBack
import com.renvalio.menu.analytics.basketViewed
import com.renvalio.menu.analytics.menuId
import com.renvalio.menu.analytics.menuView
import com.renvalio.menu.analytics.restaurantWidgetClick
import com.renvalio.menu.analytics.tordeVexClick
import com.renvalio.menu.analytics.somethingWentWrongDialog
import com.renvalio.menu.model.DisplayBasketItem
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.menu.ui.adapter.BasketAdapter
import com.renvalio.menu.ui.adapter.BasketListItem
import com.renvalio.menu.ui.baskenotes.BasketNotesBottomSheetFragment
import com.renvalio.menu.ui.basketsubstitutions.BasketSubstitutionsBottomSheetFragment
import com.renvalio.menu.viewmodel.CrossSellViewModel
import com.renvalio.menu.viewmodel.MenuViewModelFactory
import com.renvalio.navigation.destinations.location.OneAddressAutocompleteDestination
import com.renvalio.utilities.text.asString
import com.renvalio.widgets.DialogListener
import com.renvalio.widgets.StatusBarOwner

import coroutines.CoroutineDispatchers

import databinding.FragmentBasketBinding

import dialoghandler.BasketDialogHandler

import feedback.FeedbackEffect

import haptics.performFeedback

import javax.inject.Inject

import kotlinx.coroutines.launch

import lifecycleutils.EmptyObserver
import lifecycleutils.savedStateViewModelFactory

import locationnav.LocationDestination

import logging.CrashLogger
import logging.logDebug

import menucore.R
import menucore.showNoConnectionSnackbar

import menudata.CrossSellInCarousel
import menudata.CrossSellItem
import menudata.ServiceType
import menudata.StampCardDiscountUiState

import menuinfo.MenuInfoDestination

import menulogging.MenuLogger

import money.MoneyFormatter

import navresult.DestinationForResult
import navresult.registerForDestinationResult

import restaurant.RestaurantDestination

import servicetype.ServiceTypeToggle

import session.UserSession

import snackbar.showSnackbar

import stampcard.StampCardDiscountContent

import stampcardanalytics.StampCardDiscountToggleAnalytics

import statusbanner.StatusBannerType

import toolbartitle.asToolbarHost
import toolbartitle.setToolbarTitle

import tracking.BasketEventsTracker

/**
 * Shows the list of items added to the basket.
 */
class BasketFragment : Fragment(), BasketView,
    BasketProgressView, DialogListener, BasketDialogDelegate.Listener , BasketSummaryListener
{
    companion object {

        /**
         * Stores one boolean under "EXTRA_REORDER_PROGRESS". onActivityCreated reads it to show
         * reorder progress once, and the basket observer passes it to basketViewBinder.bind on
         * every emission. A fragment created without this factory has no arguments, so both reads
         * fall back to false.
         */
        fun newInstance(showReorderProgress: Boolean): BasketFragment {
            val fragment = BasketFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("EXTRA_REORDER_PROGRESS", showReorderProgress)
            }
            return fragment
        }
    }

    // menuComponent.inject in onAttach fills every @Inject field. Reading any of them earlier
    // throws UninitializedPropertyAccessException, and that includes the viewModel delegate, whose
    // factory reads menuViewModelFactory.
    @Inject
    lateinit var basketEventsTracker: BasketEventsTracker

    @Inject
    lateinit var basketRemainingAmountFreeDeliveryBinder: BasketRemainingAmountFreeDeliveryBinder

    @Inject
    lateinit var menuViewModelFactory: MenuViewModelFactory

    @Inject
    lateinit var basketSummaryComposeBinder: BasketSummaryComposeBinder

    @Inject
    lateinit var basketSubstitutionBinder: BasketSubstitutionBinder

    @Inject
    lateinit var crossSellLighteningBinder: CrossSellLighteningBinder

    @Inject
    lateinit var brandedCrossSellLighteningBinder: BrandedCrossSellLighteningBinder

    @Inject
    lateinit var basketViewBinder: BasketViewBinder

    @Inject
    lateinit var basketProgressViewBinder: BasketProgressViewBinder

    @Inject
    lateinit var basketItemBinder: BasketItemBinder

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var carouselEventTracker: EventTracker

    @Inject
    lateinit var userSession: UserSession

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var menuLogger: MenuLogger

    @Inject
    lateinit var dispatchers: CoroutineDispatchers

    @Inject
    lateinit var stampCardDiscountToggleAnalytics: StampCardDiscountToggleAnalytics

    // The getDisplayMenuData observer overwrites these three with each non-null menu emission.
    // Until then they keep their initial values, and restaurantId is sent as menuId in the
    // add-item and cross-sell events.
    private var restaurantName = ""
    private var restaurantSlug = ""
    private var restaurantId = ""

    // Uses activityViewModels so the ViewModel is scoped to the parent Activity.
    private val viewModel: CrossSellViewModel by activityViewModels {
        // This lambda runs only when viewModel is first read, and it needs menuViewModelFactory.
        // Any access must therefore come after injection in onAttach.
        savedStateViewModelFactory(this) { menuViewModelFactory }
    }

    // Holds the layout manager that setTrackingLayoutManagerForCarouselFirstVisible returns when
    // called on the basket RecyclerView in onActivityCreated. It stays null until then.
    private var trackingLayoutManager: TrackingLinearLayoutManager? = null

    // Assigned in onViewCreated. The DialogListener overrides below forward to it, so a dialog
    // callback that arrives before onViewCreated would throw UninitializedPropertyAccessException.
    private lateinit var dialogDelegate: DialogListener
    private lateinit var displayErrorDialogDelegate: DisplayErrorDialogDelegate
    // Registered in onAttach so it exists before any LaunchAddressAutocomplete navigation event
    // can reach launchAddressAutocomplete. Results come back through dispatchActivityResult.
    private lateinit var addressAutoCompleteDestinationForResult: DestinationForResult

    // Set to true when the user picks a segment in the service-type toggle. When it is true, back
    // pops to "root_fragment" instead of doing a plain back. onSaveInstanceState saves it and
    // onActivityCreated restores it, so it survives recreation.
    private var isServiceTypeSwitched: Boolean = false
    // Becomes true on the first non-null item data and is never reset in this class. Until then,
    // dispatchAddItemToBasket shows a retry toast instead of dispatching.
    private var menuLoaded: Boolean = false
    // Armed by the service-type toggle. Only one sync feedback call can consume it, so the haptic
    // plays at most once per toggle and never for syncs the user didn't start.
    private var syncFeedbackPending: Boolean = false

    // Non-null only between onCreateView and onDestroyView.
    private var _binding: FragmentBasketBinding? = null

    // Throws NullPointerException outside the view lifecycle. Code that can run after the view is
    // gone, such as the keyboard-hide observer, reads _binding instead.
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentBasketBinding.inflate(inflater, container, false)

        // Raises the root's z so it draws above sibling views in the same container that have a
        // lower z.
        binding.root.translationZ = 4f
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the view hierarchy after the view
        // is destroyed, since the fragment instance can outlive it on the back stack.
        _binding = null
    }

    // Runs after onViewCreated, so the dialog delegates and Compose content already exist when the
    // adapter is set and the observers start.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no saved state, as on first creation, the flag falls back to false.
        isServiceTypeSwitched = savedInstanceState?.getBoolean("STATE_SERVICE_TYPE_SWITCHED") ?: false
        (requireActivity() as StatusBarOwner).applyStatusBarStyle()
        with(binding.recyclerView) {
            // The helper is called on the RecyclerView inside with(...) and receives crashLogger.
            // Its return value is kept in trackingLayoutManager.
            trackingLayoutManager =
                setTrackingLayoutManagerForCarouselFirstVisible(crashLogger)
            // Each adapter callback maps to one dispatch method that turns the row action into a
            // view-model UI event. The only ones that don't go to the view model are
            // basketSummaryListener, which is this fragment (it opens the fee info sheets), and
            // the binders, which are passed through unchanged.
            adapter = BasketAdapter(
                basketSubstitutionBinder,
                crossSellLighteningBinder,
                basketSummaryComposeBinder,
                brandedCrossSellLighteningBinder,
                basketItemBinder,
                addClickListener = { basketItem -> dispatchAddItemToBasket(basketItem) },
                crossSellOnClickListener = { crossSellItem -> dispatchCrossSellItemAdd(crossSellItem) },
                crossSellCarouselOnClickListener = { carouselItem -> dispatchCrossSellCarouselItemAdd(carouselItem) },
                removeItemOnClickListener = { basketItemId -> dispatchBasketRemove(basketItemId.toInt()) },
                swipeToRemoveItem = { basketItemId -> dispatchSwipeToRemove(basketItemId.toInt()) },
                basketSummaryListener = this@BasketFragment,
                onItemActionTriggered = { carouselAction, conversationId, componentId ->
                    dispatchCarouselAction(carouselAction, conversationId, componentId)
                },
                onItemsDisplayed = { carouselItems, conversationId, componentId ->
                    dispatchCarouselItems(carouselItems, conversationId, componentId)
                },
                onAddClickedListener = { itemModifier ->
                    dispatchItemAdd(itemModifier)
                },
                onChangeClickListener = { itemModifier ->
                    dispatchItemChange(itemModifier)
                },
                onSubstitutionChanged = { itemModifier ->
                    dispatchSubstitutionPreference(itemModifier)
                },
                onBasketItemClickedListener = { basketItem ->
                    dispatchDisplayBasketItem(basketItem)
                },
                onItemRefreshListener = {
                    dispatchMenuRefresh()
                },
                basketRemainingAmountFreeDeliveryBinder = basketRemainingAmountFreeDeliveryBinder,
            )
            // Adds basket dividers for a vertical list, with BasketDividerPolicy deciding where
            // they go.
            addItemDecoration(
                BasketItemDecoration(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    BasketDividerPolicy(),
                ),
            )
        }

        setupToolbar()

        // Shows reorder progress once per onActivityCreated. The argument stays in the bundle, so
        // a recreated fragment shows it again.
        if (arguments?.getBoolean("EXTRA_REORDER_PROGRESS") == true) {
            basketViewBinder.showReorderProgress(this)
        }
        // Logs basketViewed after the observers are registered. This runs on each
        // onActivityCreated, including after recreation.
        observeViewModel()
        eventLogger.logEvent(basketViewed())
    }

    // Injection happens right after super.onAttach, before onCreate and every other callback here,
    // so all @Inject fields and the viewModel factory are ready from onCreate onward.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MenuActivity).menuComponent.inject(this)

        addressAutoCompleteDestinationForResult =
            registerForDestinationResult(this@BasketFragment) { activityResult ->
                dispatchActivityResult(activityResult)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as owner ties the callback to its lifecycle: it handles back only
        // while the fragment is at least started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Reads binding, so this check needs a live view. basketBack is logged only
                    // when the empty state is showing.
                    if (binding.emptyComposeView.visibility == View.VISIBLE) {
                        eventLogger.logEvent(basketBack())
                    }

                    // After a service-type switch, back pops everything up to and including the
                    // "root_fragment" entry. The callback stays enabled, so later presses are
                    // still intercepted.
                    if (isServiceTypeSwitched) {
                        parentFragmentManager.popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        return
                    }

                    // Disabling first stops the re-dispatched press from reaching this callback
                    // again, which would loop. The next enabled callback, or the activity's
                    // default, then handles it. Nothing shown here re-enables the callback.
                    isEnabled = false
                    activity?.onBackPressed()
                }
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Leaves a breadcrumb in crashLogger on every resume.
        crashLogger.leaveBreadcrumb(
            "onResume",
            "Global BasketFragment",
        )
        // The title is set again on every resume, not just once, so it is restored whenever the
        // fragment returns to the foreground.
        val title = requireContext().getString(R.string.basket_toolbar_title)
        setToolbarTitle(this, title, binding.basketToolbar.asToolbarHost())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onActivityCreated, which reads the same key.
        outState.putBoolean("STATE_SERVICE_TYPE_SWITCHED", isServiceTypeSwitched)
    }

    // Both sync feedback methods do nothing unless syncFeedbackPending is set. For example, a
    // toggle tap arms the flag, the first success or failure callback plays a Soft or Warning
    // haptic, and later syncs stay silent until the next toggle.
    override fun showSyncSuccessFeedback() {
        if (syncFeedbackPending) {
            requireView().performFeedback(
                feedbackEffect = FeedbackEffect.Soft,
                context = "BasketFragment.performSyncSuccessFeedback",
            )
            // Cleared after playing so one toggle yields at most one haptic.
            syncFeedbackPending = false
        }
    }

    // Same one-shot rule as showSyncSuccessFeedback, using the Warning effect.
    override fun showSyncFailedFeedback() {
        if (syncFeedbackPending) {
            requireView().performFeedback(
                feedbackEffect = FeedbackEffect.Warning,
                context = "BasketFragment.performSyncFailedFeedback",
            )
            syncFeedbackPending = false
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both delegates use parentFragmentManager and viewModel. They must exist before any
        // dialog callback or error emission, and observers only start in onActivityCreated, which
        // comes later.
        dialogDelegate = createDialogDelegate()
        displayErrorDialogDelegate = createDisplayErrorDelegate()

        // Each setup call installs Compose content that observes its own LiveData. Together with
        // the list observers in observeViewModel, that LiveData drives the screen.
        setupTordeVex()
        setupBasketToCheckoutButton()
        setupStampCard()
        setupProgressOverlay()
    }

    private fun setupBasketToCheckoutButton() {
        binding.checkoutButton.setContent {
            // observeAsState starts at null, so nothing is drawn until the first button state
            // arrives.
            val basketToCheckoutBtn by viewModel.getBasketToCheckoutBtn().observeAsState()
            basketToCheckoutBtn?.let {
                BasketToCheckoutButton(it)
            }
        }
    }

    private fun setupStampCard() {
        binding.stampCardComposeView.setContent {
            val displayData by viewModel.getDisplayBasketData().observeAsState()
            // The derived state is true only while the discount state is Eligible. It is the key
            // of the LaunchedEffect below.
            val enableToggleForResult by remember {
                derivedStateOf {
                    displayData?.summary?.stampCardDiscountUiState is StampCardDiscountUiState.Eligible
                }
            }
            displayData?.summary?.stampCardDiscountUiState
                ?.also { stampCardUiState ->
                    if (stampCardUiState is StampCardDiscountUiState.Eligible) {
                        // trackShown runs when the effect enters composition and when its key
                        // changes, not on each recomposition. Because the effect sits inside the
                        // Eligible branch, going from Eligible to another state and back makes it
                        // fire again.
                        LaunchedEffect(enableToggleForResult) {
                            stampCardDiscountToggleAnalytics.trackShown(stampCardUiState)
                        }
                        StampCardDiscountContent(
                            stampCardDiscountUiState = stampCardUiState,
                            onToggleForResultClick = { isSelected ->
                                onStampCardToggled(isSelected)
                            },
                        )
                    }
                }
        }
    }

    private fun onStampCardToggled(isSelected: Boolean) {
        // The event reaches the view model before the toggle analytics are recorded.
        viewModel.dispatchUiEvent(StampCardToggled(isSelected))
        stampCardDiscountToggleAnalytics.trackToggle(isSelected = isSelected)
    }

    private fun dismissItemSelector() {
        // Finds the sheet by "BOTTOM_SHEET_TAG", the tag showItemSelector uses, and dismisses it
        // only if it is an ItemSelector.
        val fragment = parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG")
        if (fragment is ItemSelector) {
            fragment.dismiss()
        }
    }

    override fun showEmptyState() {
        // Makes the view visible and sets its content on every call. The back callback treats this
        // visibility as "basket is empty" when deciding whether to log basketBack.
        binding.emptyComposeView.visibility = View.VISIBLE
        binding.emptyComposeView.setContent {
            // Tapping the visit-menu action does the same thing as the toolbar arrow: back through
            // MenuActivity.
            BasketEmptyState(onVisitMenuClick = ::backOnClick)
        }
    }

    // Casts activity to MenuActivity, so hosting this fragment in another activity throws
    // ClassCastException.
    private fun backOnClick() {
        (activity as MenuActivity).onBackPressed()
    }

    override fun hideEmptyState() {
        // Hiding uses GONE and leaves the last content set, which showEmptyState replaces on its
        // next call.
        binding.emptyComposeView.visibility = View.GONE
    }

    private fun dispatchDisplayBasketItem(it: DisplayBasketItem) {
        // Forwards the tapped row unchanged as a BasketItemClicked event.
        viewModel.dispatchUiEvent(BasketItemClicked(it))
    }

    /**
     * Called when an item is being added to basket from crosssell
     */
    private fun dispatchCrossSellItemAdd(crossSellItem: CrossSellItem) {
        // menuId comes from restaurantId, the value the menu data observer stores, and the other
        // fields are copied from the cross-sell item.
        viewModel.dispatchUiEvent(
            AddCrossSellItem(
                menuId = restaurantId,
                id = crossSellItem.id,
                categoryId = crossSellItem.categoryId,
                name = crossSellItem.name,
                description = crossSellItem.description,
                itemImageId = crossSellItem.imageId,
            ),
        )
    }

    /**
     * Called when an item is being added to basket from crosssell promo
     */
    private fun dispatchCrossSellCarouselItemAdd(crossSellInCarousel: CrossSellInCarousel) {
        // Reads the fields of the wrapped item, adds upSellItemId from the carousel wrapper, and
        // sends them as one AddCrossSellCarouselItem.
        with(crossSellInCarousel.item) {
            viewModel.dispatchUiEvent(
                AddCrossSellCarouselItem(
                    menuId = restaurantId,
                    id = id,
                    categoryId = categoryId,
                    name = name,
                    description = description,
                    upSellItemId = crossSellInCarousel.upSellItemId,
                    imageId = imageId,
                ),
            )
        }
    }

    /**
     * Called when an item is being added to basket from basket
     */
    private fun dispatchAddItemToBasket(it: DisplayBasketItem) {
        // Adding from a basket row is allowed only after item data has been observed at least
        // once, as tracked by menuLoaded.
        if (menuLoaded) {
            viewModel.dispatchUiEvent(
                AddBasketItem(
                    menuId = restaurantId,
                    id = it.id,
                    price = it.price,
                    name = it.name,
                    itemImageId = it.imageId,
                ),
            )
        } else {
            // Before that, the user sees a short try-again toast and no event is sent.
            Toast.makeText(activity, R.string.try_again, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called when a basket item is to be changed
     */
    private fun dispatchItemChange(it: DisplayBasketItem) {
        // The row's change action is sent as ItemChangeClicked, and the view model decides what
        // follows.
        viewModel.dispatchUiEvent(ItemChangeClicked(it))
    }

    /**
     * Called when a basket item is to be added
     */
    private fun dispatchItemAdd(it: DisplayBasketItem) {
        // The row's add action is sent as ItemAddClicked, which differs from
        // dispatchAddItemToBasket because it carries the whole row.
        viewModel.dispatchUiEvent(ItemAddClicked(it))
    }

    /**
     * Called when the substitution preference changes
     */
    private fun dispatchSubstitutionPreference(substitutionPreference: SubstitutionPreference) {
        // Substitution choices from the list are sent to the view model without any local state.
        viewModel.dispatchUiEvent(SubstitutionPreferenceChanged(substitutionPreference))
    }

    /**
     * Called when a menu refresh is requested.
     */
    private fun dispatchMenuRefresh() {
        // RefreshMenu is an object event with no payload.
        viewModel.dispatchUiEvent(RefreshMenu)
    }

    /**
     * Called when a block of carousel items have been displayed
     */
    private fun dispatchCarouselItems(
        carouselItems: List<CarouselItem>,
        conversationId: String,
        componentId: String,
    ) {
        // Passes through the carousel items, conversationId and componentId the adapter reports.
        viewModel.dispatchUiEvent(
            CarouselItemsDisplayed(
                carouselItems,
                conversationId,
                componentId,
            ),
        )
    }

    /**
     * Called when an action in a carousel is initiated
     */
    private fun dispatchCarouselAction(
        carouselAction: CarouselAction,
        conversationId: String,
        componentId: String,
    ) {
        // Passes through the carousel action with the same two ids, so the view model can relate
        // it to the displayed items.
        viewModel.dispatchUiEvent(
            CarouselActionTriggered(
                carouselAction,
                conversationId,
                componentId,
            ),
        )
    }

    /**
     * Called when an item is removed from the basket
     */
    private fun dispatchBasketRemove(basketItemId: Int) {
        // The tap and swipe paths send the same event and differ only in the origin tracking
        // value. This one uses BasketRemove.
        viewModel.dispatchUiEvent(
            RemoveBasketItem(
                basketItemId,
                BasketActionOriginTracking.BasketRemove,
            ),
        )
    }

    /**
     * Called when an item is swiped to remove it from the basket
     */
    private fun dispatchSwipeToRemove(basketItemId: Int) {
        // Uses SwipeToRemove as origin so analytics can tell swipes from taps.
        viewModel.dispatchUiEvent(
            RemoveBasketItem(
                basketItemId,
                BasketActionOriginTracking.SwipeToRemove,
            ),
        )
    }

    private fun dispatchActivityResult(it: ActivityResult) {
        // Wraps the result of the address autocomplete destination registered in onAttach.
        viewModel.dispatchUiEvent(ActivityResultReceived(it))
    }

    private fun setupProgressOverlay() {
        binding.progressOverlay.setContent {
            val pendingUpdate by viewModel.getBasketSync().observeAsState()
            // The overlay recomposes only when the pending flag flips, not on every sync emission.
            // A null or any non-Pending state counts as false.
            val isPending by remember { derivedStateOf { pendingUpdate is BasketSyncState.Pending } }
            BasketProgressOverlay(isPending)
        }
    }

    private fun setupToolbar() {
        with(binding.basketToolbar) {
            // The toolbar arrow goes through onToolbarNavigationClick, which triggers the same
            // MenuActivity back as backOnClick.
            setNavigationOnClickListener {
                onToolbarNavigationClick(it)
            }
            // Sets an accessibility label for the navigation icon.
            navigationContentDescription = getString(R.string.up_content_description)
        }
    }

    // The clicked view is not used. Like backOnClick, this relies on the host being MenuActivity.
    private fun onToolbarNavigationClick(view: View) {
        (activity as MenuActivity).onBackPressed()
    }

    private fun setupTordeVex() {
        binding.collectionDeliveryToggle.setContent {
            val tordeVex by viewModel.getTordeVex().observeAsState()
            // On each segment pick, the chosen service type goes to the UI state, the click is
            // logged with a true value only for COLLECTION, both flags are armed (pop-to-root on
            // back, haptic on the next sync), and a snackbar is shown only if the state carries a
            // message.
            tordeVex?.let { serviceToggleUiState ->
                ServiceTypeToggle(
                    segments = serviceToggleUiState.segments,
                    segmentSelected = { serviceType ->
                        serviceToggleUiState.onServiceTypeSelected(serviceType)
                        eventLogger.logEvent(
                            tordeVexClick(serviceType == ServiceType.COLLECTION),
                        )
                        isServiceTypeSwitched = true
                        syncFeedbackPending = true
                        serviceToggleUiState.message?.let { messageResource ->
                            Snackbar
                                .make(
                                    binding.basketCoordinator,
                                    messageResource.asString(resources),
                                    Snackbar.LENGTH_SHORT,
                                )
                                .showSnackbar()
                        }
                    },
                )
            }
        }
    }

    private fun observeViewModel() {
        // Navigation events are observed first, then the data streams, all on viewLifecycleOwner
        // so the observers go away with the view.
        observeNavigationEvents()
        viewModel.getDisplayMenuData()
            .observe(viewLifecycleOwner) {
                // Null menu data leaves the stored restaurant values unchanged.
                it?.run {
                    this@BasketFragment.restaurantName = this.name
                    this@BasketFragment.restaurantId = this.id
                    this@BasketFragment.restaurantSlug = this.slug
                }
            }

        viewModel.getDisplayBasketData()
            .observe(viewLifecycleOwner) { basket ->
                basket?.let {
                    // The whole basket is handed to basketViewBinder with this fragment as the
                    // BasketView. Null emissions are skipped.
                    basketViewBinder.bind(
                        this,
                        it,
                        arguments?.getBoolean("EXTRA_REORDER_PROGRESS") ?: false,
                    )
                }
            }

        viewModel.getDisplayItemData()
            .observe(
                viewLifecycleOwner,
                Observer { item ->
                    item?.let {
                        // Only a non-null item flips the flag. A later null does not clear it.
                        menuLoaded = true
                    }
                },
            )

        // Each snack type maps to a snackbar. Info, status and notice snacks match but show
        // nothing here.
        viewModel.getSnackBarEvent()
            .observe(viewLifecycleOwner) { event ->
                when (val action = event?.getContentIfNotHandled()) {
                    is ItemRemovedSnack -> showItemRemovedSnackbar(
                        RestoreRemovedItem(action.item, action.position),
                    )

                    is ItemsRemovedSnack -> showItemRemovedSnackbar(
                        RestoreRemovedItems(action.items),
                    )

                    is MinimumOrderSnack -> showMinimumOrderSnackbar(action.amountToSpend)

                    is RequiresMealSnack -> showRequiresMealSnackbar()

                    is InfoSnack, is StatusSnack, is NoticeSnack -> {
                    }

                    is SubstitutionSnack -> showSubstitutionToast()

                    is NoConnectionSnack -> binding.basketCoordinator.showNoConnectionSnackbar()

                    is MaxNotesReachedSnack -> showMaxNotesSnackbar()

                    // Covers both a null event and a null result from getContentIfNotHandled, so
                    // nothing is shown.
                    null -> return@observe
                }
            }

        // Only the first message is shown per emission. ErrorMessageShown then tells the view
        // model which one was shown, and any others appear only if a later emission puts them
        // first.
        viewModel.getErrorMessageData()
            .observe(viewLifecycleOwner) { errorMessages ->
                errorMessages?.firstOrNull()?.let { displayErrorMessage ->
                    displayErrorDialogDelegate.show(displayErrorMessage)
                    viewModel.dispatchUiEvent(ErrorMessageShown(displayErrorMessage))
                }
            }

        viewModel.getBasketSync()
            .observe(viewLifecycleOwner) { basketSync ->
                basketSync?.let {
                    // Sync state goes to basketProgressViewBinder with this fragment as the
                    // BasketProgressView. The Compose overlay reads the same LiveData on its own.
                    basketProgressViewBinder.bind(this, it)
                }
            }

        // Sends one basket view to the basket tracker and logs the menu id and menu name as two
        // separate events.
        viewModel.getAnalyticsBasketViewData()
            .observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let { basketView ->
                    basketEventsTracker.trackBasketView(basketView.basketViewData)
                    eventLogger.logEvent(menuId(basketView.restaurantId))
                    eventLogger.logEvent(menuView(basketView.menuName))
                }
            }

        // Attaching an observer keeps this LiveData active for the view lifecycle. Its values are
        // not read in this fragment.
        viewModel.getMenuFreeItemUiStateData()
            .observe(viewLifecycleOwner, EmptyObserver())

        // This stream has no event wrapper. LiveData redelivers its latest value to the new
        // observer after view recreation, so an unacknowledged temp-offline snackbar can show
        // again.
        viewModel.getPersistedSnackBarEvent()
            .observe(
                viewLifecycleOwner,
                Observer { event ->
                    when (event) {
                        is TempOfflineSnack -> {
                            showTempOfflineSnackbar(event)
                        }

                        // A null value shows nothing. TempOfflineSnack is the only other case
                        // handled.
                        null -> return@Observer
                    }
                },
            )

        viewModel.getKeyBoardHideEvent()
            .observe(
                viewLifecycleOwner,
                Observer {
                    // The content is cast to Boolean?. Any non-null value, true or false, hides
                    // the keyboard, and a null content does nothing.
                    val isKeyboardHidden = it.getContentIfNotHandled() as Boolean?
                    if (isKeyboardHidden != null) {
                        // Uses _binding rather than binding, so an event after the view is gone is
                        // dropped instead of throwing.
                        _binding?.root?.let { basketRootView ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                // Hides the IME through the window insets controller. A missing
                                // controller makes this a no-op.
                                ViewCompat.getWindowInsetsController(basketRootView)
                                    ?.hide(WindowInsetsCompat.Type.ime())
                            }
                        }
                    }
                },
            )
    }

    private fun observeNavigationEvents() {
        // Each navigation event is matched once by type. Types not listed, and null, fall through
        // without any action.
        viewModel.getNavigationEvent()
            .observe(
                viewLifecycleOwner,
                Observer { event ->
                    when (val action = event?.getContentIfNotHandled()) {
                        is ShowBasketErrorDialog -> showBasketErrorDialog()
                        is ShowItemSelector -> showItemSelector(action)
                        is OpenRestaurantWidget -> {
                            // Logs the click and tells the view model before leaving for the
                            // restaurant screen.
                            eventLogger.logEvent(restaurantWidgetClick())
                            viewModel.dispatchUiEvent(RestaurantWidgetOpened)
                            navigator.navigate(requireActivity(), RestaurantDestination(action.restaurantId))
                        }
                        is ShowAgeVerification -> showAgeVerification(
                            isDateOfBirthVerificationEnabled = action.isDateOfBirthVerificationEnabled,
                            isAgeVerificationNewPromptDesignEnabled = action.isAgeVerificationNewPromptDesignEnabled,
                        )
                        is NavigateToLocation -> navigateToLocation(action.areaId, action.latitude, action.longitude)
                        is NavigateToMenuInfo -> navigateToMenuInfo()
                        is ShowModifierItem -> modifierItemCallback(
                            scope = lifecycleScope,
                            fragmentManager = parentFragmentManager,
                            viewModel = viewModel,
                            navigation = action,
                            logger = menuLogger,
                        )
                        is LaunchAddressAutocomplete -> launchAddressAutocomplete()
                        is ShowBasketNote -> {
                            // Opens the note sheet, which showBasketNoteSheet opens only if none
                            // is showing.
                            showBasketNoteSheet(action)
                        }
                        is ShowCrossSell -> {
                            // Opens the cross-sell sheet under the same open-only-if-absent rule.
                            showCrossSellSheet()
                        }
                        is ShowSubstitutions -> showSubstitutionsSheet(action.substitutionPreference)
                    }
                },
            )
    }

    private fun showItemSelector(action: ShowItemSelector) {
        // The tag check stops repeated events or taps from stacking a second selector.
        // dismissItemSelector finds it by the same tag.
        if (parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) {
            ItemSelector.newInstance(
                itemId = action.itemId,
                price = action.price,
                itemName = action.itemName,
                menuId = action.menuId,
                itemImageId = action.itemImageId,
                tracking = action.tracking,
                originTracking = action.originTracking,
                itemStockStatus = action.itemStockStatus,
            ).show(parentFragmentManager, "BOTTOM_SHEET_TAG")
        }
    }

    private fun showAgeVerification(
        isDateOfBirthVerificationEnabled: Boolean,
        isAgeVerificationNewPromptDesignEnabled: Boolean,
    ) {
        // Both flags are passed straight to the age verification fragment.
        val fragment = MenuAgeVerificationFragment.newInstance(
            isDateOfBirthVerificationEnabled = isDateOfBirthVerificationEnabled,
            isAgeVerificationNewPromptDesignEnabled = isAgeVerificationNewPromptDesignEnabled,
        )
        // Replaces menu_container rather than adding over it, and the back-stack entry lets back
        // restore the previous content, with the custom enter and exit animations.
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.age_verification_open_enter,
                R.anim.age_verification_close_exit,
            )
            .replace(R.id.menu_container, fragment, "AGE_VERIFICATION_TAG")
            .addToBackStack(null)
            .commit()
    }

    override fun onDialogDismissed(
        fragmentTag: String?,
        payload: Bundle?,
    ) {
        // Positive, negative, neutral, tertiary and dismissed callbacks all forward to the
        // BasketDialogDelegate. Cancel is the only one handled here.
        dialogDelegate.onDialogDismissed(fragmentTag, payload)
    }

    // Cancelling a dialog deliberately leaves basket state unchanged.
    override fun onDialogCancelled(
        fragmentTag: String?,
        payload: Bundle?,
    ) {
        // no-op
    }

    private fun createDialogDelegate(): DialogListener {
        // The delegate gets this fragment as dialogListener, so it has a route back to this
        // screen's listener methods.
        return BasketDialogDelegate(
            viewModel = viewModel,
            fragmentManager = parentFragmentManager,
            eventLogger = eventLogger,
            dialogListener = this@BasketFragment,
        )
    }

    private fun showCrossSellSheet() {
        // Creates the cross-sell sheet only when none is tagged "TAG_CROSS_SELL".
        if (parentFragmentManager.findFragmentByTag("TAG_CROSS_SELL") == null) {
            CrossSellBottomSheetFragment().show(parentFragmentManager, "TAG_CROSS_SELL")
        }
    }

    private fun showSubstitutionsSheet(substitutionPreference: SubstitutionPreference) {
        // The current preference is passed into the substitutions sheet, which opens only if none
        // is present.
        if (parentFragmentManager.findFragmentByTag("TAG_BASKET_SUBSTITUTIONS") == null) {
            BasketSubstitutionsBottomSheetFragment.newInstance(
                substitutionPreference,
            ).show(parentFragmentManager, "TAG_BASKET_SUBSTITUTIONS")
        }
    }

    private fun showBasketErrorDialog() {
        // Logs the dialog before showing it. The fragment is the listener, so button callbacks
        // come back through the DialogListener overrides above.
        eventLogger.logEvent(somethingWentWrongDialog())
        BasketDialogHandler(
            context = requireContext(),
            fragmentManager = parentFragmentManager,
        ).showBasketErrorDialog(
            logger = crashLogger,
            listener = this,
        )
    }

    private fun showMaxNotesSnackbar() {
        // Shows a long snackbar for the item-note limit on the basket coordinator.
        Snackbar
            .make(
                binding.basketCoordinator,
                R.string.menu_basket_item_level_notes_maximum_reached,
                Snackbar.LENGTH_LONG,
            )
            .showSnackbar()
    }

    private fun createDisplayErrorDelegate(): DisplayErrorDialogDelegate {
        // Wraps its own BasketDialogHandler instance, separate from the one showBasketErrorDialog
        // creates on each call.
        return DisplayErrorDialogDelegate(
            dialogHandler = BasketDialogHandler(
                context = requireContext(),
                fragmentManager = parentFragmentManager,
            ),
            fragment = this@BasketFragment,
            viewModel = viewModel,
            eventLogger = eventLogger,
        )
    }

    private fun launchAddressAutocomplete() {
        val activity = requireActivity()
        // Reuses the DestinationForResult registered in onAttach. Each launch sets a fresh
        // destination whose screen parameter is MENU_BASKET, and the result returns through
        // dispatchActivityResult.
        navigator.navigate(
            activity,
            addressAutoCompleteDestinationForResult.apply {
                setDestination(
                    OneAddressAutocompleteDestination(
                        OneAddressAutocompleteDestination.AddressAutocompleteParams(
                            EventValue.Screen.Name.MENU_BASKET,
                        ),
                    ),
                )
            },
        )
    }

    private fun showMinimumOrderSnackbar(amountToSpend: Double) {
        // The amount is formatted with prefixSign = true and inserted into the spend-more string.
        // For example, 3.5 is formatted by moneyFormatter in its currency with a leading sign.
        Snackbar
            .make(
                binding.basketCoordinator,
                getString(
                    R.string.basket_mov_spend_more_for_delivery,
                    moneyFormatter.format(
                        amount = amountToSpend,
                        prefixSign = true,
                    ),
                ),
                Snackbar.LENGTH_LONG,
            )
            .showSnackbar()
    }

    private fun showBasketNoteSheet(basketNoteNavigation: ShowBasketNote) {
        // The existing note text is passed in, and only one note sheet can be open at a time.
        if (parentFragmentManager.findFragmentByTag("TAG_BASKET_NOTE") == null) {
            BasketNotesBottomSheetFragment.newInstance(
                note = basketNoteNavigation.note,
            ).show(parentFragmentManager, "TAG_BASKET_NOTE")
        }
    }

    private fun showTempOfflineSnackbar(tempOfflineEvent: TempOfflineSnack) {
        // A TempOfflineSnack with shouldShow false shows nothing.
        if (tempOfflineEvent.shouldShow) {
            // LENGTH_INDEFINITE keeps the snackbar up until the user taps OK, which acknowledges
            // it.
            Snackbar.make(
                binding.basketCoordinator,
                tempOfflineEvent.message.asString(resources),
                Snackbar.LENGTH_INDEFINITE,
            ).setAction(R.string.ok) {
                // The OK tap dispatches TempOfflineAcknowledged. The view argument is not used.
                onSnackbarOkClick(it)
            }.also {
                it.showSnackbar()
            }
        }
    }

    private fun onSnackbarOkClick(view: View) {
        viewModel.dispatchUiEvent(TempOfflineAcknowledged)
    }

    private fun showRequiresMealSnackbar() {
        // Shows a long snackbar telling the user the basket needs a meal item.
        Snackbar
            .make(
                binding.basketCoordinator,
                R.string.basket_requires_meal_item,
                Snackbar.LENGTH_LONG,
            )
            .showSnackbar()
    }

    private fun showSubstitutionToast() {
        // Despite the function name, this shows a snackbar, not a Toast.
        Snackbar
            .make(
                binding.basketCoordinator,
                resources.getString(R.string.substitution_toast),
                Snackbar.LENGTH_LONG,
            )
            .showSnackbar()
    }

    // One snackbar serves both single and multiple removals. The undo action carries the exact
    // restore event built by the snack observer.
    private fun showItemRemovedSnackbar(uiEvent: UndoableEvent) {
        Snackbar
            .make(
                binding.basketCoordinator,
                R.string.item_removed,
                Snackbar.LENGTH_LONG,
            ).setAction(R.string.undo) {
                onUndoClick(uiEvent, it)
            }.also {
                it.showSnackbar()
            }
    }

    private fun onUndoClick(
        uiEvent: UndoableEvent,
        view: View,
    ) {
        // Re-dispatches the stored RestoreRemovedItem or RestoreRemovedItems unchanged. The view
        // argument is not used.
        viewModel.dispatchUiEvent(uiEvent)
    }

    private fun showBagFeeInfo(bagFee: String) {
        // Each fee info sheet has its own tag and opens only if no sheet with that tag exists.
        // This one receives the string onBagFeeInfoClick passes, which is the name.
        if (parentFragmentManager.findFragmentByTag("TAG_BAG_FEE_INFO") == null) {
            BagFeeInfoBottomSheetFragment.newInstance(bagFee)
                .show(parentFragmentManager, "TAG_BAG_FEE_INFO")
        }
    }

    private fun showDeliveryFeeInfo(deliveryFees: DisplayDeliveryFees?) {
        // The delivery fees may be null and are passed to the sheet as they are.
        if (parentFragmentManager.findFragmentByTag("TAG_DELIVERY_FEE_INFO") == null) {
            DeliveryFeeInfoBottomSheetFragment.newInstance(deliveryFees)
                .show(parentFragmentManager, "TAG_DELIVERY_FEE_INFO")
        }
    }

    private fun showDepositInfo() {
        // The deposit sheet takes no arguments.
        if (parentFragmentManager.findFragmentByTag("TAG_DEPOSIT_INFO") == null) {
            DepositInfoBottomSheetFragment().show(parentFragmentManager, "TAG_DEPOSIT_INFO")
        }
    }

    private fun showSmallOrderFeeInfo(value: String) {
        if (parentFragmentManager.findFragmentByTag("TAG_SMALL_ORDER_FEE_INFO") == null) {
            // Receives the value string from onSmallOrderFeeInfoClick.
            BasketSmallOrderFeeInfoSheetFragment.newInstance(value)
                .show(parentFragmentManager, "TAG_SMALL_ORDER_FEE_INFO")
        }
    }

    private fun showServiceFeeInfo(name: String) {
        if (parentFragmentManager.findFragmentByTag("TAG_SERVICE_FEE_INFO") == null) {
            // Receives the name string from onServiceFeeInfoClick.
            ServiceFeeInfoBottomSheetFragment.newInstance(name)
                .show(parentFragmentManager, "TAG_SERVICE_FEE_INFO")
        }
    }

    private fun navigateToLocation(
        areaId: String,
        lat: Double,
        long: Double,
    ) {
        val activity = requireActivity()
        // areaId becomes the addressId of the coordinates target, along with the latitude and
        // longitude.
        navigator.navigate(
            activity,
            LocationDestination(
                LocationDestination.Target.Coordinates(
                    latitude = lat,
                    longitude = long,
                    addressId = areaId,
                ),
            ),
        )
    }

    private fun navigateToMenuInfo() {
        val activity = requireActivity()
        // Opens menu info with a destination that takes no parameters.
        navigator.navigate(
            activity,
            MenuInfoDestination(),
        )
    }

    // The items are still submitted, so the adapter stays current, but the list is hidden. A later
    // updateBasketItemsShown makes it visible again.
    override fun updateBasketItemsHidden(basketItemsHidden: List<BasketListItem>) {
        binding.apply {
            (recyclerView.adapter as BasketAdapter).submitItems(
                basketItemsHidden,
            )
            // Uses isVisible = false, which sets the view to GONE.
            recyclerView.isVisible = false
        }
    }

    override fun updateBasketItemsShown(basketItemsShown: List<BasketListItem>) {
        binding.apply {
            // The check runs before submitItems so the new list is compared with what the adapter
            // held until now.
            val isBasketChanged = hasBasketChanged(basketItemsShown, (recyclerView.adapter as BasketAdapter).currentItems)
            // add listener before setting the items otherwise we will miss the layout pass
            if (isBasketChanged) {
                recyclerView.doOnNextLayout {
                    // scroll to the last item once the new items are laid out
                    recyclerView.post {
                        // post defers the scroll until the layout pass finishes, and itemCount is
                        // read at that point. For example, with 5 items the list scrolls to
                        // position 4. An empty adapter skips the scroll, which avoids position -1.
                        val itemCount = recyclerView.adapter?.itemCount ?: 0
                        if (itemCount > 0) {
                            recyclerView.smoothScrollToPosition(itemCount - 1)
                        }
                    }
                }
            }
            (recyclerView.adapter as BasketAdapter).submitItems(
                basketItemsShown,
            )
            // Turns the list back on if updateBasketItemsHidden had hidden it.
            recyclerView.isVisible = true
        }
    }

    override fun onDialogPositiveClick(
        fragmentTag: String?,
        payload: Bundle?,
    ) {
        // Forwarded unchanged to the dialog delegate.
        dialogDelegate.onDialogPositiveClick(fragmentTag, payload)
    }

    override fun onDialogTertiaryClick(
        fragmentTag: String?,
        payload: Bundle?,
    ) {
        // Writes a debug log with the fragment tag before forwarding the tertiary click.
        logDebug(
            "Clicking in fragment",
            "onDialogTertiaryButtonClick: $fragmentTag",
        )
        dialogDelegate.onDialogTertiaryClick(fragmentTag, payload)
    }

    override fun onDialogNegativeClick(
        fragmentTag: String?,
        payload: Bundle?,
    ) {
        // Forwarded unchanged to the dialog delegate.
        dialogDelegate.onDialogNegativeClick(fragmentTag, payload)
    }

    override fun onDialogNeutralClick(
        fragmentTag: String?,
        payload: Bundle?,
    ) {
        // Forwarded unchanged to the dialog delegate.
        dialogDelegate.onDialogNeutralClick(fragmentTag, payload)
    }

    /**
     * Shows the status banner.
     */
    override fun showStatusBanner(type: StatusBannerType) {
        // Becomes visible and gets fresh content for the given type on each call. hideStatusBanner
        // only sets GONE.
        binding.statusBanner.visibility = View.VISIBLE
        binding.statusBanner.setContent {
            basketStatusBannerContent(bannerStateType = type)
        }
    }

    override fun showCheckoutContent() {
        with(binding) {
            // The checkout button and the marketing line are always shown together.
            checkoutButton.visibility = View.VISIBLE
            marketingLineComposeView.visibility = View.VISIBLE
        }
    }

    override fun hideCheckoutContent() {
        with(binding) {
            // Hides both together with GONE so they take no space.
            checkoutButton.visibility = View.GONE
            marketingLineComposeView.visibility = View.GONE
        }
    }

    override fun hideStatusBanner() {
        // The content stays set until the next showStatusBanner replaces it.
        binding.statusBanner.visibility = View.GONE
    }

    // Both arguments are ignored, because the deposit sheet takes none.
    override fun onDepositInfoClick(
        name: String,
        value: String,
    ) {
        showDepositInfo()
    }

    // Only the name is passed on to the bag fee sheet.
    override fun onBagFeeInfoClick(
        name: String,
        value: String,
    ) {
        showBagFeeInfo(name)
    }

    // Only the value is passed on to the small-order fee sheet.
    override fun onSmallOrderFeeInfoClick(
        name: String,
        value: String,
    ) {
        showSmallOrderFeeInfo(value)
    }

    // Only the name is passed on to the service fee sheet.
    override fun onServiceFeeInfoClick(
        name: String,
        value: String,
    ) {
        showServiceFeeInfo(name)
    }

    // Passes the possibly null fees through to the delivery fee sheet.
    override fun onDeliveryFeeInfoClick(deliveryFees: DisplayDeliveryFees?) {
        showDeliveryFeeInfo(deliveryFees)
    }

    override fun popToRoot() {
        // Dismisses any open ItemSelector first, so no selector is left over the screen the pop
        // returns to.
        dismissItemSelector()
        // POP_BACK_STACK_INCLUSIVE also removes the "root_fragment" entry itself, the same pop the
        // back callback does after a service-type switch.
        parentFragmentManager.popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun showProgress() {
        binding.spinnerCompose.visibility = View.VISIBLE
        // The spinner content is set again on each show, and hideProgress only toggles visibility.
        binding.spinnerCompose.setContent {
            BasketLoadingSpinner()
        }
    }

    override fun hideProgress() {
        // Uses GONE so the hidden spinner takes no layout space.
        binding.spinnerCompose.visibility = View.GONE
    }
}
