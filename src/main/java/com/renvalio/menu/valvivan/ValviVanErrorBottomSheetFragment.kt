/*
 * Shows a group-ordering error in a bottom sheet. The fragment reads a parcelable error from its
 * arguments and hosts a Compose screen inside its inflated binding. That screen builds an
 * assisted-injected view model from the error. Each navigation event from that view model is
 * consumed once and either asks the activity-scoped MenuViewModel to show the active group order
 * before closing, or just closes the sheet.
 */
package com.renvalio.menu.valvivan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.GroupOrderingErrorBinding
import bottomsheet.AppBottomSheet
import kotlinx.coroutines.flow.MutableStateFlow
import app.basket.ErrorMessage as ValviVanError
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.renvalio.menu.valvivan.composable.ValviVanBasketErrorContent
import app.basket.event.ActiveGroupOrder
import app.basket.event.ActiveGroupOrderUiEvent
import app.basket.event.BackNavigationEvent as GoBack
import menumodel.GroupOrderingAction
import model.toDisplayBasket

@AndroidEntryPoint
class ValviVanErrorBottomSheetFragment : BaseBottomSheetFragment() {

    override val backgroundColorRes: Int? = android.R.color.transparent
    override val titleFlow: MutableStateFlow<String> = MutableStateFlow("")

    companion object {
        // Use create to build this fragment, because it is the only place that sets the error
        // argument; without it, the !! in onViewCreated throws.
        fun create(error: ValviVanError) =
            ValviVanErrorBottomSheetFragment().apply {
                arguments = bundleOf("extra_group_ordering_error" to error)
            }
    }

    /**
     * activityViewModels shares this MenuViewModel with the host activity, so events dispatched
     * here reach the menu rather than a copy owned by the sheet.
     */
    private val viewModel: MenuViewModel by activityViewModels()
    private var _binding: GroupOrderingErrorBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding: GroupOrderingErrorBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GroupOrderingErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree while the fragment instance itself may
        // survive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val error: ValviVanError =
            arguments?.getParcelable<ValviVanError>("extra_group_ordering_error")!!

        binding.composeView.setContent {
            AppBottomSheet {
                ValviVanErrorScreen(
                    error = error,
                    menuViewModel = viewModel,
                    onClose = ::dismiss
                )
            }
        }
    }
}


@Composable
private fun ValviVanErrorScreen(
    error: ValviVanError,
    menuViewModel: MenuViewModel,
    viewModel: ValviVanErrorViewModel = hiltViewModel<
        ValviVanErrorViewModel,
        ValviVanErrorViewModel.ValviVanErrorViewModelFactory
        >(creationCallback = { it.create(error) }),
    onClose: () -> Unit = {}
) {
    // Read through a delegate, so the screen recomposes whenever the model changes.
    val errorUiModel by viewModel.errorUiModel
    val navigationEvent by viewModel.navigationEvent.observeAsState()

    // Restarts whenever a new navigation event arrives; each event is consumed only once
    LaunchedEffect(navigationEvent?.peekContent()) {
        navigationEvent?.getContentIfNotHandled()?.let { event ->
            when (event) {
                ActiveGroupOrder -> {
                    menuViewModel.dispatchUiEvent(ActiveGroupOrderUiEvent(GroupOrderingAction.ShowActiveGroupOrder))
                    onClose()
                }

                // Going back only closes the sheet and dispatches nothing to the menu.
                GoBack -> onClose()

                else -> {}
            }
        }
    }

    // Nothing is drawn until the view model has produced a model.
    errorUiModel?.let { ValviVanBasketErrorContent(it.toDisplayBasket()) }
}
