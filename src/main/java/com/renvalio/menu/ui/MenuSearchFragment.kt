/*
 * Runs the menu search screen: each change of the query text is sent to the activity-wide
 * MenuViewModel as a SearchQueryEvent, and the view model's LiveData streams then drive the
 * results list, the empty and error states, the basket tray, snackbars and navigation. Display
 * data is handed to MenuSearchViewBinder and BasketTrayViewBinder, which get this fragment (as
 * MenuSearchView and BasketTrayView) and can call its show and hide methods. The order of setup
 * matters: onAttach registers the address result handler, onCreateView inflates the binding and
 * dispatches RetryEvent, and onActivityCreated builds the binders, the adapter and every observer.
 * Other screens open by replacing menu_container in the parent fragment manager, so Back returns
 * here.
 */
package com.renvalio.menu.ui

import addressautocomplete.AddressAutocompleteDestination
import addressautocomplete.registerForAddressAutocompleteResult
import addressrequest.AddressAutocompleteRequest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import binders.GridProductBinder
import binders.ItemBinder
import binders.ListProductBinder
import com.google.android.material.snackbar.Snackbar
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.media.ImageLoader
import com.renvalio.menu.valvivan.ValviVanFragment
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTopUpOverlayBanner
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTrayContainerComposable
import com.renvalio.menu.ui.basketpage.BasketFragment
import com.renvalio.menu.viewmodel.MenuViewModel
import commonresources.R as CommonR
import logging.CrashLogger
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentMenuSearchBinding
import decorations.GridSpacingItemDecoration
import webdestinations.SensitiveInfoDestination
import menudialogs.MenuDialogs
import menudialogs.PreorderExperienceDialog
import menudialogs.ConsentOrigin as Screen
import menudialogs.SensitiveInformationConsentDialogUiDelegate
import energylabel.EnergyLabelLogger as LogEnergyLabel
import iconography.IconographyFormatFactory
import javax.inject.Inject
import keyboard.hideKeyboard
import livedata.observeNotNull
import text.LocalizedText
import localizedtext.createLocalizedMessage
import menu.analytics.menuSearchNoResults as emptySearchResultsEvent
import menuanalytics.infoDialogShownEvent
import menu.analytics.menuSearchCancelEvent as searchClosedEvent
import menu.analytics.menuSearchScreen as searchScreenViewedEvent
import app.basket.event.BasketTrayClickedEvent
import app.basket.event.BasketTraySecondaryClickedEvent
import app.basket.event.BasketTrayTopUpEvent
import app.basket.event.BlankEvent
import app.basket.event.ErrorEvent
import app.basket.event.ForwardUiEvent
import app.basket.event.FreeItemEvent
import app.basket.event.GoToGroupOrderingEvent
import app.basket.event.GoToItemSelectorScreenEvent
import app.basket.event.GoToLocationCaptureScreenEvent
import app.basket.event.GroupBasketClickedEvent
import app.basket.event.UndoItemRemoval as ItemRemovedEvent
import app.basket.event.MenuItemEvent
import app.basket.event.SearchRetryEvent as RetryEvent
import app.basket.event.SearchItemActionEvent
import app.basket.event.SearchQueryEvent
import app.basket.event.SelectUnavailableItemEvent
import app.basket.event.SelectionIsOfflineEvent
import app.basket.event.SensitiveInfoDismissedEvent
import app.basket.event.ShowInfoDialogEvent
import app.basket.event.ShowPreorderEvent
import app.basket.event.ShowSensitiveInfoEvent
import app.basket.event.UiEvent
import app.basket.event.ItemRemoved as UndoRemoveEvent
import app.basket.event.UpdateLocationEvent
import menuservice.MenuLogger
import app.basket.DisplayBasketTray
import menumodel.DisplaySearchItem
import app.basket.DisplayTopUpOverlay
import restrictions.ItemSource
import menumodel.MenuItemAction
import menumodel.SensitiveInfoItemActions
import menuresources.R
import menuresources.showBasketTraySnackBar
import menuviews.setViewPadding
import menu.ui.util.dispatchOpenFreeItemWhenItemSelectorDisappears as showFreeItemDialog
import navigation.Navigator
import observers.NoOpObserver as EmptyObserver
import productui.ItemProductUiModelFactory
import uifactories.ProductInBasketUiFactory
import searchadapter.SearchAdapter
import searchadapter.toSearchAdapterItems
import errordialogs.DisplayErrorDialogDelegate
import searchdelegates.MenuSearchEventObserver
import snackbars.showStyledSnackbar
import theme.AppTheme as AndroidIosTheme
import toggles.FeatureToggles
import app.menu.BasketTrayView
import viewbinders.BasketTrayViewBinder
import viewbinders.MenuSearchView
import viewbinders.MenuSearchViewBinder

