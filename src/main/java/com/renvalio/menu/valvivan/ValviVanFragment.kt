/*
 * Runs the group-ordering flow as a Compose navigation graph inside a fragment, and turns
 * MenuViewModel events into Android navigation. The companion factories write the group order id
 * and group parameters into the arguments, and those arguments decide which screen the graph opens
 * first. The Compose content shares the activity-scoped MenuViewModel, fee click listeners and
 * image provider with ValviVanNavHost. After the view is created, observers route navigation
 * commands to other activities through IntentRouter, or to fragments and bottom sheets on the
 * parent FragmentManager, and route the latest error to a dialog delegate.
 */
package com.renvalio.menu.valvivan

import menu.analytics.menuLandingScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.navigation.compose.rememberNavController
import basketscreen.BasketScreen
import bottomsheet.ActivityBottomSheetHost
import app.brand.CountryCode
import checkout.CheckoutScreen
import com.renvalio.analytics.EventLogger
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.menu.valvivan.composable.ValviVanNavHost
import com.renvalio.menu.valvivan.composable.ValviVanRoute
import com.renvalio.menu.ui.ItemSelector
import com.renvalio.menu.ui.MenuAgeVerificationFragment
import com.renvalio.menu.ui.basketpage.baskenotes.BasketNotesBottomSheetFragment
import com.renvalio.menu.viewmodel.MenuViewModel
import logging.CrashLogger
import dagger.hilt.android.AndroidEntryPoint
import designsystem.AppBottomSheet
import menudialogs.MenuDialogs as OrderDialogs
import basketfees.BasketFeeClickListeners
import fees.BasketFeeClickListenersFactory
import grouporder.toParticipantRole
import destinations.HomeDestination as HomeScreen
import javax.inject.Inject
import mapdestination.MapDestination as MapScreenParams
import app.basket.event.CloseScreenEvent
import app.basket.event.ErrorShown as DisplayMenu
import app.basket.event.GoToAgeVerificationScreenEvent
import app.basket.event.GoToBasketNoteScreenEvent
import app.basket.event.GoToCheckoutScreenEvent
import app.basket.event.GoToItemSelectorScreenEvent
import app.basket.event.NoDestination
import app.basket.event.OpenLocationEvent
import app.basket.event.PlaceholderDestination
import errordialogs.DisplayErrorDialogDelegate
import presenter.GroupOrderingPresenter
import resources.R
import app.routing.IntentRouter

@AndroidEntryPoint
internal class ValviVanFragment : Hilt_ValviVanFragment(), GroupOrderingPresenter.Listener {

    @Inject
    lateinit var navigator: IntentRouter

    @Inject
    lateinit var imageProvider: DishImageProvider

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var analyticsTracker: CrashLogger

    @Inject
    lateinit var sessionStore: CountryCode

    @Inject
    lateinit var basketFeeClickListenersFactory: BasketFeeClickListenersFactory

    @Inject
    lateinit var serviceFeeLegalFeature: ServiceFeeLegalFeature

    /**
     * Lazy, so parentFragmentManager is only read when the Compose content first asks for the
     * listeners, by which time the fragment is attached.
     */
    private val basketFeeClickListeners: BasketFeeClickListeners by lazy {
        basketFeeClickListenersFactory.create(parentFragmentManager, serviceFeeLegalFeature)
    }

    /**
     * Activity-scoped, so this fragment, the nav host, the presenter and the error delegate all
     * work on the same view model instance.
     */
    private val viewModel: MenuViewModel by activityViewModels()
    /**
     * requireArguments throws if the fragment has no arguments, so create it through the companion
     * factories, which always set a bundle.
     */
    private val groupOrderId: String? by lazy { requireArguments().getString(EXTRA_GROUP_ORDER_ID) }
    private val createGroupParams: CreateGroupOrderParams? by lazy {
        requireArguments().getParcelable(EXTRA_CREATE_GROUP_PARAM)
    }

    private val joinGroupParams: ParticipantGroupOrderParams? by lazy {
        requireArguments().getParcelable(EXTRA_JOIN_GROUP_PARAM)
    }

