/*
 * Shows one restaurant menu category, or a highlights list, inside the menu container and turns
 * user actions into UiEvents for the activity-scoped MenuViewModel. onActivityCreated reads the
 * arguments written by newInstance or newHighlightsInstance, builds the adapter and binders, asks
 * the view model to load the category and starts observing it. The view model answers through
 * LiveData streams of consumable events, which become view updates, snackbars, dialogs and
 * fragment transactions. CategoryViewBinder and BasketTrayBinder call back into the CategoryView
 * and BasketTrayView methods here. The view binding exists only between onCreateView and
 * onDestroyView, so view work must stay inside that window.
 */
package com.renvalio.menu.ui

import addressdestination.AddressSearchInput as AddressAutoCompleteInput
import results.DestinationForResult as AddressAutoCompleteDestination
import results.registerForDestinationResult as registerAddressAutoComplete
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import basketlogging.BasketLogger
import uifactories.ProductInBasketUiFactory
import categorylist.CategoryAdapter
import categorylist.PlaceholderAdapter
import app.menu.BasketTrayView
import app.menu.BasketTrayBinder as BasketTrayViewBinder
import categoryview.CategoryView
import categoryview.CategoryViewBinder
import com.renvalio.menu.ui.ResolveCategoryOffer
import com.google.android.material.snackbar.Snackbar
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.configuration.flags.feature.FeatureFlagManager as FeatureFlags
import com.renvalio.experiment.fullstack.AppJetPlusExclusiveOfferVisibleFeature as ExperimentFeature
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.media.ImageLoader
import com.renvalio.menu.R
import com.renvalio.menu.valvivan.ValviVanArgs
import com.renvalio.menu.valvivan.ValviVanFragment
import com.renvalio.menu.handleSnackBarAnchoring
import com.renvalio.menu.ui.basketpage.BasketFragment
import com.renvalio.menu.ui.widget.ListSpacingItemDecoration
import com.renvalio.menu.viewmodel.MenuViewModel
import menudialogs.ConsentOrigin as ConsentScreen
import menudialogs.PreorderExperienceDialog
import menudialogs.MenuDialogs as SensitiveDataConsentDialogFactory
import menudialogs.SensitiveInformationConsentDialogUiDelegate
import destinations.Destination as ConsentDestination
import logging.CrashLogger
import dagger.hilt.android.AndroidEntryPoint
import listingdestination.RestaurantListDestination as DefaultDestination
import errordialogs.DisplayErrorDialogDelegate
import delegates.MenuStateObserver
import errordialogs.UpdateAllowSetForGridRestaurants
import designsystem.AppTheme
import energylabel.EnergyLabelLogger as LogEnergyLabel
import app.basket.event.AddressResultReceived as AddressSelected
import app.basket.event.AnchorSnackbar
import app.basket.event.SnackbarEvent as BasketEvent
import app.basket.event.SensitiveInfoConsentAccepted as ConsentDialogDismissed
import app.basket.event.ForwardUiEvent as DispatchUiEvent
import app.basket.event.EmptyStateClicked
import app.basket.event.ErrorMessageShown
import app.basket.event.FindOpenPlacesSelected as FindOpenPlaces
import app.basket.event.ItemClicked
import app.basket.event.ItemRemoved
import app.basket.event.LoadCategory
import app.basket.event.BackNavigationEvent as NavigateBack
import app.basket.event.NavigationEvent
import app.basket.event.ItemActionsRequested as PerformItemAction
import app.basket.event.SearchClicked
import app.basket.event.OpenAddressSearch as ShowAddressSearch
import app.basket.event.OpenAreaMap as ShowAreaSelection
import app.basket.event.ShowConsentDialog
import app.basket.event.OpenRestaurantList as ShowDefaultScreen
import app.basket.event.ShowOptionalMessage as ShowErrorMessage
import app.basket.event.StartGroupOrder as ShowGroupOrdering
import app.basket.event.ShowItemSelector
import uievents.ShowMenuSheet as ShowMenuDialog
import app.basket.event.OpenSearch as ShowMenuSearch
import app.basket.event.ShowPartnerInfo as ShowPreorderExperience
import app.basket.event.ShowSensitiveInfoConsent
import app.basket.event.ShowSubCategory
import app.basket.event.SubCategoryFilterSelected as SubCategorySelected
import app.basket.event.TempOfflineAcknowledged
import app.basket.event.ServiceTypeTempOfflineEvent as TempOfflineEvent
import app.basket.event.TrackSubCategory
import app.basket.event.UiEvent
import app.basket.event.UndoItemRemoval
import decorations.GridSpacingItemDecoration
import haptics.performHaptic
import haptics.HapticStrength as HapticStyle
import iconography.IconographyFormatFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import mapdestination.MapDestination as LocationDestination
import menu.analytics.categoryScreenEvent as categoryViewedEvent
import menuanalytics.consentDialogShownEvent
import menu.analytics.menuSearchCategoryStart as searchClickedEvent
import menuservice.MenuLogger
import app.basket.CategoryScreenState
import app.basket.DisplayBasketTray
import app.basket.DisplayCategory
import displaymodels.DisplayItem
import app.basket.DisplayTopUpOverlay
import displaymodels.ItemActionsTrigger as ItemAction
import app.basket.DisplayMenuOrigin
import app.basket.ShowcaseType as MenuOrigin
import app.basket.ItemSelectorItemOfferResult as OfferMessage
import app.basket.DisplayMenuOriginBase as SensitiveItemAction
import app.basket.event.SubCategoryTracking
import menuhelpers.CalorieIntakeMessageResolver as MenuCalorieIntakeMessageResolver
import androidx.core.view.updatePadding as addBottomPadding
import menuhelpers.handleMenuSheetEvent as handleMenuDialogEvent
import navigation.Navigator
import observers.NoOpObserver
import formatting.PriceFormatter
import binders.GridProductBinder
import binders.ItemBinder
import binders.ListProductBinder
import productui.ItemProductUiModelFactory
import common.setAccessibilityScreenLabel as setScreenTitle
import common.toAccessibilityTarget
import app.menu.ui.MenuSearchBar
import events.ConsumableEvent as Event
import text.LocalizedText as TextResource
import uitext.asString
import util.resolveColor
import designsystem.showAccessibly as showWithDismissButton
import viewext.hide as setGone
import viewext.show as setVisible
import databinding.FragmentMenuCategoryBinding
import iconography.R as IconographyR
import motion.R as MotionR