@AndroidEntryPoint
class MenuSearchFragment : Hilt_MenuSearchFragment(), MenuSearchView, BasketTrayView, MenuSearchEventObserver.Callback {

    /**
     * Non-null only from onCreateView until onDestroyView. Reading binding outside that window
     * throws from the !! in the getter.
     */
    private var viewBinding: FragmentMenuSearchBinding? = null
    private val binding get() = viewBinding!!

    /**
     * Scoped to the activity, so the search query, results and basket state are shared with the
     * other fragments of the same activity and outlive this fragment being popped.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    private lateinit var viewBinder: MenuSearchViewBinder
    private lateinit var basketTrayViewBinder: BasketTrayViewBinder
    private lateinit var searchAdapter: SearchAdapter
    private lateinit var displayErrorDialogDelegate: DisplayErrorDialogDelegate

    /**
     * Stays empty until onActivityCreated reads the arguments. A missing argument also becomes ""
     * through orEmpty.
     */
    private var restaurantId: String = ""

    /**
     * Makes sure the no-results analytics event is logged once per empty state. showEmptyState
     * clears it after logging, and showSearchResults sets it again.
     */
    private var logSearchShown: Boolean = true
    /**
     * Read from the arguments. It picks GridLayoutManager or LinearLayoutManager for the results
     * list and is also passed to the adapter.
     */
    private var showGridLayout = false

    /**
     * Assigned in onAttach, so it is ready before any GoToLocationCaptureScreenEvent reaches
     * navigateToAddressAutocomplete.
     */
    private lateinit var addressAutocompleteDestinationForResult: AddressAutocompleteDestination

    @Inject lateinit var featureFlags: FeatureFlagManager
    @Inject lateinit var itemBinder: ItemBinder
    @Inject lateinit var listProductBinder: ListProductBinder
    @Inject lateinit var gridProductBinder: GridProductBinder
    @Inject lateinit var featureToggles: FeatureToggles
    @Inject lateinit var eventLogger: EventLogger
    @Inject lateinit var crashLogger: CrashLogger
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var imageProvider: DishImageProvider
    @Inject lateinit var menuLogger: MenuLogger
    @Inject lateinit var iconographyFormatFactory: IconographyFormatFactory
    @Inject lateinit var productInBasketUiFactory: ProductInBasketUiFactory
    @Inject lateinit var sensitiveInformationConsentDialogUiDelegate: SensitiveInformationConsentDialogUiDelegate

    @Inject lateinit var logEnergyLabel: LogEnergyLabel

    @Inject lateinit var preorderExperienceDialog: PreorderExperienceDialog

    @Inject lateinit var itemProductUiModelFactory: ItemProductUiModelFactory

    @Inject lateinit var navigator: Navigator

    companion object {

        private const val EXTRA_SEARCH_RESTAURANT_ID = "EXTRA_SEARCH_RESTAURANT_ID"
        private const val EXTRA_SHOW_GRID_LAYOUT = "EXTRA_SHOW_GRID_LAYOUT"

        /**
         * Build the fragment through this method so that both values are stored in arguments.
         * onActivityCreated reads them with requireArguments, which throws if the fragment was
         * created without a bundle.
         */
        fun newInstance(restaurantId: String, showGridLayout: Boolean): MenuSearchFragment {
            return MenuSearchFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SEARCH_RESTAURANT_ID, restaurantId)
                    putBoolean(EXTRA_SHOW_GRID_LAYOUT, showGridLayout)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listenOnBackPress(view)
    }

