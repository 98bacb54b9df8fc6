package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.menu.ui.DroneNeedToKnowScreen
import app.routing.IntentRouter
import app.theme.JetTheme
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject

/**
 * What the customer needs to know before a drone delivery, opened over the menu from the "why
 * choose drone" sheet. Both of the screen's ways out ("add items to order", cancel or back) go
 * back to the menu. Its component (the menu's fragment component) fills its fields on attach.
 */
class DroneNeedToKnowFragment : Fragment() {

    @Inject
    lateinit var intentRouter: IntentRouter

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (FragmentComponentManager(this).generatedComponent() as DroneNeedToKnowFragmentInjector).injectDroneNeedToKnowFragment(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetTheme {
                    DroneNeedToKnowScreen(
                        onAddItemsToOrder = { parentFragmentManager.popBackStack() },
                        onCancel = { parentFragmentManager.popBackStack() },
                    )
                }
            }
        }
}
