/*
 * Shows a restaurant's menu landing screen and routes every user action on it to the activity-wide
 * MenuViewModel as a UI event. The restaurant and location come from the fragment arguments and
 * are handed to viewModel.showMenu. LandingPageViewBinder then calls back into the LandingPageView
 * methods, which render the menu as a category list, an items list with a horizontal category bar,
 * or a category grid. One-shot navigation, snackbar and dialog events come back through LiveData
 * observers, and handleUiEvent turns them into fragment transactions, bottom sheets, Navigator
 * destinations or further UI events. Scroll listeners on the main list keep the category bar
 * selection, the bar's visibility and the toolbar state in step with the first visible item.
 */
package com.renvalio.menu.ui

import adapter.CategoriesBarAdapter
import adapter.LandingPageAdapter
import adapter.LandingPageItem
import adapter.LandingPageLayout
import adapter.buildLandingPageItems
import addressdestination.AddressSearchInput
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.app.ShareCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binders.CategoryHorizontalBinder
import binders.HeaderBinder
import binders.ItemBinder
import binders.LandingPageImageCategoryBinder
import binders.ShowcaseContainerBinder
import web.LaunchInDefaultBrowser
import categoryscroll.createSmoothScroller
import categoryscroll.findCategoryBarPosition
import categoryscroll.findCategoryIdAt
import categoryscroll.findCategoryItemPosition
import categoryscroll.findCategoryPositions
import categoryscroll.jumpCloseTo
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.privomex.tellenia.shared.info.composable.StampCardDetails as StampCardInfoBottomSheet
import com.privomex.tellenia.shared.info.composable.createStampCardInfoUiState
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.ColophonFeature
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.media.ImageLoader
import com.renvalio.menu.domain.GroupOrderEntry
import com.renvalio.menu.valvivan.ValviVanArgs
import com.renvalio.menu.valvivan.ValviVanFragment
import com.renvalio.menu.valvivan.ValviVanParams
import com.renvalio.menu.ui.basketpage.BasketFragment
import com.renvalio.menu.ui.basketpage.basketfees.DeliveryFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.ServiceFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.widget.CategoryBarItemDecoration
import com.renvalio.menu.viewmodel.MenuViewModel
import com.renvalio.widgets.compose.bottomsheet.showAsModalBottomSheet as composeBottomSheet
import common.InfoEmailCountryConfig
import accessibility.PostcodeConverter
import common.setAccessibilityScreenLabel
import common.toAccessibilityTarget
import app.brand.CountryCode
import countries.toLocaleInfo
import logging.CrashLogger
import databinding.FragmentMenuLandingPageBinding
import app.recyclerview.SpacingItemDecoration as GridItemDecoration
import app.recyclerview.setDecoration as applyItemDecoration
import util.resolveColor
import designsystem.showAccessibly
import displaymodels.CategorySelectionSource
import app.basket.DisplayBasketTray
import app.basket.DisplayDeliveryFees
import displaymodels.DisplayDeliveryInfo
import displaymodels.DisplayItem
import app.basket.DisplayMenuOriginBase as DisplayItemActions
import app.basket.DisplayMenu
import displaymodels.DisplayPromotion
import app.basket.DisplayTopUpOverlay
import displaymodels.ItemActionsTrigger
import app.basket.LocationInfo
import app.basket.DisplayMenuOrigin as MenuNavigationRequest
import app.basket.ShowcaseType as MenuOriginTracking
import app.basket.MenuShowcaseCategory
import app.basket.DisplaySchedule as Schedule
import errordialogs.DisplayErrorDialogDelegate
import errordialogs.MenuViewTracker
import errordialogs.UpdateAllowSetForGridRestaurants
import helpconfig.HelpArticleIdConfiguration
import helpdestination.HelpArticleDestination
import iconography.IconographyFormatFactory
import infodestination.RestaurantInfoDestination
import kotlinx.coroutines.launch
import licensing.LogPharmacyLicense
import listingdestination.RestaurantListDestination
import loading.ShimmerLoading
import menuservice.MenuLogger
import mapdestination.MapDestination
import menu.R
import menu.showRootSnackbar
import menu.analytics.closedView as closedInfoEvent
import menu.analytics.collectionOnlyViewEvent as collectionItemActionsEvent
import menu.analytics.deliveryFeeExplainerView as deliveryFeesEvent
import menu.analytics.openingLaterView as itemActionsEvent
import menu.analytics.menuLandingScreen as menuLandingViewedEvent
import menu.analytics.deliveryLaterView as preorderItemActionsEvent
import menu.analytics.menuSearchLandingStart as searchClickedEvent
import menu.analytics.trackShowcaseItemClick
import menuanalytics.viewAllCategoriesClickedEvent
import menuanalytics.viewMenuEvent
import menuanalytics.viewMenuLocationEvent
import menudestinations.MenuDestination
import product.ProductAction
import menudialogs.ConsentOrigin
import menudialogs.MenuDialogs
import menudialogs.PreorderExperienceDialog
import menudialogs.ProfessionalTraderDialog
import menudialogs.SensitiveInformationConsentDialogUiDelegate
import menuhelpers.CalorieIntakeMessageResolver
import menuhelpers.handleMenuSheetEvent
import androidx.core.view.updatePadding
import menutracking.MenuEventTracker
import money.MoneyFormatter
import navigation.Navigator
import observers.NoOpObserver
import offerdestination.OfferDestination
import ordering.GroupOrderDestination
import restaurant.RestaurantModel.ServiceType
import pharmacy.MenuEnablePharmacyCardFeature
import productdestination.ProductDetailsDestination
import productui.ItemProductUiModelFactory
import results.DestinationForResult
import results.registerForDestinationResult
import app.menu.ui.MenuSearchBar
import servicetoggle.ServiceTypeToggle
import servicetypes.ServiceTypeToggleState
import servicetypes.ToggleOrigin
import stampcardinfo.StampCardInfo
import tellenia.StampCardWidgetAnalytics
import stampcardtracking.StampCardSheetTracking
import text.LocalizedText as TextResource
import text.resolve
import app.basket.event.AddShowcaseItem
import app.basket.event.AddShowcaseItemToBasket
import app.basket.event.AddressResultReceived
import app.basket.event.AllergenInfoClicked
import app.basket.event.BrowseMenuSelected
import app.basket.event.CarouselTracked
import app.basket.event.CategoryClicked
import app.basket.event.CategoryOfferSelected
import app.basket.event.DeliveryInfoClicked
import app.basket.event.ErrorShown
import app.basket.event.FeedbackClicked
import app.basket.event.FindOpenPlacesSelected
import app.basket.event.ForwardMenuEvent
import app.basket.event.ForwardUiEvent
import app.basket.event.GroupOrderBannerClicked
import app.basket.event.HelpClicked
import app.basket.event.ItemActionsRequested
import app.basket.event.ItemClicked
import app.basket.event.ItemRemoved
import app.basket.event.ItemViewed
import app.basket.event.JoinGroupOrder
import app.basket.event.LegalInfoClicked
import app.basket.event.NavigateBackToRoot
import app.basket.event.NavigationEvent
import app.basket.event.OffersClicked
import app.basket.event.OpenAddressSearch
import app.basket.event.OpenAlcoholLicense
import app.basket.event.OpenAreaMap
import app.basket.event.OpenCategory
import app.basket.event.GoToDroneNeedToKnowEvent as OpenDroneNeedToKnow
import app.basket.event.OpenGroupOrderDetails
import app.basket.event.GoToItemSelectorScreenEvent as OpenItemSelector
import app.basket.event.OpenMap
import app.basket.event.OpenProductDetails
import app.basket.event.OpenPromotion
import app.basket.event.OpenRestaurant
import app.basket.event.OpenRestaurantList
import app.basket.event.OpenSearch
import app.basket.event.OpenShowcaseCategory
import app.basket.event.OpenTopUpDetails
import app.basket.event.PharmacyLicenseClicked
import app.basket.event.ProfessionalTraderCancelled
import app.basket.event.ProfessionalTraderDialogClosed
import app.basket.event.RatingClicked
import app.basket.event.ReviewsClicked
import app.basket.event.SearchClicked
import app.basket.event.SearchTermEntered
import app.basket.event.SelectCategory
import app.basket.event.SelectCategoryOffer
import app.basket.event.SensitiveInfoConsentAccepted
import app.basket.event.SetRestaurantDisplayName
import app.basket.event.GoToAllCategoriesScreen as ShowAllCategories
import app.basket.event.ShowClosedInfo
import app.basket.event.ShowCollectionItemActions
import app.basket.event.ShowDeliveryFeeInfo
import app.basket.event.ShowDeliveryFees
import app.basket.event.ShowFeesAndCharges
import app.basket.event.ShowItemActions
import uievents.ShowMenuSheet
import app.basket.event.ShowMessage
import app.basket.event.ShowOptionalMessage
import app.basket.event.ShowPartnerInfo
import app.basket.event.GoToCollectionNowDeliveryLaterScreenEvent as ShowPreorderItemActions
import app.basket.event.ShowProfessionalTraderDialog
import app.basket.event.ShowRootSnackBar
import app.basket.event.ShowSensitiveInfoConsent
import app.basket.event.ShowServiceFeeInfo
import app.basket.event.GoToWhyChooseDroneEvent as ShowWhyChooseDrone
import app.basket.event.ShowcaseCategoryClicked
import app.basket.event.ShowcaseCategoryOpened
import app.basket.event.ShowcaseItemClicked
import app.basket.event.StampCardUpdateRequested
import app.basket.event.StartGroupOrder
import app.basket.event.SubmitSearchTerm
import app.basket.event.TempOfflineAcknowledged
import app.basket.event.ServiceTypeTempOfflineEvent as TempOfflineSnackBar
import app.basket.event.UndoEvent
import app.basket.event.UndoItemRemoval
import app.basket.event.ViewAllCategoriesClicked
import uifactories.ItemCategoryUiFactory
import uifactories.ProductInBasketUiFactory
import variant.VariantStringPicker
import viewext.hide
import viewext.show
import webdestinations.SensitiveInfoDestination
import webdestinations.StampCardTermsDestination
import javax.inject.Inject
import kotlin.math.abs
import animations.R as AnimationsR
import pie.R as PieR

