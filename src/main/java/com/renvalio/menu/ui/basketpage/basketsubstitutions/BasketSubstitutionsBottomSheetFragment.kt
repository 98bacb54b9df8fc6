/*
 * Hosts a Compose screen in a bottom sheet where the user edits substitution choices for basket
 * items. onCreateDialog opens the sheet fully expanded and, once shown, clears the Material sheet
 * container's background. onCreateView reads the preference from the arguments and composes the
 * screen with basket items from the activity-scoped MenuViewModel. When the screen reports
 * changes, they are sent as a BasketChangedEvent to that shared view model and the sheet closes.
 */
package com.renvalio.menu.ui.basketpage.basketsubstitutions

import databinding.BasketSubstitutionsBinding
import designsystem.AppBottomSheet
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.renvalio.menu.model.SubstitutionPreference
import app.basket.event.BasketChangedEvent
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvalio.menu.ui.basketpage.basketsubstitutions.composable.BasketSubstitutionsScreen
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class BasketSubstitutionsBottomSheetFragment : Hilt_BasketSubstitutionsBottomSheetFragment() {

    private var binding: BasketSubstitutionsBinding? = null
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    private val requireBinding: BasketSubstitutionsBinding get() = binding!!
    /**
     * Scoped to the host activity, so the dispatched event reaches the same view model the
     * activity and its other fragments use.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    /**
     * The cast fails unless the base class returns a BottomSheetDialog. Setting STATE_EXPANDED
     * opens the sheet at full height instead of its collapsed peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            with(this as BottomSheetDialog) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior = behavior
                // Deferred until the dialog is shown, when its content, including the
                // design_bottom_sheet container, is in place.
                setOnShowListener { di -> applyTransparentBackground(di) }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BasketSubstitutionsBinding.inflate(inflater, container, false)

        // Requires the argument set by newInstance; if it is absent, the non-null cast throws.
        val substitutionPreference = arguments?.getSerializable(EXTRA_CATEGORIES_LIST) as SubstitutionPreference

        with(requireBinding) {
            composeView.apply {
                // Disposes the composition when the fragment's view lifecycle is destroyed, in
                // step with the binding being cleared in onDestroyView.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppBottomSheet {
                        // Uses the items present in displayBasketData when composed, or an empty
                        // list if there is no data. Dispatching before dismiss() makes sure the
                        // event is sent before the sheet is torn down.
                        BasketSubstitutionsScreen(
                            basketItems = viewModel.displayBasketData.value?.basketItems ?: emptyList(),
                            substitutionPreference = substitutionPreference,
                            updateSubstitutionChanges = { basketChanges ->
                                viewModel.dispatchUiEvent(BasketChangedEvent(basketChanges))
                                dismiss()
                            },
                        )
                    }
                }
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * The enum is stored as a Serializable under the private key that onCreateView reads.
         */
        fun newInstance(substitutionPreference: SubstitutionPreference) =
            BasketSubstitutionsBottomSheetFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putSerializable(EXTRA_CATEGORIES_LIST, substitutionPreference)
                }
            }

        private const val EXTRA_CATEGORIES_LIST = "EXTRA_CATEGORIES_LIST"
    }

    /**
     * If the Material sheet container is not found, the safe call leaves the background unchanged.
     */
    private fun applyTransparentBackground(di: DialogInterface) {
        (di as BottomSheetDialog)
            .findViewById<FrameLayout?>(MaterialR.id.design_bottom_sheet)
            ?.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
    }
}
