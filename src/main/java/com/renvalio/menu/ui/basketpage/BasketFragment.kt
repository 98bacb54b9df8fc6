/*
 * Hosts the basket screen as a Compose view and turns the shared menu view model's LiveData
 * streams into Android actions: navigation, bottom sheets, fragment transactions, error dialogs,
 * analytics and haptics. Lifecycle callbacks register the result handler in onAttach, the
 * back-press callback in onCreate, and all observers in onViewCreated against the view lifecycle,
 * so they stop when the view is destroyed. A service-type switch reported by the view model sets
 * two flags. One changes what back does. The other allows a single haptic pulse on the next basket
 * sync result. Most UI actions go back to the view model as dispatched UI events and are not
 * handled here.
 */
package com.renvalio.menu.ui.basketpage

import addressautocomplete.AddressAutoCompleteDestination
import areaselection.AreaSelectionDestination
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import basketdialogs.DismissEventHandler
import basketdialogs.DisplayErrorDialogDelegate
import app.basket.event.AddressAutoCompleteResult
import app.basket.event.CityPickerOpened
import app.basket.event.ContactUs
import app.basket.event.ErrorMessageShown
import app.basket.event.JetPlusInfoClicked
import app.basket.event.OpenBasketInfo
import app.basket.event.OpenCityPicker
import app.basket.event.OpenHelp
import app.basket.event.OutOfServiceArea
import app.basket.event.PopToRoot
import app.basket.event.ResolveServiceType
import app.basket.event.ShowAddressAutoComplete
import app.basket.event.ShowAgeVerification
import app.basket.event.ShowAreaSelection
import app.basket.event.ShowBasketNotes
import app.basket.event.ShowBrandedItems
import app.basket.event.ShowCrossSell
import app.basket.event.ShowDroneSafetyChecks
import app.basket.event.ShowItemSelector
import app.basket.event.ShowJetPlusSheet
import app.basket.event.ShowSubstitutions
import basketinfo.BasketInfoDestination
import basketsync.BasketProgressViewBinder
import basketsync.BasketSyncFeedbackListener
import baskettracking.BasketEventsTracker
import citypicker.CityPickerDestination
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.imageprovider.DishImageProvider as ImageProvider
import com.renvalio.menu.ui.BasketJetPlusBottomSheetFragment
import com.renvalio.menu.ui.DroneSafetyChecksFragment
import com.renvalio.menu.ui.ItemSelector
import com.renvalio.menu.ui.MenuAgeVerificationFragment
import com.renvalio.menu.ui.basketpage.baskenotes.BasketNotesBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basket.composable.BasketNavHost
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketsubstitutions.BasketSubstitutionsBottomSheetFragment
import com.renvalio.menu.ui.basketpage.brandedexperience.BrandedItemsBottomSheetFragment
import com.renvalio.menu.viewmodel.MenuViewModel
import config.AppConfig
import contactus.ContactUsDestination
import logging.CrashLogger
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogNavigator
import basketfees.BasketFeeClickListeners as FeeClickListeners
import fees.BasketFeeClickListenersFactory as FeeClickListenersFactory
import haptics.HapticFeedback
import javax.inject.Inject
import app.membership.state.MembershipState as JetPlusStatus
import keyboard.KeyboardHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.renvalio.menu.model.SubstitutionPreference
import menuevents.MenuEvents
import menuservice.MenuLogger
import menuresources.R
import navigation.Navigator
import navigationresult.DestinationForResult
import navigationresult.DestinationResults
import servicearea.OutOfServiceAreaHandler
import tracking.TrackingHelper
import transitions.R as TransitionsR
import uievents.OnUIEventHandler
import vibration.VibrationType

/**
 * Besides being a fragment, it implements the sync feedback callbacks and the dismiss listener
 * that the basket progress binder and DismissEventHandler call back into, because this instance is
 * passed to both.
 */
