/*
 * Shows the cross-sell substitution list in an expanded bottom sheet with a transparent
 * background, then sends the user's chosen basket changes back to the hosting menu screen.
 * newInstance stores a SubstitutionPreference in the arguments. onCreateView reads it back and
 * passes it to a Compose CrossSellList, together with the injected factory and the categories from
 * the activity-scoped CrossSellViewModel. When the list reports changes, they are dispatched as a
 * BasketChangesEvent on the shared view model and the sheet dismisses itself. Injection happens in
 * onAttach, so the host must be a MenuActivity.
 */
package com.renvalio.menu.ui.basketsubstitutions

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.savedstate.SavedStateRegistryOwner
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.viewmodel.BasketSubstitutionViewModel
import com.renvalio.menu.viewmodel.CrossSellViewModel
import com.renvalio.menu.viewmodel.MenuViewModelFactory
import designsystem.GMonoTheme
import javax.inject.Inject
import menubinding.FragmentBasketSubstitutionsBinding
import menuevents.BasketChangesEvent
import menumodel.SubstitutionPreference
import substitutions.CrossSellList
import viewmodelfactory.AssistedViewModelFactory

class BasketSubstitutionsBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set by menuComponent.inject in onAttach and passed unchanged to CrossSellList; reading it
     * before injection throws because it is lateinit.
     */
    @Inject
    lateinit var viewModelFactory: BasketSubstitutionViewModel.Factory

    /**
     * Read lazily by the activityViewModels factory below, so it must be injected before viewModel
     * is first accessed.
     */
    @Inject
    lateinit var menuViewModelFactory: MenuViewModelFactory

    // Shared with the hosting activity so basket changes reach the menu screen
    private val viewModel: CrossSellViewModel by activityViewModels {
        AssistedViewModelFactory(activity as SavedStateRegistryOwner) { menuViewModelFactory }
    }

    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    private var _binding: FragmentBasketSubstitutionsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window checkNotNull throws
     * IllegalStateException.
     */
    private val binding: FragmentBasketSubstitutionsBinding get() = checkNotNull(_binding)

    private fun registerWithMenuActivity() {
        // Casts the host activity, so attaching this fragment to any other activity type throws
        // ClassCastException.
        with(activity as MenuActivity) {
            menuComponent.inject(this@BasketSubstitutionsBottomSheetFragment)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit factories are ready for every later
        // lifecycle step.
        registerWithMenuActivity()
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens the sheet fully expanded instead of at its collapsed peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior = dialog.behavior
        // Background styling waits until the dialog is shown, when configureBottomSheet looks up
        // the sheet container.
        dialog.setOnShowListener { configureBottomSheet(it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBasketSubstitutionsBinding.inflate(inflater, container, false)
        // Reads the preference written by newInstance; a fragment created without those arguments
        // fails this cast.
        val substitutionPreference = arguments?.getSerializable(EXTRA_CATEGORIES_LIST) as SubstitutionPreference

        binding.composeView.apply {
            // Disposes the composition along with the view tree's lifecycle, matching the binding
            // cleared in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                GMonoTheme {
                    // A null basket state shows an empty category list instead of failing.
                    val basketState = viewModel.displayBasketData.value
                    val categories = basketState?.categories ?: emptyList()
                    // On dispatch, the changes reach the activity-scoped view model before the
                    // sheet dismisses, so the menu screen still receives them after this fragment
                    // is gone.
                    CrossSellList(
                        categories = categories,
                        viewModelFactory = viewModelFactory,
                        substitutionPreference = substitutionPreference,
                        fragment = this@BasketSubstitutionsBottomSheetFragment,
                        dispatchBasketChanges = { basketChanges ->
                            viewModel.dispatchUiEvent(BasketChangesEvent(basketChanges))
                            dismiss()
                        },
                    )
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept while the fragment
        // instance lives on.
        _binding = null
    }

    /**
     * Makes the Material sheet container transparent so only the composed content's own background
     * shows.
     */
    private fun configureBottomSheet(di: DialogInterface) {
        (di as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            )
    }

    companion object {
        /**
         * Bundle key that newInstance writes and onCreateView reads; both must use this same
         * constant.
         */
        private const val EXTRA_CATEGORIES_LIST = "EXTRA_CATEGORIES_LIST"

        /**
         * Puts the preference into arguments, which survive fragment recreation, so the sheet
         * should be built here rather than with a bare constructor.
         */
        fun newInstance(
            substitutionPreference: SubstitutionPreference,
        ) =
            BasketSubstitutionsBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        EXTRA_CATEGORIES_LIST,
                        substitutionPreference,
                    )
                }
            }
    }
}
