/*
 * Shows the top-up details bottom sheet for a formatted minimum order value, built entirely in
 * Compose inside a ComposeView. newInstance stores the value in the arguments bundle under
 * KEY_ORDER_FOR, and a private extension property reads it back during composition. The fragment
 * therefore has to be created through newInstance. Both sheet actions go to onDialogDismissed,
 * which hands closing over to the activity's back handling.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renvalio.widgets.composable.MenuTopUpDetailsBottomSheet
import javax.inject.Inject
import app.routing.IntentRouter
import sheet.AppBottomSheet
import windowsize.rememberWindowSize

class MenuTopUpDetailsFragment : Hilt_MenuTopUpDetailsFragment() {
    @Inject
    lateinit var viewModelFactory: IntentRouter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the
            // composition is released when the view is destroyed rather than when the ComposeView
            // detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val activity = requireActivity()
                AppBottomSheet(
                    interceptBackPress = true,
                    windowSize = rememberWindowSize(activity),
                ) {
                    MenuTopUpDetailsBottomSheet(
                        topUpMinimalOrderValue = formattedMinimumOrderValue,
                        primaryAction = this@MenuTopUpDetailsFragment::onDialogDismissed,
                        secondaryAction = this@MenuTopUpDetailsFragment::onDialogDismissed,
                    )
                }
            }
        }
    }

    private fun onDialogDismissed() {
        activity?.onBackPressed()
    }

    companion object {
        private const val KEY_ORDER_FOR = "menutopupdetailsfragment.mov"

        /**
         * This is read during composition. A fragment built without newInstance, or given a null
         * string, throws IllegalStateException here instead of showing an empty value.
         */
        private val MenuTopUpDetailsFragment.formattedMinimumOrderValue: String
            get() = arguments?.getString(KEY_ORDER_FOR)
                ?: throw IllegalStateException("MenuTopUpDetailsFragment cannot be started without formatted MOV value")

        /**
         * The text is stored exactly as passed, so the caller must format it before calling.
         */
        fun newInstance(formattedMinimumOrderValue: String): MenuTopUpDetailsFragment {
            return MenuTopUpDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ORDER_FOR, formattedMinimumOrderValue)
                }
            }
        }
    }
}