    private fun listenOnBackPress(view: View) {
        // Registered with viewLifecycleOwner, so it is removed when the view is destroyed. While
        // the view exists it runs before callbacks added earlier, because the dispatcher tries the
        // most recently added enabled callback first. It logs the close event, hides the keyboard
        // and pops this fragment.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                eventLogger.logEvent(searchClosedEvent())
                hideKeyboard(view)
                parentFragmentManager.popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.apply {
            addCallback(viewLifecycleOwner, callback)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The handler turns the address picked on the autocomplete screen into an
        // UpdateLocationEvent for the view model.
        addressAutocompleteDestinationForResult = registerForAddressAutocompleteResult(this) {
            viewModel.dispatchUiEvent(UpdateLocationEvent(it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentMenuSearchBinding.inflate(inflater, container, false)
        with(binding) {
            // Does the same three steps as the back callback: log the close event, hide the
            // keyboard, pop the fragment.
            emptyState.closeButton.setOnClickListener {
                eventLogger.logEvent(searchClosedEvent())
                hideKeyboard(binding.root)
                parentFragmentManager.popBackStack()
            }
            // RetryEvent is dispatched every time the view is created, including when the fragment
            // comes back from the back stack.
            dismissKeyboard()
            viewModel.dispatchUiEvent(RetryEvent)
            return root
        }
    }

    private fun dismissKeyboard() {
        // doOnPreDraw runs the block once, just before the next draw, when the overlay exists. The
        // block writes the current text back into the search view with submit set to false.
        binding.root.doOnPreDraw {
            val searchOverlay = binding.searchToolbar.searchOverlay
            searchOverlay.setQuery(searchOverlay.searchView.query, false)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The binders and the error delegate must be created before registerObservers runs, so
        // that no observer callback can reach a lateinit field that is still unset.
        viewBinder = MenuSearchViewBinder(this)
        basketTrayViewBinder = BasketTrayViewBinder()
        displayErrorDialogDelegate = createDisplayErrorDialogDelegate()
        // The fragment serves both as lifecycle owner and as the callback target of the observer.
        MenuSearchEventObserver(viewModel, eventLogger, this).observe(this)
        restaurantId = requireArguments().getString(EXTRA_SEARCH_RESTAURANT_ID).orEmpty()
        showGridLayout = requireArguments().getBoolean(EXTRA_SHOW_GRID_LAYOUT)
        // Each adapter callback becomes a view model event. Tapping an item opens it for this
        // restaurant, an unavailable item sends SelectUnavailableItemEvent, and an item's button
        // sends ItemButtonClicked tagged with the SEARCH source and the item's position.
        searchAdapter = SearchAdapter(
            itemBinder,
            imageLoader,
            imageProvider,
            gridProductBinder,
            listProductBinder,
            restaurantId,
            { displayItem, _ ->
                val menuItemModel = MenuItemAction.OpenItem(displayItem, restaurantId)
                viewModel.dispatchUiEvent(MenuItemEvent(menuItemModel))
            },
            { viewModel.dispatchUiEvent(SelectUnavailableItemEvent) },
            showGridLayout,
            iconographyFormatFactory,
            { item, position ->
                val searchItemActionModel = MenuItemAction.ItemButtonClicked(item, position, ItemSource.SEARCH)
                viewModel.dispatchUiEvent(SearchItemActionEvent(searchItemActionModel))
            },
            productInBasketUiFactory,
            itemProductUiModelFactory,
            logEnergyLabel
        )

        updateSearchControlButtons()
        setUpSearchView()

        // Retry sends the text currently in the search view again as a new SearchQueryEvent.
        binding.errorState.retryButton.setOnClickListener {
            val currentQuery = binding.searchToolbar.searchOverlay.searchView.query.toString()
            viewModel.dispatchUiEvent(SearchQueryEvent(currentQuery))
        }

        binding.searchResultsList.apply {
            if (showGridLayout) {
                // The column count comes from a resource integer, so a value of 2 gives a
                // two-column grid. The spacing decoration is only added in grid mode.
                val spanCount =
                    resources.getInteger(R.integer.menu_category_product_column_count)
                layoutManager = GridLayoutManager(requireContext(), spanCount)
                addItemDecoration(GridSpacingItemDecoration(resources, crashLogger))
            } else {
                layoutManager = LinearLayoutManager(activity)
            }

            adapter = searchAdapter
            binding.basketTrayComposeView.addOnLayoutChangeListener { v, _, top, _, bottom, _, _, _, _ ->
                // pads the results by the height of the basket tray so the last items stay reachable
                if (v is ComposeView) {
                    // The padding equals the tray's laid-out height. For example, a tray with top
                    // 1800 and bottom 2000 gives 200 px of bottom padding on the list.
                    binding.searchResultsList.setViewPadding(bottom = bottom - top)
                }
            }
        }
        registerObservers()
        // Logged every time onActivityCreated runs, not once per search session.
        eventLogger.logEvent(searchScreenViewedEvent())
    }

    private fun registerObservers() {
        // An event is acted on only when getContentIfNotHandled returns content. ForwardUiEvent
        // sends its wrapped event back into the view model, and event types not listed fall to
        // else and are ignored.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { navigationEvent ->
                when (navigationEvent) {
                    is GoToItemSelectorScreenEvent -> showItemSelector(navigationEvent)
                    is FreeItemEvent -> showFreeItemDialog(
                        lifecycleScope,
                        parentFragmentManager,
                        viewModel,
                        navigationEvent,
                        menuLogger
                    )
                    is GoToLocationCaptureScreenEvent -> navigateToAddressAutocomplete()
                    is ShowSensitiveInfoEvent -> sensitiveInformationConsentDialogUiDelegate.show(
                        origin = Screen.MENU_SEARCH,
                        fragmentManager = parentFragmentManager,
                        resources = resources,
                        itemActions = navigationEvent.consentDialogItem
                    )

                    is GoToGroupOrderingEvent -> showValviVan(navigationEvent)
                    is app.basket.event.OpenGroupOrderDetails -> showValviVanDetails(navigationEvent.groupOrderId)
                    is ShowPreorderEvent -> showPreorderExperienceDialog(navigationEvent.partnerName)
                    is ShowInfoDialogEvent -> showInfoDialog()
                    is ForwardUiEvent -> viewModel.dispatchUiEvent(navigationEvent.uiEvent)
                    else -> Unit
                }
            }
        }

        viewModel.displaySearchItemsData.observe(viewLifecycleOwner) { data ->
            data?.let {
                // viewBinder decides which MenuSearchView methods to call, such as showing
                // results, the empty state or the error view.
                viewBinder.bind(it)
            }
        }

        viewModel.displayBasketTrayData.observe(viewLifecycleOwner) { basketTrayDisplayData ->
            basketTrayDisplayData?.let {
                // basketTrayViewBinder decides whether the tray is hidden, collapsed, expanded or
                // shows the top-up overlay.
                basketTrayViewBinder.bind(it, this)
            }
        }

        viewModel.errorMessageData.observe(viewLifecycleOwner) { messages ->
            messages?.firstOrNull()?.let { warningMessage ->
                displayErrorDialogDelegate.show(warningMessage)
                // Only the first message in the list is shown and then reported back as an
                // ErrorEvent. Any further messages in the same list are ignored.
                viewModel.dispatchUiEvent(ErrorEvent(warningMessage))
            }
        }

        // observed without a callback so the free item state stays active
        viewModel.menuFreeItemUiStateData.observe(viewLifecycleOwner, EmptyObserver())

        // The first listener opens the sensitive-info web destination. The second handles
        // dismissal: it sends SensitiveInfoDismissedEvent and then, if the result bundle holds
        // item actions under that key, dispatches them as a SearchItemActionEvent.
        sensitiveInformationConsentDialogUiDelegate.registerResultListeners(
            Screen.MENU_SEARCH,
            parentFragmentManager,
            this,
            { _, _ ->
                navigator.navigate(requireContext(), SensitiveInfoDestination)
            },
            { _, bundle ->
                viewModel.dispatchUiEvent(SensitiveInfoDismissedEvent)
                bundle.getParcelable<SensitiveInfoItemActions>("tag_sensitive_info_item_actions")?.let { actions ->
                    viewModel.dispatchUiEvent(SearchItemActionEvent(actions))
                }
            }
        )

        viewModel.snackBarEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { message ->
                when (message) {
                    // BlankEvent shows the basket tray snackbar in the coordinator, passing the
                    // tray view. A removed item gets an undo snackbar, and an offline selection
                    // shows its message, if there is one.
                    BlankEvent -> showBasketTraySnackBar(binding.basketCoordinator, binding.basketTrayComposeView)
                    is UndoRemoveEvent -> showUndoSnackBar(ItemRemovedEvent(message.removedItem))
                    is SelectionIsOfflineEvent -> showMessageSnackBar(message.message)
                    else -> Unit
                }
            }
        }
    }

    private fun setUpSearchView() {
        val searchView = binding.searchToolbar.searchOverlay.searchView
        searchView.queryHint = getString(R.string.search_view_hint)
        setUpQueryTextListener(searchView)
        // Keeps the search view text in line with the query held by the view model. For example,
        // it restores the text after the view is recreated.
        viewModel.searchQueryData.observeNotNull(viewLifecycleOwner) { searchQuery ->
            binding.searchToolbar.searchOverlay.searchView.setQuery(searchQuery, false)
        }
        binding.searchToolbar.searchOverlay.setUpButtonClickListener {
            // The up button goes through the dispatcher, so it reaches the back callback above,
            // which logs the close event and pops the fragment.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setUpQueryTextListener(searchView: SearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Every edit, including clearing the text, becomes a new query for the view model.
                // Returning true marks the change as handled.
                viewModel.dispatchUiEvent(SearchQueryEvent(newText))
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting does not dispatch again, because the text was already sent on change.
                // It only drops focus from the search view.
                searchView.clearFocus()
                return true
            }
        })
    }

