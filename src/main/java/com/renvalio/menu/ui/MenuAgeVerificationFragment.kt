/*
 * Shows an age check for restricted items as a Compose bottom sheet hosted in a fragment. The
 * group-order role and initiator name come from newInstance's arguments and feed a widget config
 * factory. That config supplies every title, text, item list and style the warning shows, along
 * with three callbacks. Continue logs the over-18 event, sends InitEvent to the activity-scoped
 * MenuViewModel and pops this fragment. Dismissing logs a cancel and sends a back press to the
 * activity, while the terms link routes to the terms destination.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import bottomsheet.appBottomSheet
import destinations.TermsOfServiceDestination
import app.basket.event.InitEvent
import javax.inject.Inject
import overlay.glassOverlay
import restriction.ageRestrictedItemWarning
import app.routing.IntentRouter
import menu.analytics.alcoholAgeCancelClick
import menu.analytics.alcoholAgeStart
import menu.analytics.alcoholAgeSubmitOver18
import widget.MenuAgeVerificationWidgetConfig

@AndroidEntryPoint
internal class MenuAgeVerificationFragment : Hilt_MenuAgeVerificationFragment() {

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var navigator: IntentRouter

    @Inject
    lateinit var menuAgeVerificationWidgetConfigFactory: MenuAgeVerificationWidgetConfig.Factory

    /**
     * An absent value becomes an empty string. requireArguments throws if the fragment was created
     * without a bundle, so use newInstance.
     */
    private val groupOrderParticipantRole by lazy { requireArguments().getString(EXTRA_GROUP_ORDER_PARTICIPANT_ROLE) ?: "" }

    private val groupOrderInitiatorName by lazy { requireArguments().getString(EXTRA_GROUP_ORDER_INITIATOR_NAME) ?: "" }

    /**
     * Lazy so the factory is first used after injection. The config is created once per fragment
     * instance and reused across recompositions.
     */
    private val menuAgeVerificationWidget by lazy {
        menuAgeVerificationWidgetConfigFactory.create(groupOrderParticipantRole, groupOrderInitiatorName)
    }

    /**
     * Scoped to the activity, so InitEvent reaches the same view model instance that the menu
     * screens share.
     */
    private val ageVerificationViewModel: MenuViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Frees the composition when the fragment's view lifecycle ends, so a recreated view
            // builds a fresh one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                appBottomSheet(
                    lightGlassOverlayForDarkMode = requireActivity().glassOverlay()
                ) {
                    // get() sits inside the composable content, so it runs again on every
                    // recomposition of the sheet.
                    val widgetConfig = menuAgeVerificationWidget.get()
                    ageRestrictedItemWarning(
                        widgetConfig.title(),
                        widgetConfig.subtitle(),
                        widgetConfig.items(),
                        widgetConfig.confirmText(),
                        widgetConfig.cancelText(),
                        widgetConfig.isGroupOrder(),
                        widgetConfig.style(),
                        ::onDialogDismissed,
                        ::onContinuePressed,
                        ::onTermsOfServiceLinkClick,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged each time the view is created, so a view rebuilt from the back stack logs the
        // start event again.
        eventLogger.logEvent(alcoholAgeStart())
    }

    private fun onContinuePressed() {
        eventLogger.logEvent(alcoholAgeSubmitOver18())
        ageVerificationViewModel.dispatchUiEvent(InitEvent)
        // Removes the sheet through the parent manager's back stack after the view model has been
        // told to continue.
        parentFragmentManager.popBackStack()
    }

    private fun onDialogDismissed() {
        eventLogger.logEvent(alcoholAgeCancelClick())
        // Leaves the outcome to the activity's back handling instead of popping directly; if the
        // fragment is already detached, activity is null and nothing happens.
        activity?.onBackPressed()
    }

    private fun onTermsOfServiceLinkClick() {
        navigator.navigate(requireActivity(), TermsOfServiceDestination())
    }

    companion object {
        private const val EXTRA_GROUP_ORDER_PARTICIPANT_ROLE = "EXTRA_GROUP_ORDER_PARTICIPANT_ROLE"
        private const val EXTRA_GROUP_ORDER_INITIATOR_NAME = "EXTRA_GROUP_ORDER_INITIATOR_NAME"

        /**
         * The defaults store empty strings, matching the fallbacks used when the lazy properties
         * read them back.
         */
        fun newInstance(
            groupOrderParticipantRole: String = "",
            groupOrderInitiatorName: String = ""
        ): MenuAgeVerificationFragment {
            return MenuAgeVerificationFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_GROUP_ORDER_PARTICIPANT_ROLE, groupOrderParticipantRole)
                    putString(EXTRA_GROUP_ORDER_INITIATOR_NAME, groupOrderInitiatorName)
                }
            }
        }

    }
}