class MenuLandingPageFragment : Hilt_MenuLandingPageFragment(), LandingPageView, StampCardInfoHandler {

    /**
     * Unlike the other injected fields, this one is a nullable var that starts as null.
     */
    @Inject
    var featureFlagManager: FeatureFlagManager? = null

    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var menuLogger: MenuLogger

    @Inject
    lateinit var postcodeConverter: PostcodeConverter

    /**
     * Not used by the fragment itself; it is passed positionally into
     * LandingPageAdapter.Callbacks.
     */
    @Inject
    lateinit var resolveCategoryOffer: ResolveCategoryOffer

    /**
     * Passed to each buildLandingPageItems call, together with menuEnablePharmacyCardFeature, so
     * that both can affect which landing page items are built.
     */
    @Inject
    lateinit var colophonFeature: ColophonFeature

    @Inject
    lateinit var iconographyFormatFactory: IconographyFormatFactory

    @Inject
    lateinit var stampCardWidgetAnalytics: StampCardWidgetAnalytics

    /**
     * Handed to the landing page adapter together with the other binders and factories injected
     * below.
     */
    @Inject
    lateinit var landingPageImageCategoryBinder: LandingPageImageCategoryBinder

    @Inject
    lateinit var launchInDefaultBrowser: LaunchInDefaultBrowser

    @Inject
    lateinit var variantStringPicker: VariantStringPicker

    /**
     * createLandingPageAdapter passes get() from this config to the adapter only when countryCode
     * is CountryCode.DE. In every other country the adapter receives null.
     */
    @Inject
    lateinit var infoEmailTalleVik: InfoEmailCountryConfig

    /**
     * Shares its name with the private no-argument method updateAllowSetForGridRestaurants(). The
     * call inside the updateAllowSetEvent observer resolves to that method, which then calls
     * update() on this field.
     */
    @Inject
    lateinit var updateAllowSetForGridRestaurants: UpdateAllowSetForGridRestaurants

    @Inject
    lateinit var menuEnablePharmacyCardFeature: MenuEnablePharmacyCardFeature

    @Inject
    lateinit var calorieIntakeMessageResolver: CalorieIntakeMessageResolver

    /**
     * Used twice: its result listeners are registered in observeViewModel, and its dialog is shown
     * when handleUiEvent receives ShowSensitiveInfoConsent.
     */
    @Inject
    lateinit var sensitiveInformationConsentDialogUiDelegate: SensitiveInformationConsentDialogUiDelegate

    @Inject
    lateinit var professionalTraderDialog: ProfessionalTraderDialog

    /**
     * Shows the partner info dialog for ShowPartnerInfo and the warning driven by
     * viewModel.preorderWarningDialog.
     */
    @Inject
    lateinit var preorderExperienceDialog: PreorderExperienceDialog

    @Inject
    lateinit var menuEventTracker: MenuEventTracker

    @Inject
    lateinit var helpArticleIdConfiguration: HelpArticleIdConfiguration

    @Inject
    lateinit var productInBasketUiFactory: ProductInBasketUiFactory

    @Inject
    lateinit var itemCategoryUiFactory: ItemCategoryUiFactory

    @Inject
    lateinit var imageProvider: ImageProvider

    @Inject
    lateinit var logPharmacyLicense: LogPharmacyLicense

    /**
     * Not injected. It is assigned each time displayMenuData emits a non-null menu. Search,
     * restaurant info, category screens and search-term dispatch all read it, so any of them
     * running before the first menu arrives throws.
     */
    lateinit var restaurantId: String

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var headerBinder: HeaderBinder

    @Inject
    lateinit var showcaseContainerBinder: ShowcaseContainerBinder

    @Inject
    lateinit var categoryHorizontalBinder: CategoryHorizontalBinder

    /**
     * Receives the menu, the basket tray and the launch intent, and calls back into this
     * fragment's LandingPageView methods to render them.
     */
    @Inject
    lateinit var landingPageViewBinder: LandingPageViewBinder

    @Inject
    lateinit var itemBinder: ItemBinder

    @Inject
    lateinit var itemProductUiModelFactory: ItemProductUiModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    /**
     * Non-null only between onCreateView and onDestroyView. Always go through binding, which
     * throws outside that window instead of silently working on a dead view.
     */
    private var _binding: FragmentMenuLandingPageBinding? = null
    private val binding get() = _binding!!
    /**
     * Filled from the arguments in onViewCreated. It becomes an empty string when the key is
     * missing.
     */
    private lateinit var restaurantSeoName: String
    private lateinit var displayErrorDialogDelegate: DisplayErrorDialogDelegate
    /**
     * Registered in onAttach. openAddressAutoComplete later sets its input and navigates with it.
     */
    private lateinit var addressAutoCompleteDestinationForResult: DestinationForResult
    private lateinit var locationInfo: LocationInfo
    private lateinit var categoriesBarAdapter: CategoriesBarAdapter
    private lateinit var landingPageAdapter: LandingPageAdapter
    /**
     * Set after a programmatic scroll to a category. The items scroll listener consumes it once
     * scrolling goes idle and nudges the list back by one toolbar height.
     */
    private var isScrollResetPending = false
    /**
     * True while a slide transition of the category bar is running. hideCategoryBar and
     * showCategoryBar do nothing while it is set, so transitions never overlap.
     */
    private var isCategoryBarTransitioning = false

    /**
     * Kept as a property so the help sheet and the more-info sheet share the same lambda instance.
     */
    private val openStampCardTerms: (Context) -> Unit = { context ->
        navigator.navigate(context, StampCardTermsDestination())
    }

    private val onStampCardSheetDismissed: (Boolean) -> Unit = { dismissed ->
        stampCardWidgetAnalytics.onBottomSheetDismissed(dismissed)
    }

    /**
     * Scoped to the host activity, so it outlives this fragment's views and is shared with any
     * other fragment of that activity that requests the same type.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    /**
     * The list most recently built by one of the three show methods. The scroll listeners read it
     * to decide whether to act; it is empty until the first menu is shown.
     */
    private var landingPageItems: List<LandingPageItem> = emptyList()
    /**
     * Computed only in showItemsList. In the list and grid layouts it keeps the previous value or
     * stays empty.
     */
    private var categoryPositions: List<Int> = emptyList()

    /**
     * Built lazily on first use, so resources and binding are read only once the decoration
     * actually asks for offsets. Both values are read again on every call, so a resize is picked
     * up. Only view type 5 gets offsets; every other type keeps the Rect as the decoration passes
     * it in.
     */
    private val gridItemOffsets: (Int, GridItemDecoration.ItemPositionInfo, Rect) -> Unit by lazy {
        { viewType: Int, positionInfo: GridItemDecoration.ItemPositionInfo, outRect: Rect ->
            val spacing = resources.getDimensionPixelOffset(PieR.dimen.grid_16)
            val width = binding.menuRecyclerView.width
            if (viewType == 5) {
                // The wide branch needs both a width above 2000 px and a large or xlarge screen. A
                // wide recycler on a normal-sized screen still gets the spacing-based insets.
                if (width > 2000 && isTabletLayout()) {
                    applyWideGridSideInsets(positionInfo, outRect, width)
                } else {
                    applyGridSideInsets(positionInfo, outRect, spacing)
                }
                // Every type-5 cell gets top spacing, but only cells with a row below also get
                // bottom spacing, so the last row has no extra space under it.
                if (positionInfo.hasRowBelow) {
                    outRect.bottom = spacing
                }
                outRect.top = spacing
            }
        }
    }

    /**
     * Lazy, so one decoration per fragment instance is created and reused whenever setupGridLayout
     * applies it. The two zeros are constructor arguments; the lambda above supplies the
     * per-view-type insets.
     */
    private val gridItemDecoration: GridItemDecoration by lazy {
        GridItemDecoration(resources, crashLogger, 0, 0, insetOverriderForViewType = gridItemOffsets)
    }

    /**
     * Registers the address search result callback before any navigation can use it. The result
     * comes back as an AddressResultReceived UI event.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        addressAutoCompleteDestinationForResult = registerForDestinationResult { result ->
            val isGroupOrderOrigin = result.data?.getBooleanExtra("is_group_order_origin", false) ?: false
            viewModel.dispatchUiEvent(AddressResultReceived(result, isGroupOrderOrigin))
        }
    }

    /**
     * Stores the binding before returning its root, so onViewCreated and every later call can use
     * binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentMenuLandingPageBinding.inflate(inflater, container, false).also { _binding = it }.root

    /**
     * Sets both RecyclerViews' adapters to null before the binding reference is dropped, so no
     * adapter stays attached to the destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.menuRecyclerView.adapter = null
        binding.categoryBar.categoriesRecyclerView.adapter = null
        _binding = null
    }

    /**
     * Runs on every resume, including a return from the basket or the search screen. It re-applies
     * the toolbar state that the toolbar scroll listener saved in viewModel.isToolbarTitleShowing.
     */
    override fun onResume() {
        super.onResume()
        logResumeEvent()
        setToolbarLabel()
        refreshToolbar()
    }

