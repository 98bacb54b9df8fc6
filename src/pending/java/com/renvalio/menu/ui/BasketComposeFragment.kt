/*
 * Hosts the basket screen as a Compose view inside a fragment and turns the activity-scoped
 * CrossSellViewModel's LiveData into side effects: navigation, dialogs, bottom sheets, analytics
 * and haptic feedback. Dependencies are injected in onAttach, before the view model is first read,
 * because its factory lambda reads menuViewModelFactory. onViewCreated builds the dialog
 * delegates, restores serviceTypeSwitched and then registers observers tied to the view lifecycle.
 * Dialog callbacks are mostly forwarded to the dialog delegate. Bottom sheets are shown only when
 * no fragment with the same tag is already in the fragment manager, so repeated events do not
 * stack copies.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.SavedStateRegistryOwner
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.menu.analytics.MenuAnalytics
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.menu.ui.baskenotes.BasketNotesBottomSheetFragment
import com.renvalio.menu.ui.basketsubstitutions.BasketSubstitutionsBottomSheetFragment
import com.renvalio.menu.viewmodel.CrossSellViewModel
import com.renvalio.menu.viewmodel.MenuViewModelFactory
import com.renvalio.navigation.destinations.location.OneAddressAutocompleteDestination
import navigation.Navigator
import destinations.ActivityResultDestinations
import destinations.AddressAutocompleteDestinationForResult
import logging.CrashLogger
import logging.Logger
import area.AreaLocationDestination
import widgets.DialogResultListener
import widgets.StatusBarOwner
import basketdialogs.BasketDialogDelegate
import basketdialogs.BasketErrorDialogDelegate
import dialogs.DialogFactory
import menuevents.ActivityResultEvent
import menuevents.ErrorMessageEvent
import menuevents.NavigationHandled
import menuevents.OpenAddressAutocomplete
import menuevents.OpenCheckout
import menuevents.OpenSignIn
import menuevents.ShowAgeVerification
import menuevents.ShowAreaLocation
import menuevents.ShowAuthentication
import menuevents.ShowBasketNotes
import menuevents.ShowBasketPrompt
import menuevents.ShowBasketSubstitutions
import menuevents.ShowCrossSell
import menuevents.ShowItemSelector
import menuresources.R
import dispatchers.DispatcherProvider
import authentication.AuthenticationHandler
import basket.BasketActions
import basket.BasketProgressViewBinder
import signin.SignInDestination
import money.MoneyFormatter
import lifecycleutils.MenuFreeItemObserver
import lifecycleutils.SavedStateFactory
import basketcompose.BasketComposeContent
import config.AppConfig
import eventtracking.EventTrackingListener
import basketmodel.SubstitutionPreference
import feedback.FeedbackPerformer
import haptics.FeedbackType
import menulogging.MenuLogger
import basketevents.BasketEventsTracker
import checkout.CheckoutDestination
import javax.inject.Inject

/**
 * Serves as the BasketActions target, as the DialogResultListener passed to dialogs it shows, and
 * as the listener given to BasketDialogDelegate.
 */