    private fun createDisplayErrorDialogDelegate(): DisplayErrorDialogDelegate = DisplayErrorDialogDelegate(
        MenuDialogs(requireContext(), parentFragmentManager),
        this,
        viewModel,
        eventLogger
    )

    private fun updateSearchControlButtons() {
        with(binding.toolbar) {
            // Also goes through the dispatcher, so the toolbar's navigation button acts the same
            // as the system Back.
            setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            navigationContentDescription = getString(R.string.up_content_description)
        }
    }

    private fun navigateToAddressAutocomplete() {
        // The request is set on the destination registered in onAttach before each navigation. It
        // names MENU_SEARCH as the screen, and the result comes back through the onAttach handler.
        navigator.navigate(
            requireActivity(),
            addressAutocompleteDestinationForResult.apply {
                setRequest(
                    AddressAutocompleteRequest(
                        AddressAutocompleteRequest.Options(EventValue.Screen.Name.MENU_SEARCH)
                    )
                )
            }
        )
    }

    private fun showItemSelector(event: GoToItemSelectorScreenEvent) {
        // The tag check stops a second item selector from opening while one is already showing
        // under the same tag.
        if (parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) {
            hideKeyboard(binding.searchToolbar.searchOverlay)
            ItemSelector.newInstance(
                event.isComplexItem,
                event.offerBogof,
                event.offerBogohp,
                event.basketActionOriginTracking,
                event.restaurantAllergenUrl,
                event.restaurantPhoneNumber,
                event.restaurantSeoName,
                event.isProductDetailsItem,
                event.isInvisibleToolbarWorkaroundEnabled
            ).show(
                parentFragmentManager,
                "BOTTOM_SHEET_TAG"
            )
        }
    }