    /**
     * Create parameters win over join parameters. newInstanceWithParams stores only one of the
     * two, so at most one of them is non-null.
     */
    private val groupOrderParams: GroupOrderParams?
        get() = createGroupParams ?: joinGroupParams
    /**
     * Assigned in onViewCreated after the observers are registered, so it must be set before the
     * first error reaches observeErrors.
     */
    private lateinit var displayErrorDialogDelegate: DisplayErrorDialogDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view's lifecycle owner is destroyed, so the
        // composition follows the fragment view rather than window attachment.
        val compositionStrategy =
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        setViewCompositionStrategy(compositionStrategy)
        setContent {
            AppBottomSheet(
                bottomSheetHost = ActivityBottomSheetHost.create(requireActivity())
            ) {
                // The first screen depends on the arguments the fragment was opened with
                val startDestination = when {
                    groupOrderId.isNullOrBlank() -> ValviVanRoute.CREATE_GROUP.screenRoute
                    joinGroupParams == null -> ValviVanRoute.GROUP_BASKET.screenRoute
                    joinGroupParams?.isOrderCompleted == true -> ValviVanRoute.ORDER_COMPLETED.screenRoute
                    else -> ValviVanRoute.JOIN_GROUP.screenRoute
                }
                // Remembered, so the same controller and its back stack survive recomposition.
                val navHostController = rememberNavController()
                Scaffold { padding ->
                    ValviVanNavHost(
                        params = groupOrderParams,
                        navController = navHostController,
                        imageProvider = imageProvider,
                        startDestination = startDestination,
                        getMenuViewModel = { viewModel },
                        onBackPressed = { parentFragmentManager.popBackStack() },
                        basketFeeClickListeners = basketFeeClickListeners,
                        paddingValues = padding
                    )
                }
            }
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop with the view and are
     * registered again if the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigation()
        observeErrors()
        // The presenter reports back through the Listener callbacks this fragment implements.
        GroupOrderingPresenter(viewModel, eventLogger, listener = this).attach(this)
        displayErrorDialogDelegate = createDisplayErrorDialogDelegate()
    }

    /**
     * Pops every entry above "root_fragment" and that entry itself, inclusive, leaving the whole
     * group flow at once.
     */
    override fun onBackPressed() {
        parentFragmentManager.popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun createDisplayErrorDialogDelegate(): DisplayErrorDialogDelegate =
        DisplayErrorDialogDelegate(
            menuDialogs = OrderDialogs(requireContext(), parentFragmentManager),
            fragment = this,
            viewModel = viewModel,
            eventLogger = eventLogger
        )

    /**
     * Wraps the area id and coordinates in an area location and opens the map screen from the host
     * activity.
     */
    private fun openLocation(areaId: String, latitude: Double, longitude: Double) {
        navigator.navigate(
            requireActivity(),
            MapScreenParams(
                MapScreenParams.Location.Area(
                    latitude = latitude,
                    longitude = longitude,
                    areaId = areaId
                )
            )
        )
    }

    /**
     * The observer receives the whole error list but only shows its last entry. A null or empty
     * list does nothing.
     */
    private fun observeErrors() {
        viewModel.errorMessageData.observe(viewLifecycleOwner) { error ->
            val lastError = error?.lastOrNull()
            if (lastError != null) {
                displayErrorDialogDelegate.show(lastError)
                // Reports the shown error back to the view model as a UI event after the dialog is
                // opened.
                viewModel.dispatchUiEvent(DisplayMenu(lastError))
            }
        }
    }

    private fun observeNavigation() {
        // getContentIfNotHandled yields null for content that was already taken, so a redelivered
        // value does not navigate a second time.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { navigationEvent ->
            navigationEvent?.getContentIfNotHandled()?.let { navCommand ->
                when (navCommand) {
                    // NoDestination sends the user to the home screen. Commands not listed here
                    // fall through to Unit and are ignored.
                    NoDestination -> navigator.navigate(
                        requireContext(),
                        HomeScreen()
                    )

                    is GoToBasketNoteScreenEvent -> showBasketNote(navCommand)
                    is GoToItemSelectorScreenEvent -> showItemSelector(navCommand)
                    is OpenLocationEvent -> openLocation(
                        navCommand.areaId,
                        navCommand.latitude,
                        navCommand.longitude
                    )
                    is GoToCheckoutScreenEvent -> navigator.navigate(
                        requireActivity(),
                        CheckoutScreen(
                            dispatcherData = navCommand.dispatcherData
                        )
                    )

                    is PlaceholderDestination -> navigator.navigate(requireActivity(), BasketScreen())
                    is GoToAgeVerificationScreenEvent -> showAgeVerification()

                    is CloseScreenEvent -> showLoginPrompt()
                    else -> Unit
                }
            }
        }
    }