    /**
     * Order matters here. The arguments must be read before showMenuIfReady uses restaurantSeoName
     * and locationInfo. Both adapters must exist before the list and category bar are set up. The
     * error delegate and the toolbar menu must exist before observeViewModel, whose observers call
     * into them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = requireArguments()

        restaurantSeoName = args.getString(EXTRA_RESTAURANT_SEO_NAME).orEmpty()
        // Throws if the argument is absent. newInstance always puts it.
        locationInfo = args.getParcelable<LocationInfo>(ARGS_LOCATION_INFO)!!

        // Attached anew on every view creation, with the shared view model and the event logger.
        MenuViewTracker(viewModel, eventLogger).attach(this)

        landingPageAdapter = createLandingPageAdapter()
        categoriesBarAdapter = createCategoriesBarAdapter()

        initErrorDialogDelegate()
        setupToolbar()
        setTordeVex()
        showMenuIfReady()
        setupLandingPageList()
        attachToolbarScrollListener()
        observeViewModel()
        // Logged on every view creation, so coming back from the back stack, which recreates the
        // view, logs it again.
        eventLogger.logEvent(menuLandingViewedEvent())
    }

    /**
     * Replaces the composed tray content with an empty composition. The visibility of the tray
     * container and of the compose view is left unchanged.
     */
    override fun hideBasketTray() {
        binding.basketTrayCompose.setContent {
        }
    }

    /**
     * Shows the plain category list. categoryPositions is not updated here, and the category bar
     * is not set up.
     */
    override fun showCategoryList(hasFooterCategory: Boolean, displayMenu: DisplayMenu) {
        // The activity's launch intent goes into the item builder, so launch extras can affect
        // which items are built.
        val menuIntent = requireActivity().intent

        landingPageItems = buildLandingPageItems(
            displayMenu,
            menuIntent,
            hasFooterCategory,
            colophonFeature,
            menuEnablePharmacyCardFeature,
        )

        landingPageAdapter.submitMenu(
            displayMenu.restaurantId,
            landingPageItems,
            LandingPageLayout.CATEGORY_LIST,
            displayMenu.isCollectionOnly,
            displayMenu.isOpenForCollectionPreorder,
        )
    }

    /**
     * Shows the items list with the horizontal category bar. The bar and its scroll listener are
     * set up only on the first call for the current view; later calls just resubmit data.
     */
    override fun showItemsList(hasFooterCategory: Boolean, displayMenu: DisplayMenu) {
        // True while the bar's RecyclerView has no adapter yet. That is the case before the first
        // call for this view, and again for a new view, since onDestroyView clears the adapter.
        val isAdapterSetup = binding.categoryBar.categoriesRecyclerView.adapter == null
        if (isAdapterSetup) {
            setupCategoriesBarLayout()
        }
        val menuIntent = requireActivity().intent

        landingPageItems = buildLandingPageItems(
            displayMenu,
            menuIntent,
            hasFooterCategory,
            colophonFeature,
            menuEnablePharmacyCardFeature,
        )

        // Maps items to category boundaries. The items scroll listener uses this to turn the first
        // visible position into a category id.
        categoryPositions = findCategoryPositions(landingPageItems)
        categoriesBarAdapter.submitList(displayMenu.categories)

        landingPageAdapter.submitMenu(
            displayMenu.restaurantId,
            landingPageItems,
            LandingPageLayout.ITEMS_LIST,
            displayMenu.isCollectionOnly,
            displayMenu.isOpenForCollectionPreorder,
        )

        // Attached only once per view. Attaching it again on a later menu update would add another
        // listener, and each one would dispatch SelectCategory on every scroll.
        if (isAdapterSetup) {
            attachItemsScrollListener()
        }
    }

    /**
     * Switches the main list to a grid the first time, replacing the LinearLayoutManager set in
     * setupLandingPageList. GridLayoutManager extends LinearLayoutManager, so the scroll
     * listeners' casts still hold.
     */
    override fun showCategoryGrid(hasFooterCategory: Boolean, displayMenu: DisplayMenu) {
        if (binding.menuRecyclerView.layoutManager !is GridLayoutManager) {
            setupGridLayout()
        }
        val menuIntent = requireActivity().intent

        landingPageItems = buildLandingPageItems(
            displayMenu,
            menuIntent,
            hasFooterCategory,
            colophonFeature,
            menuEnablePharmacyCardFeature,
        )

        landingPageAdapter.submitMenu(
            displayMenu.restaurantId,
            landingPageItems,
            LandingPageLayout.CATEGORY_GRID,
            displayMenu.isCollectionOnly,
            displayMenu.isOpenForCollectionPreorder,
        )
    }

    /**
     * Asks the adapter to rebind its current content without rebuilding landingPageItems.
     */
    override fun refreshMenu() {
        landingPageAdapter.notifyMenuChanged()
    }

    override fun showNavigationIcon(iconRes: Int) {
        binding.menuToolbar.setNavigationIcon(iconRes)
    }

    override fun hideNavigationIcon() {
        binding.menuToolbar.navigationIcon = null
    }

    /**
     * Opens the basket without the slide-in animation; see openBasket.
     */
    override fun openBasketFromReorder() {
        openBasket(true)
    }

    /**
     * Does nothing unless the launch intent carries group_order_id. The group order name may be
     * null and is passed through as is.
     */
    override fun joinGroupOrderFromIntent() {
        val menuIntent = requireActivity().intent
        val groupOrderId = menuIntent.getStringExtra("group_order_id")
        val groupOrderName = menuIntent.getStringExtra("group_order_name")
        if (groupOrderId != null) {
            viewModel.dispatchUiEvent(
                JoinGroupOrder(GroupOrderEntry.FromDeepLink(restaurantSeoName, groupOrderId, groupOrderName)),
            )
        }
    }

    override fun setRestaurantDisplayName(restaurantDisplayName: String) {
        viewModel.dispatchUiEvent(SetRestaurantDisplayName(restaurantDisplayName))
    }

    /**
     * Only the compose view is made visible here; the tray container's visibility is not changed.
     */
    override fun showTopUpOverlay(displayTopUpOverlay: DisplayTopUpOverlay) {
        binding.basketTrayCompose.visibility = View.VISIBLE
        binding.basketTrayCompose.setContent { TopUpOverlayContent(displayTopUpOverlay, this@MenuLandingPageFragment) }
    }

    /**
     * Sets both containers visible and replaces any previous tray or top-up content with the full
     * tray.
     */
    override fun showBasketTray(displayBasketTray: DisplayBasketTray) {
        binding.basketTrayContainer.visibility = View.VISIBLE
        binding.basketTrayCompose.visibility = View.VISIBLE

        binding.basketTrayCompose.setContent {
            BasketTrayContent(
                displayBasketTray,
                this@MenuLandingPageFragment,
            )
        }
    }

    /**
     * Same as showBasketTray but with the compact tray composable.
     */
    override fun showCompactBasketTray(displayBasketTray: DisplayBasketTray) {
        binding.basketTrayContainer.visibility = View.VISIBLE
        binding.basketTrayCompose.visibility = View.VISIBLE

        binding.basketTrayCompose.setContent {
            CompactBasketTrayContent(
                displayBasketTray,
                this@MenuLandingPageFragment,
            )
        }
    }

    /**
     * Opens the general stamp card sheet as a Compose modal bottom sheet, built from the info
     * content and formatted with moneyFormatter.
     */
    override fun goToStampCardMoreInfoScreen(stampCardGeneralInfo: StampCardInfo.General) {
        composeBottomSheet { state, modifier ->
            StampCardInfoBottomSheet(
                state,
                createStampCardInfoUiState(moneyFormatter, stampCardGeneralInfo.content),
                onStampCardSheetDismissed,
                openStampCardTerms,
                modifier,
            )
            // Composed next to the sheet, so the stamp card analytics tracking lives exactly as
            // long as the sheet's content.
            StampCardSheetTracking(stampCardWidgetAnalytics)
        }
    }

    /**
     * One-time setup of the horizontal category bar. With no item animator, selection changes in
     * the bar apply without change animations. The "view all" button becomes visible here and logs
     * an analytics event before dispatching ViewAllCategoriesClicked.
     */
    private fun setupCategoriesBarLayout() {
        binding.categoryBar.categoriesRecyclerView.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            applyItemDecoration(CategoryBarItemDecoration(resources))
            adapter = categoriesBarAdapter

            addOnScrollListener(
                CategoryBarScrollListener(this)
            )
        }