    private fun showBasket() {
        hideKeyboard(binding.searchToolbar.searchOverlay)
        val basketFragment = BasketFragment()
        // Replaces menu_container and adds the change to the back stack, so Back pops the basket
        // and shows search again. The four animations are enter, exit, pop enter and pop exit, in
        // that order.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(CommonR.anim.slide_in_right, R.anim.no_anim, R.anim.no_anim, CommonR.anim.slide_out_right)
            .replace(R.id.menu_container, basketFragment)
            .addToBackStack(null).commit()
    }

    private fun showValviVan(event: GoToGroupOrderingEvent) {
        hideKeyboard(binding.searchToolbar.searchOverlay)
        // Opens the same way as the basket, with its parameters taken from the navigation event.
        val valviVanFragment = ValviVanFragment.newInstance(event.valviVanParams)
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(CommonR.anim.slide_in_right, R.anim.no_anim, R.anim.no_anim, CommonR.anim.slide_out_right)
            .replace(R.id.menu_container, valviVanFragment)
            .addToBackStack(null).commit()
    }

    /** The group order's basket (its details), as the landing page opens it. */
    private fun showValviVanDetails(groupOrderId: String) {
        // Uses the same transaction as showValviVan, with a fragment built from the group order
        // id.
        hideKeyboard(binding.searchToolbar.searchOverlay)
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(CommonR.anim.slide_in_right, R.anim.no_anim, R.anim.no_anim, CommonR.anim.slide_out_right)
            .replace(R.id.menu_container, ValviVanFragment.newInstanceWithDetails(groupOrderId))
            .addToBackStack(null).commit()
    }

    override fun hideBasketTray() {
        binding.basketTrayComposeView.visibility = View.GONE
    }

    override fun hideErrorView() {
        binding.errorState.errorContainer.visibility = View.GONE
    }

    override fun clearSearchResults() {
        (binding.searchResultsList.adapter as SearchAdapter).clear()
    }