    /**
     * When no group basket is loaded, the role and the initiator name fall back to empty strings
     * instead of failing.
     */
    private fun showAgeVerification() {
        val groupOrder =
            viewModel.displayGroupBasket.value?.groupOrder
        val participantRole = groupOrder?.toParticipantRole()?.name.orEmpty()
        val initiatorName = groupOrder?.initiatorName.orEmpty()
        val ageVerificationFragment =
            MenuAgeVerificationFragment.newInstance(participantRole, initiatorName)
        // Replaces the content of menu_container and adds the transaction to the back stack, so
        // back returns to the previous fragment.
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.age_verification_open_enter,
                R.anim.age_verification_close_exit,
            )
            .replace(R.id.menu_container, ageVerificationFragment, AGE_VERIFICATION_TAG)
            .addToBackStack(null)
            .commit()
    }

    private fun showItemSelector(command: GoToItemSelectorScreenEvent) {
        // The tag check stops a second item selector from stacking on top when the same kind of
        // command arrives again while one is already shown.
        if (parentFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) == null) {
            val menuItem = command.run {
                ItemSelector.newInstance(
                    isComplexItem,
                    offerBogof,
                    offerBogohp,
                    basketActionOriginTracking,
                    restaurantAllergenUrl,
                    restaurantPhoneNumber,
                    restaurantSeoName,
                    isProductDetailsItem,
                    isInvisibleToolbarWorkaroundEnabled,
                )
            }
            menuItem.show(parentFragmentManager, BOTTOM_SHEET_TAG)
        }
    }

    /**
     * Reached on CloseScreenEvent. It logs the menu landing event before the reminder dialog
     * appears.
     */
    private fun showLoginPrompt() {
        eventLogger.logEvent(menuLandingScreen())
        OrderDialogs(
            context = requireContext(),
            fragmentManager = parentFragmentManager
        ).showReminder()
    }

    private fun showBasketNote(command: GoToBasketNoteScreenEvent) {
        val fm: FragmentManager = parentFragmentManager
        // The same duplicate guard as the item selector, keyed on its own tag so the two sheets do
        // not block each other.
        if (fm.findFragmentByTag(TAG_BASKET_NOTE) == null) {
            BasketNotesBottomSheetFragment.newInstance(command.note)
                .show(fm, TAG_BASKET_NOTE)
        }
    }

    companion object {
        /**
         * These are the argument keys read by the lazy properties, plus the fragment tags used for
         * the duplicate checks and the age-verification transaction.
         */
        private const val EXTRA_GROUP_ORDER_ID = "EXTRA_GROUP_ORDER_ID"
        private const val EXTRA_JOIN_GROUP_PARAM = "EXTRA_JOIN_GROUP_PARAM"
        private const val EXTRA_CREATE_GROUP_PARAM = "EXTRA_CREATE_GROUP_PARAM"
        private const val BOTTOM_SHEET_TAG = "BOTTOM_SHEET_TAG"
        private const val AGE_VERIFICATION_TAG = "AGE_VERIFICATION_TAG"
        private const val TAG_BASKET_NOTE = "TAG_BASKET_NOTE"

        /**
         * Stores only the id. A non-blank id therefore opens GROUP_BASKET, and a blank one opens
         * CREATE_GROUP.
         */
        fun newInstanceWithDetails(groupOrderId: String): ValviVanFragment =
            ValviVanFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_GROUP_ORDER_ID, groupOrderId)
                }
            }

        /**
         * Stores create parameters but no group order id, so the start destination is always
         * CREATE_GROUP.
         */
        fun newInstance(
            valviVanArgs: ValviVanArgs,
        ): ValviVanFragment = ValviVanFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_CREATE_GROUP_PARAM, valviVanArgs.toCreateGroupOrderParams())
            }
        }

        fun newInstanceWithParams(
            groupOrderId: String?,
            participantGroupOrderParams: ValviVanParams,
        ): ValviVanFragment = ValviVanFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_GROUP_ORDER_ID, groupOrderId)
                // The key is chosen by runtime type. CreateGroupOrderParams go under the create
                // key and leave joinGroupParams null, so with a non-blank id the flow opens
                // GROUP_BASKET. Any other ValviVanParams are read back as join parameters.
                putParcelable(if (participantGroupOrderParams is CreateGroupOrderParams) EXTRA_CREATE_GROUP_PARAM else EXTRA_JOIN_GROUP_PARAM, participantGroupOrderParams)
            }
        }
    }
}