class BasketComposeFragment : Fragment(), BasketActions, DialogResultListener, BasketDialogDelegate.Listener,
    EventTrackingListener {

    /**
     * Read only inside the viewModel factory producer, so injection in onAttach must happen before
     * viewModel is first accessed.
     */
    @Inject
    lateinit var menuViewModelFactory: MenuViewModelFactory

    /**
     * Rebinds the progress view to this fragment on every non-null basketSync emission.
     */
    @Inject
    lateinit var basketProgressViewBinder: BasketProgressViewBinder

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var basketRepository: MoneyFormatter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var menuLogger: MenuLogger

    @Inject
    lateinit var dispatcher: DispatcherProvider

    /**
     * Scoped to the host activity, so other users of activityViewModels in that activity share
     * this instance; the factory lambda runs on first access and needs the activity to be a
     * SavedStateRegistryOwner.
     */
    private val viewModel: CrossSellViewModel by activityViewModels {
        SavedStateFactory(activity as SavedStateRegistryOwner, factoryProducer = { menuViewModelFactory })
    }

    @Inject
    lateinit var basketEventsTracker: BasketEventsTracker
    /**
     * Saved in onSaveInstanceState and restored in onViewCreated; when true, back pops to the root
     * menu entry instead of deferring to the activity.
     */
    private var serviceTypeSwitched = false
    /**
     * Lets each sync result trigger at most one haptic pulse, because both sync callbacks clear it
     * after firing.
     */
    private var pendingSyncFeedback = false
    /**
     * Becomes true on the first non-null displayItemData value and is never reset.
     */
    private var displayItemLoaded = false
    /**
     * Assigned in onViewCreated, so any dialog callback that arrives before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogDelegate: DialogResultListener
    private lateinit var displayErrorDialogDelegate: BasketErrorDialogDelegate
    private lateinit var addressAutoCompleteDestinationForResult: AddressAutocompleteDestinationForResult

    /**
     * Stays empty until displayMenuData emits a non-null value; null emissions keep the last
     * values.
     */
    private var restaurantName = ""
        private set

    private var restaurantSlug = ""
        private set

    private var restaurantId = ""
        private set

    /**
     * Runs before onCreate and onViewCreated, so every lateinit dependency is set by the time
     * those use it; the host must be a MenuActivity or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MenuActivity).getMenuComponent().inject(this)
        // Activity results come back as ActivityResultEvent, which is dispatched to the view model
        // rather than handled here.
        addressAutoCompleteDestinationForResult =
            ActivityResultDestinations.register(this) { result -> viewModel.dispatchUiEvent(ActivityResultEvent(result)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Owning the callback with this fragment's lifecycle removes it when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            owner = this,
            onBackPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named
                    // root_fragment is popped along with everything above it.
                    if (serviceTypeSwitched) {
                        parentFragmentManager.popBackStack(ROOT_MENU_FRAGMENT, 1)
                    } else {
                        // The callback disables itself before re-dispatching; if it stayed
                        // enabled, activity.onBackPressed would route straight back into this
                        // callback.
                        isEnabled = false
                        activity?.onBackPressed()
                    }
                }
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment, matching the viewLifecycleOwner the observers use.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(BasketComposeContent.Content.render())
        }
    }

    override fun onResume() {
        super.onResume()
        crashLogger.log("onResume", "BasketComposeFragment")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated; this is the only state this fragment writes to the bundle.
        outState.putBoolean(STATE_SERVICE_TYPE_SWITCHED, serviceTypeSwitched)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both delegates must exist before observeViewModel, because the error observer calls
        // displayErrorDialogDelegate.
        dialogDelegate = createDialogDelegate()
        displayErrorDialogDelegate = createErrorDialogDelegate()
        // With no saved state, as on first creation, the flag falls back to false.
        serviceTypeSwitched = savedInstanceState?.getBoolean(STATE_SERVICE_TYPE_SWITCHED) ?: false
        (requireActivity() as StatusBarOwner).refreshStatusBar()
        observeViewModel()
        eventLogger.logEvent(MenuAnalytics.basketShown())
    }

    /**
     * The item selector is dismissed first so it does not stay over the screen that remains after
     * the inclusive pop to root_fragment.
     */
    override fun closeBasket() {
        dismissItemSelector()
        parentFragmentManager.popBackStack(ROOT_MENU_FRAGMENT, 1)
    }

    private fun observeViewModel() {
        observeNavigationEvents()

        viewModel.displayMenuData.observe(viewLifecycleOwner) { data ->
            data?.let {
                restaurantName = it.restaurantName
                restaurantSlug = it.restaurantSlug
                restaurantId = it.restaurantId
            }
        }
        viewModel.displayItemData.observe(viewLifecycleOwner) {
            if (it != null) {
                displayItemLoaded = true
            }
        }
        // Only the first message of each emission is shown; a null or empty list does nothing. The
        // shown message is then reported back to the view model as ErrorMessageEvent.
        viewModel.errorMessageData.observe(viewLifecycleOwner) { messages ->
            messages?.firstOrNull()?.let {
                if (serviceTypeSwitched) {
                    val basketData = viewModel.displayBasketData.value
                }
                displayErrorDialogDelegate.showError(it)
                viewModel.dispatchUiEvent(ErrorMessageEvent(it))
            }
        }
        // Null sync states are skipped, leaving the progress view as last bound.
        viewModel.basketSync.observe(viewLifecycleOwner) {
            if (it != null) {
                basketProgressViewBinder.bind(this@BasketComposeFragment, it)
            }
        }

        // Nothing is logged unless consume() yields a model; one model feeds the view tracker and
        // both analytics events.
        viewModel.analyticsBasketViewData.observe(viewLifecycleOwner) {
            it.consume()?.let { model ->
                basketEventsTracker.trackBasketView(model.trackingId)
                eventLogger.logEvent(MenuAnalytics.basketItemEvent(model.basket))
                eventLogger.logEvent(MenuAnalytics.basketSummaryEvent(model.summary))
            }
        }

        // Free-item UI state is handled entirely by MenuFreeItemObserver.
        viewModel.menuFreeItemUiStateData.observe(viewLifecycleOwner, MenuFreeItemObserver())
    }

    private fun observeNavigationEvents() {
        // Each emission is consumed once and dispatched by type; any type not listed in the when
        // is ignored.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            event?.consume()?.let {
                when (it) {
                    is ShowBasketPrompt -> {
                        showBasketPrompt()
                    }
                    is ShowItemSelector -> {
                        showItemSelector(it)
                    }
                    is OpenCheckout -> {
                        // The click is logged and NavigationHandled is sent to the view model
                        // before the checkout destination is opened with the event payload.
                        eventLogger.logEvent(MenuAnalytics.checkoutClicked())
                        viewModel.dispatchUiEvent(NavigationHandled)
                        navigator.navigate(requireActivity(), CheckoutDestination(it.payload))
                    }
                    is ShowAgeVerification -> {
                        showAgeVerification(it.dateOfBirthEnabled, it.newPromptDesign)
                    }
                    is ShowAreaLocation -> {
                        navigateToAreaLocation(it.areaId, it.latitude, it.longitude)
                    }
                    is OpenSignIn -> {
                        openSignIn()
                    }
                    is ShowAuthentication -> {
                        // Receives the fragment's lifecycleScope, not the view's, so its coroutine
                        // work follows the fragment lifecycle.
                        AuthenticationHandler.handle(
                            lifecycleScope = lifecycleScope,
                            requireFragmentManager = parentFragmentManager,
                            viewModel = viewModel,
                            showAuthenticationEvent = it,
                            menuLogger
                        )
                    }
                    is OpenAddressAutocomplete -> openAddressAutocomplete()
                    is ShowBasketNotes -> showBasketNotes(it)
                    is ShowCrossSell -> showCrossSellSheet()
                    is ShowBasketSubstitutions -> {
                        showBasketSubstitutions(it.preference)
                    }
                }
            }
        }
    }

    private fun openSignIn() {
        navigator.navigate(requireActivity(), SignInDestination())
    }

    /**
     * Packs the area id and coordinates into Location params for the area location destination.
     */
    private fun navigateToAreaLocation(areaId: String, latitude: Double, longitude: Double) {
        navigator.navigate(
            requireActivity(),
            AreaLocationDestination(
                AreaLocationDestination.Params.Location(
                    latitude = latitude,
                    longitude = longitude,
                    areaId = areaId,
                ),
            ),
        )
    }

    /**
     * apply calls navigate on the registered for-result destination with MENU_BASKET as the
     * origin, and then hands that same object to navigator.navigate; the result returns through
     * the callback registered in onAttach.
     */
    private fun openAddressAutocomplete() {
        navigator.navigate(
            requireActivity(),
            addressAutoCompleteDestinationForResult.apply {
                navigate(
                    OneAddressAutocompleteDestination(
                        params = OneAddressAutocompleteDestination.AddressAutocompleteParams(
                            originName = EventValue.Screen.Name.MENU_BASKET,
                        ),
                    ),
                )
            },
        )
    }

    private fun showBasketPrompt() {
        eventLogger.logEvent(MenuAnalytics.basketPromptShown())
        // The dialog receives this fragment, whose onDialog* overrides pass clicks on to
        // dialogDelegate.
        DialogFactory(requireContext(), parentFragmentManager).show(crashLogger, this)
    }

    /**
     * The elvis makes show run only when findFragmentByTag returns null, so a notes sheet already
     * showing is left as it is.
     */
    private fun showBasketNotes(showBasketNotes: ShowBasketNotes) {
        parentFragmentManager.findFragmentByTag(TAG_BASKET_NOTE_BOTTOM_SHEET)
            ?: BasketNotesBottomSheetFragment.newInstance(showBasketNotes.notes)
                .show(parentFragmentManager, TAG_BASKET_NOTE_BOTTOM_SHEET)
    }

    /**
     * Uses the same tag check as the notes sheet, with the preference from the event as the
     * sheet's argument.
     */
    private fun showBasketSubstitutions(substitutionPreference: SubstitutionPreference) {
        parentFragmentManager.findFragmentByTag(TAG_BASKET_SUBSTITUTIONS_BOTTOM_SHEET)
            ?: BasketSubstitutionsBottomSheetFragment.newInstance(substitutionPreference)
                .show(parentFragmentManager, TAG_BASKET_SUBSTITUTIONS_BOTTOM_SHEET)
    }

    private fun showAgeVerification(
        isDateOfBirthVerificationEnabled: Boolean,
        isAgeVerificationNewPromptDesignEnabled: Boolean,
    ) {
        // The age check replaces the contents of menu_container and goes on the back stack as an
        // unnamed entry, so back returns to the previous content.
        val ageVerificationFragment = MenuAgeVerificationFragment.newInstance(
            isDateOfBirthVerificationEnabled,
            isAgeVerificationNewPromptDesignEnabled,
        )
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.age_verification_open_enter, R.anim.age_verification_close_exit)
            .replace(R.id.menu_container, ageVerificationFragment, AGE_VERIFICATION_FRAGMENT_TAG)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Uses an explicit null check on the tag rather than the elvis form, with the same effect: at
     * most one cross-sell sheet.
     */
    private fun showCrossSellSheet() {
        if (parentFragmentManager.findFragmentByTag(TAG_CROSS_SELL_BOTTOM_SHEET) == null) {
            CrossSellBottomSheetFragment()
                .show(parentFragmentManager, TAG_CROSS_SELL_BOTTOM_SHEET)
        }
    }

    /**
     * Every field of the event is passed through to ItemSelector unchanged.
     */
    private fun showItemSelector(showItemSelector: ShowItemSelector) {
        if (parentFragmentManager.findFragmentByTag(ITEM_SELECTOR_FRAGMENT_TAG) == null) {
            ItemSelector.newInstance(
                showItemSelector.id, showItemSelector.name, showItemSelector.subtitle, showItemSelector.options,
                showItemSelector.selectedIndex, showItemSelector.maxSelection, showItemSelector.isMultiSelect,
                showItemSelector.source,
            )
                .show(parentFragmentManager, ITEM_SELECTOR_FRAGMENT_TAG)
        }
    }

    /**
     * The tag is a generic bottom-sheet name, so the is check limits dismissal to an ItemSelector
     * found under it.
     */
    private fun dismissItemSelector() {
        val bottomSheet = parentFragmentManager.findFragmentByTag(ITEM_SELECTOR_FRAGMENT_TAG)
        if (bottomSheet is ItemSelector) {
            bottomSheet.dismiss()
        }
    }

    /**
     * Typed as DialogResultListener, so only those callbacks are reachable through dialogDelegate.
     */
    private fun createDialogDelegate(): DialogResultListener = BasketDialogDelegate(
        viewModel = viewModel,
        fragmentManager = parentFragmentManager,
        errorLogger = eventLogger,
        listener = this)

    /**
     * The error delegate gets its own DialogFactory and this fragment, so its dialog results also
     * arrive at the onDialog* overrides.
     */
    private fun createErrorDialogDelegate(): BasketErrorDialogDelegate = BasketErrorDialogDelegate(
        DialogFactory(requireContext(), parentFragmentManager),
        this,
        viewModel,
        eventLogger,
    )

    override fun onDialogPositiveButtonClick(fragmentTag: String, payload: Bundle?) {
        dialogDelegate.onDialogPositiveButtonClick(fragmentTag, payload)
    }

    override fun onDialogCancelled(fragmentTag: String, payload: Bundle?) {
        dialogDelegate.onDialogCancelled(fragmentTag, payload)
    }

    /**
     * Unlike onDialogDismissed, this callback is not forwarded.
     */
    override fun onDialogDismiss(fragmentTag: String, payload: Bundle?) {
        // no op
    }

    override fun onDialogNeutralButtonClick(fragmentTag: String, payload: Bundle?) {
        dialogDelegate.onDialogNeutralButtonClick(fragmentTag, payload)
    }

    override fun onDialogTertiaryButtonClick(fragmentTag: String, payload: Bundle?) {
        // The tag is logged before forwarding, so it is recorded even if the delegate throws.
        Logger.log("Clicking in fragment", "onDialogTertiaryButtonClick: $fragmentTag")
        dialogDelegate.onDialogTertiaryButtonClick(fragmentTag, payload)
    }

    override fun onDialogDismissed(fragmentTag: String, payload: Bundle?) {
        dialogDelegate.onDialogDismissed(fragmentTag, payload)
    }

    /**
     * Plays a soft haptic on the fragment's view only while feedback is pending, then clears the
     * flag so a repeat callback stays silent.
     */
    override fun onSyncSuccess() {
        if (pendingSyncFeedback) {
            FeedbackPerformer.performFeedback(
                requireView(),
                FeedbackType.Soft,
                "BasketFragment.performSyncSuccessFeedback",
            )
            pendingSyncFeedback = false
        }
    }

    /**
     * Same gating as onSyncSuccess, but with a warning haptic.
     */
    override fun onSyncFailure() {
        if (pendingSyncFeedback) {
            FeedbackPerformer.performFeedback(
                requireView(),
                FeedbackType.Warning,
                "BasketFragment.performSyncFailedFeedback",
            )
            pendingSyncFeedback = false
        }
    }

    /**
     * Each fee info sheet follows the tag check pattern; this one is built from name.
     */
    override fun showServiceFeeInfo(name: String, value: String) {
        parentFragmentManager.findFragmentByTag(
            TAG_SERVICE_FEE_INFO,
        ) ?: ServiceFeeInfoBottomSheetFragment.newInstance(name)
            .show(parentFragmentManager, TAG_SERVICE_FEE_INFO)
    }

    override fun showBagFeeInfo(name: String, value: String) {
        parentFragmentManager.findFragmentByTag(
            TAG_BAG_FEE_INFO,
        ) ?: BagFeeInfoBottomSheetFragment.newInstance(name)
            .show(parentFragmentManager, TAG_BAG_FEE_INFO)
    }

    override fun showDeliveryFeeInfo(deliveryFees: DisplayDeliveryFees) {
        parentFragmentManager.findFragmentByTag(
            TAG_DELIVERY_FEE_INFO,
        ) ?: DeliveryFeeInfoBottomSheetFragment.newInstance(deliveryFees)
            .show(parentFragmentManager, TAG_DELIVERY_FEE_INFO)
    }

    /**
     * Unlike the other fee sheets, the small order fee sheet is built from value.
     */
    override fun showSmallOrderFeeInfo(name: String, value: String) {
        parentFragmentManager.findFragmentByTag(
            TAG_SMALL_ORDER_FEE_INFO,
        ) ?: BasketSmallOrderFeeInfoSheetFragment.newInstance(value)
            .show(parentFragmentManager, TAG_SMALL_ORDER_FEE_INFO)
    }

    /**
     * The deposit sheet takes no arguments.
     */
    override fun showDepositInfo(name: String, value: String) {
        parentFragmentManager.findFragmentByTag(
            TAG_DEPOSIT_INFO,
        ) ?: DepositInfoBottomSheetFragment()
            .show(parentFragmentManager, TAG_DEPOSIT_INFO)
    }

    companion object {
        /**
         * The flag is stored in the fragment arguments, which the framework keeps when it
         * recreates the fragment.
         */
        fun newInstance(showReorderProgress: Boolean): BasketComposeFragment =
            BasketComposeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_REORDER_PROGRESS, showReorderProgress)
                }
            }
    }
}