    override fun showSearchResults(
        displayItems: List<DisplaySearchItem>,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean
    ) {
        // The items are converted right away, but submission is posted to the view's message
        // queue. If the view is already gone, view is null and nothing is submitted.
        val models = toSearchAdapterItems(displayItems)
        view?.post {
            searchAdapter.submitItems(models, isMenuItemProductComposeVersionFeatureEnabled)
        }
        // Sets the flag again so that the next empty state logs its analytics event. For example,
        // results then empty logs once, but empty then empty with no results in between logs only
        // once.
        logSearchShown = true
    }

    override fun hideEmptyState() {
        binding.emptyState.emptyStateContainer.visibility = View.GONE
    }

    override fun showEmptyState() {
        binding.emptyState.emptyStateContainer.visibility = View.VISIBLE
        // Logs only on the first empty state after results or after creation, then clears the
        // flag.
        if (logSearchShown) {
            eventLogger.logEvent(emptySearchResultsEvent())
            logSearchShown = false
        }
    }

    private fun showUndoSnackBar(uiEvent: UiEvent) {
        val snackbar = Snackbar.make(
            binding.basketCoordinator,
            R.string.item_removed,
            Snackbar.LENGTH_LONG
        ).apply {
            // The undo action sends the given event back to the view model. This event carries the
            // removed item.
            setAction(R.string.undo) { viewModel.dispatchUiEvent(uiEvent) }
        }
        showStyledSnackbar(snackbar)
    }

    /**
     * A null message returns null without showing a snackbar.
     */
    private fun showMessageSnackBar(message: LocalizedText?) = message?.let {
        val msg = createLocalizedMessage(message, resources)
        val snackbar = Snackbar.make(binding.root, msg, Snackbar.LENGTH_SHORT)
        showStyledSnackbar(snackbar)
    }

    private fun showInfoDialog() {
        eventLogger.logEvent(infoDialogShownEvent())
        MenuDialogs(requireContext(), parentFragmentManager).showInfoDialog()
    }

    private fun showPreorderExperienceDialog(partnerName: String) {
        preorderExperienceDialog.show(parentFragmentManager, resources, partnerName)
    }

    /**
     * The collapsed and expanded trays differ only in the second callback. The collapsed tray
     * opens the basket fragment directly, while the expanded tray dispatches
     * GroupBasketClickedEvent.
     */
    override fun showCollapsedBasketTray(displayBasketTray: DisplayBasketTray) {
        binding.basketTrayComposeView.visibility = View.VISIBLE
        binding.basketTrayComposeView.setContent {
            BasketTrayContainerComposable(
                displayBasketTray,
                { viewModel.dispatchUiEvent(BasketTrayClickedEvent) },
                { showBasket() },
                { viewModel.dispatchUiEvent(BasketTraySecondaryClickedEvent) }
            )
        }
    }

    override fun showExpandedBasketTray(displayBasketTray: DisplayBasketTray) {
        binding.basketTrayComposeView.visibility = View.VISIBLE
        binding.basketTrayComposeView.setContent {
            BasketTrayContainerComposable(
                displayBasketTray,
                { viewModel.dispatchUiEvent(BasketTrayClickedEvent) },
                { viewModel.dispatchUiEvent(GroupBasketClickedEvent) },
                { viewModel.dispatchUiEvent(BasketTraySecondaryClickedEvent) }
            )
        }
    }

    override fun showTopUpOverlay(displayTopUpOverlay: DisplayTopUpOverlay) {
        binding.basketTrayComposeView.visibility = View.VISIBLE
        // Replaces the tray's content in the same ComposeView, so the top-up banner and the tray
        // never show at the same time. Tapping the banner sends the banner's message back with the
        // event.
        binding.basketTrayComposeView.setContent {
            AndroidIosTheme {
                BasketTopUpOverlayBanner(
                    displayTopUpOverlay.message,
                    { viewModel.dispatchUiEvent(BasketTrayTopUpEvent(displayTopUpOverlay.message)) }
                )
            }
        }
    }

    override fun popToRootFragment() {
        // POP_BACK_STACK_INCLUSIVE also pops the entry named "root_fragment", along with
        // everything above it.
        parentFragmentManager.popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun showErrorView() {
        binding.errorState.errorContainer.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super so the binding, and through it the views, are no longer held once the
        // view is destroyed.
        viewBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Leaves a crash-report breadcrumb on every resume.
        crashLogger.leaveBreadcrumb("onResume", "Global MenuSearchFragment")
    }
}