/**
 * Implements CategoryView and BasketTrayView so the binders made in onActivityCreated can drive
 * its views through those interfaces. Also implements MenuStateObserver.Listener so it can be
 * passed to that observer as its listener.
 */
@Suppress("TooManyFunctions")
@AndroidEntryPoint
class MenuCategoryFragment :
    Hilt_MenuCategoryFragment(),
    CategoryView,
    BasketTrayView,
    MenuStateObserver.Listener {

    /**
     * Set from the arguments in onActivityCreated. Becomes the parent title of any sub-category
     * page opened from here.
     */
    private var title: String = ""
    /**
     * Nullable because onDestroyView clears it while the fragment may stay alive on the back
     * stack. Use requireBinding only while a view exists.
     */
    private var binding: FragmentMenuCategoryBinding? = null

    @Inject
    lateinit var featureFlags: FeatureFlags
    /**
     * Scoped to the host activity, so this page shares one view model instance with any other
     * fragment in that activity that asks for it the same way.
     */
    private val viewModel: MenuViewModel by activityViewModels()
    @Inject lateinit var itemBinder: ItemBinder
    @Inject lateinit var itemProductUiModelFactory: ItemProductUiModelFactory
    @Inject lateinit var listProductBinder: ListProductBinder
    @Inject lateinit var gridProductBinder: GridProductBinder
    @Inject lateinit var priceFormatter: PriceFormatter
    @Inject lateinit var eventLogger: EventLogger
    @Inject lateinit var crashLogger: CrashLogger
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var imageProvider: ImageProvider
    @Inject lateinit var basketLogger: BasketLogger
    @Inject lateinit var menuCalorieIntakeMessageResolver: MenuCalorieIntakeMessageResolver
    @Inject lateinit var menuLogger: MenuLogger
    @Inject lateinit var iconographyFormatFactory: IconographyFormatFactory
    @Inject lateinit var resolveCategoryOffer: ResolveCategoryOffer
    @Inject lateinit var sensitiveInformationConsentDialogUiDelegate: SensitiveInformationConsentDialogUiDelegate
    @Inject lateinit var productInBasketUiFactory: ProductInBasketUiFactory
    @Inject lateinit var updateAllowSetForGridRestaurants: UpdateAllowSetForGridRestaurants

    @Inject
    lateinit var appJetPlusExclusiveOfferVisibleFeature: ExperimentFeature

    @Inject
    lateinit var logEnergyLabel: LogEnergyLabel

    @Inject
    lateinit var preorderExperienceDialog: PreorderExperienceDialog

    /**
     * Created in onActivityCreated. showItems puts it on the RecyclerView in place of the
     * placeholder adapter.
     */
    private lateinit var categoryAdapter: CategoryAdapter
    /**
     * Empty when the arguments carry no item id list, as with newHighlightsInstance.
     */
    private var categoryItemIds: List<String> = emptyList()
    private var offerBogof: Boolean = false
    private var offerBogohp: Boolean = false
    /**
     * Stays the none result unless the arguments carry an offer message.
     */
    private var offerMessage: OfferMessage = OfferMessage.ItemSelectorItemNoneResult
    private var restaurantId: String = ""
    private var showGridLayout: Boolean = false
    private var menuOrigin: MenuOrigin = MenuOrigin.DEFAULT
    /**
     * The level from the arguments plus one. It is stamped on every SubCategorySelected and
     * tracking event sent from this page.
     */
    private var categoryLevel: Int = 0
    /**
     * Keeps MenuStateObserver from being registered a second time when onActivityCreated runs
     * again for this same fragment instance.
     */
    private var menuStateObserverRegistered: Boolean = false
    /**
     * Holds the loading rows that showPlaceholders puts on the list. showItems replaces it with
     * categoryAdapter.
     */
    private val placeholderAdapter: PlaceholderAdapter = PlaceholderAdapter()
    /**
     * Registered in onAttach and reused by every showAddressSearch call.
     */
    private lateinit var addressAutoCompleteDestinationForResult: AddressAutoCompleteDestination
    private var allergenPhone = ""
    private var allergenUrl = ""
    /**
     * Created in onActivityCreated. It needs this fragment as its CategoryView.
     */
    private lateinit var viewBinder: CategoryViewBinder
    private lateinit var basketTrayViewBinder: BasketTrayViewBinder
    private lateinit var displayErrorDialogDelegate: DisplayErrorDialogDelegate

    /**
     * Swaps the group-order screen into the menu container and puts the swap on the back stack
     * under ROOT_FRAGMENT_TAG, so pressing back returns to this page.
     */
    private fun openValviVan(event: ShowGroupOrdering) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(MotionR.anim.slide_in_right, R.anim.no_anim, R.anim.no_anim, MotionR.anim.slide_out_right)
            .replace(R.id.menu_container, ValviVanFragment.newInstance(ValviVanArgs(event.restaurantSeoName, event.restaurantName, event.groupOrderName, event.serviceType, false)))
            .addToBackStack(ROOT_FRAGMENT_TAG)
            .commit()
    }

    private fun navigateToDefaultScreen() {
        navigator.navigate(requireActivity(), DefaultDestination())
    }

    /**
     * The new sub-category page replaces this one in the same container. When the user goes back,
     * this fragment's view is rebuilt and onActivityCreated runs again.
     */
    private fun openSubCategory(fragment: MenuCategoryFragment) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(MotionR.anim.slide_in_right, R.anim.no_anim, R.anim.no_anim, MotionR.anim.slide_out_right)
            .replace(R.id.menu_container, fragment)
            .addToBackStack(ROOT_FRAGMENT_TAG)
            .commit()
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    /**
     * Opens the map screen at the given area, with the coordinates passed in latitude, longitude
     * order.
     */
    private fun navigateToAreaSelection(areaId: String, latitude: Double, longitude: Double) {
        navigator.navigate(
            requireActivity(),
            LocationDestination(
                LocationDestination.Location.Area(
                    latitude,
                    longitude,
                    areaId,
                ),
            ),
        )
    }

    // region fragment view model lifecycle

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onCreateView, so the binding is set for the rest of this setup.
        super.onActivityCreated(savedInstanceState)

        // A missing title aborts setup with IllegalArgumentException. The value itself is read
        // again below.
        requireArguments().getString(EXTRA_CATEGORY_TITLE) ?: throw IllegalArgumentException("Category title can't be null and must be passed through as an argument value")

        // Only regular category pages must carry an id, because newHighlightsInstance never stores
        // one.
        if (!requireArguments().getBoolean(EXTRA_HIGHLIGHTS_MODE)) {
            requireArguments().getString(EXTRA_CATEGORY_ID) ?: throw IllegalArgumentException("Category id can't be null and must be passed through as an argument value")
        }

        // Only newHighlightsInstance stores an origin, so regular category pages fall back to
        // DEFAULT.
        menuOrigin = requireArguments().getParcelable(EXTRA_MENU_ORIGIN) ?: MenuOrigin.DEFAULT
        viewBinder = CategoryViewBinder(this, menuCalorieIntakeMessageResolver, resolveCategoryOffer, appJetPlusExclusiveOfferVisibleFeature)
        basketTrayViewBinder = BasketTrayViewBinder()

        displayErrorDialogDelegate = createDisplayErrorDelegate()
        // The observer is tied to the fragment itself rather than its view, so it is registered
        // once per instance.
        if (!menuStateObserverRegistered) {
            MenuStateObserver(viewModel, eventLogger, this).observe(this)
            menuStateObserverRegistered = true
        }

        // If the arguments hold a SubCategorySelected saved by dispatchSubCategorySelection, that
        // event is replayed to restore the chosen sub-category. Otherwise the category is loaded
        // by id. In highlights mode there is no id, so the load uses an empty string.
        val bundle = requireArguments()
        val subCategoryUiEvent = bundle.getParcelable<SubCategorySelected>(EXTRA_SUB_CATEGORY_ID)
        if (subCategoryUiEvent != null) {
            viewModel.dispatchUiEvent(subCategoryUiEvent)
        } else {
            viewModel.dispatchUiEvent(LoadCategory(bundle.getString(EXTRA_CATEGORY_ID) ?: ""))
        }

        restaurantId = bundle.getString(EXTRA_CATEGORY_RESTAURANT_ID) ?: ""
        showGridLayout = bundle.getBoolean(EXTRA_SHOW_GRID_LAYOUT)

        // The method references are the adapter's callbacks for item taps, empty-state taps and
        // quick add. PREVENT_WHEN_EMPTY holds back scroll restoration until the adapter has items,
        // so a page rebuilt from the back stack gets its scroll position back once data arrives.
        categoryAdapter = CategoryAdapter(
            itemBinder,
            itemProductUiModelFactory,
            imageLoader,
            imageProvider,
            gridProductBinder,
            listProductBinder,
            restaurantId,
            ::onItemClicked,
            ::onEmptyStateClicked,
            iconographyFormatFactory,
            ::onQuickAddClicked,
            productInBasketUiFactory,
            appJetPlusExclusiveOfferVisibleFeature.isFeatureEnabled(),
            logEnergyLabel,
        ).apply { stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY }

        // Runs before the list setup. It only needs the toolbar binding and the injected icon
        // factory.
        setupToolbar()

        with(requireBinding().categoryRecyclerView) {
            if (showGridLayout) {
                // The column count comes from a resource, so it can differ between resource
                // configurations.
                layoutManager = GridLayoutManager(requireContext(), resources.getInteger(R.integer.menu_category_product_column_count))
                addItemDecoration(GridSpacingItemDecoration(resources, crashLogger))
            } else {
                layoutManager = LinearLayoutManager(activity)
                addItemDecoration(ListSpacingItemDecoration(resources))
            }
            // Keeps the list's last items clear of the basket tray laid over it
            requireBinding().basketTrayComposeView.addOnLayoutChangeListener { v, _, top, _, bottom, _, _, _, _ ->
                if (v is ComposeView) {
                    // The list's bottom padding is set to the tray's height on each layout pass.
                    // For example, top 1200 and bottom 1400 give 200 px of padding.
                    requireBinding().categoryRecyclerView.addBottomPadding(bottom = bottom - top)
                }
            }
        }

        // The remaining arguments are read after the view model has been asked to load. These
        // fields are only used by binding and events that come later.
        val arguments = requireArguments()
        categoryItemIds = arguments.getStringArrayList(EXTRA_CATEGORY_ITEM_IDS) ?: emptyList()
        offerBogof = arguments.getBoolean(EXTRA_CATEGORY_OFFER_BOGOF)
        offerBogohp = arguments.getBoolean(EXTRA_CATEGORY_OFFER_BOGOHP)
        offerMessage = arguments.getParcelable(EXTRA_CATEGORY_OFFER_MESSAGE) ?: OfferMessage.ItemSelectorItemNoneResult
        title = arguments.getString(EXTRA_CATEGORY_TITLE, "")
        allergenPhone = arguments.getString(EXTRA_CATEGORY_ALLERGEN_PHONE, "")
        allergenUrl = arguments.getString(EXTRA_CATEGORY_ALLERGEN_URL, "")
        // For example, a stored level of 1 makes this page level 2. Highlights pages store no
        // level, so they become level 1.
        categoryLevel = arguments.getInt(EXTRA_CATEGORY_LEVEL, 0) + 1
        // The header gets an empty parent title when none was stored, as in highlights mode.
        viewBinder.bindHeader(requireArguments().getString(EXTRA_PARENT_CATEGORY_TITLE, ""), title, offerBogof, offerBogohp, offerMessage)

        // Needs viewLifecycleOwner, which is only available once the view exists.
        observeViewModel()
        registerFindOpenPlacesListener()
        // Logged on every call, so a page rebuilt from the back stack logs the view event again.
        eventLogger.logEvent(categoryViewedEvent())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any address returned from the search screen is forwarded to the view model as
        // AddressSelected.
        addressAutoCompleteDestinationForResult = registerAddressAutoComplete {
            viewModel.dispatchUiEvent(AddressSelected(it, false))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentMenuCategoryBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree while the fragment instance may live on in the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        crashLogger.log("onResume", "Global MenuCategoryFragment")
        // Sets the accessibility screen label on every resume, including a return from a page
        // stacked above this one.
        val categoryTitle = requireArguments().getString(EXTRA_CATEGORY_TITLE) ?: ""
        setScreenTitle(categoryTitle, requireBinding().categoryToolbar.toAccessibilityTarget())
    }

    /**
     * All of these observers follow the view lifecycle: they stop when the view is destroyed and
     * are added again with the next view. Event wrappers are read through getContentIfNotHandled
     * and skipped when it returns null, so content that was already taken is not acted on again.
     */
    private fun observeViewModel() {
        val viewLifecycleOwner = this.viewLifecycleOwner

        viewModel.updateAllowSetEvent.observe(viewLifecycleOwner) {
            // The grid update starts only for an event whose content has not been taken yet.
            if (it != null && it.getContentIfNotHandled() != null) {
                updateAllowSetForGridRestaurants()
            }
        }

        viewModel.displayCategoryItemsData.observe(viewLifecycleOwner) {
            handleCategoryScreenState(it)
        }

        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            handleNavigationEvent(it)
        }

        viewModel.displayBasketTrayData.observe(viewLifecycleOwner) {
            if (it != null) {
                basketTrayViewBinder.bindBasketTray(it, this)
            }
        }

        viewModel.errorMessageData.observe(viewLifecycleOwner) {
            if (it != null) {
                // Only the first message of each emission is shown. It is then reported back as
                // ErrorMessageShown.
                val displayErrorMessage = it.firstOrNull()
                if (displayErrorMessage != null) {
                    displayErrorDialogDelegate.show(displayErrorMessage)
                    viewModel.dispatchUiEvent(ErrorMessageShown(displayErrorMessage))
                }
            }
        }

        viewModel.snackBarEvent.observe(viewLifecycleOwner) { handleBasketEvent(it) }
        // A no-op observer keeps this LiveData active while the view lives, without reacting to
        // its values.
        viewModel.menuFreeItemUiStateData.observe(viewLifecycleOwner, NoOpObserver())
        viewModel.persistedSnackBarEvent.observe(viewLifecycleOwner) {
            if (it != null) {
                // TempOfflineEvent is the only persisted snackbar type handled here. Any other
                // type is ignored.
                when (it) {
                    is TempOfflineEvent -> showTempOfflineSnackbar(it)
                }
            }
        }

        // The first callback opens the consent settings screen. The second handles the dialog's
        // result bundle in handleBundleActions.
        sensitiveInformationConsentDialogUiDelegate.registerResultListeners(
            ConsentScreen.MENU_CATEGORY,
            parentFragmentManager,
            this,
            { _, _ -> navigator.navigate(requireContext(), ConsentDestination.ConsentSettings) },
            { _, bundle -> handleBundleActions(bundle) },
        )
    }

    // endregion fragment view model lifecycle

    // region fragment view model event listeners

    private fun handleNavigationEvent(navigationEvent: Event<out NavigationEvent>?) {
        // A null event, or one whose content was already taken, is ignored. Event types without a
        // branch fall through to Unit.
        if (navigationEvent == null) return
        when (val event = navigationEvent.getContentIfNotHandled() ?: return) {
            is ShowItemSelector -> showItemSelector(event)
            is ShowAreaSelection -> navigateToAreaSelection(event.areaId, event.latitude, event.longitude)
            is ShowDefaultScreen -> navigateToDefaultScreen()
            is NavigateBack -> navigateBack()
            is ShowMenuSearch -> navigateToMenuSearch(event.restaurantId ?: restaurantId)
            is ShowMenuDialog -> handleMenuDialogEvent(
                lifecycleScope,
                parentFragmentManager,
                viewModel,
                event,
                menuLogger,
            )
            is ShowAddressSearch -> showAddressSearch()
            is ShowSensitiveInfoConsent ->
                sensitiveInformationConsentDialogUiDelegate.show(
                    origin = ConsentScreen.MENU_CATEGORY,
                    fragmentManager = parentFragmentManager,
                    resources = resources,
                    itemActions = event.itemActions,
                )

            is ShowGroupOrdering -> openValviVan(event)
            is ShowSubCategory -> {
                // This page's title becomes the new page's parent title. The event's level is
                // stored and then raised by one in the new page's onActivityCreated.
                openSubCategory(
                    newInstance(
                        categoryId = event.category.id,
                        parentCategoryTitle = title,
                        title = event.category.name.asString(resources),
                        items = event.category.itemIds,
                        offerBogof = event.category.hasBogof,
                        offerBogohp = event.category.hasBogohp,
                        offerMessage = event.category.offerMessage,
                        phoneNumber = event.phoneNumber,
                        restaurantId = restaurantId,
                        restaurantAllergenUrl = event.allergenUrl,
                        showGridLayout = event.showGridLayout,
                        categoryLevel = event.level,
                    ),
                )
            }
            is DispatchUiEvent -> {
                // Lets a navigation event carry a plain UiEvent back into the view model.
                viewModel.dispatchUiEvent(event.uiEvent)
            }

            is ShowPreorderExperience -> showPreorderExperienceDialog(event.partnerName)
            is ShowConsentDialog -> showConsentDialog()
            else -> Unit
        }
    }

    /**
     * Binds only when the state has not been taken yet and holds a non-null item list. Otherwise
     * the current views, such as placeholders, stay as they are. Details and the sub-category bar
     * are bound before the items.
     */
    private fun handleCategoryScreenState(categoryScreenStateEvent: Event<CategoryScreenState>) {
        val categoryDisplay = categoryScreenStateEvent.getContentIfNotHandled()

        if (categoryDisplay != null && categoryDisplay.displayItems.items != null) {
            viewBinder.bindDetails(categoryDisplay.description, offerBogof, offerBogohp)
            setupSubCategoriesBar(categoryDisplay.subCategories)
            viewBinder.bindItems(categoryDisplay.displayItems.items, categoryDisplay.offerMessage, categoryDisplay.isMenuItemProductComposeVersionEnabled)
        }
    }

    private fun handleBasketEvent(it: Event<out BasketEvent>?) {
        // Ignores null or already-taken events, and any event type without a branch.
        when (val event = it?.getContentIfNotHandled() ?: return) {
            is ItemRemoved -> showItemRemovedSnackbar(UndoItemRemoval(event.removedItem))
            is AnchorSnackbar -> requireBinding().basketCoordinator.handleSnackBarAnchoring(requireBinding().basketTrayComposeView)
            is ShowErrorMessage -> showErrorSnackbar(event.message)
            else -> Unit
        }
    }

    // endregion fragment view model event listeners

    // region view interface

    override fun showItems(displayItems: List<DisplayItem>, isMenuItemProductComposeVersionFeatureEnabled: Boolean) {
        // Does nothing when the view is gone. The adapter replaces the placeholder adapter only
        // once, and later calls just submit new items.
        binding?.apply {
            if (categoryRecyclerView.adapter !is CategoryAdapter) {
                categoryRecyclerView.adapter = categoryAdapter
            }
            categoryAdapter.submit(displayItems, isMenuItemProductComposeVersionFeatureEnabled)
        }
    }

    override fun hideCategoryOffer() {
        requireBinding().categoryOfferText.visibility = View.GONE
    }

    override fun showCategoryOffer(offerText: String) {
        requireBinding().categoryOfferText.apply {
            text = offerText
            visibility = View.VISIBLE
        }
    }

    override fun hideCategoryDescription() {
        requireBinding().categoryDescription.visibility = View.GONE
    }

    override fun showCategoryDescription(description: String) {
        requireBinding().categoryDescription.apply {
            text = description
            visibility = View.VISIBLE
        }
    }

    override fun showItemsCount(count: Int) {
        requireBinding().apply {
            itemsCount.setVisible()
            // The count is used both to pick the plural form and as the format argument. For
            // example, 1 selects the singular string and shows "1".
            itemsCount.text = resources.getQuantityString(R.plurals.category_items_count, count, count)
        }
    }

    override fun showSearchBar() {
        requireBinding().menuSearchBar.apply {
            setVisible()
            setContent {
                // Sends the same search event and log entry as the toolbar's search action in
                // setupToolbar.
                MenuSearchBar({ viewModel.dispatchUiEvent(SearchClicked(DisplayMenuOrigin.FromSearch(restaurantId))); eventLogger.logEvent(searchClickedEvent()) })
            }
        }
    }

    override fun showExclusiveOffer(offerText: String) {
        requireBinding().exclusiveOfferComposeView.apply {
            visibility = View.VISIBLE
            setContent {
                ExclusiveOfferBanner(offerText)
            }
        }
    }

    override fun hideExclusiveOffer() {
        requireBinding().exclusiveOfferComposeView.apply {
            visibility = View.GONE
        }
    }

    override fun showPlaceholders() {
        // Stays until showItems puts categoryAdapter back on the list.
        requireBinding().categoryRecyclerView.adapter = placeholderAdapter
    }

    override fun showParentCategoryTitle(title: String) {
        requireBinding().parentCategoryTitle.apply {
            setVisible()
            text = title
        }
    }

    override fun hideParentCategoryTitle() {
        requireBinding().parentCategoryTitle.apply {
            setGone()
        }
    }

    override fun showCategoryTitle(title: String) {
        requireBinding().categoryTitle.apply {
            setVisible()
            text = title
        }
    }

    override fun showCollapsedBasketTray(displayBasketTray: DisplayBasketTray) {
        // The collapsed tray, the group tray and the top-up overlay share one ComposeView. Each
        // setContent replaces what was there, and every variant opens the basket through
        // showBasket.
        requireBinding().basketTrayComposeView.apply {
            visibility = View.VISIBLE
            setContent { BasketTray(displayBasketTray, onViewBasket = ::showBasket) }
        }
    }

    override fun showExpandedBasketTray(displayBasketTray: DisplayBasketTray) {
        requireBinding().basketTrayComposeView.apply {
            visibility = View.VISIBLE
            setContent { BasketTrayForGroup(displayBasketTray, onViewBasket = ::showBasket) }
        }
    }

    override fun showTopUpOverlay(displayTopUpOverlay: DisplayTopUpOverlay) {
        requireBinding().basketTrayComposeView.apply {
            visibility = View.VISIBLE
            setContent { BasketTopUpOverlay(displayTopUpOverlay, onViewBasket = ::showBasket) }
        }
    }

    override fun hideBasketTray() {
        requireBinding().basketTrayComposeView.apply {
            visibility = View.GONE
        }
    }

    override fun showInfoMessage(resId: Int) {
        // Shows the message layout and sets its text. Nothing here hides it again.
        requireBinding().infoMessageLayout.run {
            root.visibility = View.VISIBLE
            infoMessageText.setText(resId)
        }
    }

    override fun navigateBack() {
        // The item selector sheet is dismissed before the pop, so it does not stay open over the
        // page below.
        dismissItemSelector()
        parentFragmentManager.popBackStack()
    }

    // endregion view interface

    private fun registerFindOpenPlacesListener() {
        // Any result sent under this key dispatches FindOpenPlaces(true). The listener is tied to
        // this fragment's lifecycle.
        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_FIND_OPEN_PLACES,
            this,
        ) { _, _ ->
            viewModel.dispatchUiEvent(FindOpenPlaces(true))
        }
    }

    private fun onItemClicked(item: DisplayItem, menuPosition: Int) {
        // Throws ClassCastException for any DisplayItem other than a standard product.
        viewModel.dispatchUiEvent(ItemClicked(ItemAction.FromDisplayItem(item as DisplayItem.Product.Standard)))
    }

    private fun onEmptyStateClicked() {
        viewModel.dispatchUiEvent(EmptyStateClicked)
    }

    private fun onQuickAddClicked(item: DisplayItem.Product, adapterPosition: Int) {
        // Plays a soft haptic first, then asks for the item action with the tapped position and
        // this page's menu origin.
        performHaptic(requireView(), HapticStyle.Soft, "MenuCategoryFragment.quickAddToBasket")
        viewModel.dispatchUiEvent(PerformItemAction(ItemAction.FromCarouselItem((item as DisplayItem.Product.Standard).item, adapterPosition, menuOrigin)))
    }

    /**
     * Reports the dismissal first. Then, if the bundle carries an item action under the
     * sensitive-info key, that action is replayed.
     */
    private fun handleBundleActions(bundle: Bundle) {
        viewModel.dispatchUiEvent(ConsentDialogDismissed)

        val sensitiveInfoAction = bundle.getParcelable<SensitiveItemAction>(SENSITIVE_INFO_ITEM_ACTION_KEY)
        sensitiveInfoAction?.let {
            viewModel.dispatchUiEvent(PerformItemAction(it))
        }
    }

    /**
     * Hides the bar when the list is empty. Otherwise it shows the bar with callbacks for chips
     * being displayed and chips being selected.
     */
    private fun setupSubCategoriesBar(subCategories: List<DisplayCategory>) {
        if (subCategories.isEmpty()) {
            requireBinding().subCategoriesComposeView.visibility = View.GONE
            return
        }
        requireBinding().subCategoriesComposeView.visibility = View.VISIBLE
        requireBinding().subCategoriesComposeView.setContent {
            AppTheme(true) {
                SubCategoriesBar(
                    subCategories,
                    onCategoryDisplayed = ::dispatchCategoryDisplay,
                    onCategorySelected = ::dispatchSubCategorySelection,
                )
            }
        }
    }

    private fun setupToolbar() {
        requireBinding().categoryToolbar.apply {
            inflateMenu(R.menu.menu_category_page)
            // Replaces the search item's icon with one tinted in the theme's interactive brand
            // color.
            menu.findItem(R.id.menu_search).icon = iconographyFormatFactory.create(
                IconographyR.drawable.ic_pie_functionality_search,
                IconographyFormatFactory.Size.MEDIUM,
                context.resolveColor(IconographyR.attr.jetColorContentInteractiveBrand),
                requireContext(),
            )

            // Returns true only for the search item, which marks the click as handled. Other items
            // return false.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_search -> {
                        viewModel.dispatchUiEvent(SearchClicked(DisplayMenuOrigin.FromSearch(restaurantId)))
                        eventLogger.logEvent(searchClickedEvent())
                        true
                    }

                    else -> false
                }
            }
            // Casts the host to MenuActivity, so a page hosted by any other activity throws
            // ClassCastException here.
            setNavigationOnClickListener {
                (activity as MenuActivity).onBackPressed()
            }
            setNavigationContentDescription(getString(R.string.up_content_description))
        }
    }

    /**
     * Unlike the other transactions here, the basket is added to the back stack with no entry
     * name.
     */
    private fun showBasket() {
        val basketFragment = BasketFragment()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(MotionR.anim.slide_in_right, R.anim.no_anim, R.anim.no_anim, MotionR.anim.slide_out_right)
            .replace(R.id.menu_container, basketFragment)
            .addToBackStack(null)
            .commit()
    }

    private fun dismissItemSelector() {
        // Finds the sheet by the same tag that showItemSelector uses to show it.
        val dialog = requireFragmentManager().findFragmentByTag(BOTTOM_SHEET_TAG)
        if (dialog is ItemSelector) {
            dialog.dismiss()
        }
    }

    private fun showItemSelector(event: ShowItemSelector) {
        // Skips showing when a fragment with the sheet tag already exists, so repeated events do
        // not stack sheets.
        if (requireFragmentManager().findFragmentByTag(BOTTOM_SHEET_TAG) == null) {
            ItemSelector.newInstance(
                isComplexItem = event.isComplexItem,
                hasBogofOffer = event.offerBogof,
                hasBogohpOffer = event.offerBogohp,
                basketActionOriginTracking = event.basketActionOriginTracking,
                restaurantAllergenUrl = event.restaurantAllergenUrl,
                restaurantPhoneNumber = event.restaurantPhoneNumber,
                restaurantSeoName = event.restaurantSeoName,
                isProductDetailsItem = event.isProductDetailsItem,
                isInvisibleToolbarWorkaroundEnabled = event.isInvisibleToolbarWorkaroundEnabled,
            ).show(requireFragmentManager(), BOTTOM_SHEET_TAG)
        }
    }

    private fun dispatchCategoryDisplay(displayCategory: DisplayCategory) {
        // Highlights pages have no category id, so the parent id becomes an empty string.
        val familyCategoryId = requireArguments().getString(EXTRA_CATEGORY_ID) ?: ""
        val subCategoryUiEvent =
            SubCategorySelected(
                parentCategoryId = familyCategoryId,
                selectedCategoryId = displayCategory.id,
                isSelected = false,
                categoryLevel = categoryLevel,
            )

        // A chip only being displayed clears any saved selection. After that, a rebuilt view loads
        // the category by id rather than replaying a selection.
        requireArguments().putParcelable(EXTRA_SUB_CATEGORY_ID, null)
        viewModel.dispatchUiEvent(subCategoryUiEvent)
        // The tracking event gets the current level, the same one the SubCategorySelected above
        // was built with. Example: level 2 gives Viewed(..., 2).
        viewModel.dispatchUiEvent(TrackSubCategory(SubCategoryTracking.Viewed(displayCategory, categoryLevel)))
    }

    private fun dispatchSubCategorySelection(displayCategory: DisplayCategory, isSelected: Boolean) {
        // Uses the same empty-id fallback as dispatchCategoryDisplay.
        val familyCategoryId = requireArguments().getString(EXTRA_CATEGORY_ID) ?: ""
        val subCategoryUiEvent =
            SubCategorySelected(
                parentCategoryId = familyCategoryId,
                selectedCategoryId = displayCategory.id,
                isSelected = isSelected,
                categoryLevel = categoryLevel,
            )
        viewModel.dispatchUiEvent(subCategoryUiEvent)
        // The event is saved in the arguments, which outlive the view. onActivityCreated then
        // replays it when the view is rebuilt from the back stack.
        requireArguments().putParcelable(EXTRA_SUB_CATEGORY_ID, subCategoryUiEvent)
    }

    private fun updateAllowSetForGridRestaurants() {
        // Each call starts a coroutine that runs update() every time the lifecycle reaches
        // STARTED. It ends when the view's lifecycle scope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                updateAllowSetForGridRestaurants.update()
            }
        }
    }

    private fun navigateToMenuSearch(restaurantId: String) {
        // The search page gets this page's grid setting along with the restaurant id.
        val fragment = MenuSearchFragment.newInstance(restaurantId, showGridLayout)
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.fade_out)
            .replace(R.id.menu_container, fragment)
            .addToBackStack(ROOT_FRAGMENT_TAG)
            .commit()
    }

    private fun showAddressSearch() {
        val activity = requireActivity()
        // The search input has to be set on the registered destination before navigating, so the
        // destination carries this screen's name.
        addressAutoCompleteDestinationForResult.setInput(
            AddressAutoCompleteInput(
                AddressAutoCompleteInput.Args(
                    EventValue.Screen.Name.MENU_CATEGORY,
                ),
            ),
        )
        navigator.navigate(activity, addressAutoCompleteDestinationForResult)
    }

    private fun showErrorSnackbar(message: TextResource?) {
        // A null message shows nothing.
        if (message != null) {
            Snackbar.make(requireBinding().root, message.asString(resources), Snackbar.LENGTH_SHORT).showWithDismissButton()
        }
    }

    private fun showTempOfflineSnackbar(tempOfflineEvent: TempOfflineEvent) {
        // Shown only when the event asks for display. It stays until dismissed, and tapping OK
        // dispatches the acknowledgement.
        if (tempOfflineEvent.display) {
            val message = tempOfflineEvent.offlineText.asString(resources)
            Snackbar.make(requireBinding().basketCoordinator, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok) { viewModel.dispatchUiEvent(TempOfflineAcknowledged) }
                .showWithDismissButton()
        }
    }

    private fun showItemRemovedSnackbar(uiEvent: UiEvent) {
        // Anchored to the basket tray, so the snackbar appears above the tray.
        Snackbar
            .make(requireBinding().basketCoordinator, R.string.item_removed, Snackbar.LENGTH_LONG)
            .setAction(R.string.undo) {
                viewModel.dispatchUiEvent(uiEvent)
            }
            .apply {
                anchorView = requireBinding().basketTrayComposeView
            }
            .showWithDismissButton()
    }

    private fun showPreorderExperienceDialog(partnerName: String) {
        preorderExperienceDialog.show(parentFragmentManager, resources, partnerName)
    }

    private fun showConsentDialog() {
        // Logged before showing. No item actions are passed, unlike the ShowSensitiveInfoConsent
        // branch.
        eventLogger.logEvent(consentDialogShownEvent())
        sensitiveInformationConsentDialogUiDelegate.show(ConsentScreen.MENU_CATEGORY, parentFragmentManager, resources, null)
    }

    private fun createDisplayErrorDelegate(): DisplayErrorDialogDelegate {
        val sensitiveDataConsentDialogFactory =
            SensitiveDataConsentDialogFactory(
                requireContext(),
                parentFragmentManager,
            )

        // Gets this fragment and the shared view model, so error dialogs can report back to the
        // view model.
        return DisplayErrorDialogDelegate(
            sensitiveDataConsentDialogFactory,
            this,
            viewModel,
            eventLogger,
        )
    }

    companion object {
        /**
         * Used as the back stack entry name for the sub-category, group-order and search
         * transactions.
         */
        private const val ROOT_FRAGMENT_TAG = "root_fragment"
        /**
         * Shared by showItemSelector and dismissItemSelector to find the item selector sheet.
         */
        private const val BOTTOM_SHEET_TAG = "BOTTOM_SHEET_TAG"
        private const val REQUEST_KEY_FIND_OPEN_PLACES = "key_find_open_places"
        private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        private const val EXTRA_CATEGORY_TITLE = "EXTRA_CATEGORY_TITLE"
        private const val EXTRA_PARENT_CATEGORY_TITLE = "EXTRA_PARENT_CATEGORY_TITLE"
        private const val EXTRA_CATEGORY_ALLERGEN_PHONE = "EXTRA_CATEGORY_ALLERGEN_PHONE"
        private const val EXTRA_CATEGORY_ALLERGEN_URL = "EXTRA_CATEGORY_ALLERGEN_URL"
        private const val EXTRA_CATEGORY_RESTAURANT_ID = "EXTRA_CATEGORY_RESTAURANT_ID"
        private const val EXTRA_CATEGORY_OFFER_BOGOF = "EXTRA_CATEGORY_OFFER_BOGOF"
        private const val EXTRA_CATEGORY_OFFER_BOGOHP = "EXTRA_CATEGORY_OFFER_BOGOHP"
        private const val EXTRA_CATEGORY_OFFER_MESSAGE = "EXTRA_CATEGORY_OFFER_MESSAGE"
        private const val EXTRA_CATEGORY_ITEM_IDS = "EXTRA_CATEGORY_ITEM_IDS"
        /**
         * Stores the last selected SubCategorySelected rather than an id string.
         */
        private const val EXTRA_SUB_CATEGORY_ID = "EXTRA_SUB_CATEGORY_ID"
        private const val EXTRA_SHOW_GRID_LAYOUT = "EXTRA_SHOW_GRID_LAYOUT"
        private const val EXTRA_CATEGORY_LEVEL = "EXTRA_CATEGORY_LEVEL"
        private const val EXTRA_MENU_ORIGIN = "EXTRA_MENU_ORIGIN"
        private const val EXTRA_HIGHLIGHTS_MODE = "EXTRA_HIGHLIGHTS_MODE"

        /**
         * Key under which the consent dialog's result bundle may carry a pending item action.
         */
        private const val SENSITIVE_INFO_ITEM_ACTION_KEY = "tag_sensitive_info_item_actions"

        /**
         * Builds a regular category page. The highlights flag is false, and no origin is stored,
         * so the page uses DEFAULT.
         */
        fun newInstance(
            categoryId: String,
            parentCategoryTitle: String,
            title: String,
            items: List<String>,
            offerBogof: Boolean,
            offerBogohp: Boolean,
            offerMessage: OfferMessage,
            phoneNumber: String,
            restaurantId: String,
            restaurantAllergenUrl: String,
            showGridLayout: Boolean,
            categoryLevel: Int,
        ) = MenuCategoryFragment().apply {
            val bundle = Bundle()
            bundle.putString(EXTRA_CATEGORY_ID, categoryId)
            bundle.putString(EXTRA_PARENT_CATEGORY_TITLE, parentCategoryTitle)
            bundle.putString(EXTRA_CATEGORY_TITLE, title)
            bundle.putString(EXTRA_CATEGORY_ALLERGEN_PHONE, phoneNumber)
            bundle.putString(EXTRA_CATEGORY_RESTAURANT_ID, restaurantId)
            bundle.putBoolean(EXTRA_CATEGORY_OFFER_BOGOF, offerBogof)
            bundle.putBoolean(EXTRA_CATEGORY_OFFER_BOGOHP, offerBogohp)
            bundle.putParcelable(EXTRA_CATEGORY_OFFER_MESSAGE, offerMessage)
            bundle.putStringArrayList(EXTRA_CATEGORY_ITEM_IDS, ArrayList(items))
            bundle.putString(EXTRA_CATEGORY_ALLERGEN_URL, restaurantAllergenUrl)
            bundle.putBoolean(EXTRA_SHOW_GRID_LAYOUT, showGridLayout)
            bundle.putBoolean(EXTRA_HIGHLIGHTS_MODE, false)
            bundle.putInt(EXTRA_CATEGORY_LEVEL, categoryLevel)

            arguments = bundle
        }

        /**
         * Builds a highlights page. No category id, level, offer or item list is stored, so it
         * loads with an empty id, starts at level 1 and has no offer flags.
         */
        fun newHighlightsInstance(
            title: String,
            phoneNumber: String,
            restaurantId: String,
            restaurantAllergenUrl: String,
            showGridLayout: Boolean,
            origin: MenuOrigin,
        ) = MenuCategoryFragment().apply {
            val bundle = Bundle()
            bundle.putString(EXTRA_CATEGORY_TITLE, title)
            bundle.putString(EXTRA_CATEGORY_ALLERGEN_PHONE, phoneNumber)
            bundle.putString(EXTRA_CATEGORY_RESTAURANT_ID, restaurantId)
            bundle.putString(EXTRA_CATEGORY_ALLERGEN_URL, restaurantAllergenUrl)
            bundle.putBoolean(EXTRA_SHOW_GRID_LAYOUT, showGridLayout)
            bundle.putBoolean(EXTRA_HIGHLIGHTS_MODE, true)
            bundle.putParcelable(EXTRA_MENU_ORIGIN, origin)

            arguments = bundle
        }
    }
}