@AndroidEntryPoint
class BasketFragment : Hilt_BasketFragment(), BasketSyncFeedbackListener,
    DismissEventHandler.Listener {
    /**
     * Scoped to the activity, so the menu screens and this basket share one MenuViewModel instance
     * and its state.
     */
    private val basketViewModel by activityViewModels<MenuViewModel>()
    @Inject lateinit var basketProgressViewBinder: BasketProgressViewBinder
    @Inject lateinit var eventLogger: EventLogger
    @Inject lateinit var crashLogger: CrashLogger
    @Inject lateinit var carouselEventTracker: EventTracker
    @Inject lateinit var appConfig: AppConfig
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var menuLogger: MenuLogger
    @Inject lateinit var trackingHelper: TrackingHelper
    @Inject lateinit var basketEventsTracker: BasketEventsTracker
    @Inject lateinit var imageProvider: ImageProvider
    @Inject lateinit var basketFeeClickListenersFactory: FeeClickListenersFactory
    @Inject lateinit var serviceFeeLegalFeature: ServiceFeeLegalFeature
    /**
     * Assigned in onViewCreated before observeViewModel runs, because the error observer calls it.
     */
    private lateinit var displayErrorDialogDelegate: DisplayErrorDialogDelegate
    /**
     * Assigned in onAttach; showAddressAutoComplete sets a new destination on this same registered
     * object each time.
     */
    private lateinit var addressAutoCompleteDestinationForResult: DestinationForResult
    /**
     * Set by the view model's service-type-switched event and kept across state saves; while true,
     * back pops to the root entry.
     */
    private var wasServiceTypeSwitched = false
    /**
     * Armed together with wasServiceTypeSwitched and cleared by the first sync feedback callback,
     * so each switch gives at most one vibration.
     */
    private var pendingSyncFeedback = false
    /**
     * Lazy so that parentFragmentManager is only read on first use, from composition, when the
     * fragment is already attached.
     */
    private val serviceFeeLegalDelegate: FeeClickListeners by lazy {
        basketFeeClickListenersFactory.create(
            fragmentManager = parentFragmentManager,
            serviceFeeFeature = serviceFeeLegalFeature,
        )
    }
    private var menuTitle: String = ""
    private var menuSubtitle: String = ""
    private var menuBannerUrl: String = ""

    /**
     * Each navigation event is unwrapped with dataOrNull; a null result is ignored, and event
     * types not listed fall to the no-op else branch.
     */
    private fun observeNavigationEvents() {
        basketViewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            val navigationEvent = event?.dataOrNull() ?: return@observe
            when (navigationEvent) {
                is OpenCityPicker -> {
                    // The click is logged and the view model is told the picker opened before the
                    // activity leaves for the picker destination.
                    eventLogger.logEvent(MenuEvents.cityPickerClicked())
                    basketViewModel.dispatchUiEvent(CityPickerOpened)
                    navigator.navigate(requireActivity(), CityPickerDestination(navigationEvent.cityId))
                }

                is PopToRoot -> popToRoot()
                is ContactUs -> showContactUsDialog()
                is ShowDroneSafetyChecks -> showDroneSafetyChecks()
                is OpenHelp -> openHelp()
                is ShowAddressAutoComplete -> showAddressAutoComplete()
                is ShowItemSelector -> showItemSelector(navigationEvent)
                is OutOfServiceArea -> {
                    // Out-of-service-area handling uses the fragment's lifecycleScope, so any
                    // coroutine it starts is cancelled when the fragment is destroyed.
                    OutOfServiceAreaHandler.handle(
                        coroutineScope = lifecycleScope,
                        fragmentManager = parentFragmentManager,
                        basketViewModel = basketViewModel,
                        outOfServiceAreaEvent = navigationEvent,
                        menuLogger = menuLogger,
                    )
                }

                is ShowAreaSelection -> showAreaSelection(
                    cityId = navigationEvent.cityId,
                    longitude = navigationEvent.longitude,
                    latitude = navigationEvent.latitude,
                )

                is ShowJetPlusSheet -> showJetPlusSheet(navigationEvent.jetPlusInfo)
                is ShowAgeVerification -> showAgeVerification()
                is ShowBasketNotes -> showBasketNotes(navigationEvent)
                is ShowCrossSell -> showCrossSellSheet()
                is OpenBasketInfo -> openBasketInfo()
                is ShowBrandedItems -> showBrandedItemsSheet()
                is ShowSubstitutions -> showSubstitutions(navigationEvent.substitutionPreference)
                else -> Unit
            }
        }
    }

    private fun showContactUsDialog() {
        navigator.navigate(
            requireActivity(),
            ContactUsDestination(
                predefinedReason = getString(R.string.menu_contact_us_reason),
                appCategory = "default",
            ),
        )
    }

    /**
     * Added over R.id.menu_container rather than replacing it, and put on the back stack so back
     * removes only the age check.
     */
    private fun showAgeVerification() {
        MenuAgeVerificationFragment.newInstance().let { ageVerificationFragment ->
            parentFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.age_verification_open_enter,
                    R.anim.age_verification_close_exit,
                )
                .add(R.id.menu_container, ageVerificationFragment, AGE_VERIFICATION_TAG)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Uses the child fragment manager with no check for an existing sheet, unlike the other sheets
     * here, which use the parent manager and test their tag first.
     */
    private fun showBrandedItemsSheet() {
        BrandedItemsBottomSheetFragment().show(childFragmentManager, BRANDED_ITEMS)
    }

    /**
     * The tag check keeps repeated events from stacking two cross-sell sheets.
     */
    private fun showCrossSellSheet() {
        if (parentFragmentManager.findFragmentByTag(TAG_CROSS_SELL) == null) {
            CrossSellBottomSheetFragment().show(parentFragmentManager, TAG_CROSS_SELL)
        }
    }

    private fun showItemSelector(
        basketSubstitution: ShowItemSelector,

    ) {
        // The elvis with run shows the selector only when no fragment is held under
        // BOTTOM_SHEET_TAG; if one exists, the event changes nothing.
        parentFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) ?: run {
            ItemSelector
                .newInstance(
                    basketSubstitution.isComplexItem,
                    basketSubstitution.offerBogof,
                    basketSubstitution.offerBogohp,
                    basketSubstitution.basketActionOriginTracking,
                    basketSubstitution.restaurantAllergenUrl,
                    basketSubstitution.restaurantPhoneNumber,
                    basketSubstitution.restaurantSeoName,
                    basketSubstitution.isProductDetailsItem,
                    basketSubstitution.isInvisibleToolbarWorkaroundEnabled,
                ).show(parentFragmentManager, BOTTOM_SHEET_TAG)
        }
    }

    /**
     * Same add-and-back-stack pattern and animations as the age verification screen, under its own
     * tag.
     */
    private fun showJetPlusSheet(jetPlusInfo: JetPlusStatus.Purchasable) {
        val bottomSheet = BasketJetPlusBottomSheetFragment.newInstance(jetPlusInfo)
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.age_verification_open_enter,
                R.anim.age_verification_close_exit,
            )
            .add(R.id.menu_container, bottomSheet, JET_PLUS_PREMIUM_BOTTOM_SHEET_TAG)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Results come back through the callback registered in onAttach, which forwards them to the
     * view model as AddressAutoCompleteResult.
     */
    private fun showAddressAutoComplete() {
        navigator.navigate(
            context = requireActivity(),
            destination = addressAutoCompleteDestinationForResult.apply {
                setDestination(
                    AddressAutoCompleteDestination(
                        AddressAutoCompleteDestination.Args(
                            entryPoint = EventValue.Screen.Name.MENU_BASKET,
                        ),
                    ),
                )
            },
        )
    }

    private fun openHelp() {
        eventLogger.logEvent(MenuEvents.helpClicked())
        DialogNavigator(requireContext(), parentFragmentManager).showHelpDialog()
    }

    /**
     * Opens the notes sheet pre-filled with the event's notes, and only if none is already shown
     * under TAG_BASKET_NOTE.
     */
    private fun showBasketNotes(
        basketNotesEvent: ShowBasketNotes,
    ) {
        if (parentFragmentManager.findFragmentByTag(TAG_BASKET_NOTE) == null) {
            BasketNotesBottomSheetFragment
                .newInstance(
                    note = basketNotesEvent.notes,
                ).show(parentFragmentManager, TAG_BASKET_NOTE)
        }
    }

    /**
     * Shows the substitutions sheet for the given preference; the tag check stops a second one
     * from opening.
     */
    private fun showSubstitutions(substitutionPreference: SubstitutionPreference) {
        if (parentFragmentManager.findFragmentByTag(TAG_BASKET_SUBSTITUTIONS) == null) {
            BasketSubstitutionsBottomSheetFragment
                .newInstance(
                    substitutionPreference = substitutionPreference,
                ).show(parentFragmentManager, TAG_BASKET_SUBSTITUTIONS)
        }
    }

    /**
     * The safe cast makes this a no-op when nothing is held under the tag or the fragment there is
     * not an ItemSelector.
     */
    private fun dismissItemSelector() {
        (parentFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) as? ItemSelector)?.dismiss()
    }

    /**
     * Passes this fragment as the dismiss listener, so dismissing an error dialog can reach
     * onBottomSheetDismissed.
     */
    private fun createErrorDialogDelegate() = DisplayErrorDialogDelegate(
        dialogNavigator = DialogNavigator(requireContext(), parentFragmentManager),
        dismissEventListener = this,
        basketViewModel = basketViewModel,
        eventLogger = eventLogger,
    )

    /**
     * Pops every entry above the one named ROOT_FRAGMENT, and that entry too, because of
     * POP_BACK_STACK_INCLUSIVE.
     */
    private fun popToRoot() {
        parentFragmentManager.popBackStack(
            ROOT_FRAGMENT,
            FragmentManager.POP_BACK_STACK_INCLUSIVE,
        )
    }

    private fun openBasketInfo() {
        navigator.navigate(requireActivity(), BasketInfoDestination())
    }

    /**
     * Unlike the sheets, this replaces the menu container's content; the four animations cover
     * enter, exit, pop enter and pop exit, so it slides in and out on the right.
     */
    private fun showDroneSafetyChecks() {
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                TransitionsR.anim.slide_in_right,
                R.anim.no_anim,
                R.anim.no_anim,
                TransitionsR.anim.slide_out_right,
            )
            .replace(R.id.menu_container, DroneSafetyChecksFragment())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Parameters are passed by name because latitude and longitude are both Double and could
     * otherwise be swapped silently.
     */
    private fun showAreaSelection(
        cityId: String,
        latitude: Double,
        longitude: Double,
    ) {
        navigator.navigate(
            requireActivity(),
            AreaSelectionDestination(
                home = AreaSelectionDestination.Location.Coordinates(
                    latitude = latitude,
                    longitude = longitude,
                    cityId = cityId,
                ),
            ),
        )
    }

    // hides the keyboard shortly after the view model asks for it
    private fun hideNotesKeyboard(
        view: View,
    ) = basketViewModel.keyBoardHideEvent.observe(
        viewLifecycleOwner,
    ) {
        // Any non-null payload triggers the hide; the payload itself is not used.
        if (it.dataOrNull() != null) {
            // Launched in the view lifecycle scope, so the delayed hide is cancelled if the view
            // is destroyed within the 100 ms wait.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(KEYBOARD_HIDE_DELAY)
                KeyboardHelper.hide(view)
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so calling this again for a new view does not
     * leave observers on the old one.
     */
    private fun observeViewModel() {
        observeNavigationEvents()

        // Null menu data leaves the last stored title, subtitle and banner in place; a missing
        // banner URL becomes an empty string.
        basketViewModel.displayMenuData.observe(
            viewLifecycleOwner,
        ) { menuData ->
            if (menuData != null) {
                menuTitle = menuData.restaurantName
                menuBannerUrl = menuData.bannerUrl.orEmpty()
                menuSubtitle = menuData.description
            }
        }

        // Only the first message in the list is shown; ErrorMessageShown then reports that exact
        // message back to the view model.
        basketViewModel.errorMessageData.observe(
            viewLifecycleOwner,
        ) { errorMessages ->
            errorMessages?.firstOrNull()?.let {
                displayErrorDialogDelegate.show(errorMessage = it)
                basketViewModel.dispatchUiEvent(event = ErrorMessageShown(errorMessage = it))
            }
        }

        // Binding passes this fragment, which is how the binder reaches performSyncSuccessFeedback
        // and performSyncFailedFeedback.
        basketViewModel.basketSync.observe(
            viewLifecycleOwner,
        ) { basketSyncData ->
            if (basketSyncData != null) {
                basketProgressViewBinder.bind(this, basketSyncData)
            }
        }

        // One analytics event produces three records: a basket-view tracking call, a summary event
        // and an items event.
        basketViewModel.analyticsBasketViewData.observe(
            viewLifecycleOwner,
        ) { event ->
            val analyticsViewData = event.dataOrNull() ?: return@observe
            basketEventsTracker.trackBasketView(
                data = analyticsViewData.trackingData,
            )
            eventLogger.logEvent(MenuEvents.basketSummaryViewed(analyticsViewData.summary))
            eventLogger.logEvent(MenuEvents.basketItemsViewed(analyticsViewData.items))
        }

        basketViewModel.menuFreeItemUiStateData.observe(
            viewLifecycleOwner,
            OnUIEventHandler(),
        )

        // Both flags are set only when the event has a payload. For example, after a switch the
        // next sync success vibrates softly once and clears pendingSyncFeedback, while
        // wasServiceTypeSwitched stays true.
        basketViewModel.wasServiceTypeSwitched.observe(
            viewLifecycleOwner,
        ) {
            it?.dataOrNull() ?: return@observe
            wasServiceTypeSwitched = true
            pendingSyncFeedback = true
        }
    }

    companion object {
        /**
         * Delay in milliseconds before the keyboard is hidden after the view model asks for it.
         */
        private const val KEYBOARD_HIDE_DELAY = 100L
        private const val AGE_VERIFICATION_TAG = "AGE_VERIFICATION_TAG"
        private const val BRANDED_ITEMS = "BRANDED_ITEMS"
        private const val TAG_CROSS_SELL = "TAG_CROSS_SELL"
        private const val BOTTOM_SHEET_TAG = "BOTTOM_SHEET_TAG"
        private const val JET_PLUS_PREMIUM_BOTTOM_SHEET_TAG = "JET_PLUS_PREMIUM_BOTTOM_SHEET_TAG"
        private const val TAG_BASKET_NOTE = "TAG_BASKET_NOTE"
        private const val TAG_BASKET_SUBSTITUTIONS = "TAG_BASKET_SUBSTITUTIONS"
        /**
         * Back-stack entry name that popToRoot, onBottomSheetDismissed and the back callback all
         * pop to, inclusively.
         */
        private const val ROOT_FRAGMENT = "root_fragment"
        private const val STATE_SERVICE_TYPE_SWITCHED = "STATE_SERVICE_TYPE_SWITCHED"
        private const val EXTRA_REORDER_PROGRESS = "EXTRA_REORDER_PROGRESS"

        /**
         * Stores the reorder-progress flag in the arguments bundle so it survives fragment
         * recreation.
         */
        fun newInstance(showReorderProgress: Boolean): BasketFragment {
            return BasketFragment().apply {
                arguments = Bundle().apply { putBoolean(EXTRA_REORDER_PROGRESS, showReorderProgress) }
            }
        }
    }

    /**
     * Warning vibration on a failed sync, only while a service-type switch is pending; requireView
     * throws if the view is gone.
     */
    override fun performSyncFailedFeedback() {
        if (pendingSyncFeedback) {
            HapticFeedback.perform(
                anchor = requireView(),
                vibrationType = VibrationType.Warning,
                reason = "BasketFragment.performSyncFailedFeedback",
            )

            pendingSyncFeedback = false
        }
    }

    /**
     * Soft vibration on the first successful sync after a switch; the flag reset makes later syncs
     * silent.
     */
    override fun performSyncSuccessFeedback() {
        if (pendingSyncFeedback) {
            HapticFeedback.perform(
                anchor = requireView(),
                vibrationType = VibrationType.Soft,
                reason = "BasketFragment.performSyncSuccessFeedback",
            )
            pendingSyncFeedback = false
        }
    }

    /**
     * Closes any open item selector first, then clears the stack down to and including the root
     * entry.
     */
    override fun onBottomSheetDismissed() {
        dismissItemSelector()
        parentFragmentManager.popBackStack(ROOT_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * The result handler is registered while attaching, before any navigation can start, and its
     * callback forwards each result to the shared view model.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        addressAutoCompleteDestinationForResult = DestinationResults
            .register(this) {
                basketViewModel.dispatchUiEvent(AddressAutoCompleteResult(autoCompleteResult = it))
            }
    }

    /**
     * The back callback is owned by this fragment, so the dispatcher removes it when the fragment
     * is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            owner = this,
            onBackPressedCallback = object : OnBackPressedCallback(
                enabled = true,
            ) {
                override fun handleOnBackPressed() {
                    // once the service type was switched, back goes to the root fragment
                    // instead of the restaurant menu
                    if (wasServiceTypeSwitched) {
                        // Pops inclusively to the root entry instead of letting the activity
                        // handle back.
                        parentFragmentManager.popBackStack(ROOT_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    } else {
                        // Disabling the callback first makes the activity's back dispatch skip it,
                        // so the default back runs instead of calling this handler again; it stays
                        // disabled afterwards.
                        isEnabled = false
                        activity?.onBackPressed()
                    }
                }
            },
        )
        // Sent on every creation, including recreation, so the view model resolves the service
        // type again each time.
        basketViewModel.dispatchUiEvent(ResolveServiceType)
    }

    /**
     * Needs the experimental opt-in for calculateWindowSizeClass. Draws nothing until
     * basketUiModel has a value, then hands the model, image lookup, fee listeners and window size
     * to BasketNavHost.
     */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition with the fragment's view lifecycle rather than on window
        // detach, so it follows the observers bound to viewLifecycleOwner.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val uiModel by basketViewModel.basketUiModel.observeAsState()
            uiModel?.let { value ->
                val windowSizeClass = calculateWindowSizeClass(requireActivity())
                // isPlusMember is passed as a constant false, and a missing dish image URI is
                // passed on as an empty string.
                BasketNavHost(
                    uiModel = value,
                    getDishImageUri = { imageProvider.dishImageUri(it).orEmpty() },
                    basketFeeClickListeners = serviceFeeLegalDelegate,
                    viewModel = basketViewModel,
                    windowSizeClass = windowSizeClass,
                    isPlusMember = false,
                    onJetPlusMessageClick = { jetPlusInfo ->
                        basketViewModel.dispatchUiEvent(JetPlusInfoClicked(jetPlusInfo))
                    },
                )
            }
        }
    }

    /**
     * Leaves a crash-log breadcrumb under the "BasketComposeFragment" label each time the screen
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        crashLogger.log("onResume", "BasketComposeFragment")
    }

    /**
     * Only the switch flag is saved; pendingSyncFeedback is not, so a recreated fragment gives no
     * pending vibration.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_SERVICE_TYPE_SWITCHED, wasServiceTypeSwitched)
    }

    /**
     * Order matters: the dismiss handler and error delegate must exist before observeViewModel
     * binds observers that can call them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DismissEventHandler(
            basketViewModel = basketViewModel,
            eventLogger = eventLogger,
            dismissEventListener = this,
        ).register(this)
        displayErrorDialogDelegate = createErrorDialogDelegate()
        // Restored here from saved state; with no saved bundle the current in-memory value is
        // kept.
        wasServiceTypeSwitched =
            savedInstanceState?.getBoolean(STATE_SERVICE_TYPE_SWITCHED) ?: wasServiceTypeSwitched
        observeViewModel()
        hideNotesKeyboard(view)
        eventLogger.logEvent(MenuEvents.basketViewed())
    }
}
