/*
 * Hosts a Compose screen in a plain fragment view: back pops this fragment off the parent's back
 * stack, and going on hands SafetyToCheckoutScreen to the view model shared with the activity.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.basket.event.SafetyToCheckoutScreen
import app.menu.ui.DroneSafetyChecksScreen
import app.theme.JetTheme
import com.renvalio.menu.viewmodel.MenuViewModel

/**
 * The drone delivery's safety checks, shown over the basket before checkout: going on starts the
 * basket's checkout; back returns to the basket.
 */
class DroneSafetyChecksFragment : Fragment() {
    /**
     * activityViewModels returns the instance owned by the host activity, so the event reaches the
     * same MenuViewModel as other fragments of that activity that ask for it this way.
     */
    private val basketViewModel by activityViewModels<MenuViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // goes with the fragment's view and is rebuilt when the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetTheme {
                    DroneSafetyChecksScreen(
                        onBack = { parentFragmentManager.popBackStack() },
                        toCheckout = { basketViewModel.dispatchUiEvent(SafetyToCheckoutScreen) },
                    )
                }
            }
        }
}