private const val EXTRA_REORDER_PROGRESS = "EXTRA_REORDER_PROGRESS"
private const val STATE_SERVICE_TYPE_SWITCHED = "STATE_SERVICE_TYPE_SWITCHED"
/**
 * Name of the back stack entry that back and closeBasket pop inclusively.
 */
private const val ROOT_MENU_FRAGMENT = "root_fragment"
private const val AGE_VERIFICATION_FRAGMENT_TAG = "AGE_VERIFICATION_TAG"
/**
 * The tag value is generic, which is why dismissItemSelector checks the fragment type before
 * dismissing.
 */
private const val ITEM_SELECTOR_FRAGMENT_TAG = "BOTTOM_SHEET_TAG"
private const val TAG_CROSS_SELL_BOTTOM_SHEET = "TAG_CROSS_SELL"
private const val TAG_BASKET_NOTE_BOTTOM_SHEET = "TAG_BASKET_NOTE"
private const val TAG_BASKET_SUBSTITUTIONS_BOTTOM_SHEET = "TAG_BASKET_SUBSTITUTIONS"
private const val TAG_SERVICE_FEE_INFO = "TAG_SERVICE_FEE_INFO"
private const val TAG_BAG_FEE_INFO = "TAG_BAG_FEE_INFO"
private const val TAG_DELIVERY_FEE_INFO = "TAG_DELIVERY_FEE_INFO"
private const val TAG_SMALL_ORDER_FEE_INFO = "TAG_SMALL_ORDER_FEE_INFO"
private const val TAG_DEPOSIT_INFO = "TAG_DEPOSIT_INFO"