        binding.categoryBar.viewAllCategories.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                eventLogger.logEvent(viewAllCategoriesClickedEvent())
                viewModel.dispatchUiEvent(ViewAllCategoriesClicked)
            }
        }
    }

    /**
     * Chooses the column count from resources, with a separate integer for large and xlarge
     * screens. It then installs the grid layout manager and the shared grid decoration.
     */
    private fun setupGridLayout() {
        val columns = if (isTabletLayout()) {
            resources.getInteger(R.integer.menu_landing_image_category_column_count_tablet)
        } else {
            resources.getInteger(R.integer.menu_landing_image_category_column_count)
        }

        binding.menuRecyclerView.apply {
            layoutManager = createGridLayoutManager(binding.menuRecyclerView, columns)

            applyItemDecoration(gridItemDecoration)
        }
    }

    private fun isTabletLayout(): Boolean {
        // Keeps only the screen size bits of screenLayout. Large and xlarge count as tablet;
        // small, normal and undefined do not.
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
    }

    /**
     * The span lookup gets the recycler and the column count, so it can decide per item how many
     * columns that item takes.
     */
    private fun createGridLayoutManager(
        recyclerView: RecyclerView,
        columnsCount: Int,
    ) = GridLayoutManager(activity, columnsCount).apply {
        spanSizeLookup = CategoryGridSpanSizeLookup(recyclerView, columnsCount)
    }

    /**
     * Example with a sideInset of 32: a leftmost cell gets left = 32, a rightmost cell gets right
     * = 32, and a middle cell gets 16 on each side. A cell that is both leftmost and rightmost
     * returns after the first branch and gets only the left inset.
     */
    private fun applyGridSideInsets(positionInfo: GridItemDecoration.ItemPositionInfo, outRect: Rect, sideInset: Int) {
        val halfInset = sideInset / 2
        if (positionInfo.isLeftMost) {
            outRect.left = sideInset
            return
        }
        if (positionInfo.isRightMost) {
            outRect.right = sideInset
            return
        }
        outRect.left = halfInset
        outRect.right = halfInset
    }

    /**
     * Insets scale with the recycler width instead of a fixed dimension. Example with width 2400:
     * third = 800, so a leftmost cell gets left = 400, a rightmost cell gets right = 400, and a
     * middle cell gets 200 on each side.
     */
    private fun applyWideGridSideInsets(positionInfo: GridItemDecoration.ItemPositionInfo, outRect: Rect, width: Int) {
        val thirdOfWidth = width / 3
        if (positionInfo.isLeftMost) {
            outRect.left = thirdOfWidth / 2
            return
        }
        if (positionInfo.isRightMost) {
            outRect.right = thirdOfWidth / 2
            return
        }
        outRect.left = thirdOfWidth / 4
        outRect.right = thirdOfWidth / 4
    }

    /**
     * Installs a vertical list by default; showCategoryGrid may replace the layout manager later.
     */
    private fun setupLandingPageList() {
        binding.menuRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = landingPageAdapter
        }
        // Whenever the basket tray container is laid out, its height becomes the bottom padding of
        // the menu list, so the last items can scroll clear of the tray. For example, top 1800 and
        // bottom 2000 give a padding of 200.
        binding.basketTrayContainer.addOnLayoutChangeListener { v, _, top, _, bottom, _, _, _, _ ->
            if (v is FrameLayout) {
                binding.menuRecyclerView.updatePadding(
                    bottom = bottom - top,
                )
            }
        }

        // Installed once per view, alongside the list setup.
        attachSeenItemsListener()
    }

    private fun attachSeenItemsListener() {
        // Created per view, so a recreated view starts an empty set and reports items again.
        // Products are compared by equality, so two equal products count as one.
        val seenItems = mutableSetOf<DisplayItem.Product.Standard>()
        binding.menuRecyclerView.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewDetachedFromWindow(view: View) {
                }

                override fun onChildViewAttachedToWindow(view: View) {
                    // Children can be attached while their adapter position is not yet known;
                    // those children are skipped.
                    val position = binding.menuRecyclerView.getChildAdapterPosition(view)

                    if (position != RecyclerView.NO_POSITION) {
                        // Reads the item from the adapter's currentList at the child's position.
                        // Only product items produce an ItemViewed event, carrying the item id and
                        // that position.
                        when (val item = (binding.menuRecyclerView.adapter as LandingPageAdapter).currentList[position]) {
                            is LandingPageItem.ProductItem -> {
                                // Each item is tracked only once
                                if (!seenItems.contains(item.product)) {
                                    seenItems.add(item.product)
                                    viewModel.dispatchUiEvent(
                                        ItemViewed(
                                            item.product.itemId,
                                            position,
                                        ),
                                    )
                                }
                            }

                            else -> {
                                // Do nothing
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * Syncs the category bar with the items list while the user scrolls. It is attached only from
     * showItemsList.
     */
    private fun attachItemsScrollListener() {
        binding.menuRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Scrolls the category bar only when the visible category changes.
            private var lastCategory = ""
                set(value) {
                    if (field != value) {
                        field = value
                        scrollToCategory(value)
                    }
                }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Handles the pending reset set by the selectedCategoryId observer. Once the
                // programmatic scroll settles, the list scrolls back up by one toolbar height. The
                // flag is cleared right after the smooth scroll starts, so the idle state that
                // this smooth scroll produces later does not trigger another reset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollResetPending) {
                    binding.menuRecyclerView.smoothScrollBy(0, -binding.menuToolbar.height)
                    isScrollResetPending = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Lists without any category header, such as the grid, skip the category bar
                // updates entirely.
                if (landingPageItems.any { item -> item is LandingPageItem.CategoryHeader }) {
                    val layoutManager =
                        binding.menuRecyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition =
                        layoutManager.findFirstVisibleItemPosition()
                    // The bar's visibility depends on whether the first visible item is the header
                    // at position 0.
                    updateCategoryBarForHeader(firstVisibleItemPosition == 0)
                    // The position after the first visible one is used to look up the category, so
                    // a header that is scrolled almost off the top does not decide the selection.
                    // The lastCategory setter moves the bar only when the id changes.
                    lastCategory =
                        findCategoryIdAt(categoryPositions, firstVisibleItemPosition + 1, viewModel.displayMenuValue)
                    // Dispatched on every scroll callback with the FROM_ITEMS_LIST_SCROLL_LISTENER
                    // source. The selectedCategoryId observer ignores that source, so this never
                    // scrolls the list back.
                    viewModel.dispatchUiEvent(
                        SelectCategory(lastCategory, CategorySelectionSource.FROM_ITEMS_LIST_SCROLL_LISTENER),
                    )
                }
            }
        })
    }

    /**
     * Runs for every layout once any item is present. It switches between the search icon plus
     * service toggle near the top, and the inline search bar further down.
     */
    private fun attachToolbarScrollListener() {
        binding.menuRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (landingPageItems.isNotEmpty()) {
                    val layoutManager =
                        binding.menuRecyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    updateToolbarForHeader(firstVisibleItemPosition == 0)
                }
            }
        })
    }

    private fun observeViewModel() {
        // Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. A
        // new set is registered with each new view.
        viewModel.displayAnalyticsViewMenuData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { data ->
                menuEventTracker.trackViewMenu(data.trackingData)
                eventLogger.logEvent(viewMenuEvent(data.menuInfo))
                eventLogger.logEvent(viewMenuLocationEvent(data.location, postcodeConverter))
            }
        }
        viewModel.updateAllowSetEvent.observe(viewLifecycleOwner) { event ->
            if (event?.getContentIfNotHandled() != null) {
                // Calls the private coroutine-launching method below, not the injected field of
                // the same name.
                updateAllowSetForGridRestaurants()
            }
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { handleUiEvent(it) }
        }
        viewModel.displayMenuData.observe(viewLifecycleOwner) { displayMenu ->
            if (displayMenu != null) {
                // Assigned before bindMenu so that any callback triggered by binding can already
                // read restaurantId. The search menu item is enabled here, only once restaurantId
                // exists.
                restaurantId = displayMenu.restaurantId
                showSearchMenuItem()
                landingPageViewBinder.bindMenu(displayMenu, this)
            }
        }
        viewModel.productActionState.observe(viewLifecycleOwner) { event ->
            val itemId = when (val action = event.getContentIfNotHandled()) {
                is ProductAction.AddItem -> action.itemId
                is ProductAction.OpenItem -> action.itemId
                else -> null
            }
            if (itemId != null) {
                viewModel.dispatchUiEvent(ItemClicked(ItemActionsTrigger.FromProductAction(itemId)))
            }
        }
        viewModel.errorMessageData.observe(viewLifecycleOwner) { errors ->
            errors?.firstOrNull()?.let { error ->
                displayErrorDialogDelegate.show(error)
                viewModel.dispatchUiEvent(ErrorShown(error))
            }
        }
        // Observed with a no-op only to keep this LiveData active while the view exists; LiveData
        // does not compute or deliver values without an active observer.
        viewModel.menuFreeItemUiStateData.observe(viewLifecycleOwner, NoOpObserver())
        viewModel.displayBasketTrayData.observe(viewLifecycleOwner) { basketTray ->
            if (basketTray != null) {
                landingPageViewBinder.bindBasketTray(basketTray, this)
            }
        }
        // Selections from the category bar or other sources scroll the list to the category's
        // first item and mark a reset. Selections made by the items scroll listener are ignored,
        // which avoids a scroll feedback loop.
        viewModel.selectedCategoryId.observe(viewLifecycleOwner) { selectedCategory ->
            if (selectedCategory.source != CategorySelectionSource.FROM_ITEMS_LIST_SCROLL_LISTENER) {
                scrollRecyclerToPosition(findCategoryItemPosition(landingPageItems, selectedCategory.categoryId))
                isScrollResetPending = true
            }
        }
        // Delivers the value as is, without the getContentIfNotHandled step the other event
        // observers use. TempOfflineSnackBar is the only case handled.
        viewModel.persistedSnackBarEvent.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                when (event) {
                    is TempOfflineSnackBar -> showTempOfflineEvent(event)
                }
            }
        }
        // The first listener opens the sensitive info page. The second dispatches consent accepted
        // and then re-requests the item actions that were stored in the result bundle, if there
        // are any.
        sensitiveInformationConsentDialogUiDelegate.registerResultListeners(
            ConsentOrigin.MENU_LANDING,
            parentFragmentManager,
            this,
            { _, _ ->
                navigator.navigate(requireContext(), SensitiveInfoDestination)
            },
            { _, bundle ->
                viewModel.dispatchUiEvent(SensitiveInfoConsentAccepted)
                val itemActions = bundle.getParcelable<DisplayItemActions>("tag_sensitive_info_item_actions")
                if (itemActions != null) {
                    viewModel.dispatchUiEvent(ItemActionsRequested(itemActions))
                }
            },
        )
        // ShowMessage requires a non-null message and throws on null, while ShowOptionalMessage
        // accepts null and then shows nothing.
        viewModel.snackBarEvent.observe(viewLifecycleOwner) { event ->
            when (val snackBarEvent = event?.getContentIfNotHandled()) {
                is ShowRootSnackBar -> showRootSnackBar()
                is ItemRemoved -> showItemRemovedSnackBar(UndoItemRemoval(snackBarEvent.removedItem))
                is ShowMessage -> showSnackbarMessage(snackBarEvent.message!!)
                is ShowOptionalMessage -> showErrorSnackbar(snackBarEvent.message)
                else -> Unit
            }
        }
        // Unlike most observers here, this one reads the event without a null check before
        // getContentIfNotHandled.
        viewModel.groupOrderDestination.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { handleNavigationDestination(it) }
        }
        viewModel.preorderWarningDialog.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { preorderWarning ->
                preorderExperienceDialog.showWarning(parentFragmentManager, resources, preorderWarning)
            }
        }

        observeFragmentResults()
    }

    /**
     * All keys are registered on parentFragmentManager with this fragment as the lifecycle owner,
     * so results must be set on that same manager. Registering a key again replaces the earlier
     * listener for that key.
     */
    private fun observeFragmentResults() {
        professionalTraderDialog.registerResultListener(parentFragmentManager, this) { _, _ ->
            navigator.navigate(requireContext(), HelpArticleDestination(helpArticleIdConfiguration.get()))
        }

        parentFragmentManager.setFragmentResultListener("key_find_open_places", this) { _, _ ->
            viewModel.dispatchUiEvent(FindOpenPlacesSelected(true))
        }

        // Both the browse-menu and the cancel results also dispatch ProfessionalTraderDialogClosed
        // after their own event.
        parentFragmentManager.setFragmentResultListener("key_browse_menu", this) { _, _ ->
            viewModel.dispatchUiEvent(BrowseMenuSelected)
            viewModel.dispatchUiEvent(ProfessionalTraderDialogClosed)
        }

        parentFragmentManager.setFragmentResultListener("key_cancel", this) { _, _ ->
            viewModel.dispatchUiEvent(ProfessionalTraderCancelled)
            viewModel.dispatchUiEvent(ProfessionalTraderDialogClosed)
        }
    }

    /**
     * Launched in the view's lifecycle scope and re-run each time the fragment's lifecycle reaches
     * STARTED. The work is cancelled when the view is destroyed. Each event launches another such
     * coroutine.
     */
    private fun updateAllowSetForGridRestaurants() {
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                updateAllowSetForGridRestaurants.update()
            }
        }
    }

    private fun createLandingPageAdapter(): LandingPageAdapter {
        // The Callbacks are passed positionally. Several lambdas share the same shape, so
        // reordering them would misroute clicks without a compile error; keep this order in step
        // with the constructor. The variant string is picked, and the info email chosen, once when
        // the adapter is created. viewLifecycleOwner.lifecycleScope is passed so adapter
        // coroutines end with the view.
        val callbacks = LandingPageAdapter.Callbacks(
            { viewModel.dispatchUiEvent(GroupOrderBannerClicked) },
            { viewModel.dispatchUiEvent(RatingClicked) },
            { category ->
                viewModel.dispatchUiEvent(CategoryClicked(MenuNavigationRequest.FromCategory(category, 0)))
            },
            { showcaseItem, index, origin ->
                viewModel.dispatchUiEvent(
                    ShowcaseItemClicked(ItemActionsTrigger.FromShowcaseItem(showcaseItem, index, origin)),
                )
                // Showcase tracking runs after the click has been dispatched to the view model.
                trackShowcaseItemClick(showcaseItem, index, eventTracker)
            },
            { stampCardGeneralInfo -> goToStampCardMoreInfoScreen(stampCardGeneralInfo) },
            { args -> showStampCardHelpBottomSheet(args) },
            { dispatchOffersEvent() },
            { dispatchFeedbackEvent() },
            { dispatchUpdateEvent() },
            { openRestaurantInfo() },
            { viewModel.dispatchUiEvent(PharmacyLicenseClicked) },
            { viewModel.dispatchUiEvent(ReviewsClicked) },
            ::openShowcaseCategory,
            ::dispatchHelpEvent,
            { manager ->
                binding.appBarLayout.addOnOffsetChangedListener(
                    AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                        if (verticalOffset < 0) {
                            // AppBarLayout reports 0 when fully expanded and negative offsets
                            // while collapsing, so the manager is only told once the bar has
                            // moved. The next callback uses setOnScrollChangeListener, which
                            // replaces any earlier listener on the menu list.
                            manager.onParentContainerScroll()
                        }
                    },
                )
            },
            { manager ->
                binding.menuRecyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
                    manager.onParentContainerScroll()
                }
            },
            { item, index, origin ->
                viewModel.dispatchUiEvent(
                    ItemActionsRequested(ItemActionsTrigger.FromCarouselItem(item, index, origin)),
                )
            },
            { displayItem, _ ->
                viewModel.dispatchUiEvent(ItemClicked(ItemActionsTrigger.FromDisplayItem(displayItem)))
            },
            { viewModel.dispatchUiEvent(DeliveryInfoClicked) },
            { item, index ->
                viewModel.dispatchUiEvent(
                    ItemActionsRequested(ItemActionsTrigger.FromCarouselItem(item, index, MenuOriginTracking.DEFAULT)),
                )
            },
            { url -> launchInDefaultBrowser.launch(requireContext(), url) },
            { infoEmail -> sendInfoEmail(infoEmail) },
            { url ->
                launchInDefaultBrowser.launch(requireContext(), url)
            },
            { url -> launchInDefaultBrowser.launch(requireContext(), url) },
            calorieIntakeMessageResolver,
            headerBinder,
            showcaseContainerBinder,
            landingPageImageCategoryBinder,
            itemBinder,
            itemProductUiModelFactory,
            imageLoader,
            variantStringPicker.pick(),
            infoEmailTalleVik.get().takeIf { countryCode == CountryCode.DE },
            viewLifecycleOwner.lifecycleScope,
            resolveCategoryOffer,
            { carouselData -> viewModel.dispatchUiEvent(CarouselTracked(carouselData)) },
            ::shareText,
            productInBasketUiFactory,
            itemCategoryUiFactory,
            { viewModel.dispatchUiEvent(LegalInfoClicked) },
            { viewModel.dispatchUiEvent(AllergenInfoClicked) },
            imageProvider,
            logPharmacyLicense,
        )
        return LandingPageAdapter(callbacks).apply {
            // With PREVENT_WHEN_EMPTY, the RecyclerView restores its saved scroll position only
            // after the adapter has content, not against an empty list.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
    }

    /**
     * Taps in the bar dispatch the FROM_CATEGORY_NAVIGATION_BAR source, so the selectedCategoryId
     * observer scrolls the list to that category.
     */
    private fun createCategoriesBarAdapter(): CategoriesBarAdapter = CategoriesBarAdapter(categoryHorizontalBinder) { id ->
        viewModel.dispatchUiEvent(SelectCategory(id, CategorySelectionSource.FROM_CATEGORY_NAVIGATION_BAR))
    }

    /**
     * The delegate gets this fragment, the view model and the event logger, and shows its dialogs
     * through a MenuDialogs bound to the current context.
     */
    private fun createErrorDialogDelegate(): DisplayErrorDialogDelegate {
        val delegateSheetFactory = MenuDialogs(requireContext(), parentFragmentManager)
        return DisplayErrorDialogDelegate(delegateSheetFactory, this, viewModel, eventLogger)
    }

    private fun initErrorDialogDelegate() {
        displayErrorDialogDelegate = createErrorDialogDelegate()
    }

    /**
     * The search action starts hidden and disabled; the displayMenuData observer turns it on once
     * restaurantId is set. Clicks other than search return false, leaving them unhandled.
     */
    private fun setupToolbar() = binding.menuToolbar.apply {
        inflateMenu(R.menu.menu_landing_page)

        val searchItem = menu.findItem(R.id.menu_search)
        searchItem.icon = iconographyFormatFactory.create(
            PieR.drawable.ic_pie_functionality_search,
            IconographyFormatFactory.Size.MEDIUM,
            context.resolveColor(PieR.attr.jetColorInteractiveBrand),
            requireContext(),
        )
        searchItem.isVisible = false
        searchItem.isEnabled = false

        setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.menu_search) {
                viewModel.dispatchUiEvent(SearchClicked(MenuNavigationRequest.FromSearch(restaurantId)))
                eventLogger.logEvent(searchClickedEvent())
                true
            } else {
                false
            }
        }

        setNavigationOnClickListener { handleBackNavigation() }
    }

    /**
     * The service type comes from MenuActivity's launch state and is null when the host is another
     * activity. The intent is bound only when showMenu returns true.
     */
    private fun showMenuIfReady() {
        val shouldDispatchActionChain = viewModel.showMenu(restaurantSeoName, locationInfo, (activity as? MenuActivity)?.menuLaunchState?.serviceType)

        if (shouldDispatchActionChain) {
            landingPageViewBinder.bindIntent(requireActivity().intent, this)
        }
    }

    private fun setToolbarLabel() {
        // Set on each resume, so the accessibility label stays on the toolbar after returning to
        // this screen.
        val toolbarLabel = requireContext().getString(R.string.menu_screen_label)
        setAccessibilityScreenLabel(toolbarLabel, binding.menuToolbar.toAccessibilityTarget())
    }

    /**
     * Restores either the search bar or the service toggle from the saved flag. The title is
     * cleared first, so the toolbar never shows text in either state.
     */
    private fun refreshToolbar() {
        clearToolbarTitle()
        when {
            viewModel.isToolbarTitleShowing -> {
                showSearchBar()
                hideTordeVex()
            }

            else -> {
                hideSearchBar()
                showTordeVex()
            }
        }
    }

    private fun logResumeEvent() {
        // Adds a breadcrumb on each resume.
        crashLogger.log("onResume", "Global MenuLandingPageFragment")
    }

    private fun showSearchMenuItem() {
        binding.menuToolbar.menu.findItem(R.id.menu_search).apply {
            isVisible = true
            isEnabled = true
        }
    }

    private fun hideSearchMenuItem() {
        binding.menuToolbar.menu.findItem(R.id.menu_search).apply {
            isVisible = false
            isEnabled = false
        }
    }

    /**
     * Each call replaces the composition, wiring the click to the same search event and analytics
     * as the toolbar icon.
     */
    private fun showSearchBar() {
        binding.menuSearchBar.setContent {
            MenuSearchBar(
                onClick = {
                    viewModel.dispatchUiEvent(SearchClicked(MenuNavigationRequest.FromSearch(restaurantId)))
                    eventLogger.logEvent(searchClickedEvent())
                },
            )
        }
        binding.menuSearchBar.show()
    }

    private fun hideSearchBar() {
        binding.menuSearchBar.hide()
    }

    private fun hideTordeVex() {
        binding.tordeVexCompose.hide()
    }

    private fun showTordeVex() {
        // Hiding is unconditional, but showing also needs the view model to allow the delivery
        // type toggle.
        if (viewModel.canShowDeliveryTypeToggle()) {
            binding.tordeVexCompose.show()
        }
    }

    /**
     * Animations are given in enter, exit, popEnter, popExit order. From a reorder deep link the
     * basket appears without sliding in, but still slides out on back. Every full-screen replace
     * in this class uses the back stack name root_fragment.
     */
    private fun openBasket(isDeepLinkingFromReorder: Boolean = false) {
        val basketFragment = BasketFragment.newInstance(isDeepLinkingFromReorder)
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                if (isDeepLinkingFromReorder) R.anim.no_anim else AnimationsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                AnimationsR.anim.slide_out_right,
            )
            .replace(
                R.id.menu_container,
                basketFragment,
            )
            .addToBackStack("root_fragment")
            .commit()
    }

    private fun openSearchFragment(restaurantId: String, showGridLayout: Boolean) {
        // Fades in and out, unlike the sliding screens. It is tagged so it can be found by tag
        // later.
        val searchFragment = MenuSearchFragment.newInstance(restaurantId, showGridLayout)
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.fade_out)
            .replace(
                R.id.menu_container,
                searchFragment,
                "MenuSearchFragment",
            )
            .addToBackStack("root_fragment")
            .commit()
    }

    private fun openCategoryFragment(menuCategoryFragment: MenuCategoryFragment) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                AnimationsR.anim.slide_out_right,
            )
            .replace(
                R.id.menu_container,
                menuCategoryFragment,
            )
            .addToBackStack("root_fragment")
            .commit()
    }

    private fun openDroneNeedToKnow() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                AnimationsR.anim.slide_out_right,
            )
            .replace(
                R.id.menu_container,
                DroneNeedToKnowFragment(),
            )
            .addToBackStack("root_fragment")
            .commit()
    }

    private fun showDroneSheet() {
        WhyChooseDroneBottomSheetFragment().show(childFragmentManager, "WHY_CHOOSE_DRONE")
    }

    private fun openAlcoholLicense() {
        val alcoholLicenseFragment = MenuAlcoholLicenseFragment.newInstance()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                AnimationsR.anim.slide_out_right,
            )
            .replace(
                R.id.menu_container,
                alcoholLicenseFragment,
            )
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Uses add instead of replace, so the landing page stays underneath. It goes on an unnamed
     * back stack entry with its own animations and tag.
     */
    private fun openTopUpDetails(event: OpenTopUpDetails) {
        val topUpDetailsFragment = MenuTopUpDetailsFragment.newInstance(event.topUpDetails)
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.age_verification_open_enter, R.anim.age_verification_close_exit)
            .add(R.id.menu_container, topUpDetailsFragment, "AGE_VERIFICATION_TAG")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Shows the partner info for the given name through the injected preorder dialog.
     */
    private fun openPreorderDialog(partnerName: String) {
        preorderExperienceDialog.show(
            parentFragmentManager,
            resources,
            partnerName,
        )
    }

    private fun openRestaurantInfo() {
        navigator.navigate(
            requireActivity(),
            RestaurantInfoDestination(restaurantSeoName, restaurantId),
        )
    }

    /**
     * At the task root, the view model is asked to navigate back to the root; otherwise the
     * activity simply finishes.
     */
    private fun handleBackNavigation() {
        requireActivity().apply {
            if (isTaskRoot) {
                viewModel.dispatchUiEvent(NavigateBackToRoot)
            } else {
                finish()
            }
        }
    }

    /**
     * Each of these sheet helpers logs its analytics event first and then shows the sheet through
     * a fresh MenuDialogs.
     */
    private fun openItemActionsSheet(itemActions: DisplayItemActions) {
        eventLogger.logEvent(itemActionsEvent())
        MenuDialogs(requireContext(), parentFragmentManager).showItemActions(itemActions)
    }

    private fun openItemActions(itemActions: DisplayItemActions, fromTime: String) {
        eventLogger.logEvent(preorderItemActionsEvent())
        MenuDialogs(requireContext(), parentFragmentManager).showPreorderItemActions(
            itemActions,
            fromTime,
        )
    }

    private fun openCollectionSheet(
        itemActions: DisplayItemActions,
        schedule: Schedule,
        isCollectionOnly: Boolean,
        isOpenForCollectionPreorder: Boolean,
        serviceType: ServiceType,
    ) {
        eventLogger.logEvent(collectionItemActionsEvent())
        MenuDialogs(requireContext(), parentFragmentManager).showCollectionItemActions(
            itemActions,
            schedule,
            isCollectionOnly,
            isOpenForCollectionPreorder,
            serviceType,
        )
    }

    private fun openDeliveryFees(displayDeliveryFees: DisplayDeliveryFees) {
        eventLogger.logEvent(deliveryFeesEvent())
        MenuDialogs(requireContext(), parentFragmentManager).showDeliveryFees(
            displayDeliveryFees,
            moneyFormatter,
        )
    }

    private fun showClosedInfo() {
        eventLogger.logEvent(closedInfoEvent())
        MenuDialogs(requireContext(), parentFragmentManager).showClosedInfo()
    }

    private fun showDeliveryFeeInfo(deliveryFees: DisplayDeliveryFees) {
        DeliveryFeeInfoBottomSheetFragment.newInstance(
            deliveryFees,
        ).show(parentFragmentManager, "TAG_DELIVERY_FEE_INFO")
    }

    /**
     * Skips showing if a sheet with this tag already exists, so repeated events do not stack
     * sheets.
     */
    private fun showFeesAndCharges(
        displayDeliveryInfo: DisplayDeliveryInfo,
        hasDeliveryMode: Boolean,
        hasCollectionServiceFee: Boolean,
        hasDeliveryServiceFee: Boolean,
    ) {
        val deliveryInfoFragmentExists =
            parentFragmentManager.findFragmentByTag("TAG_FEES_AND_CHARGES") != null
        if (!deliveryInfoFragmentExists) {
            FeesAndChargesBottomSheetFragment.newInstance(
                displayDeliveryInfo,
                hasDeliveryMode,
                hasCollectionServiceFee,
                hasDeliveryServiceFee,
            ).show(parentFragmentManager, "TAG_FEES_AND_CHARGES")
        }
    }

    /**
     * Opens the group order screen once; if a fragment tagged tag_group_order exists, the call
     * does nothing. It is added over the menu and pushed on a back stack entry of the same name.
     */
    private fun openValviVanSheet(params: ValviVanParams) {
        val group = parentFragmentManager.findFragmentByTag("tag_group_order")
        if (group == null) {
            val valviVanFragment = ValviVanFragment.newInstanceWithParams(params.groupOrderId, params)
            parentFragmentManager
                .beginTransaction()
                .add(R.id.menu_container, valviVanFragment, "tag_group_order")
                .addToBackStack("tag_group_order")
                .commit()
        }
    }

    private fun openItemSelector(event: OpenItemSelector) {
        // Only one bottom sheet with this tag can be open; further requests are dropped while it
        // exists.
        if (parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) {
            ItemSelector.newInstance(
                event.isComplexItem,
                event.offerBogof,
                event.offerBogohp,
                event.basketActionOriginTracking,
                event.restaurantAllergenUrl,
                event.restaurantPhoneNumber,
                event.restaurantSeoName,
                event.isProductDetailsItem,
                event.isInvisibleToolbarWorkaroundEnabled,
            ).show(parentFragmentManager, "BOTTOM_SHEET_TAG")
        }
    }

    /**
     * Sets the search input on the destination registered in onAttach, then navigates. The chosen
     * address returns through that registration's callback.
     */
    private fun openAddressAutoComplete(event: OpenAddressSearch) {
        navigator.navigate(
            requireActivity(),
            addressAutoCompleteDestinationForResult.apply {
                setInput(
                    AddressSearchInput(
                        AddressSearchInput.Args(
                            EventValue.Screen.Name.MENU_LANDING,
                            mode = event.mode,
                        ),
                    ),
                )
            },
        )
    }

    private fun openMap(mapUrl: String) {
        val deeplinkDelegate = MenuDialogs(requireContext(), parentFragmentManager)
        deeplinkDelegate.showMap(mapUrl)
    }

    /**
     * Opens the map on an area built from the coordinates and the area id.
     */
    private fun openLocationMap(areaId: String, latitude: Double, longitude: Double) {
        navigator.navigate(
            requireActivity(),
            MapDestination(
                MapDestination.Location.Area(
                    latitude,
                    longitude,
                    areaId,
                ),
            ),
        )
    }

    private fun openRestaurantList() {
        navigator.navigate(requireActivity(), RestaurantListDestination())
    }

    private fun openProductDetails(event: OpenProductDetails) {
        navigator.navigate(
            requireActivity(),
            ProductDetailsDestination(event.productId, isFromMenu = true),
        )
    }

    private fun openAllCategories(displayViewAllEvent: ShowAllCategories) {
        val allCategoriesBottomSheetFragment =
            parentFragmentManager.findFragmentByTag("TAG_ALL_CATEGORIES")
        // Shows the all-categories sheet only if it is not already open.
        if (allCategoriesBottomSheetFragment == null) {
            AllCategoriesBottomSheetFragment.newInstance(
                displayViewAllEvent.displayCategories,
            ).show(parentFragmentManager, "TAG_ALL_CATEGORIES")
        }
    }

    private fun openRestaurantFromEvent(event: OpenRestaurant) {
        openRestaurantDetails(event.restaurantSeoName)
    }

    /**
     * Opens the menu screen of another restaurant by its SEO name.
     */
    private fun openRestaurantDetails(restaurantSeoName: String) {
        navigator.navigate(requireContext(), MenuDestination(restaurantSeoName))
    }

    /**
     * Builds the offer screen from the promotion's fields, with the final flag fixed to false.
     */
    private fun openPromotionSheet(data: DisplayPromotion) {
        navigator.navigate(
            requireActivity(),
            OfferDestination(
                data.restaurantName,
                data.promotionName,
                data.offerId,
                data.minimumOrderValue,
                false,
            ),
        )
    }

    private fun openValviVan(event: StartGroupOrder) {
        // The final argument is fixed to false for a group order started from this screen.
        val valviVanArgs = ValviVanArgs(
            event.restaurantSeoName,
            event.restaurantName,
            event.groupOrderName,
            event.serviceType,
            false,
        )

        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                AnimationsR.anim.slide_out_right,
            )
            .replace(R.id.menu_container, ValviVanFragment.newInstance(valviVanArgs))
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Opens group order details by id, replacing the landing page on the shared back stack.
     */
    private fun openValviVanAll(displayEvent: OpenGroupOrderDetails) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                AnimationsR.anim.slide_out_right,
            )
            .replace(R.id.menu_container, ValviVanFragment.newInstanceWithDetails(displayEvent.groupOrderId))
            .addToBackStack("root_fragment")
            .commit()
    }

    private fun openShowcaseCategory(
        menuShowcaseCategory: MenuShowcaseCategory,
        menuOriginTracking: MenuOriginTracking,
        snowplowCarouselTrackingData: SnowplowCarouselTrackingData,
    ) {
        // The carousel tracking event is dispatched before the click event.
        viewModel.dispatchUiEvent(CarouselTracked(snowplowCarouselTrackingData))
        viewModel.dispatchUiEvent(
            ShowcaseCategoryClicked(
                MenuNavigationRequest.FromShowcase(menuShowcaseCategory, menuOriginTracking),
            ),
        )
    }

    private fun shareText(text: String) {
        // Opens the system chooser for plain text, so the user picks the app to share with.
        val intent = ShareCompat.IntentBuilder(requireContext())
            .setType("text/plain")
            .setText(text)
            .createChooserIntent()
        startActivity(intent)
    }

    private fun sendInfoEmail(infoEmail: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$infoEmail")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(infoEmail))
        }

        // If no app can handle mailto, nothing happens and no error is shown.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            requireContext().startActivity(intent)
        }
    }

    /**
     * Looks up the category's position in the bar, selects it, and smooth-scrolls the bar to it.
     */
    private fun scrollToCategory(categoryId: String) {
        val categoryPosition =
            findCategoryBarPosition(viewModel.displayMenuValue, categoryId)
        categoriesBarAdapter.selectPosition(categoryPosition)
        scrollCategoryBar(categoryPosition)
    }

    private fun scrollCategoryBar(position: Int) {
        // The bar uses 50f as the scroller's third argument, while the main list uses 30f.
        val scroller = createSmoothScroller(
            position,
            binding.root.context,
            50f,
        )
        binding.categoryBar.categoriesRecyclerView.layoutManager?.startSmoothScroll(scroller)
    }

    /**
     * jumpCloseTo decides from the first visible position and the target whether to call its
     * lambda, which jumps instantly with scrollToPosition. The smooth scroller then finishes the
     * move to the target, so long distances do not animate through every row.
     */
    private fun scrollRecyclerToPosition(position: Int) {
        val firstVisibleItemPosition =
            (binding.menuRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        jumpCloseTo(firstVisibleItemPosition, position) {
            binding.menuRecyclerView.scrollToPosition(it)
        }

        val scroller = createSmoothScroller(
            position,
            binding.root.context,
            30f,
        )
        binding.menuRecyclerView.layoutManager?.startSmoothScroll(scroller)
    }

    /**
     * The help sheet is the same stamp card sheet with an extra footer composable built from the
     * help data.
     */
    private fun showStampCardHelpBottomSheet(helpSheetData: StampCardInfo) {
        composeBottomSheet { state, modifier ->
            StampCardInfoBottomSheet(
                state,
                createStampCardInfoUiState(moneyFormatter, helpSheetData.content),
                onStampCardSheetDismissed,
                openStampCardTerms,
                modifier,
                { StampCardHelpFooter(helpSheetData, this@MenuLandingPageFragment) },
            )
            StampCardSheetTracking(stampCardWidgetAnalytics)
        }
    }

    private fun setTordeVex() {
        // The toggle recomposes on every tordeVex change. A null value before the first
        // emission renders nothing, as Hidden does.
        binding.tordeVexCompose.setContent {
            // tordeVex.value is read again inside the Shown branch with as?, because a State value
            // read through a property getter cannot be smart-cast.
            val tordeVex = viewModel.tordeVex.observeAsState()
            when (tordeVex.value) {
                is ServiceTypeToggleState.Shown -> {
                    (tordeVex.value as? ServiceTypeToggleState.Shown)?.let { shownState ->
                        ServiceTypeToggle(
                            shownState.options,
                            onServiceTypeSelected = { type ->
                                shownState.onServiceTypeSelected(type, ToggleOrigin.Menu)
                            },
                        )
                    }
                }

                ServiceTypeToggleState.Loading -> ShimmerLoading {}

                ServiceTypeToggleState.Hidden, null -> Unit
            }
        }
    }

    /**
     * A null message shows nothing. The snackbar is anchored above the basket tray.
     */
    private fun showErrorSnackbar(message: TextResource?) =
        message?.let {
            Snackbar.make(
                binding.root,
                it.resolve(resources),
                Snackbar.LENGTH_SHORT,
            ).apply {
                setAnchorView(binding.basketTrayContainer)
            }.showAccessibly()
        }

    private fun showTempOfflineEvent(tempOfflineEvent: TempOfflineSnackBar) {
        // Shown only when the event asks for it. The snackbar stays until OK is tapped, which
        // dispatches TempOfflineAcknowledged. It is attached to menuContent rather than the root.
        if (tempOfflineEvent.display) {
            Snackbar.make(
                binding.menuContent,
                tempOfflineEvent.offlineText.resolve(resources),
                Snackbar.LENGTH_INDEFINITE,
            ).apply {
                setAction(R.string.ok) {
                    viewModel.dispatchUiEvent(TempOfflineAcknowledged)
                }
                setAnchorView(binding.basketTrayContainer)
            }.showAccessibly()
        }
    }

    /**
     * Undo dispatches the UndoItemRemoval event built by the snackBarEvent observer.
     */
    private fun showItemRemovedSnackBar(uiEvent: UndoEvent) {
        Snackbar.make(
            binding.root,
            R.string.item_removed,
            Snackbar.LENGTH_LONG,
        ).apply {
            setAction(R.string.undo) {
                viewModel.dispatchUiEvent(uiEvent)
            }
            setAnchorView(binding.basketTrayContainer)
        }.showAccessibly()
    }

    private fun showSnackbarMessage(message: TextResource) {
        Snackbar.make(
            binding.root,
            message.resolve(resources),
            Snackbar.LENGTH_SHORT,
        ).apply {
            setAnchorView(binding.basketTrayContainer)
        }.showAccessibly()
    }

    private fun showRootSnackBar() {
        showRootSnackbar(
            binding.root,
            binding.basketTrayContainer,
        )
    }

    /**
     * The second argument is fixed to true for sheets opened from this screen.
     */
    private fun showServiceFeeInfo(title: String) {
        ServiceFeeInfoBottomSheetFragment.newInstance(
            title,
            true,
        ).show(parentFragmentManager, "TAG_SERVICE_FEE_INFO")
    }

    /**
     * The locale tag comes from the injected country code, not from the device locale.
     */
    private fun showProfessionalTraderDialog() {
        professionalTraderDialog.show(
            resources = resources,
            fragmentManager = parentFragmentManager,
            localeTag = countryCode.toLocaleInfo().languageTag,
        )
    }

    /**
     * With touch exploration on, the bar is always shown and the view model's flag is left
     * unchanged. Near the header, the bar appears once the scroll offset passes the absolute
     * difference between the header height and twice the toolbar height. For example, with a 900
     * px header and a 150 px toolbar the limit is 600, so an offset of 700 shows the bar.
     */
    private fun updateCategoryBarForHeader(isOnHeader: Boolean) {
        val accessibilityManager =
            requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        if (accessibilityManager.isTouchExplorationEnabled) {
            showCategoryBar()
            return
        }

        if (isOnHeader) {
            val totalHeight =
                abs(binding.menuRecyclerView.getChildAt(0).height - binding.menuToolbar.height * 2)
            if (binding.menuRecyclerView.computeVerticalScrollOffset() > totalHeight) {
                showCategoryBar()
                viewModel.setCategoryBarShowing(true)
            } else {
                hideCategoryBar()
                viewModel.setCategoryBarShowing(false)
            }
        } else {
            showCategoryBar()
            viewModel.setCategoryBarShowing(true)
        }
    }

    /**
     * With the header visible and a scroll offset of 600 px or less, the toolbar shows the search
     * icon and the service toggle. Past 600 px, or once the header has left the screen, it shows
     * the inline search bar instead. The choice is saved in the view model so that onResume can
     * restore it.
     */
    private fun updateToolbarForHeader(isOnHeader: Boolean) {
        if (isOnHeader) {
            clearToolbarTitle()
            if (binding.menuRecyclerView.computeVerticalScrollOffset() > 600) {
                hideTordeVex()
                hideSearchMenuItem()
                showSearchBar()
                viewModel.isToolbarTitleShowing = true
            } else {
                showSearchMenuItem()
                showTordeVex()
                hideSearchBar()
                viewModel.isToolbarTitleShowing = false
            }
        } else {
            hideTordeVex()
            showSearchBar()
            hideSearchMenuItem()
            viewModel.isToolbarTitleShowing = true
        }
    }

    private fun clearToolbarTitle() = binding.menuToolbar.setTitle("")

    /**
     * Does nothing when the bar is already gone or a transition is running. Delayed transition
     * must begin before hide() so the visibility change is animated as a 300 ms upward slide.
     */
    private fun hideCategoryBar() {
        if (binding.categoryBar.categoryBarLayout.visibility != View.GONE && !isCategoryBarTransitioning) {
            // Slide transition for the category bar; a new one is not started
            // while another is still running.
            val transitionLengthInMillis = 300L

            val categoryBarTransition = Slide(Gravity.TOP).apply {
                addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {
                        setCategoryBarTransitioning(true)
                        crashLogger.log("MenuLandingPageFragment::hideCategoryBar", "Transition Started")
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        setCategoryBarTransitioning(false)
                        crashLogger.log("MenuLandingPageFragment::hideCategoryBar", "Transition Finished")
                    }

                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                })
                duration = transitionLengthInMillis
                addTarget(binding.categoryBar.categoryBarLayout)
            }

            TransitionManager.beginDelayedTransition(binding.categoryBar.categoryBarLayout, categoryBarTransition)
            binding.categoryBar.categoryBarLayout.hide()
        }
    }

    /**
     * Mirror of hideCategoryBar: it animates the bar back in only when it is not already visible
     * and no transition is running.
     */
    private fun showCategoryBar() {
        if (binding.categoryBar.categoryBarLayout.visibility != View.VISIBLE && !isCategoryBarTransitioning) {
            // Slide transition for the category bar; a new one is not started
            // while another is still running.
            val transitionLengthInMillis = 300L

            val categoryBarTransition = Slide(Gravity.TOP).apply {
                addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {
                        setCategoryBarTransitioning(true)
                        crashLogger.log("MenuLandingPageFragment::showCategoryBar", "Transition Started")
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        setCategoryBarTransitioning(false)
                        crashLogger.log("MenuLandingPageFragment::showCategoryBar", "Transition Finished")
                    }

                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                })
                duration = transitionLengthInMillis
                addTarget(binding.categoryBar.categoryBarLayout)
            }

            TransitionManager.beginDelayedTransition(binding.categoryBar.categoryBarLayout, categoryBarTransition)
            binding.categoryBar.categoryBarLayout.show()
        }
    }

    private fun setCategoryBarTransitioning(isTransitioning: Boolean) {
        isCategoryBarTransitioning = isTransitioning
    }

    /**
     * Adds restaurantId to the search term before forwarding it.
     */
    private fun dispatchSearchEvent(searchEvent: SearchTermEntered) {
        viewModel.dispatchUiEvent(
            SubmitSearchTerm(
                searchEvent.searchTerm,
                restaurantId,
            ),
        )
    }

    private fun dispatchCategoryOffer(offerEvent: CategoryOfferSelected) {
        viewModel.dispatchUiEvent(
            SelectCategoryOffer(
                restaurantId,
                offerEvent.offerId,
            ),
        )
    }

    /**
     * Unpacks the showcase item into the basket event, along with the chosen quantity and the
     * origin.
     */
    private fun addShowcaseItem(event: AddShowcaseItem) {
        val showcaseItem = event.showcaseItem
        viewModel.dispatchUiEvent(
            AddShowcaseItemToBasket(
                showcaseItem.itemId,
                showcaseItem.itemName,
                showcaseItem.price,
                showcaseItem.categoryId,
                event.quantity,
                event.origin,
            ),
        )
    }

    /**
     * These dispatch helpers exist so the adapter callbacks can pass them as plain lambdas or
     * method references.
     */
    private fun dispatchOffersEvent() {
        viewModel.dispatchUiEvent(OffersClicked)
    }

    private fun dispatchHelpEvent() {
        viewModel.dispatchUiEvent(HelpClicked)
    }

    private fun dispatchFeedbackEvent() {
        viewModel.dispatchUiEvent(FeedbackClicked)
    }

    private fun dispatchUpdateEvent() {
        viewModel.dispatchUiEvent(StampCardUpdateRequested)
    }

    /**
     * Both create and join open the same group order sheet with their params; any other
     * destination is ignored.
     */
    private fun handleNavigationDestination(destination: GroupOrderDestination) {
        when (destination) {
            is GroupOrderDestination.Create -> openValviVanSheet(destination.params)
            is GroupOrderDestination.Join -> openValviVanSheet(destination.params)
            else -> Unit
        }
    }

    /**
     * Central router for navigation events from the view model. Most cases open a screen or a
     * sheet. ForwardUiEvent and ForwardMenuEvent send their wrapped event back into the view
     * model. OpenSearch throws if its restaurantId is null.
     */
    private fun handleUiEvent(event: NavigationEvent) {
        when (event) {
            is OpenPromotion -> openPromotionSheet(event.promotion)
            is ShowDeliveryFeeInfo -> showDeliveryFeeInfo(event.deliveryFees)
            is ShowServiceFeeInfo -> showServiceFeeInfo(event.legalText)
            is ShowDeliveryFees -> openDeliveryFees(event.deliveryFees)
            is ShowClosedInfo -> showClosedInfo()
            is ShowPartnerInfo -> openPreorderDialog(event.partnerName)
            is ShowItemActions -> openItemActionsSheet(event.itemActions)
            is ShowPreorderItemActions -> openItemActions(event.itemActions, event.fromTime)
            is ShowCollectionItemActions -> openCollectionSheet(
                event.itemActions,
                event.schedule,
                event.isCollectionOnly,
                event.isOpenForCollectionPreorder,
                event.serviceType,
            )

            is OpenCategory -> openCategoryFragment(
                MenuCategoryFragment.newInstance(
                    event.category.id,
                    "",
                    event.category.name.resolve(resources),
                    event.category.itemIds,
                    event.category.hasBogof,
                    event.category.hasBogohp,
                    event.category.offerMessage,
                    viewModel.displayMenuValue?.restaurantPhoneNumber.orEmpty(),
                    restaurantId,
                    viewModel.displayMenuValue?.allergenUrl.orEmpty(),
                    viewModel.displayMenuValue?.isProductGrid == true,
                    0,
                ),
            )

            is OpenShowcaseCategory -> {
                // Tracking for the opened showcase is dispatched before the highlights screen is
                // pushed.
                viewModel.dispatchUiEvent(ShowcaseCategoryOpened(event.trackingData))
                openCategoryFragment(
                    MenuCategoryFragment.newHighlightsInstance(
                        event.categoryName,
                        viewModel.displayMenuValue?.restaurantPhoneNumber.orEmpty(),
                        restaurantId,
                        viewModel.displayMenuValue?.allergenUrl.orEmpty(),
                        viewModel.displayMenuValue?.isProductGrid == true,
                        event.origin,
                    ),
                )
            }

            is OpenAreaMap -> openLocationMap(event.areaId, event.latitude, event.longitude)
            is OpenRestaurantList -> openRestaurantList()
            is OpenSearch -> openSearchFragment(event.restaurantId!!, event.showGridLayout)
            is OpenAlcoholLicense -> openAlcoholLicense()
            is OpenItemSelector -> openItemSelector(event)
            is ShowMenuSheet -> handleMenuSheetEvent(
                lifecycleScope,
                parentFragmentManager,
                viewModel,
                event,
                menuLogger,
            )

            is OpenAddressSearch -> openAddressAutoComplete(event)
            is ShowAllCategories -> openAllCategories(event)
            is SearchTermEntered -> dispatchSearchEvent(event)
            is CategoryOfferSelected -> dispatchCategoryOffer(event)
            is AddShowcaseItem -> addShowcaseItem(event)
            is StartGroupOrder -> openValviVan(event)
            is OpenGroupOrderDetails -> openValviVanAll(event)
            is ShowFeesAndCharges -> showFeesAndCharges(
                event.deliveryInfo,
                event.hasDeliveryMode,
                event.hasCollectionServiceFee,
                event.hasDeliveryServiceFee,
            )

            is OpenProductDetails -> openProductDetails(event)
            is ShowSensitiveInfoConsent -> sensitiveInformationConsentDialogUiDelegate.show(
                origin = ConsentOrigin.MENU_LANDING,
                fragmentManager = parentFragmentManager,
                resources = resources,
                itemActions = event.itemActions,
            )

            // Matched without is, so this case compares against the singleton value.
            ShowProfessionalTraderDialog -> showProfessionalTraderDialog()
            is OpenTopUpDetails -> openTopUpDetails(event)
            is OpenRestaurant -> openRestaurantFromEvent(event)
            is ShowWhyChooseDrone -> showDroneSheet()
            is OpenDroneNeedToKnow -> openDroneNeedToKnow()
            is ForwardUiEvent -> viewModel.dispatchUiEvent(event.uiEvent)
            is ForwardMenuEvent -> viewModel.dispatchUiEvent(event.uiEvent)
            is OpenMap -> openMap(event.mapUrl)
            // The remaining navigation events need no action here.
            else -> Unit
        }
    }

    /**
     * Argument keys shared by newInstance and onViewCreated.
     */
    companion object {
        private const val EXTRA_RESTAURANT_SEO_NAME = "restaurantSeoName"
        private const val ARGS_LOCATION_INFO = "ARGS_LOCATION_INFO"
        /**
         * Written by newInstance but not read in this class.
         */
        private const val ARGS_PRODUCT_ACTION = "ARGS_PRODUCT_ACTION"

        /**
         * The only builder that fills all arguments onViewCreated needs. The location info in
         * particular must be present, or onViewCreated throws.
         */
        fun newInstance(
            restaurantSeoName: String,
            locationInfo: LocationInfo,
            fromDeepLink: Boolean,
            productAction: ProductAction,
        ) = MenuLandingPageFragment().also { fragment ->
            fragment.arguments = Bundle().apply {
                putString(EXTRA_RESTAURANT_SEO_NAME, restaurantSeoName)
                putParcelable(ARGS_LOCATION_INFO, locationInfo)
                // This key is a literal rather than one of the constants above, so any code that
                // reads it must use the same string.
                putBoolean("Dispatcher.DeepLink", fromDeepLink)
                putParcelable(ARGS_PRODUCT_ACTION, productAction)
            }
        }
    }
}
